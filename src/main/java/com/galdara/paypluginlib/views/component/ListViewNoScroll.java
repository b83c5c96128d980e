package com.galdara.paypluginlib.views.component;

import android.content.Context;
import android.util.AttributeSet;

import com.galdara.paypluginlib.views.common.MyListView;

/**
 * A list that shows all its rows and leaves scrolling to the screen.
 */
public class ListViewNoScroll extends MyListView {

    public ListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
