/*
 * Runs the scan-to-pay flow for an order read from the intent under "scanPayOrderInfo". After the
 * user picks a bound card (mPosition) and enters a password, scanPay chains a coupon query, the
 * payment confirmation and a payment result query into one Flowable. The coupon response is cached
 * in couponInfoResp, so a later attempt on the same presenter skips that request. The outcome is
 * written into commonPayInfo, the result view is opened, and ScanPayActivity is finished 500 ms
 * later. The request builders read dataBean, payRequest and the card fields, so scanPay sets the
 * card fields before it builds any request.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import com.chinaums.smartcity.commonlib.retrofitnet.utils.GsonUtil;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.chinaums.smartcity.commonlib.utils.ActivityUtils;
import com.google.gson.reflect.TypeToken;
import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;
import com.galdara.paypluginlib.application.MainApplication;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.BindCardItemInfo;
import com.galdara.paypluginlib.net.actionParamsNew.scanpay.ScanPayConfirmAction;
import com.galdara.paypluginlib.net.actionParamsNew.scanpay.ScanPayQueryCouponInfoAction;
import com.galdara.paypluginlib.net.actionParamsNew.scanpay.ScanPayQueryOrderInfoAction;
import com.galdara.paypluginlib.net.actionParamsNew.scanpay.ScanPayQueryResultAction;
import com.galdara.paypluginlib.views.activity.ScanPayActivity;
import com.galdara.paypluginlib.views.activity.ViewAPI;
import com.galdara.paypluginlib.views.contract.PayHelperContract;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

public class ScanPayHelperPresenter extends PayHelperPresenter<ExtPPLRequest.ScanPayRequest> {
    /**
     * Order details taken from the intent and read by every request builder below. The constructor
     * only shows a toast when this value is missing.
     */
    ScanPayQueryOrderInfoAction.Response.DataBean dataBean;
    /**
     * Card number, card type and bank name of the selected card, filled in by scanPay before any
     * request is built.
     */
    String bankCardNo;
    String bankCardType;
    String bankName;
    /**
     * Coupon query response, cached in the first map step and reused by later scanPay calls.
     * parseCouponInfo reads it again after a successful payment.
     */
    ScanPayQueryCouponInfoAction.Response couponInfoResp;

    public ScanPayHelperPresenter(Activity activity, Class<ExtPPLRequest.ScanPayRequest> clazz) {
        super(activity, clazz);
        Bundle bundle = activity.getIntent().getExtras();
        dataBean = bundle.getParcelable("scanPayOrderInfo");
        if(dataBean == null){
            ActivityUtils.showToastShort(activity,"scanPayOrderInfo 数据为空");
        }
    }

    /**
     * A payWay equal to the no-channel placeholder text stops the flow with a message. Otherwise
     * payWay is stored on commonPayInfo before the card check, so it stays set even when no card
     * is selected. A negative mPosition means no card has been chosen.
     */
    @Override
    public void confirmPay(String payWay) {
        if("暂无支持的支付渠道".equals(payWay)){
            mView.showMsg("暂无支持的支付渠道");
            return;
        }
        commonPayInfo.setPayWay(payWay);
        if(mPosition<0){
            mView.showMsg("请选择代付银行卡");
            return;
        }

        ViewAPI.callEncryptKeyBoard(mContext, new ExtPKBRecall.CommonResultRecall() {
            @Override
            public void comonResult(int code, Bundle data) {
                if(code == 10010){//密码控件，输入密码完成
                    if(data!=null){
                        String encryptData = data.getString("encry_data");
                        scanPay(encryptData);
                    }
                }
            }
        });
    }




    /**
     * The card fields are set first because both request builders below copy them. The two query
     * requests are built once here and reused inside the chain.
     */
    void scanPay(final String encryPwd){
        BindCardItemInfo bindCardItemInfo = adapter.getItem(mPosition).getModel();
        bankCardNo = bindCardItemInfo.bankCardNo;
        bankName = bindCardItemInfo.bankName;
        // A debitCreditFlag of "1" maps to card type "02", and any other value, including null,
        // maps to "01"; for example, a flag of "0" gives "01".
        bankCardType = "1".equals(bindCardItemInfo.debitCreditFlag)?"02":"01";
        ///查询支付结果请求
        final BaseRequestParams payResultQueryRequest = getPayResultQueryRequest();
        final BaseRequestParams couponinfoQueryRequest = getCouponinfoQueryRequest();


        //记录支付方式，并查询优惠券信息，已有结果时直接复用
        dataModel.savePayType(String.valueOf(0),bankCardNo,bankName);
        Flowable<BaseResponse> couponFlowable;
        // The first attempt queries coupons from the server. Once couponInfoResp is cached, later
        // attempts emit it from a local Flowable, so the chain below sees the same response type
        // either way. The cached response belongs to the card that was selected when it was
        // fetched.
        if(couponInfoResp == null){
         couponFlowable =   mServerAPI
                    .commonRequest(mContext,
                    couponinfoQueryRequest,
                    ScanPayQueryCouponInfoAction.Response.class);
        }else{
            couponFlowable = RxViewUtils.createFlowableRaw(new FlowableOnSubscribe<BaseResponse>() {
                @Override

                public void subscribe(FlowableEmitter<BaseResponse> e) throws Exception {
                    e.onNext(couponInfoResp);
                    e.onComplete();
                }
            });
        }

        addSubscribe(
                couponFlowable
                            .map(new Function<BaseResponse, ScanPayConfirmAction.Request>() {
                                @Override
                                public ScanPayConfirmAction.Request apply(BaseResponse baseResponse) throws Exception {
                                    // Builds the confirm request with the password and caches the
                                    // coupon response, with a cast that assumes the coupon query
                                    // response type. It then copies that response's couponInfo
                                    // into the request, replacing the empty value set by
                                    // getPayConfirmRequest.
                                    final ScanPayConfirmAction.Request req = (ScanPayConfirmAction.Request)getPayConfirmRequest(encryPwd);
                                    couponInfoResp = (ScanPayQueryCouponInfoAction.Response)baseResponse;
                                    req.couponInfo = couponInfoResp.getData().getCouponInfo();
                                    return req;
                                }
                            } )
                            .flatMap(new Function<ScanPayConfirmAction.Request, Publisher<BaseResponse>>() {
                                @Override
                                public Publisher<BaseResponse> apply(ScanPayConfirmAction.Request req) throws Exception {
                                    //支付请求
                                    return  mServerAPI.commonRequest(mContext,
                                            req,
                                            ScanPayConfirmAction.Response.class);
                                }
                            }).flatMap(new Function<BaseResponse, Publisher<BaseResponse>>() {
                                // The confirm response is not inspected. Reaching this step only
                                // means the confirm request emitted a value, and the result query
                                // that follows decides the outcome.
                                @Override
                                public Publisher<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                                    //支付结果查询请求
                                    return   mServerAPI
                                    .commonRequest(mContext,
                                    payResultQueryRequest,
                                    ScanPayQueryResultAction.Response.class);
                                }
                            }).subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // Success is the default, and it is overwritten only for a result
                                // query response whose origRespCode is not "00" or whose data is
                                // missing. For example, origRespCode "05" with message "X" gives
                                // error info "失败：X".
                                commonPayInfo.setPayResult("success");
                                commonPayInfo.setErrorInfo("成功");

                                if(baseResponse instanceof ScanPayQueryResultAction.Response){
                                    ScanPayQueryResultAction.Response payQueryResultResponse = (ScanPayQueryResultAction.Response)baseResponse;
                                    if(payQueryResultResponse.data!=null){
                                        if(!"00".equals(payQueryResultResponse.data.origRespCode)){
                                            commonPayInfo.setPayResult("error");
                                            commonPayInfo.setErrorInfo("失败："+payQueryResultResponse.data.origRespMsg);
                                        }else{
                                            //支付成功，解析最后一次优惠券查询返回的优惠信息
                                            ScanPayQueryCouponInfoAction.CouponBean couponBean = parseCouponInfo();
                                            // On "00", the coupon decoded from the cached coupon
                                            // response is attached, and it may be null.
                                            commonPayInfo.setCouponInfo(couponBean);
                                        }
                                    }else{
                                        commonPayInfo.setPayResult("error");
                                        commonPayInfo.setErrorInfo("失败: 网络返回数据为空");
                                    }
                                }

                                mView.toPayResultView(commonPayInfo);


                                // On the main looper, the scan activity is finished half a second
                                // after the result view is requested. The error path below does
                                // the same.
                                new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MainApplication.getInstance().finishTargetActivity(ScanPayActivity.class.getName());
                                        }
                                },500);

                                // super.onNext runs last here, after the view has already been
                                // told to show the result.
                                super.onNext(baseResponse);
                            }


                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);

                                // These defaults stay in place for errors that are not
                                // ApiException and for a result query response without data.
                                commonPayInfo.setPayResult("error");
                                commonPayInfo.setErrorInfo("失败: " + t.getMessage());

                                // An ApiException carrying the result query response reports its
                                // original code and message when it has data. One carrying the
                                // confirm response only shows the message and returns without
                                // opening the result view. Any other error opens the result view
                                // with the throwable's message.
                                if (t instanceof ApiException) {

                                    BaseResponse baseResponse = ((ApiException) t).getBaseResponse();
                                    if (baseResponse instanceof ScanPayQueryResultAction.Response) {
                                        ScanPayQueryResultAction.Response payQueryResultResponse = (ScanPayQueryResultAction.Response) baseResponse;
                                        if (payQueryResultResponse.data != null) {
                                            commonPayInfo.setErrorInfo("失败: " + payQueryResultResponse.data.origRespCode + " " + payQueryResultResponse.data.origRespMsg);
                                        }
                                    } else if (baseResponse instanceof ScanPayConfirmAction.Response) {
                                        //支付请求本身出错
                                        mView.showMsg(t.getMessage());
                                        return;
                                    }
                                }

                                mView.toPayResultView(commonPayInfo);

                                new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainApplication.getInstance().finishTargetActivity(ScanPayActivity.class.getName());
                                    }
                                },500);

                            }
                        })
        );
    }

    /**
     * Reads couponInfo from the cached coupon response, Base64-decodes it with Base64.DEFAULT and
     * builds a String using the platform default charset. It parses that string with GsonUtil as a
     * JSON list of CouponBean and returns the first entry. A null couponInfo, a null list or an
     * empty list returns null, and input that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    private ScanPayQueryCouponInfoAction.CouponBean parseCouponInfo(){
        String couponInfoBase64 = couponInfoResp.getData().getCouponInfo();
        if(couponInfoBase64 == null)
            return null;

        String json = new String(Base64.decode(couponInfoBase64,Base64.DEFAULT));
        List<ScanPayQueryCouponInfoAction.CouponBean> couponList = GsonUtil.json2List(json,new TypeToken<List<ScanPayQueryCouponInfoAction.CouponBean>>(){});
        if (couponList != null && couponList.size()!=0) {
            return couponList.get(0);
        }
        return null;
    }

    /**
     * Fields are filled from payRequest, dataBean and the card fields, and the password is
     * encrypted with the payment account number through ExtPKBAPI. The fixed block afterwards
     * overwrites account hash, card number, card type, currency, device fields, source IP, phone
     * and real name, so the request carries those constants instead of the selected card's values.
     * txnAmt, tid and the merchant fields keep the order's values.
     */
    private BaseRequestParams getPayConfirmRequest(String encryPwd){
        ScanPayConfirmAction.Request req = new ScanPayConfirmAction.Request();
        req.loginName = payRequest.userName;
        req.userId = payRequest.userId;
        req.txnNo = dataBean.getTxnNo();
        req.accountIdHash = "";//支付账号hash
        req.bankCardNo = bankCardNo;//银行帐号。支付卡卡号
        req.bankCardType = bankCardType;//卡类型：02-贷记卡 01-借记卡
        req.currencyCode = dataBean.getCurrencyCode();//交易币别代码
        req.deviceID = "";//设备ID
        req.deviceType = "";//终端类型
        req.sourceIP = "";//发送方IP地址
        req.phoneNo = "";//手机号
        req.realName = "";//真实姓名
        req.txnAmt = dataBean.getTxnAmt();//交易金额
        req.passwd = ExtPKBAPI.getAccoutSysEncryptData(encryPwd,payRequest.accountNo);//支付密码，以支付账号加密
        req.couponInfo = "";//优惠数据
        req.tid = dataBean.getPayeeInfo().getTid();//收单终端号
        req.mrchName = dataBean.getPayeeInfo().getMrchName();//商户名
        req.mrchID = dataBean.getPayeeInfo().getMrchID();//商户编号
        req.mrchTypeCode = dataBean.getPayeeInfo().getMrchTypeCode();//商户类别

        //目前设置为固定值----------------
        req.accountIdHash = "1";//支付账号hash
        req.bankCardNo = "6200000000000000000";//银行帐号。支付卡卡号
        req.bankCardType = "01";//卡类型：02-贷记卡 01-借记卡
        req.currencyCode = "156";//交易币别代码
        req.deviceID = "123456999";//设备ID
        req.deviceType = "1";//终端类型
        req.sourceIP = "203.0.113.91";//发送方IP地址
        req.phoneNo = "13800000000";//手机号
        req.realName = "张三";//真实姓名
        //--------------
        return req;
    }

    /**
     * Identifies the payment only by the order's transaction number and the login name, so it can
     * be built before the confirm request is sent.
     */
    private BaseRequestParams getPayResultQueryRequest(){
        ScanPayQueryResultAction.Request req = new ScanPayQueryResultAction.Request();
        req.txnNo = dataBean.getTxnNo();
        req.loginName = payRequest.userName;
        return req;
    }

    /**
     * Order and merchant fields come from dataBean and phone and name come from the session. The
     * trailing fixed values then overwrite card number, card type, currency, phone and real name,
     * while account hash, device fields and source IP are fixed from the start.
     */
    private BaseRequestParams getCouponinfoQueryRequest(){
        ScanPayQueryCouponInfoAction.Request req = new ScanPayQueryCouponInfoAction.Request();
        req.setLoginName(payRequest.userName);
        req.setUserId(payRequest.userId);
        req.setAccountIdHash("1");//支付账号hash
        req.setBankCardNo(bankCardNo);//所选银行卡的卡号
        req.setCardType(bankCardType);//卡类型：02-贷记卡 01-借记卡
        req.setCurrencyCode(dataBean.getCurrencyCode());//扫一扫二维码，获取订单详情接口获得。交易货币
        req.setDeviceID("123456999");//设备ID
        req.setDeviceType("1");//终端类型
        req.setMrchId(dataBean.getPayeeInfo().getMrchID());//扫一扫二维码，获取订单详情接口获得。商户号
        req.setMrchTypeCode(dataBean.getPayeeInfo().getMrchTypeCode());//扫一扫二维码，获取订单详情接口获得。商户类别
        req.setMrchName(dataBean.getPayeeInfo().getMrchName());//扫一扫二维码，获取订单详情接口获得。商户名称
        req.setPhoneNo(SessionManager.getUserInfo().phoneNo);//手机号码
        req.setRealName(SessionManager.getUserInfo().realName);//真实姓名
        req.setSourceIP("203.0.113.91");
        req.setTid(dataBean.getPayeeInfo().getTid());//扫一扫二维码，获取订单详情接口获得。收单终端号
        req.setTxnAmt(dataBean.getTxnAmt());
        req.setTxnNo(dataBean.getTxnNo());//扫一扫二维码，获取订单详情接口获得。交易流水号

        //目前写死的
        req.setBankCardNo("6200000000000000000");
        req.setCardType("01");
        req.setCurrencyCode("156");
        req.setPhoneNo("13800000000");//手机号码
        req.setRealName("张三");
        return req;
    }

}
