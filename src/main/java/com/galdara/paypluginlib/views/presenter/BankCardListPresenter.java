/*
 * Loads the user's bound bank cards from the server into a shared list, gives the view an adapter
 * over that list, and unbinds a card once the user enters a password. The constructor parses the
 * request from the intent extras. getBindCardList rebuilds the static vaCardlist and registers
 * this presenter as the adapter's unbind callback. delete stores the chosen card and opens the
 * encrypted keyboard. The keyboard replies through comonResult, which calls unBindCard; on success
 * the external unbind recall is told and the list is reloaded.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.utils.Convert;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLConst;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.views.activity.ViewConst;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.BankDetail;
import com.galdara.paypluginlib.model.info.BindCardItemInfo;
import com.galdara.paypluginlib.model.info.UserInfo;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.net.actionParams.UnBindCardAction;
import com.galdara.paypluginlib.net.actionParamsNew.AccountQueryBankCardListAction;
import com.galdara.paypluginlib.views.activity.ViewAPI;
import com.galdara.paypluginlib.views.adapter.VABankListAdapter;
import com.galdara.paypluginlib.views.contract.BankCardListContract;

import java.util.ArrayList;

/**
 * -银行卡列表
 */
public class BankCardListPresenter extends RxPresenter<BankCardListContract.View> implements BankCardListContract.Presenter,
        ExtPKBRecall.CommonResultRecall, VABankListAdapter.UnbindCallback{
    /**
     * Static, so every presenter instance and every adapter built here share one list.
     */
    public  static ArrayList<BindCardItemInfo> vaCardlist = new ArrayList<>();
    private VABankListAdapter adapterVA; // 快捷卡列表适配器

    private Object obj;
    /**
     * Static; delete sets it and unBindCard reads it when the password arrives, so delete must run
     * before the keyboard result.
     */
    private static BankDetail bankDetailTemp; // 解绑的卡信息

    /**
     * Null when the extras are missing or the JSON conversion yields null; getBindCardList reads
     * its fields without a check.
     */
    ExtPPLRequest.BankCardRequest mBankCardRequest;
    public ExtPPLRequest.BankCardRequest getmBankCardRequest() {
        return mBankCardRequest;
    }

    /**
     * The request arrives as JSON under "dataTag"; without one the unbind callback gets code INT_RESULT_INPUT_ERROR,
     * as a bind does, and the screen closes.
     */
    public BankCardListPresenter(Activity context) {
        super(context);
        Bundle bundle = context.getIntent().getExtras();
        if (bundle != null) {
             mBankCardRequest = Convert.fromJson(bundle.getString(ExtPPLConst.STR_COMMON_DATA_TAG), ExtPPLRequest.BankCardRequest.class);
        }
        if (mBankCardRequest == null) {
            if (ExtPPLAPI.getUnBindCardRecall() != null) {
                Bundle msgBundle = new Bundle();
                msgBundle.putString(ExtPPLConst.TAG_ERROR_INO, "输入数据错误");
                ExtPPLAPI.getUnBindCardRecall().commonResult(ExtPPLConst.INT_RESULT_INPUT_ERROR, msgBundle);
                // The recall is cleared after this single error report, so a later result is not
                // sent to the same listener.
                ExtPPLAPI.setUnBindCardRecall(null);
            }
            context.finish();
        }
    }

    @Override
    public void getBindCardList() {
        AccountQueryBankCardListAction.Request req = new AccountQueryBankCardListAction.Request();
        req.setUserId(mBankCardRequest.userId);
        // appName is read as a static field of the request class, not from the parsed request.
        req.setAppName(ExtPPLRequest.BankCardRequest.appName);
        req.setLoginName(mBankCardRequest.userName);
        req.setUserNo(mBankCardRequest.userNo);
        addSubscribe((mServerAPI.commonRequest(mContext,  req, AccountQueryBankCardListAction.Response.class)).subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // This cast relies on the response class passed to commonRequest above.
                AccountQueryBankCardListAction.Response response = (AccountQueryBankCardListAction.Response) baseResponse;
                // The cards, each with its unbind button, replace the list; none shows the empty view.
                vaCardlist.clear();
                for (AccountQueryBankCardListAction.BankCardData card : response.data.getList()) {
                    BindCardItemInfo item = new BindCardItemInfo();
                    item.bankName = card.getBankName();
                    item.bankCode = card.getBankCode();
                    item.bankCardNo = card.getCardNo();
                    item.debitCreditFlag = card.getCardType();
                    vaCardlist.add(item);
                }
                // A new adapter is built on every successful load.
                adapterVA = new VABankListAdapter(mContext, vaCardlist, true);
                adapterVA.setUnbindCallback(BankCardListPresenter.this);
                // The state comes from the server's count, not the list size: a count of 0 gives
                // state 1, and any other count gives 0.
                mView.setViewState(response.data.getCount() == 0 ? 1 : 0);
                mView.setQuickCardListAdapter(adapterVA);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showMsg(e.getMessage());
            }
        }));
    }

    /**
     * 删除快捷卡
     */
    @Override
    public void delete(Object obj) {
        // Any object that is not a BankDetail throws ClassCastException here, before the keyboard
        // opens.
        bankDetailTemp = (BankDetail) obj;
        this.obj = obj;
        // The keyboard's answer comes back through comonResult on this presenter.
        ViewAPI.callEncryptKeyBoard(mContext,this);
    }

    /**
     * 解绑卡
     */
    private void unBindCard(String passwd) {
        // The account number comes from the session user, and only the bank code and card number
        // come from the stored card.
        UserInfo userInfo = SessionManager.getUserInfo();
        UnBindCardAction.Request req = new UnBindCardAction.Request();
        req.userId = SessionManager.getUserInfo().userId;
        req.userNo = userInfo.userNo;
        req.acctNo = userInfo.accountNo;
        req.bankCode = bankDetailTemp.bankCode;
        req.cardNo = bankDetailTemp.bankCardNo;
        req.passwd = passwd;
        addSubscribe((mServerAPI.commonRequest(mContext,  req, UnBindCardAction.Response.class)).subscribeWith(new ProgressSubscriber<BaseResponse>(true,mContext, true) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // Unlike the constructor's error path, this leaves the recall registered, so later
                // unbinds notify it again.
                if (ExtPPLAPI.getUnBindCardRecall() != null) {
                    ExtPPLAPI.getUnBindCardRecall().commonResult(ViewConst.BIND_CARD, new Bundle());
                }
                // Reloading rebuilds vaCardlist from the server, so the unbound card no longer
                // appears.
                getBindCardList();
            }
        }));
    }

    @Override
    public void comonResult(int requestCode, Bundle bundle) {
        // Only code 10010 with a non-null bundle leads to an unbind, and the encrypted password is
        // read from "encry_data"; any other code is ignored.
        if(requestCode == 10010 && bundle != null){
            unBindCard(bundle.getString("encry_data"));
        }
    }
}
