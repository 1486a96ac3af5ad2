/*
 * Shows one member row with a fixed profile icon, the member's name and the member's account
 * string. The account goes into the field bound as the phone number view. fillData relies on all
 * three view fields having been bound beforehand.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class MemberViewHolder extends TGRecyclerViewHolder<MemberInfo> implements View.OnClickListener{

    ImageView mIconIV;

    TextView mUsernameTV;

    TextView mPhoneNumberTV;

    @Override
    public View initView(ViewGroup parent, int itemViewType) {
        return super.initView(parent, itemViewType);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
    }

    @Override
    public void fillData(MemberInfo entity, int position, int clickViewId) {
        mUsernameTV.setText(entity.getName());
        mPhoneNumberTV.setText(entity.getAccount());
        // Every member gets the same drawable; nothing from the entity selects the icon.
        mIconIV.setImageDrawable(getDrawable(R.drawable.tab_icon_me_h));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_item_layout;
    }
}
