/*
 * Hosts PayHelperFragment as the general payment screen and passes it the launching intent's
 * extras as arguments. Activity results are forwarded to that fragment's handleActivityResult. The
 * back key is forwarded to each RxFragment's onBackPress instead of closing the activity directly.
 */
package com.galdara.paypluginlib.views.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.galdara.paypluginlib.mvpbase.RxFragment;
import com.galdara.paypluginlib.views.Fragment.PayHelperFragment;
import com.galdara.paypluginlib.views.common.NullPresenter;

import java.util.List;

/**
 * <br>类的用途：通用支付界面     <br>
 */
public class PayCenterActivity extends RxBaseActivity<NullPresenter> {
    /**
     * Created together with the activity. The instance added in onCreate is the same one that
     * receives the forwarded activity results.
     */
    PayHelperFragment payHelperFragment = new PayHelperFragment();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while setting the layout or adding the fragment is only printed, and the
        // activity stays open without the fragment.
        try {
            this.setContentLayout(R.layout.paypluginlib_activity_main, null);
            payHelperFragment.setArguments(getIntent().getExtras());
            addFragment(R.id.pay_helper_container,
                    payHelperFragment,
                    "payHelperFragment");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded for every request code, and the fragment picks out the ones it
        // started.
        payHelperFragment.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //支付中是不让退出的
        List<Fragment> fragments=this.getSupportFragmentManager().getFragments();
        // No super call is made, so the back key reaches only fragments that are RxFragment
        // instances, and each decides what to do.
        for(Fragment mFragment: fragments){
            if(mFragment instanceof RxFragment){
                ((RxFragment)mFragment).onBackPress();
            }
        }
    }

    @Override
    protected boolean isChangeStatusBarColor() {
        return false;
    }

    @Override
    protected NullPresenter initPresenter() {
        // There is no presenter; NullPresenter only fills the type parameter.
        return null;
    }
}
