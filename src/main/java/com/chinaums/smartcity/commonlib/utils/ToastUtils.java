package com.chinaums.smartcity.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galdara.commonlib.R;

/**
 * Every toast uses the custom sccl_layout_toast layout, with the text in tv_content and
 * Gravity.NO_GRAVITY at offset 0,0.
 */
public class ToastUtils {

    /**
     * Don't let anyone instantiate this class.
     */
    private ToastUtils() {}

    /**
     * 获得一个Toast
     *
     * 显示默认保持时间 : Toast.LENGTH_SHORT
     *
     * @param context 上下文
     * @param resId 内容资源文件
     *
     */
    public static Toast makeText(Context context, int resId) {
        // resId must be a valid text resource of this context.
        return makeText(context, context.getResources().getText(resId),Toast.LENGTH_SHORT);
    }

    /**
     * 获得一个Toast
     *
     * 显示默认保持时间 : Toast.LENGTH_SHORT
     *
     * @param context 上下文
     * @param text 内容对象
     *
     */
    public static Toast makeText(Context context, CharSequence text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 获得一个Toast
     *
     * @param context  上下文
     * @param text     内容对象
     * @param duration 显示时间
     * @return Toast
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Unlike the show methods, makeText does not skip empty text, and the caller must call
        // show().
        Toast toast = new Toast(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        // The layout must contain tv_content; otherwise tvMessage is null and setText throws.
        View view = inflate.inflate(R.layout.sccl_layout_toast, null);
        TextView tvMessage = view.findViewById(R.id.tv_content);
        toast.setView(view);
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.setDuration(duration);
        tvMessage.setText(text);
        return toast;
    }

    /**
     * 显示吐司
     *
     * 显示默认保持时间 : Toast.LENGTH_SHORT
     *
     * @param context 上下文
     * @param resId 内容资源文件
     *
     */
    public static void show(Context context, int resId) {
        // This overload does not skip empty text, unlike the CharSequence overloads.
        Toast toast = makeText(context, context.getResources().getText(resId),Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示吐司
     *
     * 显示默认保持时间 : Toast.LENGTH_SHORT
     *
     * @param context 上下文
     * @param text 内容对象
     *
     */
    public static void show(Context context, CharSequence text) {
        // Null or empty text shows nothing.
        if(TextUtils.isEmpty(text)){ //内容为空，不显示
            return ;
        }
        Toast toast = makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示吐司
     *
     * @param context 上下文
     * @param text  内容对象
     * @param duration 显示时间
     *
     */
    public static void show(Context context, CharSequence text, int duration) {
        if(TextUtils.isEmpty(text)){ //内容为空，不显示
            return ;
        }
        // Builds the same view as makeText inline, so any layout change must be made in both
        // places.
        Toast toast = new Toast(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.sccl_layout_toast, null);
        TextView tvMessage = view.findViewById(R.id.tv_content);
        toast.setView(view);
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        // duration is normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setDuration(duration);
        tvMessage.setText(text);
        toast.show();
    }

}
