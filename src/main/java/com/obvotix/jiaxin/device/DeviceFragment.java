/*
 * Shows the signed-in user's devices grouped by product type in a pull-to-refresh list, with an
 * inline camera preview and device unbinding. When the activity is created, it asks the server for
 * a default area or device and opens the matching page. Listing runs in two stages:
 * requestTypeData fetches one page of types, then requestDeviceList fetches each type's devices
 * and calls updateView once per type. updateView applies the page to the adapter and advances
 * currentPage only on the first call for that page. EventBus events refresh the list, toggle the
 * preview for a camera serial number, or ask to unbind a device.
 */
package com.obvotix.jiaxin.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.adapter.DeviceTypeRecyclerViewAdapter;
import com.obvotix.jiaxin.device.data.DeviceAndRegionWrapper;
import com.obvotix.jiaxin.device.data.DeviceTypeInfo;
import com.obvotix.jiaxin.device.data.DeviceTypeListWrapper;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.event.CameraDevicePreEvent;
import com.obvotix.jiaxin.event.DeviceUnbindEvent;
import com.obvotix.jiaxin.event.DeviceUpdateEvent;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.home.fragment.MainBaseFragment;
import com.obvotix.jiaxin.region.RegionDeviceListActivity;
import com.obvotix.jiaxin.region.RegionMonitorActivity;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.DeviceUtils;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.obvotix.jiaxin.widget.wheelview.MyPullRecyclerView;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设备fragment
 */

public class DeviceFragment extends MainBaseFragment implements IPullToRefreshView.OnRefreshListener {


  /**
   * Preview area; onCameraPre shows or hides it, and it is hidden on pause and when the fragment
   * becomes invisible.
   */
  @BindView(R.id.rl_camera_container)
  RelativeLayout cameraContainer;
  /**
   * Surface handed to CameraPreManager for the live view; initView sets its height from the screen
   * width.
   */
  @BindView(R.id.camera_preview)
  ViewGroup cameraPreView;
  /**
   * Shown in place of the list when a refresh finds no types.
   */
  @BindView(R.id.rl_no_data_container)
  RelativeLayout mNoDataContainer;
  @BindView(R.id.device_list)
  MyPullRecyclerView refreshRecyclerView;

  /**
   * Carried through the whole request chain so updateView knows whether to replace the list
   * (refresh) or append a page (load more).
   */
  private int UPDATE_TYPE_REFRESH = 1;
  private int UPDATE_TYPE_LOAD_MORE = 2;
  /**
   * Used as the page size for types and as the row count for area and per-type device requests;
   * getTotalPage divides by it.
   */
  public static final int PAGE_SIZE = 100;

  /**
   * One-based page number sent with the next type request; reset to 1 on refresh and advanced by
   * updateView once a page arrives.
   */
  private int currentPage = 1;
  private CameraPreManager cameraPreManager;
  private AccountManager accountManager;

  /**
   * List that backs the adapter: replaced on refresh, extended on load more, and the source of the
   * expanded flags copied into the next refresh.
   */
  private DeviceTypeListWrapper typeListWrapper;
  /**
   * The page of types last applied by updateView, which is called once per type of that page.
   */
  private DeviceTypeListWrapper shownPageWrapper;
  private DeviceTypeRecyclerViewAdapter adapter;
  /**
   * Only a resumed fragment reacts to unbind events.
   */
  private boolean isResume = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setNavigationBarVisible(true);
    // Registered here and again in onCreateView when onDestroyView has unregistered it, so a
    // recreated view keeps receiving events.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    isResume = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    isResume = false;
    // Stopping and hiding here means a later CameraDevicePreEvent finds the container hidden and
    // starts the preview afresh.
    cameraPreManager.stopMonitor();
    cameraContainer.setVisibility(View.GONE);
  }

  @Override
  public void onUserInvisible() {
    super.onUserInvisible();
    cameraPreManager.stopMonitor();
    cameraContainer.setVisibility(View.GONE);
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.device_fragment, null);
    // Fields must be bound before initView, which reads cameraPreView and refreshRecyclerView.
    ButterKnife.bind(this, view);
    initView();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return view;
  }

  private void initView() {

    getNavigationBar().setMiddleText(getString(R.string.tab_device));

    getNavigationBar().setRightButtonEnabled(true);
    getNavigationBar().getRightNaviButton().setImageDrawable(getResources().getDrawable(R.drawable.ic_action_add_white));

    getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Request code 1002 makes onActivityResult reload the list when this screen returns.
        startActivityForResult(new Intent(DeviceFragment.this.getActivity(), AddDevicesActivity.class),
            1002);
      }
    });
    // Starts empty; updateView fills it.
    adapter = new DeviceTypeRecyclerViewAdapter(getActivity(), null);
    refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
    refreshRecyclerView.setAdapter(adapter);
    // The footer stays hidden; whether pull-up loads more is controlled by the mode that
    // updateView sets.
    refreshRecyclerView.getFootView().setVisibility(View.GONE);
    refreshRecyclerView.setOnRefreshListener(this);

    // Requires the hosting activity to be a TGActionBarActivity, since the cast fails otherwise.
    cameraPreManager = new CameraPreManager((TGActionBarActivity) getActivity());
    accountManager = AccountManager.getInstance();

    int screenW = DisplayUtils.getResolution(getActivity())[0];
    // Gives the preview a 16:9 shape: a 1080-pixel-wide screen yields 607.5, truncated to 607.
    int targetH = (int) (screenW * 0.5625f);
    cameraPreView.getLayoutParams().height = targetH;

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs only once the activity exists, because the callbacks cast getActivity and getContext to
    // activity types.
    requestDefaultDeviceOrRegion();
  }

  private void requestDefaultDeviceOrRegion() {
    showLoadingDialog();
    DeviceService deviceService = XTRetrofit.getTargetService(DeviceService.class);
    Call<Result<DeviceAndRegionWrapper>> call = deviceService.getDefaultDeviceOrRegion();
    SimpleCallback<Result<DeviceAndRegionWrapper>> simpleCallback = new SimpleCallback<Result<DeviceAndRegionWrapper>>(getActivity()) {
      @Override
      public void onRequestSuccess(Response<Result<DeviceAndRegionWrapper>> response, Result<DeviceAndRegionWrapper> data) {
        ((TGActionBarActivity) getContext()).dismissLoadingDialog();
        // An area takes precedence over a device when both are present; with neither, nothing
        // opens.
        if (data.result == null) {
          return;
        }
        if (data.result.getArea() != null) {
          jumpDefaultRegionPage(data.result.getArea());
        } else if (data.result.getDevice() != null) {
          jumpDefaultDevicePage(data.result.getDevice());
        }
      }

      @Override
      public void onRequestError(int statusCode, String errorMsg, Response<Result<DeviceAndRegionWrapper>> response) {
        super.onRequestError(statusCode, errorMsg, response);
        DeviceFragment.this.dismissLoadingDialog();
      }
    };
    enqueue(call, simpleCallback);
  }

  private void jumpDefaultRegionPage(RegionInfo item) {
    // Model 0 opens the area's device list, model 1 opens the same list with control enabled, and
    // models 2 and 3 first fetch the area's devices; any other model opens nothing.
    if (item.getModel() == 0) {
      openDetailPage(item);
    } else if (item.getModel() == 1) {
      openAllControlPage(item);
    } else if (item.getModel() == 2 || item.getModel() == 3) {
      requestRegionDevList(item);
    }
  }

  private void requestRegionDevList(final RegionInfo regionInfo) {
    showLoadingDialog();
    Map<String, Object> parameter = new HashMap<>();
    parameter.put("areaId", regionInfo.getId());
    parameter.put("offset", 0);
    // Only the first PAGE_SIZE devices of the area are requested.
    parameter.put("rows", PAGE_SIZE);
    DeviceService deviceService = XTRetrofit.getTargetService(DeviceService.class);
    Call<Result<RegionDeviceListWrapper>> call = deviceService.getRegionDeviceList(parameter);
    SimpleCallback<Result<RegionDeviceListWrapper>> simpleCallback = new SimpleCallback<Result<RegionDeviceListWrapper>>(getActivity()) {
      @Override
      public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> data) {
        DeviceFragment.this.dismissLoadingDialog();
        if (data.result != null) {
          // Model 3 goes to the single-device page, and any other model reaching here goes to the
          // monitor page.
          if (regionInfo.getModel() == 3) {
            openSingleDevPage(regionInfo, data.result.getList());
          } else {
            openMonitorPage(regionInfo, data.result.getList());
          }
        } else {
          ToastUtils.showToast(getContext(), "No data!");
        }
      }

      @Override
      public void onRequestError(int statusCode, String errorMsg, Response<Result<RegionDeviceListWrapper>> response) {
        super.onRequestError(statusCode, errorMsg, response);
        DeviceFragment.this.dismissLoadingDialog();
      }
    };
    enqueue(call, simpleCallback);
  }

  private void openSingleDevPage(RegionInfo regionInfo, List<RegionDeviceInfo> regionDeviceInfos) {
    Intent intent = new Intent(getContext(), SingleDevMonitorActivity.class);
    intent.putExtra("regionInfo", regionInfo);
    List<RegionDeviceInfo> gateList = null;
    List<RegionDeviceInfo> cameraList = null;
    RegionDeviceInfo gateInfo = null;
    if (regionDeviceInfos != null && regionDeviceInfos.size() > 0) {
      // The first gate controller found becomes the page's item; every camera of the area is
      // passed alongside it.
      gateList = regionDeviceInfos.stream().filter(info -> (info.getPrdType().equalsIgnoreCase("GATE_CONTROLLER"))).collect(Collectors.toList());
      if (gateList != null && gateList.size() > 0) {
        gateInfo = gateList.get(0);
      }
    }

    if (regionDeviceInfos != null && regionDeviceInfos.size() > 0) {
      cameraList = regionDeviceInfos.stream().filter(info -> (info.getPrdType().equalsIgnoreCase("CAMERA"))).collect(Collectors.toList());
    }

    // Without a gate controller the single-device page is not opened, even when cameras exist.
    if (gateInfo == null ) {
      return;
    }

    intent.putExtra("itemData", gateInfo);
    intent.putExtra("cameraList", (Serializable) cameraList);
    startActivity(intent);
  }

  private void openMonitorPage(final RegionInfo regionInfo, List<RegionDeviceInfo> regionDeviceInfos) {
    Intent intent = new Intent(getActivity(), RegionMonitorActivity.class);
    intent.putExtra("regionInfo", regionInfo);
    intent.putExtra("cameraList", (Serializable) regionDeviceInfos);
    startActivity(intent);
  }

  public void openDetailPage(final RegionInfo item) {
    Intent intent = new Intent(getActivity(), RegionDeviceListActivity.class);
    intent.putExtra("name", item.getName());
    intent.putExtra("type", item.getDescr());
    intent.putExtra("areaId", item.getId());
    startActivity(intent);
  }

  /**
   * Same extras as openDetailPage, plus isControl set to true.
   */
  public void openAllControlPage(final RegionInfo item) {
    Intent intent = new Intent(getActivity(), RegionDeviceListActivity.class);
    intent.putExtra("name", item.getName());
    intent.putExtra("type", item.getDescr());
    intent.putExtra("areaId", item.getId());
    intent.putExtra("isControl", true);
    startActivity(intent);
  }

  private void jumpDefaultDevicePage(RegionDeviceInfo item) {
    DeviceUtils.getRelaDeviceList(getActivity(), item);
  }


  @Override
  public void loadData() {
    // Also called from onActivityResult; it always starts again from page 1.
    requestTypeData(UPDATE_TYPE_REFRESH);
  }

  private void updateView(int requestType, DeviceTypeListWrapper deviceTypeListWrapper) {
    // An empty page blanks the list only on refresh; an empty load-more page leaves the rows
    // already shown.
    if (deviceTypeListWrapper == null || deviceTypeListWrapper.getList() == null || deviceTypeListWrapper.getList().size() == 0) {
      if (requestType == UPDATE_TYPE_REFRESH) {
        mNoDataContainer.setVisibility(View.VISIBLE);
        refreshRecyclerView.setVisibility(View.GONE);
      }
      return;
    }
    // requestDeviceList calls this once per type with the same page wrapper, so reference identity
    // marks the first call for a page; only that call may change the mode and currentPage.
    boolean newPage = deviceTypeListWrapper != shownPageWrapper;
    shownPageWrapper = deviceTypeListWrapper;
    // Example: a total of 250 gives 3 pages. After page 1, currentPage 1 < 3 keeps pull-up enabled
    // and currentPage becomes 2. After page 3, 3 is not below 3, so only pull-down remains.
    if (newPage && currentPage < getTotalPage(deviceTypeListWrapper.getTotal())) {
      refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
    } else if (newPage) {
      refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
    }
    if (newPage) {
      currentPage++;
    }
    mNoDataContainer.setVisibility(View.GONE);
    refreshRecyclerView.setVisibility(View.VISIBLE);
    if (requestType == UPDATE_TYPE_REFRESH) {
      // Copies each type's expanded flag from the previous list by matching prdType, so a refresh
      // keeps open sections open. On later calls for the same page, typeListWrapper already is
      // this wrapper and each type matches itself.
      if (typeListWrapper != null && typeListWrapper.getList() != null && typeListWrapper.getList().size() > 0) {
        deviceTypeListWrapper.getList().forEach(info -> {
          typeListWrapper.getList().forEach(info2 -> {
            if (info.getPrdType().equals(info2.getPrdType())) {
              info.setExpanded(info2.isExpanded());
            }
          });
        });
      }
      // On refresh the adapter is given the whole page on every call, and typeListWrapper then
      // points to it.
      adapter.updateData(deviceTypeListWrapper.getList());
      typeListWrapper = deviceTypeListWrapper;
    } else if (newPage) {
      // A load-more page is appended once; later calls for its other types only redraw.
      adapter.appendData(deviceTypeListWrapper.getList());
      if (typeListWrapper != null) {
        typeListWrapper.getList().addAll(deviceTypeListWrapper.getList());
      }
    }
    // Also redraws device lists that other types received since the previous call.
    adapter.notifyDataSetChanged();
  }

  private void requestTypeData(final int requestType) {
    // Without a logged-in user, no request is made and the list is left as it is.
    if (MikaApplication.getUserInfo(getActivity()) == null) {
      return;
    }
    if (requestType == UPDATE_TYPE_REFRESH) {
      // Refresh always asks for page 1; load more asks for the page that updateView left in
      // currentPage.
      currentPage = 1;
    }
    ((TGActionBarActivity) getActivity()).showLoadingDialog();
    final Map<String, Object> parameter = new HashMap<>();
    parameter.put("page", currentPage);
    parameter.put("limit", PAGE_SIZE);
    DeviceService deviceService = XTRetrofit.getTargetService(DeviceService.class);
    Call<Result<DeviceTypeListWrapper>> call = deviceService.getDeviceTypeList(parameter);
    SimpleCallback<Result<DeviceTypeListWrapper>> simpleCallback = new SimpleCallback<Result<DeviceTypeListWrapper>>(getActivity()) {
      @Override
      public void onRequestSuccess(Response<Result<DeviceTypeListWrapper>> response, Result<DeviceTypeListWrapper> data) {
        refreshRecyclerView.onRefreshComplete();
        DeviceFragment.this.dismissLoadingDialog();
        // Unlike updateView, an empty type list here shows the no-data view for load more too.
        if (data.result == null || data.result.getList() == null || data.result.getList().size() <= 0) {
          mNoDataContainer.setVisibility(View.VISIBLE);
          refreshRecyclerView.setVisibility(View.GONE);
        } else {
          // Sends one device request per type; each success calls updateView, so the list fills in
          // as answers arrive, in whatever order they come.
          for (int i = 0; i < data.result.getList().size(); i++) {
            DeviceTypeInfo typeInfo = data.result.getList().get(i);
            requestDeviceList(requestType, data.result, typeInfo);
          }
        }

      }

      @Override
      public void onRequestError(int statusCode, final String errorMsg, Response<Result<DeviceTypeListWrapper>> response) {
        super.onRequestError(statusCode, errorMsg, response);
        refreshRecyclerView.onRefreshComplete();
        DeviceFragment.this.dismissLoadingDialog();
        // After a failure, pull-up stays off until a later successful page sets the mode again.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
      }
    };
    ((MainActivity) getActivity()).enqueue(call, simpleCallback);
  }

  public void requestDeviceList(int requestType, DeviceTypeListWrapper deviceTypeListWrapper, final DeviceTypeInfo typeInfo) {
    final Map<String, Object> parameter = new HashMap<>();
    parameter.put("offset", 0);
    parameter.put("rows", PAGE_SIZE);
    // Requests the devices of one type, starting at offset 0, with at most PAGE_SIZE rows.
    parameter.put("prdType", typeInfo.getPrdType());
    DeviceService deviceService = XTRetrofit.getTargetService(DeviceService.class);
    Call<Result<RegionDeviceListWrapper>> call = deviceService.getUserDeviceList(parameter);
    SimpleCallback<Result<RegionDeviceListWrapper>> simpleCallback = new SimpleCallback<Result<RegionDeviceListWrapper>>(getActivity()) {
      @Override
      public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> data) {
        ((TGActionBarActivity) getContext()).dismissLoadingDialog();
        // A type whose answer has no device list gets a count of 0 and does not call updateView,
        // so that answer alone never advances the page.
        if (data.result == null || data.result.getList() == null) {
          typeInfo.setNum(0);
          return;
        }
        typeInfo.setListDevices(data.result.getList());
        updateView(requestType, deviceTypeListWrapper);
        // Only camera types have their online state checked.
        if ("CAMERA".equalsIgnoreCase(typeInfo.getPrdType())) {
          updateCameraState(requestType, deviceTypeListWrapper, typeInfo);
        }
      }

      @Override
      public void onRequestError(int statusCode, String errorMsg, Response<Result<RegionDeviceListWrapper>> response) {
        super.onRequestError(statusCode, errorMsg, response);
        ((TGActionBarActivity) getContext()).dismissLoadingDialog();
      }
    };
    enqueue(call, simpleCallback);
  }


  private void updateCameraState(int requestType, DeviceTypeListWrapper deviceTypeListWrapper, DeviceTypeInfo typeInfo) {
    if (typeInfo == null || typeInfo.getListDevices() == null || typeInfo.getListDevices().size() == 0) {
      return;
    }
    // Camera serial numbers are the keys for both the SDK query and the account manager lookups.
    List<String> deviceSns = typeInfo.getListDevices().stream().map(device -> device.getCameraSn()).collect(Collectors.toList());
    deviceSns.forEach(sn -> FunSDK.SysGetDevState(1, sn, 1));
    // States are read only in onUpdateCompleted, after the server update for the whole serial list
    // has finished.
    accountManager.updateAllDevStateFromServer(deviceSns, new BaseAccountManager.OnDevStateListener() {

      @Override
      public void onUpdateCompleted() {
        for (RegionDeviceInfo info : typeInfo.getListDevices()) {
          accountManager.getDevInfo(info.getCameraSn());
          final int state = accountManager.getDevState(info.getCameraSn()); //获取设备状态
          // Any state above 0 counts as online; the same flag is also passed to
          // MikaApplication.updateCameraState.
          if (state > 0) {
            info.setCameraOnline(true);
          } else {
            info.setCameraOnline(false);
          }
          ((MikaApplication) TGApplicationProxy.getApplication()).updateCameraState(info, state > 0 ? true : false);
        }
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onUpdateDevState(String sn) {

      }
    });
  }


  @Override
  public void onPullDownToRefresh() {
    requestTypeData(UPDATE_TYPE_REFRESH);
  }

  @Override
  public void onPullUpToRefresh() {
    requestTypeData(UPDATE_TYPE_LOAD_MORE);
  }

  @Subscribe
  public void onDeviceUpdate(DeviceUpdateEvent event) {
    requestTypeData(UPDATE_TYPE_REFRESH);
  }

  @Subscribe
  public void onCameraPre(CameraDevicePreEvent event) {
    // The event toggles the preview: a visible preview is stopped and hidden; otherwise the list
    // scrolls to the top and the camera named by the event's serial number starts.
    if (cameraContainer.getVisibility() == View.VISIBLE) {
      cameraContainer.setVisibility(View.GONE);
      cameraPreManager.stopMonitor();
    } else {
      refreshRecyclerView.scrollToPosition(0);
      cameraContainer.setVisibility(View.VISIBLE);
      cameraPreManager.initMonitor(cameraPreView, event.getCameraSn());
      cameraPreManager.startMonitor();
    }

  }

  @Override
  public void onStop() {
    super.onStop();
    cameraPreManager.stopMonitor();
  }

  @Subscribe
  public void onItemUnbind(DeviceUnbindEvent event) {
    // Ignored unless this fragment is resumed, so a paused instance shows no dialog.
    if (!isResume) {
      return;
    }
    showUnbindDialog(event.getDeviceInfo());

  }

  private void showUnbindDialog(RegionDeviceInfo deviceInfo) {
    final ConfirmDialog dialog = new ConfirmDialog(getActivity(), getResources().getString(R.string.unbind_tips));
    dialog.setConfirmText(getResources().getString(R.string.confirm));
    dialog.setCancelText(getResources().getString(R.string.cancel));
    dialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
      @Override
      public void onConfirmClick() {
        dialog.dismiss();
        doUnbind(deviceInfo);
      }

      @Override
      public void onCancelClick() {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Joins the ids with commas, so ids 7 and 9 become "7,9"; a null or empty call sends nothing.
   */
  private void doUnbind(RegionDeviceInfo... deviceInfos) {
    if (deviceInfos == null || deviceInfos.length == 0) {
      return;
    }
    showLoadingDialog();
    Map<String, Object> parameter = new HashMap<>();
    StringBuffer stringBuffer = new StringBuffer();
    for (int i = 0; i < deviceInfos.length; i++) {
      if (i < deviceInfos.length - 1) {
        stringBuffer.append(deviceInfos[i].getId() + ",");
      } else {
        stringBuffer.append(deviceInfos[i].getId());
      }
    }
    parameter.put("list", stringBuffer.toString());
    DeviceService deviceService = XTRetrofit.getTargetService(DeviceService.class);
    Call<Result> call = deviceService.unBindDevice(parameter);
    SimpleCallback<Result> simpleCallback = new SimpleCallback<Result>(getActivity()) {
      @Override
      public void onRequestSuccess(Response<Result> response, Result data) {
        DeviceFragment.this.dismissLoadingDialog();
        ToastUtils.showToast(getContext(), "unbind success!");
        ((MainActivity) DeviceFragment.this.getActivity()).requestDeviceListData();
        requestTypeData(UPDATE_TYPE_REFRESH);
      }

      @Override
      public void onRequestError(int statusCode, String errorMsg, Response<Result> response) {
        super.onRequestError(statusCode, errorMsg, response);
        DeviceFragment.this.dismissLoadingDialog();
        ToastUtils.showToast(getContext(), TextUtils.isEmpty(errorMsg) ? "unbind failed!" : errorMsg);
      }
    };
    enqueue(call, simpleCallback);
  }

  /**
   * Besides closing the activity's dialog, this ends the pull-to-refresh animation, which the
   * callbacks that call it rely on.
   */
  @Override
  public void dismissLoadingDialog() {
    ((TGActionBarActivity) getActivity()).dismissLoadingDialog();
    refreshRecyclerView.onRefreshComplete();
  }

  @Override
  public void onDestroy() {
    TGApplicationProxy.getBus().unregister(this);
    // The preview manager is released only here; onPause, onStop and onUserInvisible just stop it.
    cameraPreManager.destroyMonitor();
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Reloads from page 1 on return from the add-device screen (request 1002) or when result code
    // 100 or 105 arrives from any request.
    if (requestCode == 1002 || resultCode == 105
        || resultCode == 100) {
      loadData();
    }
  }

  public int getTotalPage(int total) {
    // Rounds up: 250 gives 3, 200 gives 2, and 0 gives 0.
    if (total % PAGE_SIZE == 0) {
      return total / PAGE_SIZE;
    } else {
      return total / PAGE_SIZE + 1;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the registration in onCreateView.
    EventBus.getDefault().unregister(this);
  }
}
