/*
 * Holds the payment data passed to an H5 payment screen and, when allowed, asks the server for the
 * result of the merchant order. The constructor reads the "commonPayInfo" and "payRequestInfo"
 * parcelables from the intent and keeps the order number. checkPayResult does nothing until
 * setCheckPayResult(true) has been called. Success and failure both write into the same
 * commonPayInfo and pass it to toPayResultView.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;
import com.galdara.paypluginlib.common.CommonUtils;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.model.info.PayRequestInfo;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.net.actionParamsNew.AlipayResultQuery;
import com.galdara.paypluginlib.views.contract.H5PayContract;

public class H5PayPresenter extends RxPresenter<H5PayContract.View> implements H5PayContract.Presenter {
    private CommonPayInfo commonPayInfo;
    private String orderNo;
    private PayRequestInfo payInfo;
    /**
     * Set to false in the constructor, so a result query needs a prior setCheckPayResult(true).
     */
    private boolean checkPayResult;

    public boolean isCheckPayResult() {
        return checkPayResult;
    }

    public void setCheckPayResult(boolean checkPayResult) {
        this.checkPayResult = checkPayResult;
    }

    public H5PayPresenter(Activity context) {
        super(context);
        //get Bundle from intent
        Intent intent = context.getIntent();
        Bundle bundle = intent.getExtras();
        CommonUtils.checkNotNull(context,bundle);
        commonPayInfo = bundle.getParcelable("commonPayInfo");
        CommonUtils.checkNotNull(context,commonPayInfo);
        // Copied once here, so later changes to commonPayInfo do not change orderNo.
        orderNo = commonPayInfo.getOrderNo();
        // Unlike commonPayInfo, this value is not passed to checkNotNull.
        payInfo = bundle.getParcelable("payRequestInfo");
        checkPayResult = false;
    }

    public PayRequestInfo getPayInfo() {
        return payInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public CommonPayInfo getCommonPayInfo() {
        return commonPayInfo;
    }

    /**
     * -检测支付状态
     */
    @Override
    public void checkPayResult() {
        if(!this.isCheckPayResult()){
            return;
        }
        AlipayResultQuery.RequestParams actionRequest = new AlipayResultQuery.RequestParams();
        actionRequest.setLoginName(SessionManager.getUserInfo().loginName);
        actionRequest.setUserId(SessionManager.getUserInfo().userId);
        actionRequest.setAppName(ExtPPLRequest.CommonRequest.appName);
        // The query uses the merchant order number, not the orderNo field.
        actionRequest.setMerOrderId(commonPayInfo.getMerOrderNo());
        addSubscribe(mServerAPI.commonRequest(mContext,actionRequest,AlipayResultQuery.ResponseParams.class).subscribeWith(new
                ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        AlipayResultQuery.ResponseParams responseParams = (AlipayResultQuery.ResponseParams) baseResponse;
                        // Only status "1" means success; null data or any other status, such as
                        // "0", gives "error" with "失败".
                        if (responseParams.getData() != null && "1".equals(responseParams.getData().getStatus())) {
                             commonPayInfo.setPayResult("success");
                             commonPayInfo.setErrorInfo("成功");
                            } else {
                                 commonPayInfo.setPayResult("error");
                                 commonPayInfo.setErrorInfo("失败");
                            }

                         // The view receives the same object this presenter keeps, already
                         // updated.
                         mView.toPayResultView(commonPayInfo);

                        }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                         commonPayInfo.setPayResult("error");
                         commonPayInfo.setErrorInfo("失败");
                        // For an ApiException, the server's message is appended: a message
                        // "timeout" gives "失败: timeout". Any other error keeps plain "失败".
                        if(e instanceof ApiException){
                             commonPayInfo.setErrorInfo("失败: " + e.getMessage());
                        }
                         mView.toPayResultView(commonPayInfo);
                    }
                }));

    }
}
