/*
 * Collects the SMS verification code that finishes binding a bank card, with the presenter driving
 * the flow. The presenter calls back into the three sms-button methods to move the resend button
 * between requesting, counting down and idle. The next button is enabled only while the entered
 * digits number exactly six. Pressing it passes those digits to the presenter's bindCard.
 */
package com.galdara.paypluginlib.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galdara.paypluginlib.R;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.galdara.paypluginlib.exception.ParamerterNullException;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.paypluginlib.views.component.SMSCodeEditText;
import com.galdara.paypluginlib.views.component.SendSmsCodeButton;
import com.galdara.paypluginlib.views.contract.AddBankCardVerifyCodeContract;
import com.galdara.paypluginlib.views.presenter.AddBankCardVerifyCodePresenter;

import io.reactivex.functions.Consumer;

/**
 * 类的用途：添加银行卡短信验证码输入界面
 * <br>
 */
public class AddBankCardVerifyCodeActivity extends RxBaseActivity<AddBankCardVerifyCodePresenter> implements AddBankCardVerifyCodeContract.View, AbsLayoutActivity.TitleBarLauncher {
    /**
     * These views are looked up in initView, and the sms-button methods below dereference
     * mGetVerifyCodeBtn, so those methods rely on initView having run.
     */
    private SendSmsCodeButton mGetVerifyCodeBtn;
    private SMSCodeEditText mVerifycodeEdt;
    private Button mNextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.paypluginlib_activity_add_bank_card_verify_code, this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A ParamerterNullException from the presenter is only printed, and the screen stays open
        // with whatever data the presenter already holds.
        try {
            this.mPresenter.initData();
        } catch (ParamerterNullException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mGetVerifyCodeBtn = this.findViewById(R.id.mycard_get_verifycode_again_btn);
        mVerifycodeEdt = this.findViewById(R.id.mycard_input_verifycode);
        mNextBtn = this.findViewById(R.id.mycard_input_verifycode_btn_next);

        //获取短信验证码按钮点击事件
        RxViewUtils.click(mGetVerifyCodeBtn, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Each tap asks the presenter for a new code. The presenter then reports progress
                // through startSmsButtonRequest, startSmsButtonWaiting and stopSmsButtonWaiting.
                mPresenter.getSmsCode();
            }
        });

        //下一步按钮点击事件
        RxViewUtils.click(mNextBtn, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The digits are read when the button is clicked, so bindCard gets the field's
                // value at that moment.
                mPresenter.bindCard(mVerifycodeEdt.getInputNumString());
            }
        });

        // Every text change re-checks the length. For example, five digits disable next, a sixth
        // enables it, and deleting one disables it again.
        RxTextView.textChanges(mVerifycodeEdt)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        mNextBtn.setEnabled(mVerifycodeEdt.getInputNumString().length() == 6);
                    }
                });
    }

    //开始请求验证码
    @Override
    public void startSmsButtonRequest() {
        this.mGetVerifyCodeBtn.startRequest();

    }

    //获取验证码，开始等待
    @Override
    public void startSmsButtonWaiting() {
        this.mGetVerifyCodeBtn.startWaiting();
    }

    //停止等待倒计时
    @Override
    public void stopSmsButtonWaiting() {
        // One call ends either state, whether the button is still requesting or already counting
        // down.
        this.mGetVerifyCodeBtn.stopWaitingOrRequest();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText(R.string.mycard_input_verifycode_title_prompt);
    }

    @Override
    protected AddBankCardVerifyCodePresenter initPresenter() {
        return new AddBankCardVerifyCodePresenter(this);
    }
}
