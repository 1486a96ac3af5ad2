// Stand-in for the tiger framework (com.mn.tiger): list adapter that makes one TGRecyclerViewHolder per row.
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class TGRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private final Class<? extends TGRecyclerViewHolder<T>> holderClass;

    /** data may be null; the adapter keeps its own copy of the list. */
    public TGRecyclerViewAdapter(Context context, List<T> data, Class<? extends TGRecyclerViewHolder<T>> holderClass) {
        this.context = context;
        this.holderClass = holderClass;
        if (data != null) {
            items.addAll(data);
        }
    }

    /** Replaces all rows and redraws the list (ChooseZoneActivity relies on that). */
    public void updateData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Adds rows at the end; call notifyDataSetChanged() afterwards. */
    public void appendData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
    }

    /** The item at position, or null when out of range. */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TGRecyclerViewHolder<T> holder;
        try {
            Constructor<? extends TGRecyclerViewHolder<T>> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            holder = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
        holder.attach(context, this);
        return new RowHolder<>(holder.initView(parent, viewType), holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((RowHolder<T>) viewHolder).holder.fillData(getItem(position), position, getItemViewType(position));
    }

    private static class RowHolder<T> extends RecyclerView.ViewHolder {
        final TGRecyclerViewHolder<T> holder;

        RowHolder(View itemView, TGRecyclerViewHolder<T> holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
