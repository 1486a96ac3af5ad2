/*
 * Screen that lists the user's devices for one region and lets each one be added to or removed
 * from the region with a switch. onCreate binds views, reads the region from the intent and
 * requests the region's device list. On success, entries of the app-wide device list are marked
 * checked where their ids appear in the server list, and that list is shown through the adapter.
 * Switch changes go to addDevice or doDelete, which send a one-device request and flip the switch
 * back on error. A device returned from AddDevicesActivity is added to the app list and to the
 * region, then the list is reloaded.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.AddDevicesActivity;
import com.obvotix.jiaxin.device.MyDeviceManager;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.profile.adapter.MemberDeviceRecyclerViewAdapter;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ManageDeviceListActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener, TGRecyclerView.OnItemClickListener, MemberDeviceRecyclerViewAdapter.DeviceSwitchListener {

    /**
     * Sent as the rows value of every list request and used as the divisor in getTotalPage.
     */
    public static final int PAGE_SIZE = 100;
    /**
     * Update types passed from requestData to updateView: REFRESH replaces the adapter data, and
     * any other value appends to it.
     */
    private int UPDATE_TYPE_REFRESH = 1;
    private int UPDATE_TYPE_LOAD_MORE = 2;
    /**
     * Reset to 1 on each refresh request.
     */
    private int currentPage = 1;

    /**
     * Shown instead of the list when a refresh yields no rows.
     */
    RelativeLayout mNoDataContainer;

    PullToRefreshRecyclerView refreshRecyclerView;

    /**
     * Last list set by a refresh; load-more results are appended to its list when it is not null.
     */
    private RegionDeviceListWrapper deviceListWrapper;

    private MemberDeviceRecyclerViewAdapter adapter;

    private RegionInfo regionInfo;
    /**
     * Set after an add request succeeds; onBackPressed reads it to decide whether to return result
     * code 100.
     */
    private boolean modifySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_device_list);

        // Must follow setContentView so the view fields are filled before initView configures the
        // list.
        ButterKnife.bind(this);

        initView();
        loadData();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {

    }

    /**
     * Without a regionInfo extra this returns before the adapter is created; requestData then also
     * returns early because regionInfo is null, so no request is sent.
     */
    private void initView() {
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        if (regionInfo == null) {
            return;
        }
        getNavigationBar().setMiddleText(regionInfo.getName());
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter starts with no data and updateView fills it. The activity is its switch
        // listener, so toggles arrive in onSwitch.
        adapter = new MemberDeviceRecyclerViewAdapter(this, null);
        adapter.setDeviceSwitchListener(this);
        // BOTH allows pull-down refresh and pull-up load more; updateView narrows this to
        // PULL_FROM_START once data has been shown.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnItemClickListener(this);
    }

    public void loadData() {
        requestData(UPDATE_TYPE_REFRESH);
    }

    /**
     * An empty or missing list changes the view only on a refresh, where the no-data container
     * replaces the list; on load more the current rows stay. Otherwise a refresh replaces the
     * adapter data and the cached wrapper, while load more appends to both.
     */
    private void updateView(int updateType, RegionDeviceListWrapper wrapper) {
        if (wrapper == null || wrapper.getList() == null || wrapper.getList().size() == 0) {
            if (updateType == UPDATE_TYPE_REFRESH) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
            return;
        }
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        mNoDataContainer.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);
        if (updateType == UPDATE_TYPE_REFRESH) {
            adapter.updateData(wrapper.getList());
            deviceListWrapper = wrapper;
        } else {
            adapter.appendData(wrapper.getList());
            if (deviceListWrapper != null) {
                deviceListWrapper.getList().addAll(wrapper.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Bound to the add button. It starts AddDevicesActivity with request code 0 and fromManageList
     * set to true; the result arrives in onActivityResult.
     */
    void onClick(View v) {
        if (v.getId() == R.id.btnAdd) {
            Intent intent = new Intent(this, AddDevicesActivity.class);
            intent.putExtra("fromManageList", true);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Does nothing without a logged-in user or a region. Sends one request for up to PAGE_SIZE
     * rows from offset 0, filtered by the region's areaId; for regions whose model is 1, the
     * product type is also limited to GATE_CONTROLLER.
     */
    private void requestData(final int requestType) {
        if (MikaApplication.getUserInfo(this) == null || regionInfo == null) {
            return;
        }
        if (requestType == UPDATE_TYPE_REFRESH) {
            currentPage = 1;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", regionInfo.getId());
        params.put("offset", 0);
        params.put("rows", PAGE_SIZE);
        if (regionInfo.getModel() == 1) {
            params.put("prdType", "GATE_CONTROLLER");
        }

        Call<Result<RegionDeviceListWrapper>> call = XTRetrofit.getTargetService(DeviceService.class).getRegionDeviceList(params);
        enqueue(call, new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {

            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> data) {
                // The rows shown are the app-wide device list, not the server result. The server's
                // list only decides which entries get checked; the shared objects are changed in
                // place.
                List<RegionDeviceInfo> deviceInfoList = ((MikaApplication)(MikaApplication.getContext())).getDeviceList();
                RegionDeviceListWrapper wrapper = new RegionDeviceListWrapper();
                // Mark the user's devices that already belong to this region
                if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                    List<RegionDeviceInfo> checkList = data.result.getList();
                    // Example: app list ids A, B, C and server list ids B, C give checks false,
                    // true, true. A server entry with an empty id never matches anything.
                    for (RegionDeviceInfo deviceInfo : deviceInfoList) {
                        // Each entry is reset first so that a device no longer in the region shows
                        // as unchecked after a reload.
                        deviceInfo.setCheck(false);
                        if (checkList != null && !checkList.isEmpty()) {
                            for (RegionDeviceInfo checkedDevice : checkList) {
                                if (!TextUtils.isEmpty(checkedDevice.getId()) && checkedDevice.getId().equals(deviceInfo.getId())) {
                                    deviceInfo.setCheck(true);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The wrapper may carry a null or empty list, which updateView treats as no data.
                wrapper.setList(deviceInfoList);
                dismissLoadingDialog();
                updateView(requestType, wrapper);
                // Ends the pull indicator only after the view has been updated.
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage, Response<Result<RegionDeviceListWrapper>> error) {
                super.onRequestError(errorCode, errorMessage, error);
                dismissLoadingDialog();
                // After an error, only pull-down refresh stays available.
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                refreshRecyclerView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        requestData(UPDATE_TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh() {
        requestData(UPDATE_TYPE_LOAD_MORE);
    }

    @Override
    public void onDestroy() {
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (modifySuccess) {
            // Result 100 tells the caller that devices were added to the region; otherwise no
            // result is set here.
            setResult(100);
        }
        super.onBackPressed();
    }

    /**
     * Rounds up. For example, 250 devices give 250 / 100 = 2, plus 1 for the remainder, so 3
     * pages; 200 give exactly 2; 0 gives 0.
     */
    public int getTotalPage(int totalCount) {
        if (totalCount % PAGE_SIZE == 0) {
            return totalCount / PAGE_SIZE;
        }
        return totalCount / PAGE_SIZE + 1;
    }

    @Override
    public void onSwitch(Switch switchCompat, boolean isChecked, RegionDeviceInfo deviceInfo) {
        if (isChecked) {
            addDevice(switchCompat, isChecked, deviceInfo);
        } else {
            doDelete(switchCompat, isChecked, deviceInfo);
        }
    }

    /**
     * Sends a one-element list to the region add request. The switch already shows the new state,
     * so success only confirms the change and sets modifySuccess.
     */
    private void addDevice(final Switch switchCompat, final boolean isChecked, RegionDeviceInfo deviceInfo) {
        showLoadingDialog();
        List<RegionDeviceInfo> deviceList = new ArrayList();
        deviceList.add(deviceInfo);
        MyDeviceManager.addRegionDevices(ManageDeviceListActivity.this, regionInfo.getId(), deviceList, new SimpleCallback<Result>(ManageDeviceListActivity.this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(ManageDeviceListActivity.this, "add success!");
                modifySuccess = true;
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage, Response<Result> error) {
                super.onRequestError(errorCode, errorMessage, error);
                dismissLoadingDialog();
                // Revert the switch without firing the listener, then restore it
                switchCompat.setOnCheckedChangeListener(null);
                switchCompat.setChecked(!isChecked);
                // The replacement listener forwards to the adapter's switch listener, taking the
                // device from the switch's tag, so that tag must hold a RegionDeviceInfo.
                switchCompat.setOnCheckedChangeListener((view, myIsChecked) -> {
                    if (adapter.getDeviceSwitchListener() != null) {
                        adapter.getDeviceSwitchListener().onSwitch(switchCompat, myIsChecked, (RegionDeviceInfo) view.getTag());
                    }
                });
            }
        });
    }

    /**
     * Follows the same request pattern as addDevice but removes the device. A null device is
     * ignored, and success does not set modifySuccess, so a removal alone never produces result
     * code 100.
     */
    private void doDelete(final Switch switchCompat, final boolean isChecked, RegionDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        showLoadingDialog();
        List<RegionDeviceInfo> deviceList = new ArrayList();
        deviceList.add(deviceInfo);
        MyDeviceManager.deleteRegionDevices(ManageDeviceListActivity.this, regionInfo.getId(), deviceList, new SimpleCallback<Result>(ManageDeviceListActivity.this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(ManageDeviceListActivity.this, "delete success!");
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage, Response<Result> error) {
                super.onRequestError(errorCode, errorMessage, error);
                dismissLoadingDialog();
                // Same revert as in addDevice: detach the listener, restore the previous state,
                // then reattach the forwarding listener.
                switchCompat.setOnCheckedChangeListener(null);
                switchCompat.setChecked(!isChecked);
                switchCompat.setOnCheckedChangeListener((view, myIsChecked) -> {
                    if (adapter.getDeviceSwitchListener() != null) {
                        adapter.getDeviceSwitchListener().onSwitch(switchCompat, myIsChecked, (RegionDeviceInfo) view.getTag());
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100 && data != null && data.getSerializableExtra("device") != null) {
            RegionDeviceInfo newDevice = (RegionDeviceInfo) data.getSerializableExtra("device");
            ((MikaApplication)MikaApplication.getContext()).addDevice(newDevice);
            addNewDevice(newDevice);
        }
    }

    /**
     * Unlike addDevice there is no switch to revert. On success it sets modifySuccess and reloads
     * the list, which runs the check marking again.
     */
    private void addNewDevice(RegionDeviceInfo deviceInfo) {
        showLoadingDialog();
        List<RegionDeviceInfo> deviceList = new ArrayList();
        deviceList.add(deviceInfo);
        MyDeviceManager.addRegionDevices(ManageDeviceListActivity.this, regionInfo.getId(), deviceList, new SimpleCallback<Result>(ManageDeviceListActivity.this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(ManageDeviceListActivity.this, "add success!");
                modifySuccess = true;
                requestData(UPDATE_TYPE_REFRESH);
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage, Response<Result> error) {
                super.onRequestError(errorCode, errorMessage, error);
                dismissLoadingDialog();
            }
        });
    }
}
