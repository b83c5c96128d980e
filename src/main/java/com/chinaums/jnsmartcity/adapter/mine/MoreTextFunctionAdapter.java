/*
 * Fills each row of a text-function list from a MoreTextFunction through the ViewHolder setters:
 * icon, name, optional sub-name with its text color, and arrow visibility.
 */
package com.chinaums.jnsmartcity.adapter.mine;

import android.content.Context;
import android.widget.AbsListView;

import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.adapter.CommonAdapter;
import com.chinaums.jnsmartcity.adapter.ViewHolder;
import com.chinaums.jnsmartcity.model.MoreTextFunction;

import java.util.List;

public class MoreTextFunctionAdapter extends CommonAdapter<MoreTextFunction> {
    protected AbsListView.LayoutParams params;

    public MoreTextFunctionAdapter(Context context, List<MoreTextFunction> datas, int layoutId, float screenDpi) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, final MoreTextFunction item, int position) {
        helper.setImageResource(R.id.iv_icon,item.icon);
        helper.setVisible2(R.id.tv_sub_name,item.hasSubName);
        helper.setVisible(R.id.layout_arrow,item.hasArrow);
        // nameResId is a string resource id resolved through the adapter's context, while subName
        // is set as given.
        helper.setText(R.id.tv_name,mContext.getString(item.nameResId));
        helper.setText(R.id.tv_sub_name,item.subName);
        helper.setTextColor(R.id.tv_sub_name,item.isTextBlack);
    }
}
