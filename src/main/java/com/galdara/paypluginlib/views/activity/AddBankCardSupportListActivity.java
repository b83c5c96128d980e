/*
 * Shows the list of banks supported for adding a card. onCreate sets the layout and asks the
 * presenter to query the banks. The presenter then returns a ready adapter through setListAdapter,
 * which attaches it to the ListView found in initView.
 */
package com.galdara.paypluginlib.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galdara.paypluginlib.R;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.paypluginlib.views.adapter.SupportBankListAdapter;
import com.galdara.paypluginlib.views.contract.AddBankCardSupportListContract;
import com.galdara.paypluginlib.views.presenter.AddBankCardSupportListPresenter;

public class AddBankCardSupportListActivity extends RxBaseActivity<AddBankCardSupportListPresenter>
        implements AbsLayoutActivity.TitleBarLauncher, AddBankCardSupportListContract.View {

    /**
     * Assigned in initView; it is null until then.
     */
    ListView bankCardList;


    /**
     * 设置TitleBar
     *
     * @param titleBarBean
     */
    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.mycard_fittable_bankcardlist_prompt);
    }


    @Override
    protected AddBankCardSupportListPresenter initPresenter() {
        return new AddBankCardSupportListPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.paypluginlib_activity_support_bank_card_list, this);
        // The query starts right after the layout is set. setListAdapter dereferences
        // bankCardList, so the adapter must not arrive before initView has assigned the list.
        mPresenter.querySupportBanks();
    }

    @Override
    public void setListAdapter(SupportBankListAdapter adapter) {
        bankCardList.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        bankCardList = view.findViewById(R.id.mycard_support_card_list);
    }
}
