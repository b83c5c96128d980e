/*
 * Holds the back, title and menu views of a title bar exactly as passed in, so a screen's launcher
 * can set text, icons and clicks on them; the references never change after construction.
 */
package com.chinaums.smartcity.commonlib.view.viewUtils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a screen's title bar: back, title and menu.
 */
public class TitleBarBean {
    private final ImageView iv_back;
    private final TextView tv_titleText;
    private final ImageView iv_menu;

    public TitleBarBean(ImageView back, TextView titleText, ImageView menu) {
        this.iv_back = back;
        this.tv_titleText = titleText;
        this.iv_menu = menu;
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    public TextView getTv_titleText() {
        return tv_titleText;
    }

    public ImageView getIv_menu() {
        return iv_menu;
    }
}
