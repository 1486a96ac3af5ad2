/*
 * Shows the user's devices in a pull-to-refresh list that pages through the server's device list
 * 100 items at a time. onCreate binds the views, sets up the list, preloads the member list into
 * the application and loads page 1. Pull-down reloads from page 1, and pull-up appends the next
 * page. currentPage, wrapper and the list's refresh mode are shared by requestDeviceData and
 * updateView and carry paging state from one request to the next. Tapping a device fetches the
 * member list again, stores it in the application and opens DeviceMemberListActivity for that
 * device.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.profile.adapter.MineDeviceRecyclerViewAdapter;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class DeviceManagerActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener, TGRecyclerView.OnItemClickListener {

    @BindView(R.id.rl_no_data_container)
    RelativeLayout mNoDataContainer;

    /**
     * Request kinds passed from requestDeviceData to updateView. Only REFRESH is ever compared, so
     * any other value behaves as load-more.
     */
    private int UPDATE_TYPE_REFRESH = 1;
    private int UPDATE_TYPE_LOAD_MORE = 2;
    /**
     * One-based number of the page to fetch next. A refresh resets it to 1, and each successful
     * non-empty response adds one.
     */
    private int currentPage = 1;
    /**
     * Used both as the rows sent per request and as the divisor in getTotalPage, so paging stays
     * consistent only while both use this value.
     */
    public static final int PAGE_SIZE = 100;
    /**
     * Holds the wrapper from the latest refresh; later load-more pages have their items appended
     * to its list.
     */
    private RegionDeviceListWrapper wrapper;
    @BindView(R.id.device_manager_list)
    PullToRefreshRecyclerView refreshRecyclerView;
    private MineDeviceRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        ButterKnife.bind(this);
        initView();
        // The two requests run at the same time, and their callbacks may arrive in either order.
        requestMemberList();
        requestDeviceData(UPDATE_TYPE_REFRESH);
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_device_manager));
        getNavigationBar().setRightButtonEnabled(false);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter starts with no data; updateView supplies it once page 1 arrives.
        adapter = new MineDeviceRecyclerViewAdapter(DeviceManagerActivity.this, null);
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnItemClickListener(this);
    }

    /**
     * Fetches up to 1000 members from offset 0 and stores them in the application. Errors get only
     * the default callback handling, and no loading dialog is shown.
     */
    private void requestMemberList() {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        enqueue(XTRetrofit.getTargetService(MemberService.class).getMemberList(params), new SimpleCallback<Result<MemberListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> returnObj) {
                ((MikaApplication) MikaApplication.getContext()).setMemberList(returnObj.result.getList());
            }

            @Override
            public void onRequestError(int code, String errorMessage, Response<Result<MemberListWrapper>> response) {
                super.onRequestError(code, errorMessage, response);
            }
        });
    }

    /**
     * A non-empty page sets the refresh mode, advances currentPage, and either replaces (refresh)
     * or extends (load-more) the adapter data and wrapper. An empty or null result shows the empty
     * state only on refresh; an empty load-more leaves the list and mode unchanged.
     */
    private void updateView(int updateType, RegionDeviceListWrapper newList) {
        if (newList != null && newList.getList() != null && newList.getList().size() != 0) {//有数据刷新数据
            // The comparison uses the page just received, before the increment. With total 250,
            // page 1 gives 1 < 3 and keeps BOTH; page 3 gives 3 < 3, which is false, so the mode
            // becomes PULL_FROM_START and pull-up is turned off.
            if (currentPage < getTotalPage(newList.getTotal())) {
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
            } else {
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
            }
            currentPage++;
            mNoDataContainer.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.VISIBLE);
            if (updateType == UPDATE_TYPE_REFRESH) {

                adapter.updateData(newList.getList());
                wrapper = newList;
            } else {
                adapter.appendData(newList.getList());
                // wrapper can still be null if a load-more succeeds before any refresh has stored
                // one; the adapter is extended either way.
                if (wrapper != null) {
                    wrapper.getList().addAll(newList.getList());
                }
            }
            adapter.notifyDataSetChanged();

        } else {
            if (updateType == UPDATE_TYPE_REFRESH) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no user info the method returns before showing the loading dialog or calling
     * onRefreshComplete.
     */
    private void requestDeviceData(final int requestType) {
        if (MikaApplication.getUserInfo(this) == null) {
            return;
        }
        if (requestType == UPDATE_TYPE_REFRESH) {
            currentPage = 1;
        }
        showLoadingDialog();
        Map<String, Object> body = new HashMap<>();
        // The page is converted to a row offset: page 1 gives 0, and page 3 with PAGE_SIZE 100
        // gives 200.
        int offset = (currentPage - 1) * PAGE_SIZE;
        body.put("offset", offset);
        body.put("rows", PAGE_SIZE);
        body.put("isBind", 1);
        enqueue(XTRetrofit.getTargetService(DeviceService.class)
                .getUserDeviceList(body), new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> returnObj) {
                dismissLoadingDialog();
                // onRefreshComplete runs after updateView, so the pull indicator stops only after
                // the list and mode have been updated.
                updateView(requestType, returnObj.result);
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(int code, String errorMessage, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(code, errorMessage, response);
                dismissLoadingDialog();
                // After an error, pull-up stays off until a later successful page sets BOTH again;
                // currentPage does not change, so the same page is requested next time.
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                refreshRecyclerView.onRefreshComplete();
            }
        });

    }

    @Override
    public void onPullDownToRefresh() {
        requestDeviceData(UPDATE_TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh() {
        requestDeviceData(UPDATE_TYPE_LOAD_MORE);

    }


    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        RegionDeviceInfo info = adapter.getItem(position);
        // Uses the adapter's item at the clicked position; the member list is refreshed before the
        // device screen opens.
        requestMemberList(info);

    }

    /**
     * Same request as the no-argument overload, but with a loading dialog. On success it stores
     * the members in the application and then opens the member screen for info.
     */
    private void requestMemberList(final RegionDeviceInfo info) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        enqueue(XTRetrofit.getTargetService(MemberService.class).getMemberList(params), new SimpleCallback<Result<MemberListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> returnObj) {
                dismissLoadingDialog();
                ((MikaApplication) MikaApplication.getContext()).setMemberList(returnObj.result.getList());
                openMemberList(info);
            }

            @Override
            public void onRequestError(int code, String errorMessage, Response<Result<MemberListWrapper>> response) {
                dismissLoadingDialog();
                super.onRequestError(code, errorMessage, response);
            }
        });

    }

    /**
     * The device name and id go to DeviceMemberListActivity as the "name" and "devId" extras.
     */
    private void openMemberList(RegionDeviceInfo info) {
        Intent intent = new Intent(this, DeviceMemberListActivity.class);
        intent.putExtra("name", info.getPrdName());
        intent.putExtra("devId", info.getId());
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Unregisters this activity from the application bus before the base class tears down.
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 reloads the list from page 1; other results are ignored here.
        if (requestCode == 1000) {
            requestDeviceData(UPDATE_TYPE_REFRESH);
        }
    }

    /**
     * Ceiling division of total by PAGE_SIZE. A total of 200 gives 2, 250 gives 3, and 0 gives 0.
     */
    public int getTotalPage(int total) {
        if (total % PAGE_SIZE == 0) {
            return total / PAGE_SIZE;
        } else {
            return total / PAGE_SIZE + 1;
        }
    }


}
