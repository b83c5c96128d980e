/*
 * Collects the card details passed in as intent extras. On nextStep it adds CVN2, expiry and phone
 * to those extras and asks the view to move on. initData must run first; until then mCardType is
 * "" and nothing is encrypted. The keys it adds ("cvn2", "validate" and "phone") are the same keys
 * AddBankCardVerifyCodePresenter.initData reads.
 */
package com.galdara.paypluginlib.views.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.paypluginlib.exception.ParamerterNullException;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.views.contract.AddBankCardInputInfoContract;

public class AddBankCardInputInfoPresenter extends RxPresenter<AddBankCardInputInfoContract.View>
        implements AddBankCardInputInfoContract.Presenter {

    private final static String FLAG_ONE = "1";
    private final static String FLAG_TWO = "2";
    private final static String FLAG_THREE = "3";

    public String mBankCode = "";
    public String mBankName = "";
    public String mCardType = "";
    public String mCardNo = "";
    public String mPageFrom = "";
    public String mBusinessType = "";
    public String mCanVerifyFlag = "";
    public String mSupportCardType = "";
    public String mSignType = "";

    public void initData() throws ParamerterNullException {
        Intent intent = getContext().getIntent();
        if (intent == null) {
            throw new ParamerterNullException();
        } else {
            mCanVerifyFlag = intent.getStringExtra("canVerifyFlag");
            mBankCode = intent.getStringExtra("bankCode");
            mBankName = intent.getStringExtra("bankName");
            mCardType = intent.getStringExtra("cardType");
            mCardNo = intent.getStringExtra("bankCardNo");
            // An absent pageFrom or businessType becomes ""; every other extra stays null when
            // absent.
            mPageFrom = intent.getStringExtra("pageFrom") == null ? "" : intent.getStringExtra("pageFrom");
            mBusinessType = intent.getStringExtra("businessType") == null ? "" : intent.getStringExtra("businessType");
            mSupportCardType = intent.getStringExtra("supportCardType");
            mSignType = intent.getStringExtra("signType");
        }
    }

    public AddBankCardInputInfoPresenter() {
    }

    @Override
    public void nextStep(String userPhone, String mCardExpirationYear, String mCreditCardCvn2) {
        // Starting from the incoming extras carries bankCode, bankCardNo, signType and the other
        // values forward together with the new keys.
        Bundle bundle = getContext().getIntent().getExtras();

        String etCvn2 = "";
        String etExpire = "";
        // Only card type "1" sends CVN2 and expiry, each encrypted by ExtPKBAPI.getEncryString;
        // any other type sends both as "".
        if (FLAG_ONE.equals(mCardType)) {
            //信用卡
            etCvn2 = ExtPKBAPI.getEncryString(mCreditCardCvn2);
            etExpire = ExtPKBAPI.getEncryString(mCardExpirationYear);
        }
        bundle.putString("cvn2", etCvn2);
        bundle.putString("validate", etExpire);
        // The phone number is put into the bundle unencrypted.
        bundle.putString("phone", userPhone);
        mView.toInputCardView(bundle);
    }
}
