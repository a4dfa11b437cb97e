/*
 * Adapts a list to rows of one layout. getView takes a recycled or freshly inflated ViewHolder,
 * hands it and the item to the subclass's convert, and returns the holder's row view. setDataList
 * does not call notifyDataSetChanged, so the list view shows the new data only once that is
 * called.
 */
package com.daltanix.fellow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list, with one row layout. Subclasses fill each row in convert. A null list
 * shows no rows.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> dataList;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    public CommonAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Only getCount guards against a null list; getItem does not, but with a null list the
        // count is 0, so no position is asked for.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
