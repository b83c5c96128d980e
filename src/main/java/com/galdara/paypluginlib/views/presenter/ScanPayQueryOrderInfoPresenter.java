/*
 * Looks up the order behind a scanned QR code, then forwards it to the payment screen. The
 * constructor parses a JSON request from the launching intent's extras. handleCode either asks the
 * view to open the scanner, when the code is empty, or sends an order query. A successful query
 * stores the order data and the code and shows the amount. confirmPay copies the amount, order
 * number and code into the request and starts PayCenterActivity, so the query result is the state
 * the two methods share.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.smartcity.commonlib.utils.ActivityUtils;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.utils.Convert;
import com.galdara.paypluginlib.common.CommonUtils;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLConst;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.net.actionParamsNew.scanpay.ScanPayQueryOrderInfoAction;
import com.galdara.paypluginlib.views.activity.PayCenterActivity;
import com.galdara.paypluginlib.views.activity.ViewAPI;
import com.galdara.paypluginlib.views.activity.ViewConst;
import com.galdara.paypluginlib.views.contract.ScanPayQueryOrderInfoContract;

/**
 * Describe :扫码订单信息查询
 */
public class ScanPayQueryOrderInfoPresenter extends RxPresenter<ScanPayQueryOrderInfoContract.View>
        implements ScanPayQueryOrderInfoContract.Presenter {

    /**
     * Stays null when the intent's data tag is empty; in that case the constructor posts an error
     * and returns before parsing.
     */
    public ExtPPLRequest.ScanPayRequest scanPayRequest;


    protected String qrCode;
    protected ScanPayQueryOrderInfoAction.Response.DataBean dataBean;

    public ScanPayQueryOrderInfoPresenter(Activity activity) {
        super(activity);
        Bundle dataBundle = activity.getIntent().getExtras();
        CommonUtils.checkNotNull(dataBundle, "input Bundle data empty");
        // A missing tag reads as null here and takes the same error path as an empty one.
        String dataTag = dataBundle.getString(ExtPPLConst.STR_COMMON_DATA_TAG, null);
        if (TextUtils.isEmpty(dataTag)) {
            ViewAPI.postErrorRecall("输入数据错误", activity);
            return;
        }
        //解析收到的json数据
        scanPayRequest = Convert.fromJson(dataTag, ExtPPLRequest.ScanPayRequest.class);
    }

    @Override
    public void handleCode(String code) {
        if (TextUtils.isEmpty(code)) {
            mView.openScanView();
        } else {
            ScanPayQueryOrderInfoAction.Request request = new ScanPayQueryOrderInfoAction.Request();
            request.setQrCode(code);
            // The login name is taken from the userName field of the parsed request.
            request.setLoginName(scanPayRequest.userName);
            // The subscription is handed to addSubscribe so it belongs to this presenter; the
            // ProgressSubscriber shows progress on mContext while the request runs.
            addSubscribe(mServerAPI.commonRequest(mContext,request,ScanPayQueryOrderInfoAction.Response.class)
                    .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext){
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            // commonRequest is typed as BaseResponse, but it is given
                            // Response.class, so the cast recovers the concrete type.
                            ScanPayQueryOrderInfoAction.Response res = (ScanPayQueryOrderInfoAction.Response)baseResponse;
                            if (res == null || res.data == null) {
                                ActivityUtils.showToastShort(ScanPayQueryOrderInfoPresenter.this.mContext, "网络数据返回错误");
                            } else {
                                // confirmPay reads dataBean and qrCode, so it may only run after a
                                // query has succeeded; a failed query keeps the earlier pair.
                                dataBean = res.data;
                                qrCode = code;
                                //把交易数据回显给界面

                                if (!TextUtils.isEmpty(res.data.getTxnAmt())) {
                                    // moneyTran with mode 1 formats the server's txnAmt for
                                    // display; confirmPay converts the user's entry back with mode
                                    // 0.
                                    mView.setPayAmount(CommonUtils.moneyTran(res.data.getTxnAmt(), 1));
                                } else {
                                    // An order with no amount shows an empty field, so the user
                                    // enters the amount.
                                    mView.setPayAmount("");
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Network or parse failures are shown as a toast, and dataBean and
                            // qrCode keep their earlier values.
                            ActivityUtils.showToastShort(ScanPayQueryOrderInfoPresenter.this.mContext, e.getMessage());
                        }
                    }));
        }
    }

    @Override
    public void confirmPay(String amount) {
        // The intent carries two things: the order bean as its own extra, and the updated request
        // serialized under the same tag the constructor reads.
        Intent intent = new Intent();
        intent.putExtra("sourcePage", "scanPay");
        intent.putExtra("scanPayOrderInfo", dataBean);
        scanPayRequest.amount = amount;
        // This overwrites the stored order's amount with the user's amount in converted form.
        dataBean.setTxnAmt(CommonUtils.moneyTran(amount, 0));
        scanPayRequest.billNo = dataBean.getTxnNo();
        scanPayRequest.qrcode = qrCode;
        //这三个mrchcode如果是交易的话，怎么获取？
        scanPayRequest.unionPayMrchCode = "";
        scanPayRequest.wxPayMrcCode = "";
        scanPayRequest.aliPayMrchCode = "";

        intent.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, ExtPPLAPI.toPPLString(scanPayRequest));
        // The result comes back under request code BIND_CARD.
        ActivityUtils.startActivityForResult(mContext, PayCenterActivity.class, intent, ViewConst.BIND_CARD);
    }

}
