/*
 * Sets the status bar colour, dark status bar text and transparency for an activity, choosing a
 * path by API level. setStatusBarColor and translucentStatusBar dispatch to StatusLollipop on API
 * 21 and above and to StatusKitKat on API 19 and 20, and do nothing below 19.
 * setStatusBarLightMode tries the MIUI reflection path, then the Flyme one, and uses the platform
 * light-status-bar flag on API 23 and above only when both report false. After either vendor path
 * succeeds, it also applies the colour.
 */
package com.chinaums.smartcity.commonlib.utils.statusBar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * 设置状态栏颜色
     *
     * @param activity
     * @param color
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusLollipop.setStatusBarColor(activity, color);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusKitKat.setStatusBarColor(activity, color);
        }
    }

    /**
     * 设置状态栏文字为深色模式，先尝试 MIUI、Flyme 的方式，均失败时在 6.0 及以上使用系统方法
     *
     * @param activity
     * @param color
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean result = MIUISetStatusBarLightMode(activity, true);
            if (!result) {
                result = FlymeSetStatusBarLightMode(activity, true);
                if (!result) {
                    // Below API 23, when neither vendor path succeeds, neither the text mode nor
                    // the colour is changed here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // The layout flag draws content under the status bar; making the content's
                        // first child fit system windows and requesting insets pads that child
                        // back below the bar.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        activity.getWindow().setStatusBarColor(color);
                        ViewGroup contentView = ((ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT));
                        View view = contentView.getChildAt(0);
                        if (view != null) {
                            view.setFitsSystemWindows(true);
                            ViewCompat.requestApplyInsets(view);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.getWindow().setStatusBarColor(color);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Only reached on API 19 and 20, where setStatusBarColor hands the colour
                        // to StatusKitKat.
                        setStatusBarColor(activity, color);
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(color);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setStatusBarColor(activity, color);
                }
            }
        }
    }

    /**
     * Returns true only if the MIUI class, its field and the setExtraFlags method all exist;
     * elsewhere the reflection throws and the result stays false.
     */
    static boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        // 先用系统标志设置深色状态栏文字，再尝试 MIUI 的扩展标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This replaces the whole system UI visibility value, clearing any flags set earlier, and
        // it runs whether or not the MIUI call that follows succeeds.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (darkmode) {
                // setExtraFlags takes a value and a mask: passing the flag as both sets it, while
                // passing 0 with the flag as the mask clears it.
                extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);//黑色字体
            } else {
                extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);//清除黑色字体
            }
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    static boolean FlymeSetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit is a static field, so it is read with a null target; meizuFlags is per
            // instance and is read from the window's current attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Writing the changed attributes back is what makes the window apply the new flags.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 设置contentView的顶部内边距
     *
     * @param activity
     */
    static void setContentTopPadding(Activity activity, int paddingTop) {
        // Replaces all four paddings; e.g. paddingTop 60 gives (0, 60, 0, 0), discarding any left,
        // right or bottom padding the content view had.
        ViewGroup contentView = ((ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT));
        contentView.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * 全透明描状态栏
     *
     * @param activity
     * @param isLightMode 当前视图是否为浅色，状态字体将变为深色
     */
    public static void translucentStatusBar(final Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusLollipop.translucentStatusBar(activity, isLightMode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // isLightMode is not passed on API 19 and 20.
            StatusKitKat.translucentStatusBar(activity);
        }
    }

}
