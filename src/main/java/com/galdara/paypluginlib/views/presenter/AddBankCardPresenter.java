/*
 * Checks a newly entered card number before it is bound. The constructor reads an
 * AddBankCardRequest from the activity's extras. verifyCardInfo then chains two server calls: it
 * first fetches the user's bound cards, and only if the number is not among them does it ask the
 * server whether the card is supported. A supported result is handed to the view so it can
 * continue, and each failure along the way becomes a message on the view.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.utils.Convert;
import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CommonUtils;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLConst;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.net.actionParamsNew.AccountBankCardSupplyCheckAction;
import com.galdara.paypluginlib.net.actionParamsNew.AccountQueryBankCardListAction;
import com.galdara.paypluginlib.views.contract.AddBankCardContract;

import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

public class AddBankCardPresenter extends RxPresenter<AddBankCardContract.View>
        implements AddBankCardContract.Presenter {

    /**
     * Parsed once in the constructor; its userName, userNo and userId identify the user in both
     * requests sent by verifyCardInfo.
     */
    private ExtPPLRequest.AddBankCardRequest addBankCardRequest;

    public ExtPPLRequest.AddBankCardRequest getAddBankCardRequest() {
        return addBankCardRequest;
    }

    /**
     * The request data arrives as JSON under "dataTag". When it is empty, the bind callback gets
     * code INT_RESULT_INPUT_ERROR and is then cleared, so it is called at most once.
     */
    public AddBankCardPresenter(Activity context) {
        super(context);
        Bundle bundle = context.getIntent().getExtras();
        CommonUtils.checkNotNull(bundle, "input Bundle data empty");
        String data = bundle.getString(ExtPPLConst.STR_COMMON_DATA_TAG, null);
        if (TextUtils.isEmpty(data)) {
            if (ExtPPLAPI.getBindCardRecall() != null) {
                Bundle msgBundle = new Bundle();
                msgBundle.putString(ExtPPLConst.TAG_ERROR_INO, "输入数据错误");
                ExtPPLAPI.getBindCardRecall().commonResult(ExtPPLConst.INT_RESULT_INPUT_ERROR, msgBundle);
                ExtPPLAPI.setBindCardRecall(null);
            }
            context.finish();
        }
        // Convert.fromJson maps the JSON text under the data tag onto the AddBankCardRequest
        // fields.
        addBankCardRequest = Convert.fromJson(data, ExtPPLRequest.AddBankCardRequest.class);

    }

    /**
     * 确认新的银行卡是否已绑定，未绑定时再查询是否支持该卡
     */
    @Override
    public void verifyCardInfo(final String cardNumber) {

        // Both request objects are built before subscribing. The supply-check request is declared
        // final because the anonymous flatMap function captures it.
        AccountQueryBankCardListAction.Request requestParams = new AccountQueryBankCardListAction.Request();
        requestParams.setLoginName(addBankCardRequest.userName);
        requestParams.setUserNo(addBankCardRequest.userNo);
        requestParams.setUserId(addBankCardRequest.userId);
        requestParams.setAppName(ExtPPLRequest.AddBankCardRequest.appName);

        final AccountBankCardSupplyCheckAction.Request supplyCheckParams = new AccountBankCardSupplyCheckAction.Request();
        supplyCheckParams.setCardNo(cardNumber);
        supplyCheckParams.setUserId(addBankCardRequest.userId);
        supplyCheckParams.setSuptFun("01");
        supplyCheckParams.setLoginName(addBankCardRequest.userName);
        supplyCheckParams.setAppName(ExtPPLRequest.AddBankCardRequest.appName);

        // flatMap replaces the card-list response with either the supply-check response or an
        // error. As a result, onNext below receives the supply-check response, and errors from
        // either step reach onError.
        addSubscribe(mServerAPI.commonRequest(mContext, requestParams, AccountQueryBankCardListAction.Response.class)
                .flatMap(new Function<BaseResponse, Publisher<BaseResponse>>() {
                    @Override
                    public Publisher<BaseResponse> apply(BaseResponse baseResponse) {
                        AccountQueryBankCardListAction.Response bankCardListResponse = (AccountQueryBankCardListAction.Response) baseResponse;

                        // A response with null data is treated as a network data error, and no
                        // support check is made.
                        if (bankCardListResponse.data != null) {
                            // A count of 0 passes without reading the list. Otherwise the card
                            // must not be bound yet. A card that is already bound fails with the
                            // bind-card prompt.
                            if (bankCardListResponse.data.getCount() == 0 || isCardNotBound(bankCardListResponse.data.getList(), cardNumber)) {
                                return mServerAPI
                                        .commonRequest(mContext, supplyCheckParams, AccountBankCardSupplyCheckAction.Response.class);

                            } else {
                                //返回错误
                                return RxViewUtils.createErrorFlowable(mContext.getResources().getString(R.string.ppl_bind_card_prompt));
                            }
                        } else {
                            //返回错误
                            return RxViewUtils.createErrorFlowable("网络数据错误");
                        }
                    }
                })
                .subscribeWith(new ProgressSubscriber<BaseResponse>(true, mContext, true) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The cast holds because the only value this chain emits comes from the
                        // supply-check request.
                        AccountBankCardSupplyCheckAction.Response response = (AccountBankCardSupplyCheckAction.Response) baseResponse;
                        AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult bankCardSupplyCheckResult = response.data;
                        // There are three outcomes: null data shows a parse-failure message;
                        // getCanSupt() true moves the view on with the result; false shows that
                        // this card cannot be bound or used for payment.
                        if (bankCardSupplyCheckResult == null) {
                            mView.showMsg("报文解析失败");
                        } else if (bankCardSupplyCheckResult.getCanSupt()) {
                            mView.toInputCardView(bankCardSupplyCheckResult);
                        } else {
                            mView.showMsg("对不起，暂不支持此卡的绑定和支付");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures of either request, as well as both error branches inside
                        // flatMap, are shown to the user through their message.
                        mView.showMsg(e.getMessage());
                    }
                }));
    }


    // 返回 true 表示该卡号不在已绑定列表中
    private boolean isCardNotBound(List<AccountQueryBankCardListAction.BankCardData> cardDatas, String selectCardNo) {
        // Scans the list in order using an exact string match via TextUtils.equals, which also
        // treats two nulls as equal. Example: for bound numbers ["6222000011", "6222000022"] and
        // selectCardNo "6222000022", isHas is set at the second entry, so the method returns false
        // and verifyCardInfo fails with the bind-card prompt. An empty list returns true.
        boolean isHas = false;
        for (int i = 0; i < cardDatas.size(); i++) {
            if (TextUtils.equals(cardDatas.get(i).getCardNo(), selectCardNo)) {
                isHas = true;
                break;
            }
        }
        return !isHas;
    }
}
