/*
 * Drives the quick-pay confirmation screen: it reads a CommonPayInfo from the launching intent,
 * asks the server to send an SMS code, and sends the payment once the user has entered that code
 * and typed a password on the encrypted keyboard. getSmsCode and comfirmPay are separate entry
 * points called by the view, and pay runs only from the keyboard callback. After a successful
 * payment it records the sale type in history data under per-user keys. For sale type "1" it also
 * records the bank name and card number, then marks commonPayInfo as successful and passes it to
 * the result view. Every request is registered through addSubscribe from RxPresenter.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.paypluginlib.common.CommonUtils;
import com.galdara.paypluginlib.manager.HistoryDataManager;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.net.actionParams.GetSmsCodeAction;
import com.galdara.paypluginlib.net.actionParams.PayAction;
import com.galdara.paypluginlib.views.activity.ViewAPI;
import com.galdara.paypluginlib.views.contract.QuickPayConfirmContract;

public class QuickPayConfirmPresenter extends RxPresenter<QuickPayConfirmContract.View> implements QuickPayConfirmContract.Presenter {

    CommonPayInfo commonPayInfo;

    public CommonPayInfo getCommonPayInfo() {
        return commonPayInfo;
    }

    /**
     * The intent must carry a parcelable under "commonPayInfo", and both the extras bundle and
     * that parcelable go through checkNotNull before anything reads them.
     */
    public QuickPayConfirmPresenter(Activity activity) {
        super(activity);
        Bundle bundle = activity.getIntent().getExtras();
        CommonUtils.checkNotNull(bundle, "bundle data is null");
        commonPayInfo = bundle.getParcelable("commonPayInfo");
        CommonUtils.checkNotNull(commonPayInfo, "CommonPayInfo data is null");
    }


    /**
     * The SMS button enters its request state before the call is made. On success it switches to
     * waiting and shows a prompt to check for the SMS. On error it shows the throwable's message
     * and stops waiting.
     */
    @Override
    public void getSmsCode() {
        mView.startSmsButtonRequest();
        GetSmsCodeAction.RequestParam requestParam = new GetSmsCodeAction.RequestParam();
        // The user id comes from the session, while the mobile number and sale type come from the
        // CommonPayInfo passed in through the intent.
        requestParam.userId = SessionManager.getUserInfo().userId;
        requestParam.mobileNo = commonPayInfo.getMobileNo();
        requestParam.saleType = commonPayInfo.getSaleType();
        addSubscribe(
                mServerAPI.commonRequest(mContext,
                        requestParam,
                        GetSmsCodeAction.ResponseContent.class)
                        .subscribeWith(new ProgressSubscriber<BaseResponse>(true, mContext, true) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // super is called first in both callbacks, so ProgressSubscriber
                                // does its own handling before the view is updated.
                                super.onNext(baseResponse);
                                mView.startSmsButtonWaiting();
                                mView.showMsg("请注意查收你的短信");
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mView.showMsg(t.getMessage());
                                mView.stopSmsButtonWaiting();
                            }
                        })
        );
    }

    /**
     * authcode is captured by the keyboard callback. The payment is sent only when the keyboard
     * reports code 10010 with a non-null data bundle, and its "encry_data" string is used as the
     * password. Any other code, or a null bundle, ends here with no request and no message.
     */
    @Override
    public void comfirmPay(final String authcode) {
        ViewAPI.callEncryptKeyBoard(mContext, new ExtPKBRecall.CommonResultRecall(){
            @Override
            public void comonResult(int code, Bundle data)  {
                if (code == 10010) {
                    if (data != null) {
                        String encryptData = data.getString("encry_data");
                        pay(authcode,encryptData);
                    }
                }
            }
        });
    }

    /**
     * The user id, phone number and account number come from the session, and the order number and
     * sale type come from commonPayInfo. The mobile number here is the session phone number, not
     * the commonPayInfo mobile number that the SMS request used.
     */
    private void pay(String authCode, String passwd) {
        PayAction.RequestParam payActionRequestParam = new PayAction.RequestParam();
        payActionRequestParam.mobileNo = SessionManager.getUserInfo().phoneNo;
        payActionRequestParam.userId = SessionManager.getUserInfo().userId;
        payActionRequestParam.authCode = authCode;
        payActionRequestParam.passwd = passwd;
        payActionRequestParam.acctNo = SessionManager.getUserInfo().accountNo;

        payActionRequestParam.orderNo = commonPayInfo.getOrderNo();
        payActionRequestParam.saleType = commonPayInfo.getSaleType();

        // Bank code and card number are attached only when the sale type is exactly "1". For any
        // other value, including null, those fields stay unset.
        if("1".equals(payActionRequestParam.saleType)){
            payActionRequestParam.bankCode = commonPayInfo.getBankCode();
            payActionRequestParam.cardNo = commonPayInfo.getCardNo();
        }
        addSubscribe(
                mServerAPI.commonRequest(mContext,
                        payActionRequestParam,
                        PayAction.ResponseContent.class)
                        .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);

                                // Each history key is the user id followed by a fixed suffix, so
                                // user id "u42" gives "u42ORDER_PAY_SALETYPE". Bank name and card
                                // number are stored only for sale type "1", which matches the
                                // fields the request carried.
                                HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId+"ORDER_PAY_SALETYPE",commonPayInfo.getSaleType());
                                if("1".equals(commonPayInfo.getSaleType())) {
                                    HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId+"ORDER_PAY_BANK_NAME", commonPayInfo.getBankName());
                                    HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId+"ORDER_PAY_CARD_NUMBER", commonPayInfo.getCardNo());
                                }

                                // The result and error text are set on the same commonPayInfo
                                // instance before toPayResultView receives it.
                                commonPayInfo.setPayResult("success");
                                commonPayInfo.setErrorInfo("成功");
                                mView.toPayResultView(commonPayInfo);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A failed payment only shows the message. The result view is not
                                // opened, and commonPayInfo keeps whatever result fields it had
                                // before.
                                super.onError(t);
                                mView.showMsg(t.getMessage());
                            }
                        })
        );

    }
}
