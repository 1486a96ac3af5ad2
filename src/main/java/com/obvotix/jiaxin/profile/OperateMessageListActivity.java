/*
 * Shows a paged, pull-to-refresh list of operation log records fetched from
 * ProfileService.getUserOperateLogList. The list can be filtered by an optional device serial and
 * an optional start and end date. onCreate reads an optional type and prdSn from the intent and
 * hides the device input when a single device is given. Every request reads its filters straight
 * from the views, so the date pickers, search button, scan result and pull gestures all lead into
 * requestData. currentPage holds the paging state: a refresh resets it to 1, and updateView
 * advances it after each non-empty page and enables pull-up only while pages remain.
 */
package com.obvotix.jiaxin.profile;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.DeviceMessageListWrapper;
import com.obvotix.jiaxin.profile.adapter.OperateMessageViewAdapter;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.ChangeDayPopwindow;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OperateMessageListActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener {

    public final String TAG = getClass().getSimpleName();

    private OperateMessageViewAdapter adapter;

    private DeviceMessageListWrapper deviceMessageListWrapper;

    /**
     * Rows per request, used both for the offset sent to the server and for getTotalPage.
     */
    public static final int PAGE_SIZE = 30;

    /**
     * 1-based number of the next page to request. A refresh resets it to 1, and updateView
     * increments it only after a non-empty page arrives.
     */
    private int currentPage = 1;

    public static final int UPDATE_TYPE_REFRESH = 1;
    public static final int UPDATE_TYPE_LOAD_MORE = 2;

    /**
     * Intent extra. When it is non-empty, the screen shows one device's records and every loaded
     * item is tagged with this value.
     */
    private String type = "";

    public static final int REQUEST_CODE_SCAN = 102;

    RelativeLayout mMainLayout;

    //No data container
    RelativeLayout mNoDataContainer;

    PullToRefreshRecyclerView refreshRecyclerView;

    TextView mStartTimeTV;

    EditText mDeviceNumET;

    TextView mEndTimeTV;

    LinearLayout llInputDevice;

    private ChangeDayPopwindow startDatePopwin;
    private ChangeDayPopwindow endDatePopwin;

    /**
     * Device serial. It is set from the intent in single-device mode, but requestData re-reads it
     * from mDeviceNumET on every request, so the edit text is what decides the filter.
     */
    private String prdSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_operate_message_list);
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // and empty the same way, so both cases select the mode where the user types or scans a
        // serial.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            prdSn = getIntent().getStringExtra("prdSn");
            if (TextUtils.isEmpty(prdSn)) {
                ToastUtils.showToast(this, "No device info");
                return;
            } else {
                // Writing the serial into the hidden edit text is what makes requestData filter by
                // it, because requestData reads prdSn back from this field.
                mDeviceNumET.setText(prdSn + "");
                // 查看单个设备的操作记录，不需要扫码
                llInputDevice.setVisibility(View.GONE);
            }
        } else {
            llInputDevice.setVisibility(View.VISIBLE);
        }
        initView();
        requestData(UPDATE_TYPE_REFRESH);

    }

    private void initView() {
        getNavigationBar().setMiddleText(getResources().getString(R.string.operation_message));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button reports RESULT_CANCELED to any caller that started this screen
                // for a result.
                setResult(RESULT_CANCELED);
                finish();
            }
        });


        adapter = new OperateMessageViewAdapter(this, new ArrayList<>());
        // Pull-up starts disabled. updateView switches to BOTH only once it knows more pages
        // exist.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(this);

        // Tapping the empty-state view retries loading the first page.
        mNoDataContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(UPDATE_TYPE_REFRESH);
            }
        });


    }

    /**
     * 点击事件
     *
     * @param view
     */
    void onClick(View view) {
        // Handles the four clicks wired by the view binder and ignores any other id.
        switch (view.getId()) {
            case R.id.iv_scan:
                //扫一扫
                openScanPage();
                break;
            case R.id.btn_search:
                requestData(UPDATE_TYPE_REFRESH);
                break;
            case R.id.tv_start_time_value:
                openStartDateDialog();
                break;
            case R.id.tv_end_time_value:
                openEndDateDialog();
                break;
            default:
                break;
        }
    }

    private void openScanPage() {
        // Camera and storage permissions are requested at runtime. If granted, the scanner opens
        // for a result that onActivityResult handles under REQUEST_CODE_SCAN. If denied, the
        // system settings page for this app opens so the user can grant them.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(permissions -> {
                    Intent intent = new Intent(OperateMessageListActivity.this, CaptureActivity.class);
                    ZxingConfig config = new ZxingConfig();
                    config.setPlayBeep(true);
                    config.setShake(true);
                    config.setShowbottomLayout(false);
                    config.setDecodeBarCode(true);
                    config.setFrameLineColor(R.color.white);
                    config.setFullScreenScan(true);
                    intent.putExtra("zxingConfig", config);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                })
                .onDenied(permissions -> {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(settingIntent);
                    Toast.makeText(OperateMessageListActivity.this, "No permission", Toast.LENGTH_LONG).show();
                })
                .start();
    }


    /**
     * 请求操作记录列表
     *
     * @param updateType
     */
    private void requestData(int updateType) {
        // Only a refresh rewinds paging. A load-more keeps the currentPage that the previous
        // updateView advanced to.
        if (updateType == UPDATE_TYPE_REFRESH) {
            currentPage = 1;
        }
        showLoadingDialog();
        String startTime = mStartTimeTV.getText().toString();
        String endTime = mEndTimeTV.getText().toString();
        Map<String, Object> params = new HashMap<>();
        // prdSn is re-read and trimmed on each request, so a serial that was typed, scanned or set
        // from the intent is picked up. Blank filters are left out of the query.
        prdSn = mDeviceNumET.getText().toString().trim();
        if (!TextUtils.isEmpty(prdSn)) {
            params.put("prdSn", prdSn);
        }
        if (!TextUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        // offset is the zero-based row where the page starts. With PAGE_SIZE 30, page 1 gives 0
        // and page 3 gives 60.
        params.put("offset", (currentPage - 1) * PAGE_SIZE);
        params.put("rows", PAGE_SIZE);

        Call<Result<DeviceMessageListWrapper>> call = XTRetrofit
                .getTargetService(ProfileService.class)
                .getUserOperateLogList(params);

        // On success the result goes to updateView before the pull animation is ended, so the list
        // is updated before the pull indicator closes.
        enqueue(call, new SimpleCallback<Result<DeviceMessageListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<DeviceMessageListWrapper>> response, Result<DeviceMessageListWrapper> data) {
                dismissLoadingDialog();
                updateView(updateType, data.result);
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(int errorNo, String errorMsg, Response<Result<DeviceMessageListWrapper>> response) {
                super.onRequestError(errorNo, errorMsg, response);
                dismissLoadingDialog();
                // On failure, pull mode goes back to refresh-only. A failed refresh shows the
                // empty-state view so the user can tap it to retry, while a failed load-more keeps
                // the rows already shown.
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                if (updateType == UPDATE_TYPE_REFRESH) {
                    mNoDataContainer.setVisibility(View.VISIBLE);
                    refreshRecyclerView.setVisibility(View.GONE);
                }
                refreshRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * 刷新页面
     *
     * @param updateType
     * @param list
     */
    private void updateView(int updateType, DeviceMessageListWrapper list) {
        // A null wrapper, a null list or an empty list all count as no data. On a refresh this
        // switches to the empty-state view. An empty load-more page leaves the current list and
        // pull mode unchanged.
        if (list == null || list.getList() == null || list.getList().size() == 0) {
            if (updateType == UPDATE_TYPE_REFRESH) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
            return;
        }

        // Compares the page just loaded with the total page count. For example, with a total of
        // 65, getTotalPage gives 3, so pages 1 and 2 enable pull-up and page 3 turns it off.
        // currentPage then moves on to the next page to request.
        if (currentPage < getTotalPage(list.getTotal())) {
            refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        } else {
            refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        }
        currentPage++;

        mNoDataContainer.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);

        // 新增数据时，添加type
        if (!TextUtils.isEmpty(type)) {
            for (int i = 0; i < list.getList().size(); i++) {
                list.getList().get(i).setStrType(type);
            }
        }

        // A refresh replaces the adapter's rows and keeps this wrapper. A load-more appends to the
        // adapter and, when a wrapper is held, to its list as well, so the two stay in step.
        if (updateType == UPDATE_TYPE_REFRESH) {
            adapter.updateData(list.getList());
            this.deviceMessageListWrapper = list;
        } else {
            adapter.appendData(list.getList());
            if (this.deviceMessageListWrapper != null) {
                this.deviceMessageListWrapper.getList().addAll(list.getList());
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh() {
        requestData(UPDATE_TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh() {
        requestData(UPDATE_TYPE_LOAD_MORE);
    }

    /**
     * Ceiling division of total by PAGE_SIZE: a total of 60 gives 2, 61 gives 3, and 0 gives 0.
     */
    public int getTotalPage(int total) {
        if (total % PAGE_SIZE == 0) {
            return total / PAGE_SIZE;
        } else {
            return total / PAGE_SIZE + 1;
        }
    }

    /**
     * 选择开始时间
     */
    private void openStartDateDialog() {
        // A new popup is built on each click and preset to the current date. Calendar.MONTH counts
        // from 0, hence the + 1.
        startDatePopwin = new ChangeDayPopwindow(OperateMessageListActivity.this);
        Calendar calendar = Calendar.getInstance();
        startDatePopwin.setDate(calendar.get(Calendar.YEAR) + "", (calendar.get(Calendar.MONTH) + 1) + "",
                calendar.get(Calendar.DATE) + "");
        startDatePopwin.showAtLocation(mMainLayout, Gravity.BOTTOM, 0, 0);
        startDatePopwin.setBirthdayListener((year, month, day) -> {
            // Pads a one-digit month or day to two digits to match the yyyy-MM-dd pattern that
            // checkDate parses. For example, month "3" becomes "03" and day "15" stays "15".
            String startTime = year + "-" + (month.length() == 2 ? month : ("0" + month)) + "-" +
                    (day.length() == 2 ? day : ("0" + day));
            // An accepted start date is kept and a rejected one clears the field. The list is
            // refreshed in either case, using whatever filters remain.
            if (checkDate(startTime, mEndTimeTV.getText().toString())) {
                mStartTimeTV.setText(startTime);
            } else {
                mStartTimeTV.setText("");
            }
            requestData(UPDATE_TYPE_REFRESH);
        });
    }

    /**
     * 选择结束时间
     */
    private void openEndDateDialog() {
        // Works like openStartDateDialog, but checks the new end date against the current start
        // date.
        endDatePopwin = new ChangeDayPopwindow(OperateMessageListActivity.this);
        Calendar calendar = Calendar.getInstance();
        endDatePopwin.setDate(calendar.get(Calendar.YEAR) + "", (calendar.get(Calendar.MONTH) + 1) + "",
                calendar.get(Calendar.DATE) + "");
        endDatePopwin.showAtLocation(mMainLayout, Gravity.BOTTOM, 0, 0);
        endDatePopwin.setBirthdayListener((year, month, day) -> {
            String endTime = year + "-" + (month.length() == 2 ? month : ("0" + month)) + "-" +
                    (day.length() == 2 ? day : ("0" + day));
            if (checkDate(mStartTimeTV.getText().toString(), endTime)) {
                mEndTimeTV.setText(endTime);
            } else {
                mEndTimeTV.setText("");
            }
            requestData(UPDATE_TYPE_REFRESH);
        });
    }


    /**
     * 检测起始日期和结束日期是否合法
     *
     * @return
     */
    private boolean checkDate(String startTime, String endTime) {
        // If either date is missing there is nothing to compare, so a single date on its own is
        // always accepted.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return true;
        }
        //2个日期比较
        int result = DateUtils.compareDate1(startTime, "yyyy-MM-dd",
                endTime, "yyyy-MM-dd");
        // A result of 3 from DateUtils.compareDate1 is treated as a failed comparison. Zero or
        // below is accepted. Any other positive value shows the date_tips message and is rejected.
        if (result == 3) {
            Log.e(TAG, "compareDate data error! result=" + result);
            ToastUtils.showToast(this, "date is error");
            return false;
        } else if (result <= 0) {
            return true;
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.date_tips));
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A requestCode of 1001 or a resultCode of 105 reloads the first page. The scan branch is
        // checked only when neither of these matches.
        if (requestCode == 1001 || resultCode == 105) {
            requestData(UPDATE_TYPE_REFRESH);
        } else if (requestCode == REQUEST_CODE_SCAN) {
            if (data != null) {
                // The scanner returns its text under codedContent. That text becomes the device
                // filter, the cursor moves to its end, and the first page is reloaded.
                String content = data.getStringExtra("codedContent");
                mDeviceNumET.setText(content);
                mDeviceNumET.setSelection(content.length());
                //扫描完自动请求
                requestData(UPDATE_TYPE_REFRESH);
            }
        }
    }

}
