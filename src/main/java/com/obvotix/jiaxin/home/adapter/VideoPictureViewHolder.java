/*
 * Shows one video or picture entry in a row and passes taps on to the adapter's listener. fillData
 * shows the thumbnail only when fileType is "1" and sets the title from fileName. Each time it
 * runs, it also installs fresh click and long-click handlers on the row view, and each handler
 * captures the itemData of that call. Both handlers fetch the listener from the enclosing adapter
 * when the tap happens, so a listener set after binding is still used.
 */
package com.obvotix.jiaxin.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.home.data.VideoPictureInfo;
import com.obvotix.jiaxin.utils.BitmapUtils;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class VideoPictureViewHolder extends TGRecyclerViewHolder<VideoPictureInfo> implements View.OnClickListener {
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public View initView(ViewGroup group, int position) {
        return super.initView(group, position);
    }


    @Override
    public void fillData(final VideoPictureInfo itemData, int position, int fillType) {
        // The literal comes first, so a null fileType goes to the else branch instead of throwing.
        // For example, "1" shows the bitmap loaded from filePath, while "0" or null hides the icon
        // with GONE, so the icon takes no space.
        if ("1".equals(itemData.fileType)) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageBitmap(BitmapUtils.getBitmap(itemData.filePath));
        } else {
            iv_icon.setVisibility(View.GONE);
        }
        tv_title.setText(itemData.fileName);

        // The listeners are replaced on every fill, so a recycled row reports the item it shows
        // now and not one it showed earlier.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The cast requires this holder to belong to a VideoPictureRecyclerViewAdapter. If
                // no listener is set, the long press is ignored but is still consumed.
                VideoPictureRecyclerViewAdapter.Listener listener = ((VideoPictureRecyclerViewAdapter) getAdapter()).getListener();
                if (null != listener) {
                    listener.onItemLongClick(itemData);
                }
                // Returning true consumes the long press, so Android does not also deliver
                // the click when the finger lifts.
                return true;
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler looks up the listener again at tap time, so a listener that is
                // set or changed later takes effect without rebinding the row.
                VideoPictureRecyclerViewAdapter.Listener listener = ((VideoPictureRecyclerViewAdapter) getAdapter()).getListener();
                if (null != listener) {
                    listener.onItemClick(itemData);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isReClick(v.getId())) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_picture_item_layout;
    }
}
