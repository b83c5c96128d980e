/*
 * Decides on launch whether to show the privacy dialog. Once the stored "agreeAuthority" flag is
 * true, the home page opens at once. Otherwise agreeing stores the flag, starts the first managers
 * and opens home, while disagreeing finishes the activity.
 */
package com.chinaums.jnsmartcity.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.activity.base.DynamicBizActivity;
import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.cons.Common;
import com.chinaums.jnsmartcity.manager.SpUtils;

/**
 * The launcher: on the first start the privacy dialog; agreeing starts the managers and opens the
 * home page, disagreeing closes the app.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false, so a fresh install or cleared storage shows the dialog
        // again.
        if (SpUtils.getBoolean(this, "agreeAuthority", false)) {
            openHome();
            return;
        }
        Common.showPrivacyPolicyDialog2(this, getString(R.string.privacy_title), getString(R.string.privacy_content),
                getString(R.string.privacy_agree), getString(R.string.privacy_disagree), Gravity.START, () -> {
                    // Saved before the managers start, so later launches skip the dialog even if a
                    // following step throws.
                    SpUtils.saveBoolean(this, "agreeAuthority", true);
                    MyApplication.getInstance().initFirstManager();
                    openHome();
                }, this::finish);
    }

    private void openHome() {
        // The home address travels in the "to" extra; finishing removes the splash from the back
        // stack, so back does not return to it.
        startActivity(new Intent(this, DynamicBizActivity.class).putExtra("to", getString(R.string.home_url)));
        finish();
    }
}
