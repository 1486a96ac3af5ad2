/*
 * Lists MemberInfo entries, building each row as a MemberViewHolder through the base
 * TGRecyclerViewAdapter with the given context and list.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.content.Context;

import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class MemberRecyclerViewAdapter extends TGRecyclerViewAdapter<MemberInfo>{

    public MemberRecyclerViewAdapter(Context ctx, List<MemberInfo> origins) {
        super(ctx, origins, MemberViewHolder.class);
    }
}
