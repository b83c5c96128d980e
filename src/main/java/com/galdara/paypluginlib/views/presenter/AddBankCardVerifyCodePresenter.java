/*
 * Runs the final step of binding a card: it sends an SMS code to the card's phone, then binds the
 * card using that code. initData copies the card details from intent extras into fields, so it
 * must run before getSmsCode or bindCard. Those two methods send the fields together with identity
 * data read from SessionManager at call time. A successful bind ends the activity with RESULT_OK,
 * while failures only show a message.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;
import android.content.Intent;

import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CommonUtils;
import com.galdara.paypluginlib.exception.ParamerterNullException;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.net.actionParamsNew.AccountQuickSignBindCardAction;
import com.galdara.paypluginlib.net.actionParamsNew.AccountQuickSignSMSVerifyAction;
import com.galdara.paypluginlib.views.contract.AddBankCardVerifyCodeContract;

public class AddBankCardVerifyCodePresenter extends RxPresenter<AddBankCardVerifyCodeContract.View>
        implements AddBankCardVerifyCodeContract.Presenter {

    /**
     * Set only by initData from the extras; bindCard sends it, but getSmsCode does not.
     */
    private String mSignType;
    private String mCardType;

    private String mBankCode;
    private String mBankName;

    /**
     * Card number, phone, CVN2 and expiry are read under the same keys that
     * AddBankCardInputInfoPresenter.nextStep and its incoming extras use.
     */
    private String mCardNum;
    private String mCardPhoneNum;
    private String mCreditCardCvn2;
    private String mCardExpire;

    public AddBankCardVerifyCodePresenter(Activity context) {
        super(context);
    }

    /**
     * 页面初始化 获取默认值
     */
    public void initData() throws ParamerterNullException {
        // Unlike AddBankCardInputInfoPresenter, no extra gets a default here, so each absent key
        // leaves its field null.
        Intent intent = getContext().getIntent();
        if (intent == null) {
            throw new ParamerterNullException();
        } else {
            mBankCode = intent.getStringExtra("bankCode");
            mBankName = intent.getStringExtra("bankName");
            mCardType = intent.getStringExtra("cardType");
            mCardNum = intent.getStringExtra("bankCardNo");
            mCardPhoneNum = intent.getStringExtra("phone");
            mCreditCardCvn2 = intent.getStringExtra("cvn2");
            mCardExpire = intent.getStringExtra("validate");
            mSignType = intent.getStringExtra("signType");
        }
    }

    /**
     * 获取短信验证码
     */
    @Override
    public void getSmsCode() {
        // The SMS button is put into its requesting state before the call, so both callbacks below
        // must move it on: success to the waiting state, failure back through
        // stopSmsButtonWaiting.
        mView.startSmsButtonRequest();
        AccountQuickSignSMSVerifyAction.Request requestParams = new AccountQuickSignSMSVerifyAction.Request();
        requestParams.setLoginName(SessionManager.getUserInfo().loginName);
        requestParams.setSignParty("00");
        requestParams.setUserNo(SessionManager.getUserInfo().userNo);
        requestParams.setUserId(SessionManager.getUserInfo().userId);
        requestParams.setAppName(ExtPPLRequest.CommonRequest.appName);
        requestParams.setMobileNo(mCardPhoneNum);
        requestParams.setCardNo(mCardNum);
        requestParams.setRealName(SessionManager.getUserInfo().realName);
        requestParams.setCardType(mCardType);
        requestParams.setCertType(SessionManager.getUserInfo().certType);
        requestParams.setCertNo(SessionManager.getUserInfo().certNo);
        // CVN2 and expiry are sent exactly as read from the extras, with no further processing
        // here.
        requestParams.setCardCvn2(mCreditCardCvn2);
        requestParams.setCardExpire(mCardExpire);
        addSubscribe(mServerAPI
                .commonRequest(mContext, requestParams, AccountQuickSignSMSVerifyAction.Response.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The confirmation text is built from two string resources placed around
                        // the phone number, as formatted by CommonUtils.changePhoneNumber.
                        mView.startSmsButtonWaiting();
                        mView.showMsg(mContext.getString(R.string.ppl_text_received_phone_top)
                                + CommonUtils.changePhoneNumber(mCardPhoneNum) + mContext.getString(R.string.ppl_text_received_phone_tail));

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showMsg(e.getMessage());
                        mView.stopSmsButtonWaiting();
                    }
                }));
    }

    @Override
    public void bindCard(String smsCode) {
        // Sends the same card and identity data as getSmsCode. It adds the user's code as
        // authCode, plus the sign type, bank code, bank name and a fixed bind flag.
        AccountQuickSignBindCardAction.Request requestParams = new AccountQuickSignBindCardAction.Request();
        requestParams.setLoginName(SessionManager.getUserInfo().loginName);
        requestParams.setSignParty("00");
        requestParams.setAppName(ExtPPLRequest.CommonRequest.appName);
        requestParams.setSignType(mSignType);
        requestParams.setUserNo(SessionManager.getUserInfo().userNo);
        requestParams.setCardPhone(mCardPhoneNum);

        requestParams.setCardNo(mCardNum);
        requestParams.setCertType(SessionManager.getUserInfo().certType);
        requestParams.setCertNo(SessionManager.getUserInfo().certNo);

        requestParams.setBindFlag("1");

        requestParams.setRealName(SessionManager.getUserInfo().realName);
        requestParams.setUserId(SessionManager.getUserInfo().userId);

        // smsCode is passed through as given and is not checked for empty here.
        requestParams.setAuthCode(smsCode);
        requestParams.setCardCvn2(mCreditCardCvn2);
        requestParams.setCardExpire(mCardExpire);
        requestParams.setCardType(mCardType);
        requestParams.setBankCode(mBankCode);
        requestParams.setBankName(mBankName);

        addSubscribe(mServerAPI
                .commonRequest(mContext, requestParams, AccountQuickSignBindCardAction.Response.class)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // RESULT_OK is set only on this success path, so the activity that started
                        // this screen can tell a completed bind from a cancel before finish closes
                        // the screen.
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the activity stays open with its fields intact, so bindCard
                        // can be called again with another code.
                        mView.showMsg(e.getMessage());
                    }
                }));
    }
}
