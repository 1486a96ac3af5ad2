/*
 * Lets the user choose which cameras are linked to one device, given by the "devId" intent extra.
 * requestListData fetches the device's current links from DeviceService.getRelaDeviceList and
 * marks matching entries of the application's camera list as checked before showing them. Each
 * switch toggle in the adapter calls onSwitch, which sends the change through setDeviceRela and
 * updates the item's flag only on success. When at least one change has succeeded, onBackPressed
 * returns the checked cameras to the caller as "selectedCameraList" with result code 100.
 */
package com.obvotix.jiaxin.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.adapter.DoorBindCameraRecyclerViewAdapter;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Response;

public class DoorBindCameraList extends BaseActivity implements DoorBindCameraRecyclerViewAdapter.DeviceSwitchListener {

    PullToRefreshRecyclerView refreshRecyclerView;

    RelativeLayout mNoDataContainer;

    DoorBindCameraRecyclerViewAdapter adapter;

    String devId;

    /**
     * Set after any successful toggle; tells onBackPressed to return a result.
     */
    private boolean isNeedRefresh;

    /**
     * Wraps the camera list built in requestListData; onBackPressed filters it by each item's
     * check flag.
     */
    private RegionDeviceListWrapper wrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent there is no devId to load links for, so the screen closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }
        this.setNavigationBarVisible(true);
        this.setContentView(R.layout.activity_door_bind_camera_list);
        ButterKnife.bind(this);
        initView();

        devId = getIntent().getStringExtra("devId");
        requestListData(devId);

    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.bind_camera));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new DoorBindCameraRecyclerViewAdapter(this, null);
        adapter.setDeviceSwitchListener(this);
        // Pulling is disabled; the list loads only once, from onCreate.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.DISABLED);
        refreshRecyclerView.setAdapter(adapter);

    }

    private void requestListData(final String devId) {

        showLoadingDialog();
        Map<String, Object> args = new HashMap<>();
        args.put("factId", getString(R.string.factId));
        args.put("devId", devId);

        Call<Result<RegionDeviceListWrapper>> call = XTRetrofit.getTargetService(DeviceService.class).getRelaDeviceList(args);
        enqueue(call, new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                List<RegionDeviceInfo> deviceInfoList = ((MikaApplication) MikaApplication.getContext()).getCameraList();
                wrapper = new RegionDeviceListWrapper();
                // Flags are reset and re-marked only when both the local camera list and the
                // server result are present; otherwise the local list is shown with its flags
                // unchanged.
                if (deviceInfoList != null && !deviceInfoList.isEmpty() && result.result != null) {
                    List<RegionDeviceInfo> relaInfoList = result.result.getList();
                    deviceInfoList.stream().forEach(deviceInfo -> {
                        deviceInfo.setCheck(false);
                        if (relaInfoList != null) {
                            relaInfoList.stream().forEach(relaDeviceInfo -> {
                                // A camera is checked if any linked entry has the same id,
                                // compared with equals on the linked entry's id.
                                if (relaDeviceInfo.getId().equals(deviceInfo.getId())) {
                                    deviceInfo.setCheck(true);
                                }
                            });
                        }
                    });
                }
                // A null or empty local list still reaches updateView, which then shows the
                // no-data container.
                wrapper.setList(deviceInfoList);
                dismissLoadingDialog();
                updateView(wrapper);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(errorCode, errorMsg, response);
                dismissLoadingDialog();
                ToastUtils.showToast(DoorBindCameraList.this, errorMsg);
            }
        });
    }

    private void updateView(RegionDeviceListWrapper deviceList) {

        if (deviceList == null || deviceList.getList() == null || deviceList.getList().size() == 0) {
            mNoDataContainer.setVisibility(View.VISIBLE);
            refreshRecyclerView.setVisibility(View.GONE);
        } else {
            // update data
            mNoDataContainer.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.VISIBLE);

            adapter.updateData(deviceList.getList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSwitch(boolean isChecked, RegionDeviceInfo item) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("factId", getString(R.string.factId));
        params.put("devId", devId);
        params.put("relaId", item.getId());
        // type is sent as "1" when the switch is turned on and "0" when it is turned off.
        params.put("type", isChecked ? "1" : "0");
        Call<Result> call = XTRetrofit.getTargetService(DeviceService.class).setDeviceRela(params);
        enqueue(call, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getString(R.string.mine_set_device_success));
                isNeedRefresh = true;
                // The flag changes only after the server accepts the change. On error it keeps its
                // old value, and the toast falls back to mine_set_device_failed when errorMsg is
                // empty.
                item.setCheck(isChecked);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result> response) {
                super.onRequestError(errorCode, errorMsg, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), !TextUtils.isEmpty(errorMsg) ? errorMsg : getString(R.string.mine_set_device_failed));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no successful change, no result is set, so finish leaves the caller with
        // RESULT_CANCELED.
        if (isNeedRefresh) {
            List<RegionDeviceInfo> list = null;
            if (wrapper != null && wrapper.getList() != null) {
                // Only checked cameras are returned; list stays null if nothing was loaded.
                list = wrapper.getList().stream().filter(info -> info.isCheck()).collect(Collectors.toList());
            }
            // The launching intent is reused as the result, so its extras such as devId go back
            // along with the selection.
            Intent resultIntent = getIntent();
            resultIntent.putExtra("selectedCameraList",(Serializable) list);
            setResult(100,resultIntent);
        }
        finish();
    }
}
