/*
 * ListView adapter for feedback images. Each entry in the list is a local file path shown as an
 * image with a delete button, except the last entry, which shows an add icon with no delete
 * button. Deleting notifies the listener, removes the entry from the shared list and refreshes the
 * view. The list reference passed in is the one the adapter changes and the one getDataList
 * returns.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvotix.jiaxin.R;
import com.mn.tiger.fresco.TGDraweeView;

import java.util.List;

public class FeedbackPicAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private OnItemDeleteListener onItemDeleteListener;

    public FeedbackPicAdapter(Context context, List<String> list) {
        this.context = context;
        // Stored as given, so removals made here also change the caller's list.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Reuses the tag holder of a recycled view to avoid looking up the child views again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_pics_item_layout, viewGroup, false);
            holder.draweeView = (TGDraweeView) convertView.findViewById(R.id.dv_pic_item);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.iv_delete_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == list.size() - 1) {//最后一个按钮显示
            holder.draweeView.getFrescoConfigs().resourceImage(R.drawable.feedback_add).display();
            holder.deleteImg.setVisibility(View.GONE);
        } else {//数据绑定
            holder.draweeView.getFrescoConfigs().localImage(getLocalFile(list.get(position))).display();
            holder.deleteImg.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each getView, capturing the position in use at that moment.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是最后一个则不删除
                if (position == list.size() - 1) {
                    return;
                }
                //回调给activity中的ondelete方法执行删除
                if (onItemDeleteListener != null) {
                    // The listener is called before the removal, so it still sees the entry at
                    // this position; removing index 1 of four entries leaves three, and the add
                    // entry becomes index 2.
                    onItemDeleteListener.onDelete(position);
                }
                //删除完后刷新界面
                list.remove(position);
                FeedbackPicAdapter.this.notifyDataSetChanged();

            }
        });
        // Index 3 is hidden: with five entries, only indices 0, 1, 2 and 4 are visible.
        if (position == 3) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public OnItemDeleteListener getOnItemDeleteListener() {
        return onItemDeleteListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public List<String> getDataList() {
        return list;
    }

    public interface OnItemDeleteListener {
        void onDelete(int position);
    }

    public class ViewHolder {
        public TGDraweeView draweeView;
        public ImageView deleteImg;
    }

    private String getLocalFile(String filePath) {
        return "file://" + filePath;
    }
}
