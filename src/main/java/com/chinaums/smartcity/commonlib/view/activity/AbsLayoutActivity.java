package com.chinaums.smartcity.commonlib.view.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chinaums.smartcity.commonlib.utils.ToastUtils;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.commonlib.R;

/**
 * A screen made of an optional title bar (back, title, menu) above its content layout.
 */
public abstract class AbsLayoutActivity extends AppCompatActivity {

    /**
     * Sets up the title bar; a screen without one passes no launcher.
     */
    public interface TitleBarLauncher {
        void initTitleBar(TitleBarBean titleBar);
    }

    private View titleBar;
    private View contentView;

    /**
     * The content layout under a title bar when a launcher is given; back closes the screen
     * unless the launcher sets its own click.
     */
    public void setContentLayout(int layoutResId, TitleBarLauncher launcher) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (launcher != null) {
            titleBar = inflater.inflate(R.layout.common_title_bar, root, false);
            root.addView(titleBar);
        }
        View content = inflater.inflate(layoutResId, root, false);
        contentView = content;
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (launcher != null) {
            ImageView back = titleBar.findViewById(R.id.iv_back);
            back.setOnClickListener(v -> onBackPressed());
            launcher.initTitleBar(new TitleBarBean(back, (TextView) titleBar.findViewById(R.id.tv_titleText),
                    (ImageView) titleBar.findViewById(R.id.iv_menu)));
        }
    }

    /**
     * The content layout that setContentLayout set.
     */
    protected View getContentView() {
        return contentView;
    }

    public int getTitleBarHeight() {
        return titleBar == null ? 0 : getResources().getDimensionPixelSize(R.dimen.common_title_bar_height);
    }

    public int getStatusHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void hiddenInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void showToast(String msg) {
        ToastUtils.show(this, msg);
    }
}
