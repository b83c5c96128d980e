/*
 * Shows the outcome of a payment from the presenter's CommonPayInfo: result icon, amount, order
 * number, pay way and message, plus coupon rows when coupon data exists. Success is decided once,
 * when the views are bound, by payResult equalling "success". The finish button then reports
 * through ViewAPI's success or error recall, passing the errorInfo text. The back arrow is hidden
 * and the back key does nothing, so leaving is left to that recall.
 */
package com.galdara.paypluginlib.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CommonUtils;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.paypluginlib.net.actionParamsNew.scanpay.ScanPayQueryCouponInfoAction;
import com.galdara.paypluginlib.views.contract.PayResultContract;
import com.galdara.paypluginlib.views.presenter.PayResultPresenter;

import io.reactivex.functions.Consumer;

/**
 * 类的用途：支付结果页面
 */

public class PayResultActivity extends RxBaseActivity<PayResultPresenter> implements AbsLayoutActivity.TitleBarLauncher, PayResultContract.View {
    private TextView pplBtnPayFinish;
    private TextView tvOrderPayResultPrice;//支付金额
    private TextView tvOrderPayResultCode;//订单号
    private TextView tvOrderPayResultType;//支付方式
    private TextView mTvOrderPayCouponAmount; //优惠卷金额
    private LinearLayout mLlCouponAmount;
    private TextView mTvOrderPayCouponInfo; //优惠卷文字说明
    private LinearLayout mLlCouponInfo;
    private TextView tvPayResult;
    private ImageView pplIvResult;
    private ImageView pplIvMoneyLog;

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText(R.string.ppl_pay_order_result);
        // The back arrow is both hidden and made non-clickable, matching the empty onBackPressed
        // below.
        titleBar.getIv_back().setVisibility(View.GONE);
        titleBar.getIv_back().setClickable(false);
    }

    @Override
    protected PayResultPresenter initPresenter() {
        return new PayResultPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        pplBtnPayFinish = findViewById(R.id.ppl_btn_pay_finish);
        tvOrderPayResultPrice = findViewById(R.id.tv_order_pay_result_price);
        tvOrderPayResultCode = findViewById(R.id.tv_order_pay_result_code);
        tvOrderPayResultType = findViewById(R.id.tv_order_pay_result_type);
        mTvOrderPayCouponAmount = findViewById(R.id.tv_order_pay_coupon_amount);
        mLlCouponAmount = findViewById(R.id.ll_coupon_amount);
        mTvOrderPayCouponInfo = findViewById(R.id.tv_order_pay_coupon_info);
        mLlCouponInfo = this.findViewById(R.id.ll_coupon_info);
        tvPayResult = findViewById(R.id.tv_pay_result);
        pplIvResult = findViewById(R.id.ppl_iv_result);
        pplIvMoneyLog = this.findViewById(R.id.ppl_iv_money_log);

        // Calling equals on the literal means a null payResult counts as failure instead of
        // throwing. Any other string also counts as failure.
        final boolean success = "success".equals(this.mPresenter.getCommonPayInfo().getPayResult());

        RxViewUtils.click(pplBtnPayFinish, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // errorInfo is read when the button is clicked and is sent for both outcomes.
                String errorInfo = mPresenter.getCommonPayInfo().getErrorInfo();
                if (success) {
                    ViewAPI.postSuccessRecall(errorInfo, PayResultActivity.this);
                } else {
                    ViewAPI.postErrorRecall(errorInfo, PayResultActivity.this);
                }
            }
        });

        pplIvResult.setImageResource(success ? R.drawable.ppl_pay_success : R.drawable.ppl_pay_fail);
        // The amount is shown as stored, after the currency sign, with no conversion, unlike the
        // coupon amount below.
        tvOrderPayResultPrice.setText("¥ " + mPresenter.getCommonPayInfo().getAmount());
        tvOrderPayResultCode.setText(mPresenter.getCommonPayInfo().getOrderNo());
        tvOrderPayResultType.setText(mPresenter.getCommonPayInfo().getPayWay());
        // The same errorInfo text is used as the on-screen message whether the payment succeeded
        // or failed.
        tvPayResult.setText(mPresenter.getCommonPayInfo().getErrorInfo());
        //有优惠信息时展示优惠金额和优惠说明
        ScanPayQueryCouponInfoAction.CouponBean couponInfo = mPresenter.getCommonPayInfo().getCouponInfo();
        // Each coupon row is made visible only when its own value is non-null, while the logo
        // appears whenever a coupon object exists.
        if (couponInfo != null) {
            if (couponInfo.getCouponAmt() != null) {
                mLlCouponAmount.setVisibility(View.VISIBLE);
                // The coupon is shown as a deduction: a minus sign, then the value converted by
                // CommonUtils.moneyTran with argument 1, then the yuan suffix.
                mTvOrderPayCouponAmount.setText("-" + CommonUtils.moneyTran(couponInfo.getCouponAmt(), 1) + "元");
            }
            if (couponInfo.getCouponDesc() != null) {
                mLlCouponInfo.setVisibility(View.VISIBLE);
                mTvOrderPayCouponInfo.setText(couponInfo.getCouponDesc());
            }
            pplIvMoneyLog.setVisibility(View.VISIBLE);
            pplIvMoneyLog.setImageResource(R.drawable.ppl_pay_result_log_union);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set with this activity as the title-bar launcher, so initTitleBar applies
        // the result title and hides the back arrow.
        this.setContentLayout(R.layout.ppl_activity_order_pay_result, PayResultActivity.this);
    }


    //屏蔽掉返回键，强制想出来只能让支付结果去决定。
    @Override
    public void onBackPressed() {

    }
}
