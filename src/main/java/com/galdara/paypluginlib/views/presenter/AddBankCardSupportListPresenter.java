/*
 * Loads the list of supported banks and shows it in a list view. querySupportBanks sends one
 * request whose user fields come from SessionManager. Each successful response replaces both the
 * adapter and the data it wraps before the view receives it.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;

import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.net.actionParamsNew.GetSupportCardAction;
import com.galdara.paypluginlib.views.adapter.SupportBankListAdapter;
import com.galdara.paypluginlib.views.contract.AddBankCardSupportListContract;

/**
 * 查询支持的银行列表
 */
public class AddBankCardSupportListPresenter extends RxPresenter<AddBankCardSupportListContract.View>
        implements AddBankCardSupportListContract.Presenter {


    public AddBankCardSupportListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Both fields are replaced on every successful response rather than updated in place.
     */
    SupportBankListAdapter adapter;
    GetSupportCardAction.ResponseParams.DataBean dataBean;

    @Override
    public void querySupportBanks() {
        GetSupportCardAction.RequestParams params = new GetSupportCardAction.RequestParams();
        // The card type and function codes are fixed; only the user fields change between calls.
        params.setCardType("2");
        params.setSuptFun("01");
        params.setLoginName(SessionManager.getUserInfo().loginName);
        params.setUserId(SessionManager.getUserInfo().userId);
        params.setAppName(ExtPPLRequest.CommonRequest.appName);

        addSubscribe(mServerAPI.commonRequest(mContext, params, GetSupportCardAction.ResponseParams.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        GetSupportCardAction.ResponseParams responseParams = (GetSupportCardAction.ResponseParams) baseResponse;
                        dataBean = responseParams.getData();
                        // A new adapter is built from the fresh data, set on the view and then
                        // notified. The subscriber's own onNext runs last, after the list is in
                        // place.
                        adapter = new SupportBankListAdapter(mContext, dataBean);
                        mView.setListAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        super.onNext(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure both fields and the current list stay as they were, and the
                        // error message is shown.
                        mView.showMsg(e.getMessage());
                    }
                }));
    }
}
