/*
 * Generic list adapter that gets or reuses each row's ViewHolder through ViewHolder.get and leaves
 * filling the row to subclasses through convert. getView passes the holder and the item at that
 * position to convert, then returns the holder's view. setData replaces the list and addData
 * appends to it; both call notifyDataSetChanged so the list redraws.
 */
package com.chinaums.jnsmartcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter
{
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount()
    {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = ViewHolder.get(mContext, convertView,
                parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    public void setData(List<T> datas)
    {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List<T> datas)
    {
        // Appends into the held list in place, so that list must be non-null and accept addAll.
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

}
