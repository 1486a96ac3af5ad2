/*
 * Leads the user through a chain of choice lists: province, then city, then region. The province
 * list is fetched from the server on create. Each click stores the chosen item in selectedZoneInfo
 * and advances currentListType. The next list is either the clicked item's children or, for a city
 * when cityOnly is false, a region list fetched from the server. A click on an item without
 * children returns the accumulated selection with result code 22 and closes the screen.
 */
package com.obvotix.jiaxin.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.home.adapter.CityListRecyclerViewAdapter;
import com.obvotix.jiaxin.home.data.SelectedZoneInfo;
import com.obvotix.jiaxin.home.data.ZoneInfo;
import com.obvotix.jiaxin.home.data.ZoneInfoListWrapper;
import com.obvotix.jiaxin.home.manager.ZoneService;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import retrofit2.Response;

public class ChooseZoneActivity extends BaseActivity implements TGRecyclerView.OnItemClickListener {

    /**
     * These levels only move forward, from 1 to 3. Nothing resets currentListType, so there is no
     * way back to an earlier level inside this screen.
     */
    private static final int LIST_TYPE_PROVINCE = 1;
    private static final int LIST_TYPE_CITY = 2;
    private static final int LIST_TYPE_REGION = 3;
    /**
     * Advanced before the next list is shown, so updateView picks the title for the
     * new level.
     */
    private int currentListType = LIST_TYPE_PROVINCE;
    PullToRefreshRecyclerView pullListView;
    private SelectedZoneInfo selectedZoneInfo;
    /**
     * Comes from the "cityOnly" intent extra and defaults to false. When true, a city click shows
     * the city's own children instead of asking the server for regions.
     */
    private boolean cityOnly;

    CityListRecyclerViewAdapter recyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mika_select_city_list_layout);
        ButterKnife.bind(this);
        initView();
        requestProvinceList();
    }

    private void initView() {
        recyclerViewAdapter = new CityListRecyclerViewAdapter(this, null);
        pullListView.setMode(IPullToRefreshView.Mode.DISABLED);
        HorizontalDividerItemDecoration decor = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.color_val_999999)
                .size(1)
                .build();
        pullListView.addItemDecoration(decor);
        pullListView.setAdapter(recyclerViewAdapter);

        pullListView.setOnItemClickListener(this);
        selectedZoneInfo = new SelectedZoneInfo();
        cityOnly = getIntent().getBooleanExtra("cityOnly", false);
    }

    private void updateView(List<ZoneInfo> list) {
        if (currentListType == LIST_TYPE_PROVINCE) {
            getNavigationBar().setMiddleText(getString(R.string.mika_select_province));
        } else if (currentListType == LIST_TYPE_CITY) {
            getNavigationBar().setMiddleText(getString(R.string.mika_select_city));
        } else {
            getNavigationBar().setMiddleText(getString(R.string.mika_select_zone));
        }
        recyclerViewAdapter.updateData(list);
    }

    public void requestProvinceList() {
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(ZoneService.class).getZoneList(), new SimpleCallback<ZoneInfoListWrapper>(this) {
            @Override
            public void onRequestSuccess(Response<ZoneInfoListWrapper> response, ZoneInfoListWrapper zoneInfoListWrapper) {
                if (zoneInfoListWrapper == null) {
                    return;
                }
                ChooseZoneActivity.this.updateView(zoneInfoListWrapper.getZoneInfoList());
                ChooseZoneActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onRequestError(int errorCode, String stateText, Response<ZoneInfoListWrapper> response) {
                super.onRequestError(errorCode, stateText, response);
                ChooseZoneActivity.this.dismissLoadingDialog();
            }
        });
    }

    public void requestZoneList(String preCode) {
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(ZoneService.class).getRegionList(preCode), new SimpleCallback<ZoneInfoListWrapper>(this) {
            @Override
            public void onRequestSuccess(Response<ZoneInfoListWrapper> response, ZoneInfoListWrapper zoneInfoListWrapper) {
                if (zoneInfoListWrapper == null) {
                    return;
                }
                // The level changes only after a non-null success. On error the city list stays on
                // screen at level CITY, so tapping a city again overwrites cityInfo and retries
                // the request.
                currentListType = LIST_TYPE_REGION;
                ChooseZoneActivity.this.updateView(zoneInfoListWrapper.getZoneInfoList());
                ChooseZoneActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onRequestError(int errorCode, String stateText, Response<ZoneInfoListWrapper> response) {
                super.onRequestError(errorCode, stateText, response);
                ChooseZoneActivity.this.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // A null item shows a toast and leaves both the level and the list unchanged.
        ZoneInfo zoneInfo = recyclerViewAdapter.getItem(position);
        if (zoneInfo == null) {
            ToastUtils.showToast(this, "数据错误");
            return;
        }
        // Example: a province whose children are three cities moves the level to CITY, stores
        // provinceInfo, and replaces the list with those three cities under the select-city title.
        if (currentListType == LIST_TYPE_PROVINCE) {
            currentListType = LIST_TYPE_CITY;
            selectedZoneInfo.setProvinceInfo(zoneInfo);
        } else if (currentListType == LIST_TYPE_CITY) {
            selectedZoneInfo.setCityInfo(zoneInfo);
            // The early return skips the children check below. When regions come from the server,
            // the city's own children are never shown.
            if(cityOnly == false){
                requestZoneList(zoneInfo.getValue());
                return ;
            }
            // With cityOnly set, the level jumps straight to REGION, so the city's children fill
            // the region slot on the next click.
            currentListType = LIST_TYPE_REGION;
        } else if(currentListType == LIST_TYPE_REGION){
            selectedZoneInfo.setRegionInfo(zoneInfo);
        } else{
            finishPage();
            return ;
        }
        // A null or empty child list ends the selection early. For example, a province with no
        // cities returns with only provinceInfo set.
        if(zoneInfo.getChildren() == null || zoneInfo.getChildren().size() == 0){
            finishPage();
            return ;
        }
        updateView(zoneInfo.getChildren());
    }

    /**
     * The caller reads the selection under the key "selectedZoneInfo" with result code 22. Fields
     * for levels that were never reached stay unset.
     */
    private void finishPage(){
        Intent data = new Intent();
        data.putExtra("selectedZoneInfo",selectedZoneInfo);
        setResult(22, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a result code 22 with data from a launched screen straight through to this
        // screen's own caller, then closes.
        if(resultCode == 22 && data != null){
            setResult(22, data);
            finish();
        }
    }
}
