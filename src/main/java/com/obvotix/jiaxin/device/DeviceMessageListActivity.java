/*
 * Shows a paged list of log messages for one device, identified by the "prdSn" intent extra,
 * optionally filtered by start and end dates picked from pop-up day pickers. Every load goes
 * through requestData, which sends the dates, an offset and a page size of PAGE_SIZE to
 * DeviceService.getDeviceLogList. Its callback passes the result to updateView, which replaces or
 * appends adapter rows and advances currentPage. Pull-down, a tap on the empty view, a changed
 * date and certain activity results reload from page one. Pull-up loads the next page, and
 * updateView enables it only while more pages remain.
 */
package com.obvotix.jiaxin.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.adapter.DeviceMessageViewAdapter;
import com.obvotix.jiaxin.device.data.DeviceMessageListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.ChangeDayPopwindow;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceMessageListActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener{

    RelativeLayout mMainLayout;

    RelativeLayout mNoDataContainer;

    PullToRefreshRecyclerView refreshRecyclerView;

    TextView mStartTimeTV;

    TextView mEndTimeTV;

    private DeviceMessageViewAdapter adapter;
    public static final int UPDATE_TYPE_REFRESH = 1;
    public static final int UPDATE_TYPE_LOAD_MORE = 2;
    public static final int PAGE_SIZE = 30;
    private String prdSn;
    /**
     * Keeps the page received on refresh, with the rows of later load-more pages added to its
     * list.
     */
    private DeviceMessageListWrapper deviceMessageListWrapper;

    /**
     * One-based number of the next page to request; requestData resets it to 1 on refresh, and
     * updateView increments it after each non-empty page.
     */
    private int currentPage = 1;

    private ChangeDayPopwindow startDatePopwin;
    private ChangeDayPopwindow endDatePopwin;

    public final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationBarVisible(true);
        this.setContentView(R.layout.activity_device_message_list);

        ButterKnife.bind(this);

        // initView reads prdSn, so it must run before this check. With no serial it returns before
        // the adapter and refresh listener are set up, and no request is made.
        initView();
        if (TextUtils.isEmpty(prdSn)) {
            return;
        }

        requestData(UPDATE_TYPE_REFRESH);

    }

    private void initView() {
        prdSn = getIntent().getStringExtra("prdSn");
        if (TextUtils.isEmpty(prdSn)) {
            ToastUtils.showToast(this, "No device info");
            return;
        }
        getNavigationBar().setMiddleText(getResources().getString(R.string.device_message));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        adapter = new DeviceMessageViewAdapter(this, new ArrayList<>());
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(this);
        mNoDataContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(UPDATE_TYPE_REFRESH);
            }
        });
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time_value:
                openStartDateDialog();
                break;
            case R.id.tv_end_time_value:
                openEndDateDialog();
                break;
        }
    }

    private void requestData(int updateType) {

        // A refresh restarts at the first page; load-more keeps the page that updateView advanced
        // to.
        if (updateType == UPDATE_TYPE_REFRESH) {
            currentPage = 1;
        }
        showLoadingDialog();
        String startDateStr = mStartTimeTV.getText().toString();
        String endDateStr = mEndTimeTV.getText().toString();

        Map<String, Object> args = new HashMap<>();
        // 设备唯一标识
        args.put("prdSn", prdSn);

        // An empty date field sends no key for that bound.
        if (!TextUtils.isEmpty(startDateStr))
            args.put("startTime", startDateStr);

        if (!TextUtils.isEmpty(endDateStr))
            args.put("endTime", endDateStr);

        // The offset counts rows skipped: page 1 gives 0, and page 3 gives 60 with PAGE_SIZE 30.
        args.put("offset", (currentPage - 1) * PAGE_SIZE);

        args.put("rows", PAGE_SIZE);

        Call<Result<DeviceMessageListWrapper>> mCall = XTRetrofit.getTargetService(DeviceService.class).getDeviceLogList(args);
        enqueue(mCall, new SimpleCallback<Result<DeviceMessageListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<DeviceMessageListWrapper>> response, Result<DeviceMessageListWrapper> result) {
                dismissLoadingDialog();
                updateView(updateType, result.result);
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result<DeviceMessageListWrapper>> response) {
                super.onRequestError(errorCode, errorMsg, response);
                dismissLoadingDialog();
                // After a failure, load-more is turned off and only pull-down remains. On a
                // refresh, the no-data view, which retries on tap, replaces the list.
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                if (updateType == UPDATE_TYPE_REFRESH) {
                    mNoDataContainer.setVisibility(View.VISIBLE);
                    refreshRecyclerView.setVisibility(View.GONE);
                }
                refreshRecyclerView.onRefreshComplete();
            }
        });
    }

    private void updateView(int updateType, DeviceMessageListWrapper messageListWrapper) {

        // An empty page hides the list only on refresh. An empty load-more page leaves the shown
        // rows and the mode as they were and does not advance currentPage.
        if (messageListWrapper == null || messageListWrapper.getList() == null || messageListWrapper.getList().size() == 0) {
            if (updateType == UPDATE_TYPE_REFRESH) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
        } else {

            // Compared before the increment below. With total 65 there are 3 pages, so after page
            // 1 or 2 pull-up stays enabled (BOTH), and after page 3 it is turned off.
            if (currentPage < getTotalPage(messageListWrapper.getTotal())) {
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
            } else {
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
            }

            // update data
            currentPage++;
            mNoDataContainer.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.VISIBLE);

            // A refresh replaces the adapter's rows; load-more appends to them.
            if (updateType == UPDATE_TYPE_REFRESH) {
                adapter.updateData(messageListWrapper.getList());
                this.deviceMessageListWrapper = messageListWrapper;
            } else {
                adapter.appendData(messageListWrapper.getList());
                if (this.deviceMessageListWrapper != null)
                    this.deviceMessageListWrapper.getList().addAll(messageListWrapper.getList());
            }

            // notify
            adapter.notifyDataSetChanged();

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

    /**
     * 获取总页数
     */
    public int getTotalPage(int total) {

        // Rounds up: 60 rows give 2 pages, 61 give 3, and 0 gives 0.
        if (total % PAGE_SIZE == 0) {
            return total / PAGE_SIZE;
        }
        return total / PAGE_SIZE + 1;
    }

    /**
     * Opens a day picker preset to today; the picked date becomes the start filter only if
     * checkDate accepts it against the current end date.
     */
    private void openStartDateDialog() {
        startDatePopwin = new ChangeDayPopwindow(this);
        Calendar mToday = Calendar.getInstance();
        int year = mToday.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added before the value is passed to the picker.
        int month = mToday.get(Calendar.MONTH) + 1;
        int day = mToday.get(Calendar.DAY_OF_MONTH);
        startDatePopwin.setDate(year + "", month + "", day + "");

        startDatePopwin.showAtLocation(mMainLayout, Gravity.BOTTOM, 0, 0);

        startDatePopwin.setBirthdayListener(new ChangeDayPopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                StringBuilder timeBuilder = new StringBuilder();
                // A single-digit month or day is zero-padded (month "3" becomes "03") to match the
                // yyyy-MM-dd pattern that checkDate parses.
                timeBuilder.append(year + "-" + (month.length() == 2? month : "0" + month) + "-" + (day.length() == 2 ? day : "0" + day));

                // 判断日期
                if (checkDate(timeBuilder.toString(), mEndTimeTV.getText().toString())) {
                    mStartTimeTV.setText(timeBuilder.toString());
                } else {
                    // A rejected date clears the start filter rather than keeping the previous
                    // one; the reload below runs in both cases.
                    mStartTimeTV.setText("");
                }

                // update
                requestData(UPDATE_TYPE_REFRESH);
            }
        });
    }

    private void openEndDateDialog() {

        endDatePopwin = new ChangeDayPopwindow(this);
        Calendar mToday = Calendar.getInstance();
        int year = mToday.get(Calendar.YEAR);
        int month = mToday.get(Calendar.MONTH) + 1;
        int day = mToday.get(Calendar.DAY_OF_MONTH);
        endDatePopwin.setDate(year + "", month + "", day + "");

        endDatePopwin.showAtLocation(mMainLayout, Gravity.BOTTOM, 0, 0);

        endDatePopwin.setBirthdayListener(new ChangeDayPopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                StringBuilder timeBuilder = new StringBuilder();
                timeBuilder.append(year + "-" + (month.length() == 2? month : "0" + month) + "-" + (day.length() == 2 ? day : "0" + day));

                // Same check as for the start date, with the picked value as the end.
                if (checkDate(mStartTimeTV.getText().toString(), timeBuilder.toString())) {
                    mEndTimeTV.setText(timeBuilder.toString());
                } else {
                    mEndTimeTV.setText("");
                }

                // update
                requestData(UPDATE_TYPE_REFRESH);
            }
        });
    }

    private boolean checkDate(String startDate, String endDate) {
        // With either bound empty there is nothing to compare, so the date is accepted.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return true;
        }

        int result = DateUtils.compareDate1(startDate, "yyyy-MM-dd", endDate, "yyyy-MM-dd");
        // A DateUtils.compareDate1 result of 3 is handled as an error. Any other positive result
        // rejects the pair with the date_tips message, and zero or a negative result accepts it.
        if (result == 3) {
            Log.e(TAG, "compareDate data error! result=" + result);
            ToastUtils.showToast(this, "date is error");
            return false;
        } else if (result > 0) {

            ToastUtils.showToast(this, getResources().getString(R.string.date_tips));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either request code 1001 or result code 105 on its own triggers a reload from page one.
        if (requestCode == 1001 || resultCode == 105) {
            requestData(UPDATE_TYPE_REFRESH);
        }
    }
}
