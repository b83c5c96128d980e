/*
 * Pay screen for QR code payments. It hands a QR code to the presenter, shows the amount the
 * presenter resolves and confirms payment with the entered amount. On start it processes the code
 * already held in the presenter's request. The presenter may call openScanView to scan another
 * code, and a non-empty scanned result goes back into handleCode. Cancelling or failing the scan
 * and pressing back each report an error through ViewAPI.postErrorRecall, which also closes the
 * screen.
 */
package com.galdara.paypluginlib.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.smartcity.commonlib.utils.ActivityUtils;
import com.chinaums.smartcity.commonlib.zxing.CaptureActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CashierInputFilter;
import com.galdara.paypluginlib.common.CommonUtils;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.paypluginlib.views.contract.ScanPayQueryOrderInfoContract;
import com.galdara.paypluginlib.views.presenter.ScanPayQueryOrderInfoPresenter;

import io.reactivex.functions.Consumer;

public class ScanPayActivity extends RxBaseActivity<ScanPayQueryOrderInfoPresenter> implements ScanPayQueryOrderInfoContract.View, AbsLayoutActivity.TitleBarLauncher {
    private EditText pplEdittext;
    private Button pplBtnPay;

    @Override
    protected ScanPayQueryOrderInfoPresenter initPresenter() {
        return new ScanPayQueryOrderInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate may already have finished this activity, so the layout and code
        // handling are skipped in that case.
        if (isFinishing()) {
            return;
        }
        setContentLayout(R.layout.ppl_activity_scan_pay, this);
        mPresenter.handleCode(mPresenter.scanPayRequest.qrcode);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        pplEdittext = contentView.findViewById(R.id.ppl_edittext);

        // Amount input goes through CashierInputFilter and starts locked; setPayAmount decides
        // whether the user may edit it.
        pplEdittext.setFilters(new InputFilter[]{new CashierInputFilter()});
        pplEdittext.setEnabled(false);
        pplBtnPay = contentView.findViewById(R.id.ppl_btn_pay);
        RxViewUtils.click(pplBtnPay, new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                // Normalizes the typed amount with CommonUtils.moneyTran, writes it back, keeps
                // the cursor at the end, and confirms with that normalized string.
                pplEdittext.setText(CommonUtils.moneyTran(pplEdittext.getText().toString(), -1));
                pplEdittext.setSelection(pplEdittext.getText().toString().length());
                mPresenter.confirmPay(pplEdittext.getText().toString());

            }
        });
        RxTextView.textChanges(pplEdittext).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Pay is enabled only for non-empty text. Because textChanges emits the current
                // value on subscribe, the button starts disabled for an empty field.
                pplBtnPay.setEnabled(!TextUtils.isEmpty(charSequence.toString()));
            }
        });


    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("付款");
    }

    @Override
    public void openScanView() {
        // The INPUT_CARD request code routes the scanner's answer to the first branch of
        // onActivityResult.
        ActivityUtils.startActivityForResult(this, CaptureActivity.class, null, ViewConst.INPUT_CARD);
    }

    @Override
    public void setPayAmount(String amount) {
        // An empty amount unlocks the field for manual entry. A non-empty one is filled in and the
        // field is locked again, so a fixed amount cannot be edited.
        if (TextUtils.isEmpty(amount)) {
            pplEdittext.setEnabled(true);
        } else {
            pplEdittext.setEnabled(true);
            pplEdittext.setText(amount);
            pplEdittext.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ViewConst.INPUT_CARD) {
            if (resultCode == CaptureActivity.RESULT_SCANNED) {
                String str = data.getStringExtra("result");
                // An empty result only shows a toast and keeps the screen open.
                if (TextUtils.isEmpty(str)) {
                    ActivityUtils.showToastShort(this, "未扫码到有效的二维码");
                } else {
                    mPresenter.handleCode(str);
                }
            } else if (resultCode == RESULT_CANCELED) {
                ViewAPI.postErrorRecall("用户取消扫码", this);
            } else {
                ViewAPI.postErrorRecall("用户扫码失败", this);
            }
        } else if (requestCode == ViewConst.BIND_CARD) {
            // A close result from the card binding screen is passed on to this screen's caller
            // before finishing, so the whole flow closes.
            if (resultCode == ViewConst.REULST_CODE_CLOSE) {
                setResult(ViewConst.REULST_CODE_CLOSE);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // postErrorRecall reports the back press to the host and finishes this activity; the
        // default back handling then runs as well.
        ViewAPI.postErrorRecall("用户手动返回", this);
        super.onBackPressed();
    }

    @Override
    protected boolean isChangeStatusBarColor() {
        return true;
    }
}
