/*
 * Row holder for the city list. getLayoutId names mika_city_list_item as the row layout. fillData
 * writes the label of each ZoneInfo into mCityTV, which the generated binder sets.
 */
package com.obvotix.jiaxin.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.home.data.ZoneInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class CityListViewHolder extends TGRecyclerViewHolder<ZoneInfo> {
    @BindView(R.id.tv_city_name)
    TextView mCityTV;

    @Override
    public View initView(ViewGroup group, int position) {
        return super.initView(group, position);
    }


    @Override
    public void fillData(ZoneInfo itemData, int position, int fillType) {
        // itemData is dereferenced without a check, so it must not be null, and mCityTV must
        // already be bound.
        mCityTV.setText(itemData.getLabel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mika_city_list_item;
    }
}
