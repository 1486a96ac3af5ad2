/*
 * Shows the user's regions as a two-column pull-to-refresh grid and routes taps, long presses and
 * returning screens to the matching page or server call. requestData fetches a page through
 * RegionService and hands it to updateView, which replaces or appends adapter data and keeps
 * mCurrentCount as the offset of the next request. A tap first asks for runtime permissions, then
 * picks a screen from the region's model value; models 2 and 3 fetch the region's devices first.
 * Setting a default region and qualifying returns from other screens end in a reload from offset
 * zero.
 */
package com.obvotix.jiaxin.region;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.Constants;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.SingleDevMonitorActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.home.fragment.MainBaseFragment;
import com.obvotix.jiaxin.region.adapter.RegionRecyclerViewAdapter;
import com.obvotix.jiaxin.region.adapter.SpaceItemDecoration;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.region.data.RegionListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.yanzhenjie.permission.AndPermission;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Response;

public class RegionFragment extends MainBaseFragment {
    /**
     * Sent as the rows parameter of every region-list request.
     */
    public static final int PAGE_SIZE = 50;
    /**
     * Assigned by RegionFragment$$ViewBinder during ButterKnife.bind and nulled by its unbinder;
     * package-private so the binder can write it.
     */
    RelativeLayout mNoDataContainer;
    PullToRefreshRecyclerView refreshRecyclerView;
    private RegionRecyclerViewAdapter adapter;
    /**
     * Number of regions loaded so far, used as the offset of the next request and reset to 0 on
     * refresh; updateView shows the empty placeholder only while it is 0.
     */
    private int mCurrentCount;
    private int total;
    /**
     * Last response taken on refresh; later pages are merged into its list.
     */
    private RegionListWrapper regionListWrapper;

    public RegionFragment() {
        this.mCurrentCount = 0;
        this.total = 0;
    }

    /**
     * Bus registration here is paired with unregistration in onDestroy, so it spans the fragment's
     * life.
     */
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setNavigationBarVisible(true);
        TGApplicationProxy.getBus().register(this);
    }

    protected View onCreateView(final LayoutInflater layoutInflater, final Bundle savedInstanceState) {
        final View rootView = layoutInflater.inflate(R.layout.region_fragment, null);
        // Must run before initView, which uses refreshRecyclerView as set by the binder.
        ButterKnife.bind(this, rootView);
        this.initView();
        return rootView;
    }

    private void initView() {
        this.getNavigationBar().setMiddleText(this.getString(R.string.tab_region));
        this.getNavigationBar().setRightButtonEnabled(true);
        this.getNavigationBar().getRightNaviButton().setImageResource(R.drawable.ic_action_add_white);
        this.getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                RegionFragment.this.startActivityForResult(new Intent(RegionFragment.this.getActivity(), AddRegionActivity.class), Constants.START_ADD_REGION_ACTIVITY_REQUEST_CODE);
            }
        });
        // Starts with null data; rows arrive later through updateView.
        final RegionRecyclerViewAdapter adapter = new RegionRecyclerViewAdapter(this.getActivity(), null);
        this.adapter = adapter;
        this.refreshRecyclerView.setAdapter(adapter);
        this.refreshRecyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        // The 10dp item spacing is converted to pixels for the current screen density.
        this.refreshRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(this.getActivity(), 10.0f)));
        this.refreshRecyclerView.setRefreshProgressStyle(22);
        // Only pulling from the start is enabled, which is why the pull-up callback below has no
        // body.
        this.refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        this.refreshRecyclerView.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            public void onPullDownToRefresh() {
                RegionFragment.this.requestData(true);
            }

            public void onPullUpToRefresh() {
            }
        });
        this.adapter.setListener(new RegionRecyclerViewAdapter.Listener() {
            @Override
            public void onItemLongClick(final RegionInfo regionInfo) {
                showBottomDialog(regionInfo);
            }

            public void onItemClick(final RegionInfo regionInfo) {
                // Storage, vibration, phone-state and audio permissions are requested on every
                // tap. When they are granted, model 0 opens the device list, model 1 opens it in
                // control mode, models 2 and 3 fetch devices first, and any other value does
                // nothing. When they are denied, only a toast is shown.
                AndPermission.with(RegionFragment.this.getActivity()).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.VIBRATE", "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO").onGranted(list -> {
                    if (regionInfo.getModel() == 0) {
                        RegionFragment.this.openDetailPage(regionInfo);
                    } else if (regionInfo.getModel() == 1) {
                        RegionFragment.this.openAllControlPage(regionInfo);
                    } else if (regionInfo.getModel() == 2 || regionInfo.getModel() == 3) {
                        requestRegionDevList(regionInfo);
                    }
                }).onDenied(list -> Toast.makeText(RegionFragment.this.getActivity(), "No Permission", Toast.LENGTH_LONG).show()).start();
            }
        });
    }

    /**
     * Opens the single-device monitor for the first device whose product type is GATE_CONTROLLER,
     * ignoring case, and passes every CAMERA device alongside it. If the list is null or empty, or
     * holds no gate controller, it shows the no-door toast and starts nothing. For example, a list
     * of two cameras and no gate yields only the toast.
     */
    private void openSingleDevPage(final RegionInfo regionInfo, final List<RegionDeviceInfo> list) {
        final Intent intent = new Intent(this.getContext(), SingleDevMonitorActivity.class);
        intent.putExtra("regionInfo", (Serializable)regionInfo);
        List<RegionDeviceInfo> cameraList = null;
        RegionDeviceInfo regionDeviceInfo = null;
        if (list != null && list.size() > 0) {
            final List<RegionDeviceInfo> gateList = list.stream()
                    .filter(device -> device.getPrdType().equalsIgnoreCase("GATE_CONTROLLER"))
                    .collect(Collectors.toList());
            if (gateList != null && gateList.size() > 0) {
                regionDeviceInfo = gateList.get(0);
            }
            cameraList = list.stream()
                    .filter(device -> device.getPrdType().equalsIgnoreCase("CAMERA"))
                    .collect(Collectors.toList());
        }
        if (regionDeviceInfo == null) {
            ToastUtils.showToast(this.getActivity(), this.getResources().getString(R.string.no_door_tips));
            return;
        }
        intent.putExtra("itemData", regionDeviceInfo);
        intent.putExtra("cameraList", (Serializable)cameraList);
        this.startActivity(intent);
    }

    /**
     * Unlike openSingleDevPage, passes the device list unfiltered as cameraList.
     */
    private void openMonitorPage(final RegionInfo regionInfo, final List<RegionDeviceInfo> list) {
        final Intent intent = new Intent(this.getActivity(), RegionMonitorActivity.class);
        intent.putExtra("regionInfo", (Serializable)regionInfo);
        intent.putExtra("cameraList", (Serializable)list);
        this.startActivity(intent);
    }

    /**
     * Public entry point that always reloads from offset 0.
     */
    public void loadData() {
        this.requestData(true);
    }

    /**
     * A missing or empty result shows the placeholder only when nothing is loaded yet, so an empty
     * later page keeps the existing rows. A refresh replaces the held wrapper and adapter data and
     * sets mCurrentCount to the number of rows received. An append merges new rows into the held
     * list, passes that merged list to appendData and reads the count back from the adapter. For
     * example, a refresh returning 50 rows sets mCurrentCount to 50, the next offset.
     */
    private void updateView(final boolean isRefresh, final RegionListWrapper regionListWrapper) {
        if (regionListWrapper == null || regionListWrapper.getList() == null || regionListWrapper.getList().size() == 0) {
            if (this.mCurrentCount == 0) {
                this.mNoDataContainer.setVisibility(View.VISIBLE);
                this.refreshRecyclerView.setVisibility(View.GONE);
            }
        } else {
            this.total = regionListWrapper.getTotal();
            this.mNoDataContainer.setVisibility(View.GONE);
            this.refreshRecyclerView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                this.regionListWrapper = regionListWrapper;
                this.adapter.updateData(regionListWrapper.getList());
                this.mCurrentCount = regionListWrapper.getList().size();
            } else if (this.regionListWrapper != null) {
                this.regionListWrapper.getList().addAll(regionListWrapper.getList());
                this.adapter.appendData(this.regionListWrapper.getList());
                this.mCurrentCount = this.adapter.getItemCount();
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns without a request when no user info is stored. The offset is reset before params are
     * built, so a refresh asks for the first PAGE_SIZE rows; otherwise it continues from
     * mCurrentCount.
     */
    private void requestData(final boolean isRefresh) {
        if (MikaApplication.getUserInfo(this.getActivity()) == null) {
            return;
        }
        if (isRefresh) {
            this.mCurrentCount = 0;
        }
        ((TGActionBarActivity)this.getActivity()).showLoadingDialog();
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("offset", this.mCurrentCount);
        params.put("rows", PAGE_SIZE);
        final Call<Result<RegionListWrapper>> call = XTRetrofit.getTargetService(RegionService.class).getRegionList(params);
        ((MainActivity)this.getActivity()).enqueue(call, new SimpleCallback<Result<RegionListWrapper>>(this.getActivity()) {
            @Override
            public void onRequestSuccess(final Response<Result<RegionListWrapper>> response, final Result<RegionListWrapper> result) {
                RegionFragment.this.dismissLoadingDialog();
                RegionFragment.this.updateView(isRefresh, result.result);
                RegionFragment.this.refreshRecyclerView.onRefreshComplete();
                // Both callbacks end the refresh indicator and restore pull-from-start mode,
                // whatever the outcome.
                RegionFragment.this.refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
            }

            @Override
            public void onRequestError(final int errorCode, final String errorMsg, final Response<Result<RegionListWrapper>> response) {
                super.onRequestError(errorCode, errorMsg, response);
                RegionFragment.this.dismissLoadingDialog();
                RegionFragment.this.refreshRecyclerView.onRefreshComplete();
                RegionFragment.this.refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
            }
        });
    }

    /**
     * On success the list is reloaded from the server rather than edited locally.
     */
    private void requestDelete(final RegionInfo regionInfo) {
        final Call<Result> call = XTRetrofit.getTargetService(RegionService.class).deleteRegion(regionInfo.getId());
        ((MainActivity)this.getActivity()).enqueue(call, new SimpleCallback<Result>(this.getActivity()) {
            @Override
            public void onRequestSuccess(final Response<Result> response, final Result result) {
                RegionFragment.this.dismissLoadingDialog();
                RegionFragment.this.requestData(true);
                RegionFragment.this.refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(final int errorCode, final String errorMsg, final Response<Result> response) {
                super.onRequestError(errorCode, errorMsg, response);
                RegionFragment.this.dismissLoadingDialog();
                RegionFragment.this.refreshRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * Reuses the add screen with the region as an extra; its return is handled in onActivityResult
     * under the update request code.
     */
    private void openEditPage(final RegionInfo regionInfo) {
        final Intent intent = new Intent(this.getActivity(), AddRegionActivity.class);
        intent.putExtra("regionInfo", (Serializable)regionInfo);
        this.startActivityForResult(intent, Constants.START_UPDATE_REGION_ACTIVITY_REQUEST_CODE);
    }

    public void openDetailPage(final RegionInfo regionInfo) {
        final Intent intent = new Intent(this.getActivity(), RegionDeviceListActivity.class);
        intent.putExtra("name", regionInfo.getName());
        intent.putExtra("type", regionInfo.getDescr());
        intent.putExtra("areaId", regionInfo.getId());
        this.startActivity(intent);
    }

    /**
     * Same extras as openDetailPage plus isControl true, which is the only difference between
     * model 0 and model 1 taps.
     */
    public void openAllControlPage(final RegionInfo regionInfo) {
        final Intent intent = new Intent(this.getActivity(), RegionDeviceListActivity.class);
        intent.putExtra("name", regionInfo.getName());
        intent.putExtra("type", regionInfo.getDescr());
        intent.putExtra("areaId", regionInfo.getId());
        intent.putExtra("isControl", true);
        this.startActivity(intent);
    }

    public void dismissLoadingDialog() {
        ((TGActionBarActivity)this.getActivity()).dismissLoadingDialog();
    }

    public void onDestroy() {
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads when the add or update screen returns, whatever its result code, and when any
        // screen returns result code 100. If the returned intent carries a regionInfo, the
        // manage-device screen opens next.
        if (requestCode == Constants.START_ADD_REGION_ACTIVITY_REQUEST_CODE || requestCode == Constants.START_UPDATE_REGION_ACTIVITY_REQUEST_CODE || resultCode == 100) {
            loadData();
            if (data!=null&&data.getSerializableExtra("regionInfo")!=null){
                openManageDevicePage((RegionInfo) data.getSerializableExtra("regionInfo"));
            }
        }
    }

    private void openManageDevicePage(RegionInfo regionInfo) {
            final Intent intent = new Intent(getActivity(), ManageDeviceListActivity.class);
            intent.putExtra("regionInfo", (Serializable) regionInfo);
            // Started with request code 0, so its return triggers a reload only with result code
            // 100.
            startActivityForResult(intent, 0);
    }

    /**
     * 长按弹出的区域设置底部Dialog
     *
     * @param regionInfo
     */
    private void showBottomDialog(RegionInfo regionInfo) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(View.inflate(getActivity(), R.layout.layout_region_long_click_popup, null));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Views are looked up after setContentView; the label reads cancel-default when firstArea
        // is 1 and set-default otherwise.
        TextView tvDefault=dialog.findViewById(R.id.tv_default);
        if (regionInfo.getFirstArea() ==1){
            tvDefault.setText(getResources().getString(R.string.cancel_defult));

        }else {
            tvDefault.setText(getResources().getString(R.string.set_defult));
        }
        tvDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setDefaultRegion works out whether to set or clear from the same
                        // firstArea value.
                        setDefaultRegion(regionInfo);
                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.tv_region_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPage(regionInfo);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取区域设备列表接口
     *
     * @param regionInfo
     */
    private void requestRegionDevList(final RegionInfo regionInfo) {
        // Asks for up to 100 devices from offset 0 in one call. A null result shows a toast;
        // otherwise model 3 opens the single-device page and every other model, in practice 2,
        // opens the monitor page.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", regionInfo.getId());
        map.put("offset", 0);
        map.put("rows", 100);
        // Uses the inherited enqueue rather than casting the activity to MainActivity.
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getRegionDeviceList(map),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(getActivity()) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                        dismissLoadingDialog();
                        if (result.result != null) {
                            if (regionInfo.getModel() == 3) {
                                openSingleDevPage(regionInfo, result.result.getList());
                            } else {
                                openMonitorPage(regionInfo, result.result.getList());
                            }
                        } else {
                            ToastUtils.showToast(getContext(), "No data!");
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg, Response<Result<RegionDeviceListWrapper>> response) {
                        super.onRequestError(errorCode, errorMsg, response);
                        dismissLoadingDialog();
                    }
                }
        );
    }

    /**
     * set default region
     */
    public void setDefaultRegion(RegionInfo regionInfo) {
        // Sends type 1 when firstArea is 0 and 0 for any other value, so the call toggles; for
        // example, firstArea 1 sends type 0. Success shows a toast and reloads so the new default
        // flag appears; failure only shows a toast.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", regionInfo.getId());
        map.put("type", regionInfo.getFirstArea() == 0 ? 1 : 0);
        enqueue(XTRetrofit.getTargetService(RegionService.class).setDefaultRegion(map),
                new SimpleCallback<Result>(getActivity()) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), getActivity().getResources().getString(R.string.mine_set_device_success));
                        requestData(true);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg, Response<Result> errorResponse) {
                        super.onRequestError(errorCode, errorMsg, errorResponse);
                        ToastUtils.showToast(getContext(), getActivity().getResources().getString(R.string.mine_set_device_failed));
                        dismissLoadingDialog();
                    }
                });
    }
}
