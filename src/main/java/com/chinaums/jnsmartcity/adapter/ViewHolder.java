/*
 * Inflates a row once and stores the holder in the row's tag, so get returns the same holder
 * whenever the adapter hands back a recycled row. Child views are found by id on first use and
 * cached. The setters return the holder, so one row can be filled in a single chained expression.
 */
package com.chinaums.jnsmartcity.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.jnsmartcity.R;

/**
 * A list row and its views, kept in the row's tag so that a recycled row is reused.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * The position is not read. A non-null convertView must come from this class, since its tag is
     * cast to ViewHolder.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A lookup that finds nothing stores null, which reads back as absent, so a missing id is
        // searched again on each call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Shown, or gone.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE frees the row space, whereas setVisible2 keeps it with INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Shown, or hidden keeping its place.
     */
    public ViewHolder setVisible2(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Black text, or the lighter secondary colour.
     */
    public ViewHolder setTextColor(int viewId, boolean black) {
        TextView view = getView(viewId);
        view.setTextColor(view.getResources().getColor(black ? R.color.text_black : R.color.text_gray));
        return this;
    }
}
