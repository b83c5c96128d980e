/*
 * Lets the user type a bank card number and starts adding that card. The next button reads the
 * number from the card input and hands it to the presenter's verifyCardInfo. The contract callback
 * toInputCardView then opens the info-entry screen with the checked card's bank, type and number.
 * A link opens the supported-bank list for the current request's business and card type. When the
 * info-entry screen returns RESULT_OK, the external bind-card callback is notified and this screen
 * also closes with RESULT_OK.
 */
package com.galdara.paypluginlib.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.paypluginlib.net.actionParamsNew.AccountBankCardSupplyCheckAction;
import com.galdara.paypluginlib.views.component.BankCardClearEditText;
import com.galdara.paypluginlib.views.component.ClearEditText;
import com.galdara.paypluginlib.views.contract.AddBankCardContract;
import com.galdara.paypluginlib.views.presenter.AddBankCardPresenter;

import io.reactivex.functions.Consumer;

/*
 * 作用/用途 输入银行卡号码界面
 */

public class AddBankCardActivity extends RxBaseActivity<AddBankCardPresenter> implements AddBankCardContract.View, AbsLayoutActivity.TitleBarLauncher {
    private BankCardClearEditText mycardAddCardnumInput;
    private TextView mycardAddCardSupportcardTv;
    private Button mycardAddCardnumBtnNext;
    private ClearEditText mPplTvRealnameInput;

    @Override
    protected AddBankCardPresenter initPresenter() {
        return new AddBankCardPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after super.onCreate, the content layout is not set
        // up at all.
        if (isFinishing()) {
            return;
        }
        setContentLayout(R.layout.paypluginlib_mycard_addcard, this);
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mycardAddCardnumInput = this.findViewById(R.id.mycard_add_cardnum_input);
        mycardAddCardSupportcardTv = this.findViewById(R.id.mycard_add_card_supportcard_tv);
        mycardAddCardnumBtnNext = this.findViewById(R.id.mycard_add_cardnum_btn_next);

        RxViewUtils.click(mycardAddCardnumBtnNext, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                String cardInputViewStr = mycardAddCardnumInput.getInputNumString();
                mPresenter.verifyCardInfo(cardInputViewStr);
            }
        });

        RxViewUtils.click(mycardAddCardSupportcardTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                toSupportCardListView();
            }
        });

        mPplTvRealnameInput = this.findViewById(R.id.ppl_tv_realname_input);

        // The name field only displays the add-card request's realName and is disabled, so the
        // holder name cannot be changed on this screen.
        mPplTvRealnameInput.setText(mPresenter.getAddBankCardRequest().realName);
        mPplTvRealnameInput.setEnabled(false);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.mycard_add_card_title_prompt);
    }

    private void toSupportCardListView() {
        Intent intent = new Intent(AddBankCardActivity.this, AddBankCardSupportListActivity.class);
        //传入业务类型，查询当前业务支持的银行卡
        intent.putExtra("businessType", mPresenter.getAddBankCardRequest().businessType);
        // The list screen gets the same businessType and cardType as the current add-card request.
        intent.putExtra("cardType", mPresenter.getAddBankCardRequest().cardType);
        startActivity(intent);
    }

    @Override
    public void toInputCardView(AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult result) {
        // The card fields come from the check result, while businessType comes from this screen's
        // own request.
        Intent intent = new Intent();
        intent.setClass(AddBankCardActivity.this, AddBankCardInputInfoActivity.class);
        intent.putExtra("bankCode", result.getBankCode());
        intent.putExtra("bankName", result.getBankName());
        intent.putExtra("cardType", result.getCardType());
        intent.putExtra("supportCardType", result.getCardType());
        intent.putExtra("bankCardNo", result.getBankCardNo());
        // canVerifyFlag and signType are fixed values on this path and do not come from the check
        // result.
        intent.putExtra("canVerifyFlag", "1");
        intent.putExtra("signType", "01");
        intent.putExtra("businessType", mPresenter.getAddBankCardRequest().businessType);
        // Requesting with BIND_CARD lets onActivityResult recognise the return from the info-entry
        // screen.
        startActivityForResult(intent, ViewConst.BIND_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ViewConst.BIND_CARD) {
            // The external callback may be absent. When it is set, it receives BIND_CARD and an
            // empty Bundle and is then cleared, so this path invokes it at most once.
            if (ExtPPLAPI.getBindCardRecall() != null) {
                ExtPPLAPI.getBindCardRecall().commonResult(ViewConst.BIND_CARD, new Bundle());
                ExtPPLAPI.setBindCardRecall(null);
            }
            // A caller that started this screen for a result also sees success.
            setResult(RESULT_OK);
            finish();
        }
    }
}
