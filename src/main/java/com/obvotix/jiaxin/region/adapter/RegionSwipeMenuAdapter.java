/*
 * Binds RegionInfo items into region_item_layout rows and forwards row taps, long presses and
 * delete-button presses to one onSwipeListener. Each bind sets the name, description and id text
 * and picks an icon from the model code. It also attaches new listeners that capture the item at
 * that position. The listener field is read when the event happens, so setListener can be called
 * before or after binding.
 */
package com.obvotix.jiaxin.region.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.widget.view.ListBaseAdapter;
import com.obvotix.jiaxin.widget.view.SuperViewHolder;

public class RegionSwipeMenuAdapter extends ListBaseAdapter<RegionInfo> {

    /**
     * May stay null; every handler checks it and then does nothing.
     */
    private onSwipeListener mOnSwipeListener;

    public RegionSwipeMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.region_item_layout;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        View swipeContent = holder.getView(R.id.swipe_content);
        ImageView iconIV = holder.getView(R.id.iv_icon);
        TextView titleTV = holder.getView(R.id.tv_title);
        TextView typeTV = holder.getView(R.id.tv_type);
        TextView numTV = holder.getView(R.id.tv_num);
        Button delBtn = holder.getView(R.id.btn_delete);

        // Final so the three anonymous handlers below capture this row's item; rebinding a
        // recycled row replaces them with handlers for the new item.
        final RegionInfo itemData = getDataList().get(position);
        titleTV.setText(itemData.getName());
        typeTV.setText(itemData.getDescr());
        numTV.setText(itemData.getId());

        // Models 0, 1 and 2 each get an icon; any other value sets none, so the view keeps its
        // earlier drawable.
        if (itemData.getModel() == 0) {
            iconIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_region_normal));
        }else if (itemData.getModel() == 1) {
            iconIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_region_control));
        }else if (itemData.getModel() == 2) {
            iconIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_region_monitor));
        }

        swipeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClick(itemData);
                }
            }
        });

        swipeContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onLongClick(itemData);
                }
                // Returning true consumes the long press, so the click listener does not also
                // run when the finger lifts.
                return true;
            }
        });


        // Only reports the item through onDel; removing it from the data list is left to the
        // listener.
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(itemData);
                }
            }
        });
    }

    public void setListener(onSwipeListener listener) {
        this.mOnSwipeListener = listener;
    }

    /**
     * Of these four callbacks, this adapter triggers onClick, onLongClick and onDel.
     */
    public interface onSwipeListener {
        void onDel(RegionInfo info);

        void onEdit(RegionInfo info);

        void onClick(RegionInfo info);

        void onLongClick(RegionInfo info);
    }
}
