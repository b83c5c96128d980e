/*
 * Collects the remaining details for a card whose bank, number and type the presenter already
 * holds, then moves on to the verify-code screen. initView reads the presenter's card type and
 * page source to decide which rows show and what the title says. An RxJava combineLatest over the
 * agreement checkbox and the text fields keeps the next button's enabled state in step with the
 * input. The expiry picked in a date dialog is stored in mSelectDate and passed, with phone and
 * CVN2, to the presenter's nextStep. A RESULT_OK from the verify-code screen closes this screen
 * with RESULT_OK.
 */
package com.galdara.paypluginlib.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galdara.paypluginlib.R;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.galdara.paypluginlib.exception.ParamerterNullException;
import com.galdara.paypluginlib.manager.SessionManager;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.paypluginlib.views.Fragment.SelectDateFragment;
import com.galdara.paypluginlib.views.contract.AddBankCardInputInfoContract;
import com.galdara.paypluginlib.views.presenter.AddBankCardInputInfoPresenter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

public class AddBankCardInputInfoActivity extends RxBaseActivity<AddBankCardInputInfoPresenter>
        implements AbsLayoutActivity.TitleBarLauncher, AddBankCardInputInfoContract.View {


    private LinearLayout queryBankcardlistPromptLayout;
    private ImageView queryBankcardlistWarnImageview;
    private ImageView queryBankcardlistImageview;
    private TextView queryBankcardlistQueryPrompt;
    private TextView mycardAddCardSupportcardTv;
    private LinearLayout inputBankcardinfoAllLayout;
    private LinearLayout inputBankcardBasicinfoLayout;
    private TextView mycardInputCardinfoCertidPrompt;
    private EditText mycardInputCardinfoCertid;
    private TextView mycardInputCardinfoPhonenumPrompt;
    private EditText mycardInputCardinfoPhonenumEdit;
    private LinearLayout mycardInputCardinfoSecretLayout;
    private TextView mycardInputCardinfoCardnumPrompt;
    private TextView mycardInputCardinfoCardtypePrompt;
    private RelativeLayout mycardInputCardinfoValidatetimeRelative;
    private TextView mycardInputCardinfoValidatetimeText;
    private EditText mycardInputCardinfoCardcvn2Edit;
    private CheckBox mycardInputCardinfoAgreementCheckbox;
    private Button mAgreementLinkBtn;

    /**
     * Enabled only by the combineLatest rule in initView; either of the two checkbox-driven
     * subscriptions can disable it.
     */
    private Button mNextBtn;
    private TextView mCardnameTv;
    private TextView mCardnumTv;
    private TextView mCardtypeTv;
    private EditText mUsernameTv;
    private LinearLayout mCvn2LayoutTv;
    private LinearLayout mValidatetimeLl;
    private RelativeLayout mCertidLl;
    private RelativeLayout mPhonenumRl;
    private LinearLayout mTipsDebitcardsLl;
    private LinearLayout mAgreeContractLl;
    private TextView tvTipsTitle;
    private TextView tvTipsContent;
    private RelativeLayout mycardInputCardinfoCardtypeLayout;
    private TextView tvTitle;

    /**
     * 设置TitleBar
     *
     * @param titleBarBean
     */
    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        // tvTitle is kept so initView can swap in the real-name title, so initView depends on this
        // method having already run.
        tvTitle = titleBarBean.getTv_titleText();
        tvTitle.setText(R.string.mycard_input_cardinfo_title_prompt);
    }

    @Override
    protected AddBankCardInputInfoPresenter initPresenter() {
        return new AddBankCardInputInfoPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.paypluginlib_activity_input_bank_card_info, this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A ParamerterNullException from the presenter is only printed, so the screen still goes
        // on to build its views.
        try {
            mPresenter.initData();
        } catch (ParamerterNullException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mCardnameTv = findViewById(R.id.mycard_input_cardinfo_cardname);
        mCardnumTv = findViewById(R.id.mycard_input_cardinfo_cardnum);
        mCardtypeTv = findViewById(R.id.mycard_input_cardinfo_cardtype);
        mCvn2LayoutTv = findViewById(R.id.mycard_input_cardinfo_cardcvn2_layout);
        mValidatetimeLl = findViewById(R.id.mycard_input_cardinfo_validatetime_layout);
        mPhonenumRl = findViewById(R.id.mycard_input_cardinfo_phonenum_layout);
        mTipsDebitcardsLl = findViewById(R.id.ll_mycard_tips_debitcards);
        mCertidLl = findViewById(R.id.mycard_input_cardinfo_certid_layout);
        mUsernameTv = findViewById(R.id.mycard_input_cardinfo_username);
        mAgreeContractLl = findViewById(R.id.mycard_input_cardinfo_agree_contract_layout);

        mNextBtn = findViewById(R.id.mycard_verify_input_info_btn_next);
        mAgreementLinkBtn = findViewById(R.id.mycard_input_cardinfo_agreement_link);

        mycardInputCardinfoCardtypeLayout = findViewById(R.id.mycard_input_cardinfo_cardtype_layout);
        mycardInputCardinfoCardtypePrompt = findViewById(R.id.mycard_input_cardinfo_cardtype_prompt);
        queryBankcardlistPromptLayout = findViewById(R.id.query_bankcardlist_prompt_layout);
        queryBankcardlistWarnImageview = findViewById(R.id.query_bankcardlist_warn_imageview);
        queryBankcardlistImageview = findViewById(R.id.query_bankcardlist_imageview);
        queryBankcardlistQueryPrompt = findViewById(R.id.query_bankcardlist_query_prompt);
        mycardAddCardSupportcardTv = findViewById(R.id.mycard_add_card_supportcard_tv);
        inputBankcardinfoAllLayout = findViewById(R.id.input_bankcardinfo_all_layout);
        inputBankcardBasicinfoLayout = findViewById(R.id.input_bankcard_basicinfo_layout);
        mycardInputCardinfoCertidPrompt = findViewById(R.id.mycard_input_cardinfo_certid_prompt);
        mycardInputCardinfoCertid = findViewById(R.id.mycard_input_cardinfo_certid);
        mycardInputCardinfoPhonenumPrompt = findViewById(R.id.mycard_input_cardinfo_phonenum_prompt);
        mycardInputCardinfoPhonenumEdit = findViewById(R.id.mycard_input_cardinfo_phonenum_edit);
        mycardInputCardinfoSecretLayout = findViewById(R.id.mycard_input_cardinfo_secret_layout);
        mycardInputCardinfoCardnumPrompt = findViewById(R.id.mycard_input_cardinfo_cardnum_prompt);
        mycardInputCardinfoValidatetimeRelative = findViewById(R.id.mycard_input_cardinfo_validatetime_relative);
        mycardInputCardinfoValidatetimeText = findViewById(R.id.mycard_input_cardinfo_validatetime_text);
        mycardInputCardinfoCardcvn2Edit = findViewById(R.id.mycard_input_cardinfo_cardcvn2_edit);
        mycardInputCardinfoAgreementCheckbox = findViewById(R.id.mycard_input_cardinfo_agreement_checkbox);

        tvTipsTitle = findViewById(R.id.tvTipsTitle);
        tvTipsContent = findViewById(R.id.tvTipsContent);

        // RxBinding's checkedChanges and textChanges emit the current state when subscribed, so
        // combineLatest produces a first value, and the button gets an initial state, as soon as
        // this chain is set up.
        Observable<Boolean> checkedSub = RxCompoundButton.checkedChanges(mycardInputCardinfoAgreementCheckbox);
        // A field counts as filled when its text is non-empty; the content itself is not checked
        // here.
        Function<CharSequence, Boolean> textTransfomFunc = new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return charSequence.length() != 0;
            }
        };
        Observable<Boolean> inputCvn2Sub = RxTextView.textChanges(mycardInputCardinfoCardcvn2Edit).map(textTransfomFunc);
        Observable<Boolean> inputPhoneSub = RxTextView.textChanges(mycardInputCardinfoPhonenumEdit).map(textTransfomFunc);
        // The expiry is tracked through the label text that selectValidatetime sets, not through
        // mSelectDate.
        Observable<Boolean> inputValidateTimeSub = RxTextView.textChanges(mycardInputCardinfoValidatetimeText).map(textTransfomFunc);
        // Arguments arrive in source order: agreement, phone, expiry, CVN2. Card type "1" needs
        // all four; any other type needs only the agreement and phone, since its expiry and CVN2
        // rows are hidden. For example, a debit card with the box ticked and a phone typed enables
        // the button even while CVN2 is empty. mCardType is read again on every emission.
        Observable.combineLatest(checkedSub, inputPhoneSub, inputValidateTimeSub, inputCvn2Sub, new Function4<Boolean, Boolean, Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean, Boolean aBoolean2, Boolean aBoolean3, Boolean aBoolean4) throws Exception {
                if ("1".equals(mPresenter.mCardType)) {//信用卡
                    if (aBoolean && aBoolean2 && aBoolean3 && aBoolean4) {
                        return true;
                    } else {
                        return false;
                    }
                } else {//借记卡
                    if (aBoolean && aBoolean2) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                mNextBtn.setEnabled(aBoolean);
            }
        });

        Observable<Boolean> checkboxSub = RxCompoundButton.checkedChanges(mycardInputCardinfoAgreementCheckbox);
        checkboxSub.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Unticking disables the button; ticking leaves it to the field rule above.
                if (!aBoolean) {
                    mNextBtn.setEnabled(false);
                }
            }
        });

        RxViewUtils.click(mNextBtn, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // mSelectDate stays null until a date is picked, so a card type whose expiry row
                // is hidden reaches nextStep with a null date.
                mPresenter.nextStep(mycardInputCardinfoPhonenumEdit.getText().toString(),
                        mSelectDate,
                        mycardInputCardinfoCardcvn2Edit.getText().toString());
            }
        });

        RxViewUtils.click(mAgreementLinkBtn, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                toHelpActivity();
            }
        });

        RxViewUtils.click(mycardInputCardinfoValidatetimeRelative, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                selectValidatetime();
            }
        });

        mCardnameTv.setText(mPresenter.mBankName);
        mCardnumTv.setText(mPresenter.mCardNo);

        // The debit-card tips block is hidden whatever the card type.
        mTipsDebitcardsLl.setVisibility(View.GONE);
        // Card type "1" shows the CVN2, expiry and phone rows. "0" is labelled debit, and any
        // other value is labelled unknown but gets the same rows as debit.
        if ("1".equals(mPresenter.mCardType)) {//信用卡
            mCardtypeTv.setText("信用卡");

            mCvn2LayoutTv.setVisibility(View.VISIBLE);
            mValidatetimeLl.setVisibility(View.VISIBLE);
            mPhonenumRl.setVisibility(View.VISIBLE);
        } else {
            if ("0".equals(mPresenter.mCardType)) {//借记卡
                mCardtypeTv.setText("借记卡");
            } else {
                mCardtypeTv.setText("未知");
            }

            mCvn2LayoutTv.setVisibility(View.GONE);
            mValidatetimeLl.setVisibility(View.GONE);
            mPhonenumRl.setVisibility(View.VISIBLE);
        }

        // A page source of "realName" turns this into real-name entry: its own title, the ID row,
        // an editable name and no agreement row. Otherwise the name is read-only and is filled
        // from the session user's realName only when that is non-empty.
        if ("realName".equals(mPresenter.mPageFrom)) {
            tvTitle.setText(R.string.realName_title_prompt);
            mCertidLl.setVisibility(View.VISIBLE);
            mUsernameTv.setEnabled(true);
            mPhonenumRl.setVisibility(View.VISIBLE);
            mAgreeContractLl.setVisibility(View.GONE);
        } else {
            mCertidLl.setVisibility(View.GONE);
            mUsernameTv.setEnabled(false);
            mAgreeContractLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(SessionManager.getUserInfo().realName)) {
                mUsernameTv.setText(SessionManager.getUserInfo().realName);
            }
        }
    }

    /**
     * Expiry as a two-digit year followed by a two-digit month, written by the date dialog and
     * read when the next button is clicked.
     */
    String mSelectDate;

    void toHelpActivity() {
        // Reached from the agreement link; the code extra is passed to HelpActivity unchanged.
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("code", 109);
        this.startActivity(intent);
    }

    @Override
    public void toInputCardView(Bundle bundle) {
        Intent intent = new Intent(this, AddBankCardVerifyCodeActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ViewConst.INPUT_CARD);
    }

    void selectValidatetime() {
        SelectDateFragment selectDateFragment = new SelectDateFragment();
        selectDateFragment.setMode(1);
        selectDateFragment.setOnClickListener(new SelectDateFragment.OnClickListener() {
            @Override
            public boolean onSure(int year, int month, int day, long time) {
                // The month is treated as zero-based. Month index 8 becomes "9" and is padded to
                // "09"; a year ending in 27 then gives mSelectDate "2709" and a label of "09 / "
                // plus the full year. The substring needs yearStr to have at least two characters.
                String yearStr = year + "";
                String monthStr = (month + 1) + "";
                if (monthStr.length() < 2) {
                    monthStr = "0" + monthStr;
                }
                mSelectDate = yearStr.substring(yearStr.length() - 2, yearStr.length()) + "" + monthStr;
                String time2 = monthStr + " / " + year;
                mycardInputCardinfoValidatetimeText.setText(time2);
                return false;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
        selectDateFragment.show(getSupportFragmentManager(), "SelectDateFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success is passed up with RESULT_OK. AddBankCardActivity started this screen with
        // BIND_CARD, so it also finishes.
        if (resultCode == RESULT_OK && requestCode == ViewConst.INPUT_CARD) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
