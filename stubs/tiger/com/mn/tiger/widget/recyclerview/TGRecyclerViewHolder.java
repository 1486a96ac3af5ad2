// Stand-in for the tiger framework (com.mn.tiger): one row of a TGRecyclerViewAdapter, bound with ButterKnife.
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class TGRecyclerViewHolder<T> {

    /** The row view made by initView. */
    protected View convertView;

    private Context context;
    private TGRecyclerViewAdapter<T> adapter;

    void attach(Context context, TGRecyclerViewAdapter<T> adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /** Inflates getLayoutId() and binds this holder's fields from it. */
    public View initView(ViewGroup parent, int viewType) {
        convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    /** Shows item, the data at position, in the row. */
    public abstract void fillData(T item, int position, int viewType);

    protected abstract int getLayoutId();

    public Context getContext() {
        return context;
    }

    public TGRecyclerViewAdapter<T> getAdapter() {
        return adapter;
    }

    public Drawable getDrawable(int resId) {
        return context.getDrawable(resId);
    }
}
