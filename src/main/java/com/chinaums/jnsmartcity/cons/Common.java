/*
 * Static helpers shared by the app. They cover null checks, packing an error code and message into
 * a result Intent as a JSON string, mapping an environment name to a backend environment, and
 * checking the network. The privacy-policy dialog turns its HTML content into spans through
 * getClickableHtml. That method hands each link to setLinkClickable, which swaps it for a span
 * that opens MainWebActivity inside the app. The two buttons and the back key all close the
 * dialog, and only the buttons call their handlers.
 */
package com.chinaums.jnsmartcity.cons;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.jnsmartcity.R;
import com.chinaums.dalian.MainWebActivity;
import com.chinaums.jnsmartcity.callback.HandleDialogData;
import com.chinaums.jnsmartcity.utils.StringUtil;
import com.dorsaza.opensdk.cons.OpenConst;

public class Common {

    /**
     * Defaults to the production name from Consts.Environment. It is a mutable static, so any
     * assignment is seen process-wide.
     */
    public static String currentEnvironment = Consts.Environment.PROD;
    public static String mDeviceId;
    public static boolean isPadVersion = false;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信appId

    public static final String BIZ_WEBVIEW_AGENT_APPNAME = " AppName/mall-tx";
    public static final String BIZ_WEBVIEW_AGENT_VERSION = " AppVersion/";

    public static boolean isNullOrEmpty(String src) {
        return StringUtil.isNull(src);
    }

    /**
     * The JSON text is stored under the "result" extra. For example, errCode "0" and errInfo "ok"
     * give an object string holding both keys, built with fastjson.
     */
    public static Intent createResponse(String errCode, String errInfo) {
        Intent result = new Intent();
        JSONObject resultObj = new JSONObject();
        resultObj.put("errCode", errCode);
        resultObj.put("errInfo", errInfo);
        result.putExtra("result", resultObj.toJSONString());
        return result;
    }

    /**
     * Only the PROD and UAT names are matched. Any other value, including null, falls to the TEST
     * backend, because equals is called on the constant and returns false for null.
     */
    public static String getOpenBackendEnvironment(String currentEnv) {
        if (OpenConst.Environment.PROD.equals(currentEnv)) {
            return OpenConst.BackendEnvironment.PROD;
        } else if (OpenConst.Environment.UAT.equals(currentEnv)) {
            return OpenConst.BackendEnvironment.UAT;
        } else {
            return OpenConst.BackendEnvironment.TEST;
        }
    }

    /**
     * Returns false both when there is no ConnectivityManager and when there is no active network.
     * The context itself must not be null.
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo != null) {
                return networkinfo.isConnected();
            }
        }
        return false;
    }

    /**
     * content must not be null because replace is called on it. An empty title hides the title
     * view, and empty button texts fall back to the cancel and ok string resources. gravity
     * applies only to the content text.
     */
    public static void showPrivacyPolicyDialog2(final Context context, String title, String content, String btnRight,
                                               String btnLeft, int gravity, final HandleDialogData handlerOk, final HandleDialogData handlerCancel) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.common_biz_dialog_privacy_policy);
        // Taps outside the dialog do nothing, so it closes only through the buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);

        TextView titleView = dialog.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView contentView = dialog.findViewById(R.id.content);
        // Raw CRLF breaks become <br /> tags because Html.fromHtml would otherwise fold them into
        // spaces.
        content = content.replace("\r\n", "<br />").replace(" ", " ");
        contentView.setText(getClickableHtml(context, Html.fromHtml(content)));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans made
        // in getClickableHtml.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setGravity(gravity);

        Button cancleBtn = dialog.findViewById(R.id.btn_cancel);
        cancleBtn.setText(TextUtils.isEmpty(btnLeft) ? context.getString(R.string.cancel) : btnLeft);

        // A held back key repeats, and the repeat-count check makes only the first press dismiss.
        // The back key never calls handlerCancel. Returning false lets the default key handling
        // still run.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dialog.dismiss();
            }
            return false;
        });
        // The dialog is dismissed before the callback runs, so a handler that opens another dialog
        // does not stack it over this one. A null handler just closes the dialog.
        cancleBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (handlerCancel != null) {
                handlerCancel.handle();
            }
        });
        Button okBtn = dialog.findViewById(R.id.btn_ok);
        okBtn.setText(TextUtils.isEmpty(btnRight) ? context.getString(R.string.ok) : btnRight);
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (handlerOk != null) {
                handlerOk.handle();
            }
        });

        dialog.show();
    }

    /**
     * Replaces the given link with an in-app clickable span over the same range and flags.
     */
    private static void setLinkClickable(final Context context, final SpannableStringBuilder clickableHtmlBuilder,
                                         final URLSpan urlSpan) {
        // Start, end and flags are read before removeSpan, because once the span is removed these
        // lookups no longer find it.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        clickableHtmlBuilder.removeSpan(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = urlSpan.getURL();
                // 主动拉起
                Intent intent = new Intent(context, MainWebActivity.class);
                intent.putExtra("url", url);
                // Only three fixed agreement addresses, matched ignoring case, get a title extra.
                // Every other link opens with no title.
                if ("https://agreement.example/agreement/user-privacy.html".equalsIgnoreCase(url)) {
                    intent.putExtra("title", "隐私政策");
                } else if ("https://agreement.example/agreement/user-service.html".equalsIgnoreCase(url)) {
                    intent.putExtra("title", "服务协议");
                } else if ("https://agreement.example/agreement/licenseAgreement/licenseAgreement.html".equalsIgnoreCase(url)) {
                    intent.putExtra("title", "用户授权协议");
                }
                // The helpCode extra is set to TITLE_CUSTOM for every link, whether or not a title
                // was added.
                intent.putExtra(Consts.PublicConstants.KEY_HELPCODE, MainWebActivity.TITLE_CUSTOM);
                context.startActivity(intent);
            }

        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Each URL span in the parsed HTML gets an in-app handler, so links open MainWebActivity.
     */
    private static CharSequence getClickableHtml(final Context context, Spanned html) {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(html);
        // The spans are copied to an array first, so removing and adding spans inside the loop
        // does not disturb the iteration.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, html.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(context, clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

}
