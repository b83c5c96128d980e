/*
 * Stand-in for the share SDK (see ShareAction): the screen that WeChat calls back; the app's
 * WXEntryActivity handles the answers itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
