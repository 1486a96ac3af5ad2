/*
 * Shows the devices of one area in a pull-to-refresh list, loaded from the device service in pages
 * of PAGE_SIZE. requestData either reloads from offset 0 or appends the next page at the current
 * item count. Its success callback switches between the list and an empty-state view, and keeps
 * pull-up paging on only while more rows remain. Tapping a row opens the device detail screen, and
 * the add button opens the device picker. When either screen returns with a matching result code,
 * the list is reloaded from the start.
 */
package com.obvotix.jiaxin.region;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.Constants;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.region.adapter.RegionDeviceViewHolder;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 区域设备列表（混合/群控区域）。extras: name 标题, type 区域描述, areaId, isControl 群控时只列门禁。
 * 门禁行带控制按钮；点击行进入设备详情，右上角添加未分区设备。
 */
public class RegionDeviceListActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener,
        TGRecyclerView.OnItemClickListener {

    /**
     * Rows requested per call, and also the step by which the paging offset grows when each page
     * comes back full.
     */
    public static final int PAGE_SIZE = 50;
    /**
     * Request codes for the detail and add screens; onActivityResult decides whether to reload
     * from the result code alone, whatever the request code.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_ADD = 2;

    private PullToRefreshRecyclerView refreshRecyclerView;
    private View mNoDataContainer;
    private DeviceAdapter adapter;
    /**
     * Both come from the launching intent and are sent with every list request and to the add
     * screen.
     */
    private String areaId;
    private boolean isControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownui_region_device_list);
        areaId = getIntent().getStringExtra("areaId");
        isControl = getIntent().getBooleanExtra("isControl", false);

        getNavigationBar().setMiddleText(getIntent().getStringExtra("name"));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().getRightNaviButton().setImageResource(R.drawable.ic_action_add_white);
        // The add screen gets the same areaId and isControl flag, and is started for a result so
        // that a successful add can trigger a reload.
        getNavigationBar().getRightNaviButton().setOnClickListener(v -> {
            Intent intent = new Intent(this, AddDeviceListActivity.class);
            intent.putExtra("areaId", areaId);
            intent.putExtra("isControl", isControl);
            startActivityForResult(intent, REQUEST_ADD);
        });

        String type = getIntent().getStringExtra("type");
        TextView typeTV = findViewById(R.id.tv_rdl_type);
        typeTV.setText(type);
        // The description row is hidden when the type extra is missing or empty.
        typeTV.setVisibility(TextUtils.isEmpty(type) ? View.GONE : View.VISIBLE);

        mNoDataContainer = findViewById(R.id.rl_rdl_no_data);
        // Tapping the empty-state view retries a full reload.
        mNoDataContainer.setOnClickListener(v -> requestData(true));
        refreshRecyclerView = findViewById(R.id.rdl_device_list);
        adapter = new DeviceAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        // Starts with pull-down only; the success callback enables pull-up once the server reports
        // more rows than are shown.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnItemClickListener(this);
        requestData(true);
    }

    /**
     * With refresh true the list reloads from offset 0; with false it asks for the rows after
     * those already in the adapter. With 50 rows shown, the next call sends offset 50 and rows 50.
     */
    private void requestData(final boolean refresh) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("offset", refresh ? 0 : adapter.getItemCount());
        params.put("rows", PAGE_SIZE);
        // In control mode only gate controllers are requested.
        if (isControl) {
            params.put("prdType", "GATE_CONTROLLER");
        }
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getRegionDeviceList(params),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response,
                                                 Result<RegionDeviceListWrapper> result) {
                        dismissLoadingDialog();
                        refreshRecyclerView.onRefreshComplete();
                        RegionDeviceListWrapper wrapper = result.result;
                        // A missing wrapper or list keeps the current rows on a page append but
                        // clears them on a refresh, so a refreshed empty area shows the empty
                        // state.
                        if (wrapper != null && wrapper.getList() != null) {
                            if (refresh) {
                                adapter.updateData(wrapper.getList());
                            } else {
                                adapter.appendData(wrapper.getList());
                            }
                            adapter.notifyDataSetChanged();
                        } else if (refresh) {
                            adapter.updateData(null);
                            adapter.notifyDataSetChanged();
                        }
                        // Either the empty view or the list is shown, never both, based on the
                        // count after this page was applied.
                        boolean empty = adapter.getItemCount() == 0;
                        mNoDataContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
                        refreshRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                        // Pull-up stays on while fewer rows are shown than the server's total.
                        // With a total of 120, the first page leaves 50 < 120, giving BOTH. After
                        // the third page, 120 is not below 120, so paging turns off.
                        boolean more = wrapper != null && adapter.getItemCount() < wrapper.getTotal();
                        refreshRecyclerView.setMode(more ? IPullToRefreshView.Mode.BOTH : IPullToRefreshView.Mode.PULL_FROM_START);
                    }

                    @Override
                    public void onRequestError(int code, String msg, Response<Result<RegionDeviceListWrapper>> response) {
                        // On failure the existing rows stay as they are; only the loading dialog
                        // and the refresh indicator are cleared.
                        super.onRequestError(code, msg, response);
                        dismissLoadingDialog();
                        refreshRecyclerView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onPullDownToRefresh() {
        requestData(true);
    }

    @Override
    public void onPullUpToRefresh() {
        requestData(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // A null item is ignored instead of opening the detail screen with nothing to show.
        RegionDeviceInfo device = adapter.getItem(position);
        if (device == null) {
            return;
        }
        Intent intent = new Intent(this, RegionDevicesDetailActivity.class);
        // The whole device object is passed under the shared key for the detail screen to read.
        intent.putExtra(Constants.DEVICE_INFO_KEY, device);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页解绑/转移返回 100、改名返回 105；添加设备成功返回 105
        if (resultCode == 100 || resultCode == 105) {
            requestData(true);
        }
    }

    /**
     * Adapter with no initial data; RegionDeviceViewHolder draws each row.
     */
    static class DeviceAdapter extends TGRecyclerViewAdapter<RegionDeviceInfo> {
        DeviceAdapter(Context context) {
            super(context, null, RegionDeviceViewHolder.class);
        }
    }
}
