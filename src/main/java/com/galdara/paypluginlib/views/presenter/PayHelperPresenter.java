/*
 * Drives a checkout screen that offers bound bank cards and other payment channels, and then
 * places the payment. The constructor reads a JSON pay request from the launching Intent and
 * copies the user's identity into SessionManager. It then works out which channels are enabled by
 * checking which merchant codes are non-empty. queryData fetches bound cards when fast pay is
 * enabled, and showData rebuilds cardList and the adapter rows in step, so a position in mPosition
 * means the same row in both. confirmPay dispatches on the chosen label: codes 2, 3 and 4 first
 * place a network order, cached per channel and order number, while a bound card asks for an
 * encrypted password and sends a quick-pay request.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;
import com.galdara.netconnect.utils.Convert;
import com.galdara.netconnect.utils.LogUtils;
import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CommonExtendModel;
import com.galdara.paypluginlib.common.CommonUtils;
import com.chinaums.jnsmartcity.callback.HandleDialogData;
import com.galdara.paypluginlib.common.StringUtils;
import com.galdara.paypluginlib.extInterface.ExtPPLConst;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.BindCardItemInfo;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.net.API.Const;
import com.galdara.paypluginlib.net.actionParamsNew.AccountQueryBankCardListAction;
import com.galdara.paypluginlib.net.actionParamsNew.PayOrderingAction;
import com.galdara.paypluginlib.net.actionParamsNew.QuickPayAction;
import com.galdara.paypluginlib.views.activity.AddBankCardInputInfoActivity;
import com.galdara.paypluginlib.views.activity.ViewAPI;
import com.galdara.paypluginlib.views.adapter.ChoosePayAdapter;
import com.galdara.paypluginlib.views.contract.PayHelperContract;
import com.galdara.paypluginlib.views.model.PayHelperModel;
import com.unionpay.UPPayAssistEx;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * K is the concrete pay request type that the caller passes in; clazz is handed to
 * Convert.fromJson together with the Intent's JSON to produce payRequest.
 */
public class PayHelperPresenter<K extends ExtPPLRequest.PayRequest> extends RxPresenter<PayHelperContract.View> implements PayHelperContract.Presenter {
    /**
     * 支付方式选择列表中标识支付的字符串
     */
    public final static String FAST_PAY_TYPE = "fastpay";
    /**
     * Channels are later tested with String.contains on payWayList, so these tags work only while
     * none of them appears inside another.
     */
    public final static String UNION_PAY_TYPE = "unionpay";
    public final static String ALI_PAY_TYPE = "alipay";
    public final static String WX_PAY_TYPE = "wxpay";

    /**
     * view 的整体状态为 付款详情状态
     */
    public final static int PAY_DETAIL_STATE =0;
    /**
     * view 的整体状态为 选择支付方式状态
     */
    public final static int PAY_WAY_SELECT_STATE =1;

    /**
     * Stores the chosen channel code through savePayType; showData reads the stored code back
     * through getPayInfo().getPayType() to preselect a row.
     */
    protected PayHelperContract.Model dataModel;
    /**
     * 服务通过 通知客户端 支持的支付方式
     */
    protected String payWayList = ALI_PAY_TYPE + ";" + UNION_PAY_TYPE + ";" + WX_PAY_TYPE + ";" + FAST_PAY_TYPE;
    /**
     * Holds the rows in display order, in step with the adapter's list: bound cards (payType 0)
     * come first, then the channel rows that showData appends. mPosition and adapter positions
     * both index into it.
     */
    protected List<BindCardItemInfo> cardList = new ArrayList<BindCardItemInfo>();
    protected ChoosePayAdapter adapter;
    /**
     * 执行快捷支付时存储选择的支付方式
     * -1标识当前未选择
     */
    protected int mPosition = -1;

    /**
     * Filled from the Intent extras under ExtPPLConst.STR_COMMON_DATA_TAG; getString returns null
     * when the key is absent.
     */
    protected String rawPayRequest = "";

    protected CommonPayInfo commonPayInfo;

    /**
     * Assigned only when rawPayRequest is non-empty; the other methods read it as already set.
     */
    protected K payRequest;

    /**
     * 保存向网联订单的结果以供使用
     *
     * key 中数值对应:2支付宝支付 3微信支付 4银联云闪付支付
     */
    protected Map<Integer, PayOrderingAction.ResponseParams> cachData = new HashMap<Integer, PayOrderingAction.ResponseParams>();

    /**
     * Kept so initData can parse the request into the subclass type K.
     */
    protected Class<K> clazz;

    /**
     * initData runs before the adapter is built because it fills payRequest, commonPayInfo and
     * payWayList, which later calls depend on.
     */
    public PayHelperPresenter(Activity activity, Class<K> clazz) {
        super(activity);
        this.clazz = clazz;
        dataModel = new PayHelperModel();
        initData();
        adapter = new ChoosePayAdapter();
        adapter.setOnItemCheckedListener(new ChoosePayAdapter.CallBack() {
            @Override
            public void onSelected(int position) {
                //点击具体的某个项， 所以也是单选框状态
                //最新的点击对应的位置变为选中值，客户端应该只记录最新的状态
                int payType = cardList.get(position).payType;
                switch (payType) {
                    case 0:        //快捷支付银行卡
                        mPosition = position;
                        BindCardItemInfo bindCardItemInfo = cardList.get(position);
                        setBankCardPayWay(bindCardItemInfo);
                        // Switching back to PAY_DETAIL_STATE closes the selection list once a
                        // choice is made.
                        mView.changeViewState(PAY_DETAIL_STATE);
                        break;
                    case 2:        //支付宝支付
                    case 3:        //微信支付
                    case 4:        //银联支付
                        mPosition = position;
                        mView.setPayWay(cardList.get(position).bankName);
                        mView.changeViewState(PAY_DETAIL_STATE);
                        break;
                }
            }
        });
    }

    public ChoosePayAdapter getAdapter() {
        return adapter;
    }

    public ExtPPLRequest.PayRequest getPayRequest() {
        return payRequest;
    }

    /**
     * Each error path posts an error recall and returns early, keeping whatever fields were set up
     * to that point. For example, with only fastPayMrchCode and unionPayMrchCode set, payWayList
     * becomes "fastpayunionpay": the tags are joined without separators, and contains() still
     * matches each one.
     */
    public void initData() {
        Bundle bundle = mContext.getIntent().getExtras();
        CommonUtils.checkNotNull(bundle, "input Bundle data empty");

        rawPayRequest = bundle.getString(ExtPPLConst.STR_COMMON_DATA_TAG,null);
        if (TextUtils.isEmpty(rawPayRequest)) {
            ViewAPI.postErrorRecall("输入数据错误",mContext);
            return;
        }
        payRequest = Convert.fromJson(rawPayRequest,clazz);
        //初始化accountSys需要的信息
        setSessionInfo();

        commonPayInfo = new CommonPayInfo();
        commonPayInfo.setAmount(payRequest.amount);
        commonPayInfo.setOrderNo(payRequest.billNo);

        // The default list given at field initialisation is discarded, so only channels whose
        // merchant code is non-empty are offered.
        payWayList = "";
        if (!TextUtils.isEmpty(payRequest.fastPayMrchCode)) {
            payWayList += FAST_PAY_TYPE;
        }
        if (!TextUtils.isEmpty(payRequest.aliPayMrchCode)) {
            payWayList += ALI_PAY_TYPE;
        }
        if (!TextUtils.isEmpty(payRequest.unionPayMrchCode)) {
            payWayList += UNION_PAY_TYPE;
        }
        if (!TextUtils.isEmpty(payRequest.wxPayMrcCode)) {
            payWayList += WX_PAY_TYPE;
        }

        if (TextUtils.isEmpty(payWayList)) {
            ViewAPI.postErrorRecall("未配置有效的支付方式",mContext);
            return;
        }
    }

    /**
     * Later requests such as netPayOrderAndPay read loginName, userId and phoneNo from this shared
     * user info rather than from payRequest; userName fills both loginName and phoneNo.
     */
    private void setSessionInfo() {
        SessionManager.getUserInfo().accountNo = payRequest.accountNo;
        SessionManager.getUserInfo().userId = payRequest.userId;
        SessionManager.getUserInfo().loginName = payRequest.userName;
        SessionManager.getUserInfo().phoneNo = payRequest.userName;
        SessionManager.getUserInfo().realName = payRequest.realName;
        SessionManager.getUserInfo().certType = payRequest.certType;
        SessionManager.getUserInfo().certNo = payRequest.certNo;
        SessionManager.getUserInfo().userNo = payRequest.userNo;
    }

    @Override
    public boolean isSupportFastPay() {
        // Uses the same test as the FAST_PAY_TYPE step in initData, but reads the merchant code
        // directly instead of payWayList.
        if (StringUtils.isNotEmpty(payRequest.fastPayMrchCode)) {
            return true;
        }

        return false;
    }

    /**
     * Dispatch is by the display label the view passes back, so these literals must match the
     * bankName values set in showData and the text given to setPayWay. Any label that is not one
     * of these channel names is treated as a bound card.
     */
    @Override
    public void confirmPay(String payWay) {
        if ("暂无支持的支付渠道".equals(payWay)) {
            mView.showMsg("暂无支持的支付渠");
            return  ;
        }

        // The label is recorded before dispatch so that the result screen carries it whichever
        // branch runs.
        commonPayInfo.setPayWay(payWay);

        //判断是走支付宝还是微信还是快捷支付
        if ("支付宝支付".equals(payWay)) {
            netPayOrderAndPay(2);
            return ;
        }
        else if ("微信支付".equals(payWay)) {
            netPayOrderAndPay(3);
            return ;
        }
        else if ("云闪付".equals(payWay)) {

            // The wallet check comes before ordering, so no network order is placed when the app
            // is missing.
            if (UPPayAssistEx.checkWalletInstalled(mContext)) {
                netPayOrderAndPay(4);
            }
            else {
                mView.showMsg("未安装云闪付，请先安装再进行支付！");
            }

            return ;
        }
        // mPosition is -1 when no row is selected, for example after setDefaultPayType found no
        // bound card.
        if (mPosition >= 0) {
            toBankCardPay();
        }
        else {
            mView.showMsg("请选择代付银行卡");
            return ;
        }
    }

    private void netPayOrderAndPay(final int payType) {
        // A cached order is reused only when it exists for the same channel and its srcBillNo
        // equals the current order number. Otherwise a new order is requested below.
        if (cachData.containsKey(payType) && cachData.get(payType).srcBillNo.equals(commonPayInfo.getOrderNo())) {
            payAfterNetPayOrder(cachData.get(payType), payType);
            return ;
        }

        PayOrderingAction.RequestParams requestParams = new PayOrderingAction.RequestParams();
        requestParams.setLoginName(SessionManager.getUserInfo().loginName);
        requestParams.setUserId(SessionManager.getUserInfo().userId);
        requestParams.setAppName(ExtPPLRequest.CommonRequest.appName);
        requestParams.setBillNo(commonPayInfo.getOrderNo());
        requestParams.setInstMid(payRequest.instMid);
        requestParams.setMerchantUserId(payRequest.merchantUserId);
        // mid and payType both come from the channel code; getNetPayMid and getNetPayOrderType use
        // the same codes 2, 3 and 4.
        requestParams.setMid(getNetPayMid(payType));
        requestParams.setMobile(SessionManager.getUserInfo().phoneNo);
        requestParams.setTid(payRequest.tid);
        requestParams.setTotalAmount(CommonUtils.moneyTran(payRequest.amount,0));
        requestParams.setPayType(getNetPayOrderType(payType));

        addSubscribe(mServerAPI.commonRequest(mContext,requestParams,PayOrderingAction.ResponseParams.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // The cast holds because PayOrderingAction.ResponseParams.class was passed
                        // as the response type of this request.
                        PayOrderingAction.ResponseParams responseParams = (PayOrderingAction.ResponseParams)response;
                        payAfterNetPayOrder(responseParams, payType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showMsg(e.getMessage());
                    }
                })
        );
    }

    private void payAfterNetPayOrder(PayOrderingAction.ResponseParams params, int payType) {
        // Stamping srcBillNo is what lets the cache check in netPayOrderAndPay match this response
        // on a later attempt.
        params.srcBillNo = commonPayInfo.getOrderNo();

        commonPayInfo.setMerOrderNo(commonPayInfo.getOrderNo());
        LogUtils.e(params.getAppPayRequest().getQrCode());

        //支付宝跳转内部页面，银联跳转外部应用
        if (payType == 2) {
            // Each branch saves its channel code as the preferred one and caches the response
            // under that code before handing off.
            dataModel.savePayType(String.valueOf(2));
            cachData.put(2, params);
            mView.toPayAlipayView(commonPayInfo,params.getAppPayRequest());
        }
        else if (payType == 3) {
            dataModel.savePayType(String.valueOf(3));
            cachData.put(3, params);
        }
        else if (payType == 4) {
            cachData.put(4, params);
            dataModel.savePayType(String.valueOf(4));
            try {
                // Const.unionPayEnv.value() is passed as the SDK environment. An exception from
                // startPay is only printed, so the screen stays as it is with no message.
                UPPayAssistEx.startPay(mContext, null, null, params.getAppPayRequest().tn, Const.unionPayEnv.value());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a channel code to that channel's merchant code from the request; any other code gives
     * an empty mid.
     */
    private String getNetPayMid(int payType) {
        switch (payType) {
            case 2:
                return payRequest.aliPayMrchCode;
            case 3:
                return payRequest.wxPayMrcCode;
            case 4:
                return payRequest.unionPayMrchCode;
            default:
                return "";
        }
    }

    @Override
    public void queryBankCardList() {
        addSubscribe(createQueryBankCardList().subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                AccountQueryBankCardListAction.Response realResponse = (AccountQueryBankCardListAction.Response)response;
                doAfterQueryBankCardList(realResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showMsg(e.getMessage());
            }
        })
        );
    }

    @Override
    public void queryData() {
        mView.setOrderNum(commonPayInfo.getOrderNo());
        if (payWayList.contains(FAST_PAY_TYPE)) {
            addSubscribe(createQueryBankCardList().subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                        @Override
                        public void onNext(BaseResponse response) {
                            super.onNext(response);
                            AccountQueryBankCardListAction.Response realResponse = (AccountQueryBankCardListAction.Response)response;
                            doAfterQueryBankCardList(realResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.showMsg(e.getMessage());
                        }
                    })
            );
        }
        else {
            showData();
        }
    }

    /**
     * A count that disagrees with the list size is rejected before cardList is touched, so the
     * previous rows stay. payType is not assigned here, so card rows keep the default from
     * BindCardItemInfo, while showData and the listener treat 0 as a card.
     */
    private void convertBankCardListData(AccountQueryBankCardListAction.BankCardListData bankCardListData) {
        if (bankCardListData.getCount() != bankCardListData.getList().size()) {
            mView.showMsg("网络数据错误");
            return ;
        }
        if (cardList == null) {
            cardList = new ArrayList<BindCardItemInfo>();
        }
        else {
            cardList.clear();
        }

        for (AccountQueryBankCardListAction.BankCardData bankCardData : bankCardListData.getList()) {
            BindCardItemInfo bindCardItemInfo = new BindCardItemInfo();
            bindCardItemInfo.bankName = bankCardData.getBankName();
            bindCardItemInfo.bankCode = bankCardData.getBankCode();
            bindCardItemInfo.bankCardNo = bankCardData.getCardNo();
            bindCardItemInfo.debitCreditFlag = bankCardData.getCardType();
            bindCardItemInfo.bindDate = bankCardData.getBindDate();
            bindCardItemInfo.cardOrder = bankCardData.getCardOrder();
            cardList.add(bindCardItemInfo);
        }
    }

    /**
     * Rebuilds both lists together, cards first and then channel rows for ALI_PAY_TYPE and
     * UNION_PAY_TYPE. For example, two bound cards plus both channels gives positions 0 and 1 for
     * the cards, 2 for payType 2 and 3 for payType 4, so aliPayPos is 2 and unionPayPos is 3.
     */
    private void showData() {
        List<CommonExtendModel<BindCardItemInfo>> bankCardList = new ArrayList<CommonExtendModel<BindCardItemInfo>>();
        boolean hasBankCardItem = false;

        // The channel code saved by the previous payment; it drives the preselection below.
        String payType = dataModel.getPayInfo().getPayType();

        // Channel entries from an earlier run are dropped, so only bound cards remain here.
        for (java.util.Iterator<BindCardItemInfo> it = cardList.iterator(); it.hasNext(); ) {
            if (it.next().payType != 0) {
                it.remove();
            }
        }
        //填充快捷支付支付方式，
        for (BindCardItemInfo bankCardItemInfo : cardList) {
            CommonExtendModel<BindCardItemInfo> extendModel = new CommonExtendModel<BindCardItemInfo>(bankCardItemInfo,false);
            bankCardList.add(extendModel);
            hasBankCardItem = true;
        }
        // Card rows end here, so this count is the index the payType 2 row takes if it is added.
        int fastPayItemNum = cardList.size();

        int aliPayPos = fastPayItemNum;
        if (payWayList.contains(ALI_PAY_TYPE)) {
            BindCardItemInfo bindCardItemInfo = new BindCardItemInfo();
            bindCardItemInfo.payType = 2;
            bindCardItemInfo.bankName = "支付宝支付";
            bindCardItemInfo.bankCardNo = "";
            bankCardList.add(new CommonExtendModel<BindCardItemInfo>(bindCardItemInfo,false));
            cardList.add(bindCardItemInfo);
        }

        int wxPayPos = cardList.size();
        // Read after the optional payType 2 row is added: in the example above it is 3 when that
        // row exists and 2 when it does not.
        int unionPayPos = cardList.size();
        if (payWayList.contains(UNION_PAY_TYPE)) {
            BindCardItemInfo bindCardItemInfo = new BindCardItemInfo();
            bindCardItemInfo.payType = 4;
            bindCardItemInfo.bankName = "云闪付";
            bindCardItemInfo.bankCardNo = "";
            bankCardList.add(new CommonExtendModel<BindCardItemInfo>(bindCardItemInfo,false));
            cardList.add(bindCardItemInfo);
        }

        // Empty only when there are no cards and neither channel row was added; this label is the
        // one confirmPay checks for first.
        if (bankCardList.isEmpty()) {
            mView.setPayWay("暂无支持的支付渠道");
        } else {
            // With no saved code, or with code 0, the default card is chosen. Codes 2 and 4 are
            // honoured only while that channel is still offered.
            if (TextUtils.isEmpty(payType)) {
                setDefaultPayType(bankCardList,hasBankCardItem);
            }
            else {
                if ("0".equals(payType)) {
                    setDefaultPayType(bankCardList,hasBankCardItem);
                }
                else if ("2".equals(payType) && payWayList.contains(ALI_PAY_TYPE)) {
                    mPosition = aliPayPos;
                    mView.setPayWay("支付宝支付");
                }
                else if ("3".equals(payType)) {
                    mPosition = wxPayPos;
                    mView.setPayWay("微信支付");
                }
                else if ("4".equals(payType) && payWayList.contains(UNION_PAY_TYPE)) {
                    mPosition = unionPayPos;
                    mView.setPayWay("云闪付");
                }
                else {
                    // The saved channel is not offered to this merchant.
                    setDefaultPayType(bankCardList,hasBankCardItem);
                }
            }

            // mPosition is -1 here only when setDefaultPayType found no card row; in that case no
            // row is checked.
            if (mPosition != -1) {
                bankCardList.get(mPosition).setChecked(true);
            }
        }

        //刷新列表并设置选中的位置
        adapter.setData(bankCardList);
        // The adapter receives the same position, so its highlight and mPosition agree after a
        // refresh.
        adapter.setPosition(mPosition);
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the card row with the highest cardOrder. Ties keep the earlier row because the
     * comparison is strict: cardOrder values 3, 7, 7 select index 1.
     */
    void setDefaultPayType(List<CommonExtendModel<BindCardItemInfo>> bankCardList, boolean hasBankCardItem) {
        if (hasBankCardItem) {
            //默认选择cardOrder最大的快捷支付卡
            int defaultPos = -1;
            int index = 0;
            for (CommonExtendModel<BindCardItemInfo> extendModel : bankCardList) {
                if (extendModel.getModel().payType == 0) {
                    if (defaultPos == -1) {
                        defaultPos = index;
                    }
                    else {
                        if (extendModel.getModel().cardOrder > bankCardList.get(defaultPos).getModel().cardOrder) {
                            defaultPos = index;
                        }
                    }
                }
                index++;
            }
            // defaultPos is set by this point, because hasBankCardItem is true only when the list
            // starts with at least one payType 0 row.
            bankCardList.get(defaultPos).setChecked(true);
            mPosition = defaultPos;
            BindCardItemInfo selectBindCardItemInfo = bankCardList.get(mPosition).getModel();
            setBankCardPayWay(selectBindCardItemInfo);
        } else {
            mPosition = -1;
            mView.setPayWay("请绑定银行卡用于支付");
        }
    }

    /**
     * The label uses the last four characters of the card number, so a number ending in 1234 shows
     * 1234. debitCreditFlag "1" marks a credit card, and any other value a debit card.
     */
    void setBankCardPayWay(BindCardItemInfo selectBindCardItemInfo) {
        String cardTail = selectBindCardItemInfo.bankCardNo;
        cardTail = cardTail.substring(cardTail.length() - 4);
        if ("1".equals(selectBindCardItemInfo.debitCreditFlag)) {
            mView.setPayWay(selectBindCardItemInfo.bankName+"信用卡  尾号"+ cardTail);
        }
        else {
            mView.setPayWay(selectBindCardItemInfo.bankName+"借记卡  尾号"+ cardTail);
        }
    }

    void toBankCardPay() {
        // Continues only when the keyboard reports code 10010 with a non-null Bundle; the text
        // under encry_data is passed to bankCardPay, and other codes are ignored.
        ViewAPI.callEncryptKeyBoard(mContext,new ExtPKBRecall.CommonResultRecall() {
            @Override
            public void comonResult(int requestCode, Bundle data) {
                switch (requestCode) {
                    case 10010:
                        if (data != null) {
                            String encryData = data.getString("encry_data");
                            bankCardPay(encryData);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    void bankCardPay(String encryData) {
        // The card is read from the adapter at mPosition, so the adapter data must still be the
        // rows that were shown when the user made the choice.
        String bankCode = adapter.getItem(mPosition).getModel().bankCode;
        String cardNo = adapter.getItem(mPosition).getModel().bankCardNo;
        String bankName = adapter.getItem(mPosition).getModel().bankName;

        QuickPayAction.RequestParams requestParams = new QuickPayAction.RequestParams();
        // sysUserName is appTag followed directly by userName: tag "A" and user "u1" give "Au1".
        requestParams.sysUserName = payRequest.appTag + payRequest.userName;
        requestParams.bankCode = bankCode;
        requestParams.appName = ExtPPLRequest.CommonRequest.appName;
        requestParams.userId = payRequest.userId;

        requestParams.cardNo = cardNo;
        requestParams.transAmt = CommonUtils.moneyTran(payRequest.amount,0);
        requestParams.mcc = payRequest.mcc;
        requestParams.mrchName = payRequest.mrchName;
        requestParams.mrchCode = payRequest.fastPayMrchCode;
        requestParams.passwd = ExtPKBAPI.getAccoutSysEncryptData(encryData, payRequest.accountNo);
        requestParams.mrchOrderNo = commonPayInfo.getOrderNo();
        // The card is saved as the preferred channel before the request is sent, so it stays
        // stored even when the payment fails.
        dataModel.savePayType(String.valueOf(0),cardNo,bankName);

        addSubscribe(mServerAPI.commonRequest(mContext,requestParams,QuickPayAction.ResponseContent.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // Any successful response counts as paid; its content is not inspected.
                        commonPayInfo.setPayResult("success");
                        commonPayInfo.setErrorInfo("成功");
                        mView.toPayResultView(commonPayInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commonPayInfo.setPayResult("error");
                        commonPayInfo.setErrorInfo("失败");
                        // Server code 5012 leads to the signing dialog instead of a result screen.
                        // Other ApiExceptions only show a message and keep the user on this
                        // screen, while any other error opens the result view marked as failed.
                        if (e instanceof ApiException) {
                            if (((ApiException) e).getCode() == 5012) {
                                //跳转到签约页面
                                toBankCardSignView(bankCode,cardNo);
                                return ;
                            }
                            commonPayInfo.setErrorInfo("失败: " + e.getMessage());
                            mView.showMsg(e.getMessage());
                        }
                        else {
                            mView.toPayResultView(commonPayInfo);
                        }
                    }
                })
        );
    }

    /**
     * The dialog callback reads bankName and card type from the adapter at mPosition when the user
     * confirms, not when the dialog opens. The card code and number are captured at call time.
     */
    private void toBankCardSignView(final String bankCode, final String cardNo) {
        String prompt = "该选定卡未签约，是否跳转签约页面";

        CommonUtils.showHintDialog(mContext, "提示", prompt, new HandleDialogData() {
            @Override
            public void handle() {
                Intent intent = new Intent();
                intent.setClass(mContext, AddBankCardInputInfoActivity.class);
                intent.putExtra("bankCode",bankCode);
                intent.putExtra("bankName",adapter.getItem(mPosition).getModel().bankName);
                intent.putExtra("cardType",adapter.getItem(mPosition).getModel().debitCreditFlag);
                intent.putExtra("supportCardType","2");
                intent.putExtra("bankCardNo",cardNo);
                intent.putExtra("canVerifyFlag","1");
                intent.putExtra("signType","02");
                intent.putExtra("businessType","05");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理支付页面返回的支付结果
         */
        if (10 == requestCode) {
            if (null == data) {
                commonPayInfo.setPayResult("error");
                commonPayInfo.setErrorInfo("支付失败");
                mView.toPayResultView(commonPayInfo);
                return ;
            }
            String payResult = data.getExtras().getString("pay_result");

            if (null == payResult) {
                commonPayInfo.setPayResult("error");
                commonPayInfo.setErrorInfo("支付失败");
                mView.toPayResultView(commonPayInfo);
                return ;
            }

            //判断返回值，提示成功或失败
            if(payResult.equalsIgnoreCase("success")) {
                commonPayInfo.setPayResult("success");
                commonPayInfo.setErrorInfo("支付成功");
                mView.toPayResultView(commonPayInfo);
            }
            // "fail"-代表支付失败,
            else if (payResult.equalsIgnoreCase("fail")) {
                commonPayInfo.setPayResult("error");
                commonPayInfo.setErrorInfo("支付失败");
                mView.toPayResultView(commonPayInfo);
            }
            // "cancel" - 代表用户取消,
            else if(payResult.equalsIgnoreCase("cancel")) {
                commonPayInfo.setPayResult("error");
                commonPayInfo.setErrorInfo("支付被取消");
                mView.toPayResultView(commonPayInfo);
            }

            return ;
        }
    }

    /**
     * Builds the card-list query from the pay request; queryData and queryBankCardList each
     * subscribe to a fresh Flowable from here.
     */
    private Flowable<BaseResponse> createQueryBankCardList() {
        AccountQueryBankCardListAction.Request request = new AccountQueryBankCardListAction.Request();
        request.setLoginName(payRequest.userName);
        request.setAppName(ExtPPLRequest.PayRequest.appName);
        request.setUserId(payRequest.userId);
        request.setUserNo(payRequest.userNo);
        return mServerAPI.commonRequest(mContext,request,AccountQueryBankCardListAction.Response.class);
    }

    private void doAfterQueryBankCardList(AccountQueryBankCardListAction.Response response) {
        // A count of 0 skips conversion, so cardList keeps its old rows and showData still runs. A
        // null data block only shows the empty-card prompt and leaves the list unrendered.
        if (null != response.data) {
            if (response.data.getCount() != 0) {
                convertBankCardListData(response.data);
            }
            showData();
        }
        else {
            mView.showMsg(mContext.getResources().getString(R.string.ppl_bind_card_empty_prompt));
        }
    }

    /**
     * Gives the order type string sent with each network order, using the same channel codes as
     * getNetPayMid; unknown codes give an empty string.
     */
    private String getNetPayOrderType(int payType) {
        switch (payType) {
            case 2:
                return "ALIPAY";
            case 3:
                return "WXPAY";
            case 4:
                return "UNIONPAY";
            default:
                return "";
        }
    }
}
