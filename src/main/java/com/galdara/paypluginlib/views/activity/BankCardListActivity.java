/*
 * Lists the user's bound quick-payment cards and starts the add-card flow. onCreate sets the
 * layout and asks the presenter for the bound-card list. The presenter answers through
 * setQuickCardListAdapter and setViewState. Tapping the add button first opens the encrypted
 * keyboard through ViewAPI. Only a BIND_CARD result builds an AddBankCardRequest from the
 * presenter's request data and opens AddBankCardActivity with it.
 */
package com.galdara.paypluginlib.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.paypluginlib.R;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLConst;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.paypluginlib.views.component.ListViewNoScroll;
import com.galdara.paypluginlib.views.contract.BankCardListContract;
import com.galdara.paypluginlib.views.presenter.BankCardListPresenter;

import io.reactivex.functions.Consumer;

/**
 * 类的用途：我的银行卡列表页面
 */

public class BankCardListActivity extends RxBaseActivity<BankCardListPresenter>
        implements AbsLayoutActivity.TitleBarLauncher, BankCardListContract.View {
    private Button ciAddQuickcard, quickBindCardBtn, boxBindCardBtn;        //添加快捷支付卡
    private LinearLayout ciBoxcardsLayout;                                    //盒子的布局
    private ListViewNoScroll ciCardsListview;                                //盒子支持列表
    private RelativeLayout ciCardEmpty;                                    //盒子支持列表为空
    private LinearLayout ciQuickcardsLayout;                                //快捷卡的布局
    private ListViewNoScroll ciQuickcardsListview;                            //快捷卡的listView
    private RelativeLayout ciQuickcardEmpty;                                //快捷支付卡为空

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText(R.string.ppl_my_bank_card_list);
    }

    @Override
    protected BankCardListPresenter initPresenter() {
        return new BankCardListPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        //快捷支付卡的控件
        ciAddQuickcard = findViewById(R.id.ci_add_quickcard);
        quickBindCardBtn = findViewById(R.id.quick_bind_card_btn);
        boxBindCardBtn = findViewById(R.id.box_bind_card_btn);
        ciBoxcardsLayout = findViewById(R.id.ci_boxcards_layout);
        ciCardsListview = findViewById(R.id.ci_cards_listview);
        ciCardEmpty = findViewById(R.id.ci_card_empty);
        ciQuickcardsLayout = findViewById(R.id.ci_quickcards_layout);
        ciQuickcardsListview = findViewById(R.id.ci_quickcards_listview);
        ciQuickcardEmpty = findViewById(R.id.ci_quickcard_empty);

        // Both lists start hidden. The quick-card list becomes visible only through setViewState,
        // and nothing in this class shows the box-card list again.
        ciCardsListview.setVisibility(View.GONE);
        ciQuickcardsListview.setVisibility(View.GONE);

        ciBoxcardsLayout.setVisibility(View.VISIBLE);
        ciAddQuickcard.setVisibility(View.VISIBLE);

        RxViewUtils.click(ciAddQuickcard, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toBindCardView();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing, it returns before setting the layout and before
        // issuing the list request.
        if (isFinishing()) {
            return;
        }
        this.setContentLayout(R.layout.ppl_activity_bank_card_list, this);

        mPresenter.getBindCardList();
    }

    /**
     * 来设置界面状态
     *
     * @param type 1  表示为空  2 表示有数据
     */
    @Override
    public void setViewState(int type) {
        // Only 1 counts as empty. Any other value, such as 2 or 0, shows the list and hides the
        // placeholder.
        ciQuickcardEmpty.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ciQuickcardsListview.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Reached from the add button click. Opening the bind-card page always goes through the
     * keyboard step first.
     */
    void toBindCardView() {
        //调用加密键盘
        ViewAPI.callEncryptKeyBoard(BankCardListActivity.this,
                new ExtPKBRecall.CommonResultRecall() {
                    @Override
                    public void comonResult(int resultCode, Bundle resultData) {

                        //进入绑卡页面的入口，前面需要有密码验证
                        if (resultCode != ViewConst.BIND_CARD) {
                            return;
                        }
                        ExtPPLRequest.AddBankCardRequest bankCardRequest
                                = new ExtPPLRequest.AddBankCardRequest();

                        // The identity fields are copied from the request the presenter holds, so
                        // getmBankCardRequest must return a non-null request by the time the
                        // keyboard reports back.
                        bankCardRequest.userNo =
                                mPresenter.getmBankCardRequest().userNo; //获取用户
                        bankCardRequest.userId = mPresenter.getmBankCardRequest().userId;
                        bankCardRequest.userName = mPresenter.getmBankCardRequest().userName;
                        bankCardRequest.realName = mPresenter.getmBankCardRequest().realName;
                        bankCardRequest.businessType = "05";//填05
                        bankCardRequest.cardType = "2"; //客户端直接写死
                        bankCardRequest.sourceTag = "1";//填1
                        // A new request object is built for each successful keyboard result, so
                        // repeated taps never share state.
                        Intent intent = new Intent(BankCardListActivity.this,
                                AddBankCardActivity.class);
                        // The request travels as the string from ExtPPLAPI.toPPLString under
                        // STR_COMMON_DATA_TAG, and AddBankCardActivity has to read that same key.
                        intent.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, ExtPPLAPI.toPPLString(bankCardRequest));
                        BankCardListActivity.this.startActivity(intent);
                    }
                });
    }

    @Override
    public void setQuickCardListAdapter(BaseAdapter adapter) {
        // After this call, setViewState decides whether the list or the empty placeholder is
        // shown.
        this.ciQuickcardsListview.setAdapter(adapter);
    }
}
