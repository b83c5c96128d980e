/*
 * Renders two rows through the adapter's getView and checks the first row: its name, a black
 * sub-name and a hidden arrow. It then passes that row back as convertView for the second item and
 * checks that the same view comes back rebound to the plain item.
 */
package com.chinaums.jnsmartcity.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.adapter.mine.MoreTextFunctionAdapter;
import com.chinaums.jnsmartcity.model.MoreTextFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MoreTextFunctionAdapterTest {

    @Test
    public void rowsShowTheirItemAndAreReused() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Only this constructor takes a sub-name text. The assertions show that withSub gets a
        // visible black sub-name and a GONE arrow, while plain gets an invisible gray sub-name and
        // a visible arrow.
        MoreTextFunction withSub = new MoreTextFunction(R.string.home, "已认证", R.drawable.icon_life_manage, null, true, false, true);
        MoreTextFunction plain = new MoreTextFunction(R.string.back, R.drawable.icon_life_manage, null, false, true);
        MoreTextFunctionAdapter adapter = new MoreTextFunctionAdapter(context,
                new ArrayList<>(Arrays.asList(withSub, plain)), R.layout.item_more_text_function, 3f);
        FrameLayout parent = new FrameLayout(context);

        View row = adapter.getView(0, null, parent);
        TextView sub = row.findViewById(R.id.tv_sub_name);
        assertEquals("首页", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已认证", sub.getText().toString());
        assertEquals(context.getColor(R.color.text_black), sub.getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.layout_arrow).getVisibility());

        // Handing the first row back as convertView means every field must be rebound, so that
        // none of the first item's state leaks into the second. The sub-name goes INVISIBLE rather
        // than GONE, its colour changes to gray, and the arrow shows again.
        View reused = adapter.getView(1, row, parent);
        assertSame(row, reused);
        assertEquals("返回", ((TextView) reused.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.INVISIBLE, sub.getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.layout_arrow).getVisibility());
        assertEquals(context.getColor(R.color.text_gray), sub.getCurrentTextColor());
        // getCount follows the list given to the constructor, which holds two items here.
        assertEquals(2, adapter.getCount());
    }
}
