/*
 * Renders one region as a card: the name, an owner or share prefix before the description, the
 * region id, a marker for the first area, and a background chosen by model code. The card is sized
 * so that two fit across the screen. Taps and long presses on the whole row go to the Listener of
 * the owning adapter. That adapter must be a RegionRecyclerViewAdapter, or the cast throws when
 * the event fires.
 */
package com.obvotix.jiaxin.region.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.utils.DensityUtils;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class RegionViewHolder extends TGRecyclerViewHolder<RegionInfo> implements View.OnClickListener {

    @BindView(R.id.iv_default)
    ImageView mDefaultIV;

    @BindView(R.id.iv_icon)
    ImageView mIconIV;

    @BindView(R.id.swipe_content)
    RelativeLayout mSwipeContent;

    @BindView(R.id.tv_title)
    TextView mTitleTV;

    @BindView(R.id.tv_type)
    TextView mTypeTV;

    @BindView(R.id.tv_num)
    TextView mNumTV;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        // Skips a tap that ClickUtils.isReClick reports as a repeat for this view id.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.region_item_layout;
    }

    @Override
    public void fillData(RegionInfo data, int position, int viewType) {
        mTitleTV.setText(data.getName());
        StringBuilder sb;
        // Type 1 gives "[owner]"; every other value, 0 included, gives "[share]".
        if (data.getType() == 1) {
            sb = new StringBuilder("[owner]");
        }else {
            sb = new StringBuilder("[share]");
        }
        String des = data.getDescr();
        // A null description would print as "null" after the prefix, so it becomes empty and the
        // text is just, for example, "[share]".
        if (TextUtils.isEmpty(des)) {
            des = "";
        }

        mTypeTV.setText(sb.toString() + des);
        mNumTV.setText(data.getId());

        if (data.getFirstArea() == 1) {
            mDefaultIV.setVisibility(View.VISIBLE);
        }else {
            // Set to GONE rather than left as is, because a recycled row may have shown the
            // marker.
            mDefaultIV.setVisibility(View.GONE);
        }

        // two items per row, height kept at the 501:366 background ratio
        int width = (DensityUtils.getScreenWidthDp(getContext()) - 30) / 2;
        ViewGroup.LayoutParams layoutParams = mSwipeContent.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(getContext(), width);
        // On a 360dp screen the width is (360-30)/2 = 165dp. If dp2px maps that to 495px, then
        // 495*366/501 gives 361px, because the product is formed before the integer division.
        layoutParams.height = DensityUtils.dp2px(getContext(),width) * 366/501;
        mSwipeContent.setLayoutParams(layoutParams);

        // Codes outside 0 to 3 set no background, leaving whatever the view had.
        if (data.getModel() == 0) {
            mSwipeContent.setBackgroundResource(R.drawable.icon_hunhe_item_bg);
        }else if (data.getModel() == 1) {
            mSwipeContent.setBackgroundResource(R.drawable.icon_qunkong_item_bg);
        }else if(data.getModel() == 2) {
            mSwipeContent.setBackgroundResource(R.drawable.icon_jiankong_item_bg);
        }else if(data.getModel() == 3) {
            mSwipeContent.setBackgroundResource(R.drawable.icon_dankong_item_bg);
        }

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The adapter's listener is fetched on each event, so a listener set after binding
                // still receives it.
                RegionRecyclerViewAdapter.Listener listener = ((RegionRecyclerViewAdapter) getAdapter()).getListener();
                if (listener != null) {
                    listener.onItemLongClick(data);
                }
                // The long press is consumed, so the click listener below does not fire as well.
                return true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegionRecyclerViewAdapter.Listener listener = ((RegionRecyclerViewAdapter) getAdapter()).getListener();
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });

    }
}
