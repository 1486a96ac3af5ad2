/*
 * Lists devices fetched by getNoAreaDeviceList in pages of 20, lets the user tick some, posts them
 * to the area given by the "areaId" extra, then returns the caller's camera list plus the added
 * devices with result code 105. onCreate binds views, registers on EventBus, reads the intent
 * extras in initView and loads page 1. Pull-down reloads from page 1 and pull-up appends the next
 * page; both go through requestData and updateView, which keep the adapter and deviceListWrapper
 * in step. After each non-empty page, camera serials go to the AccountManager, whose completion
 * callback marks each camera online or offline. DeviceSelectedEvent shows or hides the add button.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.MyDeviceManager;
import com.obvotix.jiaxin.device.adapter.RegionAddDeviceRecyclerViewAdapter;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.event.DeviceSelectedEvent;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class AddDeviceListActivity extends BaseActivity
        implements IPullToRefreshView.OnRefreshListener, TGRecyclerView.OnItemClickListener, BaseAccountManager.OnDevStateListener {

    /**
     * These three views and refreshRecyclerView are filled by the view binder during
     * ButterKnife.bind, so they stay package-visible and are null before onCreate binds them.
     */
    LinearLayout mDeviceContainerLL;
    RelativeLayout mNoDataContainer;
    Button btnAdd;


    PullToRefreshRecyclerView refreshRecyclerView;
    private RegionAddDeviceRecyclerViewAdapter adapter;
    /**
     * Holds the wrapper from the last non-empty refresh, with later pages appended to its list;
     * selection checks and camera state read it. It stays null until a refresh returns items.
     */
    private RegionDeviceListWrapper deviceListWrapper;
    /**
     * One-based number of the next page to request: reset to 1 on refresh and advanced only after
     * a non-empty page, so after page 1 loads a pull-up asks for offset 20.
     */
    private int currentPage = 1;
    public static final int PAGE_SIZE = 20;
    public static final int UPDATE_TYPE_REFRESH = 1;
    public static final int UPDATE_TYPE_LOAD_MORE = 2;


    private String areaId;

    /**
     * The caller's list, returned with the newly added devices appended when the add request
     * succeeds.
     */
    private List<RegionDeviceInfo> cameraList;

    /**
     * When both flags are set, isControl wins in requestData's product-type filter.
     */
    private boolean isControl;
    private boolean isMonitor;
    private AccountManager accountManager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_region_add_device_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        requestData(UPDATE_TYPE_REFRESH);
    }

    private void initView() {
        accountManager = AccountManager.getInstance();
        areaId = getIntent().getStringExtra("areaId");
        // Null when the caller sent no "cameraList" extra; the add button replaces null with an
        // empty list before posting.
        cameraList = (List<RegionDeviceInfo>) getIntent().getSerializableExtra("cameraList");
        isControl = getIntent().getBooleanExtra("isControl", false);
        isMonitor = getIntent().getBooleanExtra("isMonitor", false);
        adapter = new RegionAddDeviceRecyclerViewAdapter(this, new ArrayList<>());
        // Both pull directions start enabled; updateView narrows this once the server total is
        // known.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnItemClickListener(this);
        getNavigationBar().setMiddleText(getString(R.string.add_devices_list));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                AddDeviceListActivity.this.finish();
            }
        });
        getNavigationBar().setRightButtonEnabled(false);
        // Tapping the empty-state view retries from page 1.
        mNoDataContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(UPDATE_TYPE_REFRESH);
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also false before any page has loaded, because deviceListWrapper is still null
                // then.
                if(!hasItemSeleted()){
                    ToastUtils.showToast(AddDeviceListActivity.this, "no item has been selected!");
                    return;
                }
                // Only items loaded so far into deviceListWrapper can be picked, so unloaded pages
                // never contribute.
                List<RegionDeviceInfo> selectedList = deviceListWrapper.getList().stream()
                        .filter(e -> e.isSeleted()).collect(Collectors.toList());
                if(cameraList == null){
                    cameraList = new ArrayList<>();

                }
                // The selection is appended to cameraList only when the request succeeds.
                addDevices(selectedList);
            }
        });
    }

    /**
     * Posts the selection to areaId behind a loading dialog. On success it appends the selection
     * to cameraList, returns it under "selectedCameraList" with code 105 and finishes. On error it
     * stays open, so the user can press add again.
     */
    private void addDevices(List<RegionDeviceInfo> selectedList) {
        showLoadingDialog();
        MyDeviceManager.addRegionDevices(AddDeviceListActivity.this, areaId, selectedList, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(AddDeviceListActivity.this, "add success!");
                // cameraList is non-null here because the click handler created it when the extra
                // was missing.
                cameraList.addAll(selectedList);
                Intent intent = new Intent();
                intent.putExtra("selectedCameraList", (Serializable) cameraList);
                setResult(105, intent);
                AddDeviceListActivity.this.finish();
            }

            @Override
            public void onRequestError(int responseCode, String errorMsg, Response<Result> response) {
                super.onRequestError(responseCode, errorMsg, response);
                dismissLoadingDialog();
                ToastUtils.showToast(AddDeviceListActivity.this, "add failed!");
            }
        });
    }

    /**
     * Builds the page query from currentPage: offset is (currentPage - 1) * 20, so currentPage 3
     * asks for rows 40 to 59.
     */
    private void requestData(int type) {
        if (type == UPDATE_TYPE_REFRESH) {
            currentPage = 1;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", (currentPage - 1) * PAGE_SIZE);
        params.put("rows", PAGE_SIZE);
        params.put("areaId", areaId);
        // With neither flag set, no prdType is sent and the query is not filtered by type.
        if(isControl){
            params.put("prdType", "GATE_CONTROLLER");
        }
        else if(isMonitor){
            params.put("prdType", "CAMERA");
        }
        Call<Result<RegionDeviceListWrapper>> call = XTRetrofit.getTargetService(DeviceService.class)
                .getNoAreaDeviceList(params);
        enqueue(call, new SimpleCallback<Result<RegionDeviceListWrapper>>(AddDeviceListActivity.this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response,
                                         Result<RegionDeviceListWrapper> result) {
                dismissLoadingDialog();
                updateView(type, result.result);
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(int responseCode, String errorMsg,
                                       Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(responseCode, errorMsg, response);
                dismissLoadingDialog();
                // After any failure, pull-up is turned off so only pull-down can retry, restarting
                // from page 1.
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                // A failed load-more keeps the rows already shown; only a failed refresh swaps in
                // the empty state.
                if (type == UPDATE_TYPE_REFRESH) {
                    mNoDataContainer.setVisibility(View.VISIBLE);
                    mDeviceContainerLL.setVisibility(View.GONE);
                }
                refreshRecyclerView.onRefreshComplete();
            }
        });
    }


    private void updateView(int type, RegionDeviceListWrapper listWrapper) {
        // An empty page leaves currentPage, the pull mode and the loaded data unchanged; only a
        // refresh shows the empty state.
        if (listWrapper == null || listWrapper.getList() == null || listWrapper.getList().size() == 0) {
            if (type == UPDATE_TYPE_REFRESH) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                mDeviceContainerLL.setVisibility(View.GONE);
            }
            return;
        }

        // currentPage is still the page just loaded. With total 45 there are 3 pages: after page
        // 2, 2 < 3 keeps pull-up on; after page 3 it turns off.
        if(currentPage < getTotalPage(listWrapper.getTotal())){
            refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        }
        else{
            refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        }

        currentPage++;
        mNoDataContainer.setVisibility(View.GONE);
        mDeviceContainerLL.setVisibility(View.VISIBLE);
        // A refresh replaces both the adapter data and deviceListWrapper. Load-more appends to
        // both, so the adapter rows and the list used for selection stay aligned.
        if (type == UPDATE_TYPE_REFRESH) {
            adapter.updateData(listWrapper.getList());
            deviceListWrapper = listWrapper;
        } else {
            adapter.appendData(listWrapper.getList());
            if(deviceListWrapper != null){
                deviceListWrapper.getList().addAll(listWrapper.getList());
            }
        }
        adapter.notifyDataSetChanged();

        // Runs after every non-empty page and re-queries the state of all loaded cameras, not only
        // the new ones.
        updateCameraState();
    }

    private void updateCameraState() {
        if(deviceListWrapper != null && deviceListWrapper.getList() != null
                && deviceListWrapper.getList().size() != 0
                && accountManager != null){
            // Collects serials of items whose prdType is "CAMERA" in any letter case; this
            // activity receives the per-device and completion callbacks.
            List<String> cameraSn = deviceListWrapper.getList().stream()
                    .filter(e -> "CAMERA"
                            .equalsIgnoreCase(e.getPrdType())).map(e -> e.getCameraSn())
                    .collect(Collectors.toList());
            accountManager.updateAllDevStateFromServer(cameraSn, this);
        }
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
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
    }

    /**
     * Fires on each DeviceSelectedEvent and shows btnAdd only while at least one loaded item is
     * selected.
     */
    @Subscribe
    public void onItemDelete(DeviceSelectedEvent deviceSelectedEvent) {

        if(hasItemSeleted()){
            btnAdd.setVisibility(View.VISIBLE);
        }
        else{
            btnAdd.setVisibility(View.GONE);
        }
    }

    private boolean hasItemSeleted() {
        if(deviceListWrapper != null && deviceListWrapper.getList() != null
                && deviceListWrapper.getList().size() != 0){
            return deviceListWrapper.getList().stream().anyMatch(e -> e.isSeleted());
        }
        return false;
    }

    /**
     * Rounds up: a total of 40 gives 2 pages, 41 gives 3 and 0 gives 0.
     */
    public int getTotalPage(int total) {
        if(total % PAGE_SIZE == 0){
            return total / PAGE_SIZE;
        }
        return total / PAGE_SIZE + 1;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so the bus does not keep delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onUpdateDevState(String dev) {
        dismissLoadingDialog();
    }

    /**
     * Marks each loaded camera online when the manager reports a state above 0, and pushes the
     * same flag to the application-wide camera state. It then redraws every row.
     */
    @Override
    public void onUpdateCompleted() {
        dismissLoadingDialog();
        if(deviceListWrapper != null && deviceListWrapper.getList() != null) {
            int state;
            for (RegionDeviceInfo info : deviceListWrapper.getList()) {
                if ("CAMERA".equalsIgnoreCase(info.getPrdType())) {
                    state = accountManager.getDevState(info.getCameraSn());
                    if (state > 0) {
                        info.setCameraOnline(true);
                    } else {
                        info.setCameraOnline(false);
                    }
                    ((MikaApplication) TGApplicationProxy.getApplication()).updateCameraState(info, state > 0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
