/*
 * RecyclerView adapter over VideoPictureInfo items that hands row creation to
 * VideoPictureViewHolder through the superclass and holds a separate click listener reached
 * through getListener.
 */
package com.obvotix.jiaxin.home.adapter;

import android.content.Context;

import com.obvotix.jiaxin.home.data.VideoPictureInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

/**
 * 本地照片/录像列表，行由 VideoPictureViewHolder 绘制，点击和长按交给 Listener。
 */
public class VideoPictureRecyclerViewAdapter extends TGRecyclerViewAdapter<VideoPictureInfo> {

    /**
     * Null until setListener is called; it is not passed to the superclass.
     */
    private Listener listener;

    public VideoPictureRecyclerViewAdapter(Context context, List<VideoPictureInfo> list) {
        super(context, list, VideoPictureViewHolder.class);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public interface Listener {
        void onItemClick(VideoPictureInfo item);

        void onItemLongClick(VideoPictureInfo item);
    }
}
