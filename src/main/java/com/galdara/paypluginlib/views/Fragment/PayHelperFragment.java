/*
 * Drives the payment detail screen and its pay-way picker, two panels in one layout that slide in
 * and out. The presenter is chosen from the hosting activity's sourcePage extra and loads the
 * data. The View methods then fill in the amount, order number and pay way, or open the confirm,
 * result or H5 pay screens. The confirm button passes the shown pay way to the presenter.
 * Returning from the result or H5 page closes the activity, and a successful card bind reloads the
 * card list.
 */
package com.galdara.paypluginlib.views.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CommonUtils;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLConst;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.model.info.PayRequestInfo;
import com.galdara.paypluginlib.mvpbase.RxFragment;
import com.galdara.paypluginlib.views.activity.AddBankCardActivity;
import com.galdara.paypluginlib.views.activity.H5PayActivity;
import com.galdara.paypluginlib.views.activity.PayResultActivity;
import com.galdara.paypluginlib.views.activity.QuickPayConfirmActivity;
import com.galdara.paypluginlib.views.activity.ViewAPI;
import com.galdara.paypluginlib.views.activity.ViewConst;
import com.galdara.paypluginlib.views.common.MyListView;
import com.galdara.paypluginlib.views.contract.PayHelperContract;
import com.galdara.paypluginlib.views.presenter.PayHelperPresenter;
import com.galdara.paypluginlib.views.presenter.ScanPayHelperPresenter;

import io.reactivex.functions.Consumer;

public class PayHelperFragment extends RxFragment<PayHelperPresenter> implements PayHelperContract.View {
    private RelativeLayout payDetailRl;

    private ImageView closeIv;
    private TextView amountTv;
    private TextView orderIdTv;
    private RelativeLayout gotoPayWayRl;
    private TextView payWayTv;
    private Button confirmPayBtn;

    private RelativeLayout payWayRl;
    private ImageView backIv;
    private MyListView payWayList;

    private RelativeLayout addQuickPayRl;
    private TextView addQuickPayLine;
    private String sourcePage;
    /**
     * Holds the shown panel as one of the presenter's state constants. changeViewState treats a
     * larger target value as moving forward to the picker, and onBackPress reads this field to
     * pick a handler.
     */
    private int currentState = 0;
    private Animation slide_out_to_right;
    private Animation slide_in_from_left;

    @Override
    protected int getLayoutId() {
        return R.layout.paypluginlib_fragment_pay_detail;
    }

    @Override
    protected PayHelperPresenter getPresenter() {
        // sourcePage, set here, is also read by the close handler. getExtras() is dereferenced
        // directly, so the activity must be started with extras. "scanPay" selects
        // ScanPayHelperPresenter; any other value, including a missing key, selects the general
        // presenter.
        sourcePage = getActivity().getIntent().getExtras().getString("sourcePage");
        if ("scanPay".equals(sourcePage)) {//区分扫码界面
            return new ScanPayHelperPresenter(getActivity(), ExtPPLRequest.ScanPayRequest.class);
        }
        return new PayHelperPresenter<ExtPPLRequest.PayRequest>(getActivity(), ExtPPLRequest.PayRequest.class);
    }

    @Override
    protected void initData() {
        // changeViewState uses both animations, so they have to be loaded before the first state
        // change.
        slide_out_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.ppl_slide_out_to_right);
        slide_in_from_left = AnimationUtils.loadAnimation(getActivity(), R.anim.ppl_slide_in_from_left);
    }

    @Override
    protected void initView(View contentView) {
        payDetailRl = contentView.findViewById(R.id.pay_detail_rl);
        closeIv = contentView.findViewById(R.id.close_iv);
        amountTv = contentView.findViewById(R.id.amount_tv);
        orderIdTv = contentView.findViewById(R.id.order_id_tv);
        gotoPayWayRl = contentView.findViewById(R.id.goto_pay_way_rl);
        payWayTv = contentView.findViewById(R.id.pay_way_tv);
        confirmPayBtn = contentView.findViewById(R.id.confirm_pay_btn);
        // For scan pay the close icon only finishes the activity; for any other source it posts a
        // user-cancelled error through ViewAPI.
        RxViewUtils.click(closeIv, new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if ("scanPay".equals(sourcePage)) {//区分扫码界面
                    getActivity().finish();
                } else {
                    ViewAPI.postErrorRecall("用户取消支付", getActivity());
                }
            }
        });
        RxViewUtils.click(gotoPayWayRl, new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                changeViewState(PayHelperPresenter.PAY_WAY_SELECT_STATE);
            }
        });
        RxViewUtils.click(confirmPayBtn, new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                // The presenter receives the pay-way label as it is displayed, which is whatever
                // setPayWay or setPayMethodInfo last wrote.
                mPresenter.confirmPay(payWayTv.getText().toString());
            }
        });
        payWayRl = contentView.findViewById(R.id.pay_way_rl);
        backIv = contentView.findViewById(R.id.back_iv);
        payWayList = contentView.findViewById(R.id.pay_way_list);
        addQuickPayRl = contentView.findViewById(R.id.add_quick_pay_rl);
        addQuickPayLine = contentView.findViewById(R.id.add_quick_pay_line);
        RxViewUtils.click(backIv, new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                changeViewState(PayHelperPresenter.PAY_DETAIL_STATE);
            }
        });
        RxViewUtils.click(addQuickPayRl, new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                // The user fields come from SessionManager's current user, while businessType,
                // cardType and sourceTag are fixed codes. The whole request goes to
                // AddBankCardActivity as a string made by ExtPPLAPI.toPPLString, under the common
                // data tag.
                ExtPPLRequest.AddBankCardRequest addBankCardRequest = new ExtPPLRequest.AddBankCardRequest();
                addBankCardRequest.userNo = SessionManager.getUserInfo().userNo;
                addBankCardRequest.userId = SessionManager.getUserInfo().userId;
                addBankCardRequest.userName = SessionManager.getUserInfo().loginName;
                addBankCardRequest.businessType = "05";
                addBankCardRequest.cardType = "2";
                addBankCardRequest.sourceTag = "1";
                addBankCardRequest.realName = SessionManager.getUserInfo().realName;
                Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                intent.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, ExtPPLAPI.toPPLString(addBankCardRequest));
                // Matched in onActivityResult to reload the card list.
                startActivityForResult(intent, ViewConst.BIND_CARD);
            }
        });
        // The adapter is set before queryData, so the list is already attached when the presenter
        // starts loading. The first amount shown comes from the pay request and is replaced if
        // setPayMethodInfo runs later.
        payWayList.setAdapter(mPresenter.getAdapter());

        setAmount(mPresenter.getPayRequest().amount);//初始化金额
        mPresenter.queryData();
        // Support for fast pay is checked once here; the add-quick-pay row's visibility is not
        // updated again.
        if (mPresenter.isSupportFastPay()) {
            addQuickPayRl.setVisibility(View.VISIBLE);
        } else {
            addQuickPayRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeViewState(int state) {
        // Returning early avoids replaying the slide animations when the target panel is already
        // shown.
        if (currentState == state) return;//相等直接返回
        // Example: going from detail to picker slides the detail panel out and the picker in, and
        // going back reverses both. A larger target that is not the picker state only slides the
        // detail panel out, and then both panels are hidden.
        if (state > currentState) {//目标状态大于当前状态，即从第一个页面到第二个页面
            payDetailRl.startAnimation(slide_out_to_right);//滑出
            if (PayHelperPresenter.PAY_WAY_SELECT_STATE == state) {
                payWayRl.startAnimation(slide_in_from_left);//滑入
            }
        } else {//目标状态小于当前状态，即从第二个页面返回第一个页面
            payDetailRl.startAnimation(slide_in_from_left);//滑入
            if (PayHelperPresenter.PAY_WAY_SELECT_STATE == currentState) {
                payWayRl.startAnimation(slide_out_to_right);//滑出
            }
        }
        currentState = state;
        // Visibility is set right after the animations start: the target panel becomes visible and
        // the other one is hidden.
        payDetailRl.setVisibility(state == PayHelperPresenter.PAY_DETAIL_STATE ? View.VISIBLE : View.GONE);
        payWayRl.setVisibility(PayHelperPresenter.PAY_WAY_SELECT_STATE == state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPayWay(String s) {
        payWayTv.setText(s);
    }

    @Override
    public void setAmount(String amount) {
        // The amount is passed through CommonUtils.formatRMBMoney before display, both here and in
        // setPayMethodInfo.
        amountTv.setText(CommonUtils.formatRMBMoney(amount));
    }

    @Override
    public void setOrderNum(String orderNum) {
        orderIdTv.setText(orderNum);
    }

    @Override
    public void setPayMethodInfo(CommonPayInfo con) {
        // Replaces the order number, amount and pay way together from one CommonPayInfo, unlike
        // the single-field setters.
        orderIdTv.setText(con.getOrderNo());
        amountTv.setText(CommonUtils.formatRMBMoney(con.getAmount()));
        payWayTv.setText(con.getPayWay());
    }

    @Override
    public void toConfirmPayView(CommonPayInfo con) {
        Intent intent = new Intent(getActivity(), QuickPayConfirmActivity.class);
        intent.putExtra("commonPayInfo", con);
        startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the result page or the H5 pay page the activity always returns
        // REULST_CODE_CLOSE and closes, whatever resultCode was.
        if (ViewConst.BIND_CARD == requestCode) {//添加银行卡
            // Only RESULT_OK triggers a reload; a cancelled or failed bind leaves the current card
            // list as it is.
            if (Activity.RESULT_OK == resultCode) {
                mPresenter.queryBankCardList();//重新获取银行卡列表
            }
        } else if (ViewConst.PAY_RESULT == requestCode) {
            getActivity().setResult(ViewConst.REULST_CODE_CLOSE);//跳转回去
            getActivity().finish();
        } else if(ViewConst.PAY_ALIPAY == requestCode){
            getActivity().setResult(ViewConst.REULST_CODE_CLOSE);//跳转回去
            getActivity().finish();
        }
    }
    /**
     * Passes results straight to the presenter, separately from the fragment's own
     * onActivityResult handling above.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void toPayResultView(CommonPayInfo con) {
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        intent.putExtra("commonPayInfo", con);
        // Started for result so its return closes this screen through the PAY_RESULT branch.
        startActivityForResult(intent, ViewConst.PAY_RESULT);
    }

    @Override
    public void toPayAlipayView(CommonPayInfo con, PayRequestInfo payRequest) {
        Intent intent = new Intent(getActivity(), H5PayActivity.class);
        intent.putExtra("payRequestInfo",payRequest);
        intent.putExtra("commonPayInfo",con);
        // Started for result so its return closes this screen through the PAY_ALIPAY branch.
        startActivityForResult(intent, ViewConst.PAY_ALIPAY);
    }

    @Override
    public void onBackPress() {
        if (PayHelperPresenter.PAY_DETAIL_STATE == currentState) {
            closeIv.performClick();
        } else if (PayHelperPresenter.PAY_WAY_SELECT_STATE == currentState) {
            backIv.performClick();
        }
    }
}
