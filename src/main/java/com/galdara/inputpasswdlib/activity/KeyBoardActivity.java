/*
 * Password keyboard screen. It reads a JSON ExtPKBRequest from the "request_data" extra and waits
 * for KeyBoardView to report an entered password. It then returns either the plain password or a
 * server-encrypted cipher through ResultSender. When encryption is needed, it builds a PIN block
 * from the password and account number and sends it, with the request's user name, sign, salt,
 * timestamp and appid, to PasswordService.encryptPin. A progress dialog shows until the reply
 * arrives. The request field is filled in initData, which BaseActivity calls during onCreate.
 */
package com.galdara.inputpasswdlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.galdara.inputpasswdlib.R;
import com.galdara.inputpasswdlib.extInterface.ExtPKBConfig;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRequest;
import com.galdara.inputpasswdlib.net.params.PinEncryptParams;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.inputpasswdlib.shrink.ActivityHelper;
import com.galdara.inputpasswdlib.shrink.CryptoUtils;
import com.galdara.inputpasswdlib.shrink.ResultSender;
import com.galdara.inputpasswdlib.view.KeyBoardView;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.manager.NetConnectManager;
import com.galdara.netconnect.utils.Convert;

public class KeyBoardActivity extends BaseActivity implements KeyBoardView.OnKeyBoardListener {
    private KeyBoardView keyBoardView;
    private ExtPKBRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The state is checked before super.onCreate, so a closed keyboard service sets the cancel
        // result and finishes as early as possible.
        checkState();
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        checkState();
        super.onCreate(savedInstanceState);
    }

    /**
     * ExtPKBAPI also skips launching and closing the keyboard when the state is STATE_CLOSED.
     */
    private void checkState() {
        int state = ExtPKBConfig.getInstance().getState();
        /**
         * 状态为 2 时认为密码键盘服务已经关闭
         * 直接设置 result
         */
        if (state == ExtPKBConfig.STATE_CLOSED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_passwd_input_panel_passwdlib;
    }

    @Override
    void initView() {
        // The network layer is initialised here, before onPasswordEntered can make any encryptPin
        // call.
        NetConnectManager.getInstance().defaultInit(getApplication());
        keyBoardView = findViewById(R.id.ll_key_input_board);
        keyBoardView.setOnKeyBoardListener(this);
    }

    @Override
    void initData() {
        String stringRequest = getIntent().getStringExtra("request_data");
        if (TextUtils.isEmpty(stringRequest)) {
            // A missing or empty extra is reported with result code 10011 and an "error_Info"
            // extra; request stays null in that case.
            setResult(10011, new Intent().putExtra("error_Info", "输入参数错误"));
            finish();
            return;
        }
        request = Convert.fromJson(stringRequest, ExtPKBRequest.class);
    }

    @Override
    public void onCancel() {
        // Cancel from the keyboard goes through onBackPressed, so both paths send the same cancel
        // result.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
//        返回结果
        ResultSender.sendCancel(this);
    }

    @Override
    public void onPasswordEntered(String password) {
        /**
         * 不需要加密时直接返回输入的密码
         */
        if ("0".equals(request.encrypt)) {
            finishWithCipher(password);
            return;
        }
        // The PIN block combines the entered password with the card number before it is sent for
        // encryption.
        String pinBlock = CryptoUtils.buildPinBlock(password, request.accountNo);
        // The subscription is kept in BaseActivity's disposables so onDestroy cancels it; the
        // subscriber shows a cancelable progress dialog whose dismissal also disposes the request.
        addDisposable(
                service.encryptPin(request.userName, pinBlock,
                        request.accountNo,
                        request.appid,
                        request.sign,
                        request.timeStamp,
                        request.saltVal)
                        .subscribeWith(new ProgressSubscriber(true, this, true) {
                            @Override
                            public void onNext(Object o) {
                                // onNext delegates to handleResponse after casting the item to
                                // BaseResponse.
                                handleResponse((BaseResponse) o);
                            }

                            public void handleResponse(BaseResponse baseResponse) {
                                // super.onNext dismisses the progress dialog before the result is
                                // checked, so the dialog closes on both success and failure.
                                super.onNext(baseResponse);
                                PinEncryptParams.ResponseParams responseParams = (PinEncryptParams.ResponseParams) baseResponse;
                                // Only a response whose data payload is present counts as success,
                                // and its cipherText2 becomes the result.
                                if (responseParams != null && baseResponse != null && responseParams.getData() != null) {
                                    finishWithCipher(responseParams.getData().cipherText2);
                                } else {
                                    keyBoardView.clearInput();
                                    showToast("密码加密失败，请重试");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On error the typed digits are cleared so the user can enter them
                                // again, and the exception message is shown.
                                keyBoardView.clearInput();
                                showToast(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                // Only dismisses the dialog; since onNext already did that and
                                // dropped the handler, nothing more is posted.
                                super.onComplete();
                            }
                        }));
    }

    /**
     * 结束并返回结果
     */
    void finishWithCipher(String cipher) {
        // Used both for the plain password when encrypt is "0" and for the server's cipher.
        ResultSender.sendResult(this, cipher);
    }


    /**
     * 关闭键盘
     */
    public static void closeKeyboard(int result) {
        // Finishes every activity ActivityHelper tracks (BaseActivity registers each one in
        // onCreate) with the given result; being static, it works without an instance, as
        // ExtPKBAPI.closeEncryptKeyBoard uses it.
        ActivityHelper.getInstance().finishAllActivities(result);
    }

}
