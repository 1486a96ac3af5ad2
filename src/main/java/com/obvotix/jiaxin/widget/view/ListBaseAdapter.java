/*
 * A RecyclerView adapter base in which every row inflates the single layout from getLayoutId()
 * into a SuperViewHolder. Binding goes straight to onBindItemHolder with the adapter position, and
 * the subclass reads the item from mDataList itself. The item count is the size of mDataList,
 * which callers change directly through getDataList() followed by the usual notify calls.
 */
package com.obvotix.jiaxin.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：每行加载 getLayoutId()，由子类在 onBindItemHolder 中填充。
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    private final LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from the parent while letting
        // RecyclerView add the row itself.
        return new SuperViewHolder(mInflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        // Returns the live list rather than a copy, so changes show up after the next notify call.
        return mDataList;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);
}
