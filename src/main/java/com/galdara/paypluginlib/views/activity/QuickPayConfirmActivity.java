/*
 * Screen for confirming a quick payment with a six-digit SMS code. The presenter owns the payment
 * info and drives the flow. Tapping the get-code button asks the presenter for an SMS code, and it
 * calls back startSmsButtonRequest, startSmsButtonWaiting and stopSmsButtonWaiting to move the
 * button through its states. Tapping confirm passes the digits typed so far to the presenter,
 * which on success calls toPayResultView to open the result screen with the payment info.
 */
package com.galdara.paypluginlib.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CommonUtils;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.paypluginlib.views.component.SMSCodeEditText;
import com.galdara.paypluginlib.views.component.SendSmsCodeButton;
import com.galdara.paypluginlib.views.contract.QuickPayConfirmContract;
import com.galdara.paypluginlib.views.presenter.QuickPayConfirmPresenter;

import io.reactivex.functions.Consumer;

public class QuickPayConfirmActivity extends RxBaseActivity<QuickPayConfirmPresenter> implements QuickPayConfirmContract.View, AbsLayoutActivity.TitleBarLauncher {

    private EditText quickpayConfirmPwd;
    private SMSCodeEditText pplSmsverifyInput;
    private SendSmsCodeButton pplGetVerifycode;
    private Button quickpayConfirmBtn;
    private TextView mInputPromptBelow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ppl_activity_quickpay_confirm, this);
        // Runs after setContentLayout because it writes into the prompt view that initView looks
        // up. The mobile number comes from the presenter's payment info through
        // CommonUtils.changePhoneNumber.
        setHintInfo("请填写手机" + CommonUtils.changePhoneNumber(mPresenter.getCommonPayInfo().getMobileNo()) + "获取的短信验证码");
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.ppl_confirm_pay);
    }

    @Override
    protected QuickPayConfirmPresenter initPresenter() {
        return new QuickPayConfirmPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        quickpayConfirmPwd = findViewById(R.id.ppl_quickpay_confirm_pwd);
        pplSmsverifyInput = findViewById(R.id.ppl_smsverify_input);
        pplGetVerifycode = findViewById(R.id.ppl_get_verifycode);
        quickpayConfirmBtn = findViewById(R.id.ppl_quickpay_confirm_btn);
        mInputPromptBelow = findViewById(R.id.ppl_quickpay_confirm_input_verifycode_prompt);

        RxViewUtils.click(quickpayConfirmBtn, new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                // Closes the soft keyboard, then confirms with the digits from getInputNumString
                // rather than the raw EditText text.
                CommonUtils.hiddenInput(QuickPayConfirmActivity.this);
                mPresenter.comfirmPay(pplSmsverifyInput.getInputNumString());
            }
        });
        RxViewUtils.click(pplGetVerifycode, new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                mPresenter.getSmsCode();
            }
        });
        RxTextView.textChanges(pplSmsverifyInput).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Confirm is enabled only while exactly six digits are entered: with five digits
                // it is disabled, and the sixth enables it. textChanges also emits the current
                // text on subscribe, so the button state is set right away.
                quickpayConfirmBtn.setEnabled(pplSmsverifyInput.getInputNumString().length() == 6);
            }
        });
    }

    @Override
    public void startSmsButtonRequest() {
        // Each of these three methods just forwards a state change from the presenter to the SMS
        // button.
        pplGetVerifycode.startRequest();
    }

    @Override
    public void startSmsButtonWaiting() {
        pplGetVerifycode.startWaiting();
    }

    @Override
    public void stopSmsButtonWaiting() {
        pplGetVerifycode.stopWaitingOrRequest();
    }


    @Override
    public void toPayResultView(CommonPayInfo commonPayInfo) {
        Intent intent = new Intent(this, PayResultActivity.class);
        // The payment info travels as the extra "commonPayInfo", so the result screen must read it
        // under that same key.
        intent.putExtra("commonPayInfo", commonPayInfo);
        startActivity(intent);
    }

    @Override
    public void setHintInfo(String info) {
        mInputPromptBelow.setText(info);
    }

}
