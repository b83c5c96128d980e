package com.chinaums.smartcity.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ActivityUtils {

    /**
     * 短时间显示Toast
     *
     * @param context 上下文信息
     * @param content 显示内容
     */
    public static void showToastShort(Context context, String content) {
        // Null or empty content shows nothing.
        ToastUtils.show(context,content, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param context   上下文信息
     * @param contentID 显示内容id
     */
    public static void showToastShort(Context context, int contentID) {
        // The text is resolved through the context's resources, so contentID must be a valid
        // string resource.
        ToastUtils.show(context, context.getResources().getString(contentID), Toast.LENGTH_SHORT);
    }

    /**
     * Opens the screen for a result, with the extras of the given intent (if any).
     */
    public static void startActivityForResult(Activity activity, Class<? extends Activity> screen, Intent extras, int requestCode) {
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(activity, screen);
        activity.startActivityForResult(intent, requestCode);
    }
}
