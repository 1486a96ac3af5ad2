/*
 * Plays back a device's recorded video and keeps a horizontal time axis in step with it. Intent
 * extras choose the device, channel and record type. initPlayInfo builds the axis adapter, starts
 * the player in layoutPlayWnd and searches the records for a day, and the date picker repeats this
 * after tearing the player down. Playback callbacks scroll the axis to the current time, and touch
 * events turn that off through the shared isCanScroll flag. On release, the axis position is
 * turned back into minutes and seconds on the presenter, snapped and sought. Buttons and lifecycle
 * callbacks forward pause, replay, capture, record, voice and speed to the presenter.
 */
package com.obvotix.jiaxin.device;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.sdk.bean.StringUtils;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.adapter.RecordTimeAxisAdapter;
import com.obvotix.jiaxin.device.presenter.DevRecordContract;
import com.obvotix.jiaxin.device.presenter.DevRecordPresenter;
import com.obvotix.jiaxin.home.activity.VideoPictureListActivity;
import com.obvotix.jiaxin.utils.ClickUtils;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.widget.ChangeDayPopwindow;
import com.mn.tiger.utility.ToastUtils;
import com.utils.TimeUtils;
import com.xm.ui.widget.XMRecyclerView;

import java.util.Calendar;

/**
 * @Description: 设备录像回放
 */
public class DevRecordMonitorActivity extends MyXMBaseActivity<DevRecordPresenter> implements DevRecordContract.IDevRecordView, View.OnClickListener {
    /**
     * Cleared while a finger is on the time axis so onPlayInfoResult stops moving it, and set
     * again once the drag has been turned into a seek. It is read and written only through the
     * lock-guarded accessors.
     */
    private boolean isCanScroll = true;

    private FrameLayout playWndLayout;
    private ViewGroup wndLayout;

    private ImageView ivClose;
    private ImageView ivShengYin;
    private ImageView ivCamera;
    private ImageView ivRecord;
    private TextView tvSpeed;
    private TextView tvDate;
    private LinearLayout llSelectDate;
    private RelativeLayout rlSpeed;

    private LinearLayout ll_main;

    private Calendar calendarShow;
    private ChangeDayPopwindow startDatePopwin;

    private XMRecyclerView rvRecordTimeAxis;
    /**
     * Rebuilt on each initPlayInfo, so after a date change it refers to the adapter currently
     * attached to the axis.
     */
    private RecordTimeAxisAdapter recordTimeAxisAdapter;
    /**
     * Horizontal manager that reads the first visible item when a drag ends and scrolls the axis
     * to a given item and pixel offset.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Used only as the monitor for setCanScroll and isCanScroll; its content is never read.
     */
    private byte[] lock = new byte[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_device_record_monitor);
        initView();
        initData();
    }

    private void initView() {
        // Status and navigation bars are shown in portrait and hidden otherwise.
        if (CommonUtils.isScreenOriatationPortrait(DevRecordMonitorActivity.this)) {
            setStatusBarVisible(true);
            setNavigationBarVisible(true);
        } else {
            setNavigationBarVisible(false);
            setStatusBarVisible(false);
        }

        playWndLayout = findViewById(R.id.layoutPlayWnd);
        wndLayout = findViewById(R.id.wnd_layout);

        ivClose = findViewById(R.id.ivClose);
        ivShengYin = findViewById(R.id.ivShengYin);
        ivCamera = findViewById(R.id.ivCamera);
        ivRecord = findViewById(R.id.ivRecord);
        tvSpeed = findViewById(R.id.tvSpeed);
        tvDate = findViewById(R.id.tvDate);
        llSelectDate = findViewById(R.id.llSelectDate);
        rlSpeed = findViewById(R.id.rlSpeed);
        ll_main = findViewById(R.id.ll_main);

        ivClose.setOnClickListener(this);
        ivShengYin.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        rlSpeed.setOnClickListener(this);
        llSelectDate.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1. The fields are not zero-padded here, so
        // month 3 day 5 shows as 3 and 5, while dates chosen in the picker are padded to 03 and
        // 05.
        String dateStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        tvDate.setText(dateStr);

        RelativeLayout bannerRl = findViewById(R.id.banner_rl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The axis RecyclerView is added first and the arrow image second, so the arrow draws on
        // top of the axis, centred in banner_rl as a fixed marker.
        rvRecordTimeAxis = new XMRecyclerView(this, null);
        bannerRl.addView(rvRecordTimeAxis);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.arrows);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerRl.addView(imageView, layoutParams);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecordTimeAxis.setLayoutManager(linearLayoutManager);
        // Returning false leaves the scrolling itself to the RecyclerView; this listener only
        // tracks the drag. DOWN and MOVE turn auto-scroll off, and UP or CANCEL turn the resting
        // position into a play time, then snap and seek.
        rvRecordTimeAxis.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        dealWithTimeScrollEnd();
                        dealWithSlideStop();
                        break;
                    case MotionEvent.ACTION_UP:
                        dealWithTimeScrollEnd();
                        dealWithSlideStop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        setCanScroll(false);
                        break;
                }

                return false;
            }
        });

        // 设置导航条
        getNavigationBar().setMiddleText(getString(R.string.device_preview));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 100 is returned to the caller when going back.
                setResult(100);
                finish();
            }
        });

        // 设置右上角导航条
        getNavigationBar().setRightButtonEnabled(true);
        getRightBarButton().setText(getResources().getString(R.string.device_show_more));
        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DevRecordMonitorActivity.this, VideoPictureListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // recordType defaults to 1 and chnId to 0 when the extras are absent. devId and devName
        // may be null, and a null name shows as the text null because of the string concatenation.
        int recordType = intent.getIntExtra("recordType", 1);
        int chnId = intent.getIntExtra("chnId", 0);
        String devId = intent.getStringExtra("devId");
        String devName = intent.getStringExtra("devName");

        // Channel, device and record type are set on the presenter before initPlayInfo, because
        // its search uses them.
        presenter.setChnId(chnId);
        presenter.setDevId(devId);

        getNavigationBar().setMiddleText("" + devName);
        calendarShow = Calendar.getInstance();

        presenter.setRecordType(recordType);
        initPlayInfo(null);
    }

    /**
     * Shared by the first load and by date changes. A fresh adapter wraps the presenter's record
     * time list with the screen width, the items shown per screen and the minutes per item. The
     * player is then set up in layoutPlayWnd and a search starts: a null calendar uses the
     * presenter's no-argument search, otherwise the chosen day is searched. Results arrive in
     * onSearchRecordByTimeResult.
     */
    private void initPlayInfo(Calendar calendar) {
        recordTimeAxisAdapter = new RecordTimeAxisAdapter(this, presenter.getRecordTimeList(), screenWidth, presenter.getShowCount(), presenter.getTimeUnit());
        rvRecordTimeAxis.setAdapter(recordTimeAxisAdapter);

        presenter.initRecordPlayer((ViewGroup) findViewById(R.id.layoutPlayWnd), 1);

        if (calendar == null) {
            presenter.searchRecordByTime();
        } else {
            presenter.searchRecordByTime(calendar);
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated clicks on the same view id, as judged by ClickUtils, are dropped.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivCamera:
                presenter.capture();
                break;
            case R.id.ivClose:
                // A selected ivClose means paused: a playing stream is paused and marked,
                // otherwise playback resumes and the mark clears.
                if (presenter.isRecordPlay()) {
                    ivClose.setSelected(true);
                    presenter.pausePlay();
                } else {
                    presenter.rePlay();
                    ivClose.setSelected(false);
                }
                break;
            case R.id.ivRecord:
                // The selected state of ivRecord mirrors whether recording was started, so the
                // next click stops it.
                if (ivRecord.isSelected()) {
                    ivRecord.setSelected(false);
                    presenter.stopRecord();
                } else {
                    ivRecord.setSelected(true);
                    presenter.startRecord();
                }
                break;
            case R.id.ivShengYin:
                // Here the selected state means sound is off: the first click closes voice and the
                // second reopens it.
                if (!ivShengYin.isSelected()) {
                    ivShengYin.setSelected(true);
                    presenter.closeVoice();
                } else {
                    ivShengYin.setSelected(false);
                    presenter.openVoice();
                }
                break;
            case R.id.llSelectDate:
                openStartDateDialog();
                break;
            case R.id.rlSpeed:
                // Speed changes come back through onPlayStateResult with playState 20, which
                // updates tvSpeed.
                presenter.playFast();
                break;
            default:
                break;
        }
    }

    private void openStartDateDialog() {
        startDatePopwin = new ChangeDayPopwindow(this);
        Calendar calendar = Calendar.getInstance();
        // The picker always opens on today, not on the day currently shown.
        startDatePopwin.setDate(calendar.get(Calendar.YEAR) + "", (calendar.get(Calendar.MONTH) + 1) + "", calendar.get(Calendar.DAY_OF_MONTH) + "");//设置初始显示日期
        startDatePopwin.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
        //设置日期监听
        startDatePopwin.setBirthdayListener(new ChangeDayPopwindow.OnBirthListener() {

            @Override
            public void onClick(String s_year, String s_month, String s_day) {
                // 选择的月份从1开始，Calendar的月份从0开始
                calendar.set(Integer.valueOf(s_year), Integer.valueOf(s_month) - 1, Integer.valueOf(s_day));
                // 两位数补零
                if (s_month.length() != 2) {
                    s_month = "0" + s_month;
                }
                if (s_day.length() != 2) {
                    s_day = "0" + s_day;
                }
                String time = s_year + "-" + s_month + "-" + s_day;
                tvDate.setText((time + "").trim());
                // The old player is destroyed before initPlayInfo makes a new adapter and player
                // for the chosen day. The wait dialog is hidden by the search callbacks or by
                // playState 0.
                showWaitDialog("请稍后...");
                presenter.destroyPlay();
                initPlayInfo(calendar);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the activity leaves the foreground. onRestart calls rePlay, onStop
        // stops playback and onDestroy destroys the player.
        presenter.pausePlay();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.rePlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroyPlay();
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadState(int state, String path) {
    }

    @Override
    public void onUpdateView() {
    }

    @Override
    public void onSearchRecordByFileResult(boolean isSuccess) {
        hideWaitDialog();
        if (!isSuccess) {
            showToast(getResources().getString(R.string.video_not_found), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onSearchRecordByTimeResult(boolean isSuccess) {
        hideWaitDialog();
        if (isSuccess) {
            // The adapter was built on presenter.getRecordTimeList(), so notifying it redraws the
            // axis from that list.
            recordTimeAxisAdapter.notifyDataSetChanged();
        } else {
            showToast(getResources().getString(R.string.video_not_found), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onPlayStateResult(int playState, int speedState) {
        // Only playState 0 hides the wait dialog. State 20 maps speedState 0, 1 and 2 to the x1,
        // x1.5 and x2 labels, and states 18 and 19 each show a fixed toast. The other listed
        // states do nothing.
        if (playState == 0) {
            hideWaitDialog();
        } else if (playState == 4) {
        } else if (playState == 1) {
        } else if (playState == 16) {
        } else if (playState == 6) {

        } else if (playState == 20) { //倍速状态改变
            if (speedState == 0) { //倍速状态
                tvSpeed.setText("x1");
            } else if (speedState == 1) { //倍速状态
                tvSpeed.setText("x1.5");
            } else if (speedState == 2) { //倍速状态
                tvSpeed.setText("x2");
            }
        }

        if (playState == 18) {
            showToast("录像成功", Toast.LENGTH_LONG);
        } else if (playState == 19) {
            showToast("抓图成功", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onPlayInfoResult(String playTime, String playUtc) {
        // Ignored while the user is dragging the axis or when no time string is given, so the
        // playback position does not fight the finger.
        if (StringUtils.isStringNULL(playTime) || !isCanScroll()) {
            return;
        }
        Calendar calendar = TimeUtils.getNormalFormatCalender(playTime);
        if (calendar == null) {
            return;
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The second is stored on the presenter and read back below, so the pixel offset includes
        // it.
        presenter.setPlayTimeBySecond(second);
        int totalMins = hour * 60 + minute;
        // Maps time of day to an axis item and a pixel offset, where each item covers
        // getTimeUnit() minutes and screenWidth / getShowCount() pixels. Example with unit 10,
        // show count 6, width 1080 and time 13:27:30: totalMins is 807, the item is 80, subSecond
        // is 7 + 0.5 = 7.5, and the pixel offset is 7.5 * 180 / 10 = 135. Item 80 is therefore
        // scrolled 135 px left of the start.
        int positionOfList = totalMins / presenter.getTimeUnit();
        float subSecond = totalMins % presenter.getTimeUnit() + presenter.getPlayTimeBySecond() / 60.0f;
        int moveToPixel = (int) (subSecond * (screenWidth / presenter.getShowCount()) / presenter.getTimeUnit());
        linearLayoutManager.scrollToPositionWithOffset(positionOfList, moveToPixel * -1);
    }

    @Override
    public void onSearchCalendarResult(boolean isSuccess, String date) {
        hideWaitDialog();
        if (!isSuccess) {
            ToastUtils.showToast(DevRecordMonitorActivity.this, getResources().getString(R.string.video_not_found));
        }
    }

    @Override
    public DevRecordPresenter getPresenter() {
        // Supplies a new presenter bound to this view.
        return new DevRecordPresenter(this);
    }

    /**
     * 设置状态栏是否可见
     *
     * @param visible
     */
    private void setStatusBarVisible(boolean visible) {
        // Shows or hides the status bar by clearing or setting FLAG_FULLSCREEN.
        // FLAG_LAYOUT_NO_LIMITS is toggled with it, so a hidden bar also lets the window lay out
        // beyond the screen limits.
        if (visible) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 处理时间轴滑动结束
     */
    private void dealWithTimeScrollEnd() {
        // Works only during a drag, while the flag is cleared. It converts the pixels the first
        // visible item has scrolled off to the left into seconds: moveLen * showCount * timeUnit *
        // 60 / width. For example, a left edge of -90 with count 6, unit 10 and width 1080 gives
        // 300 s, and at item 80 that is minute 805, second 0.
        if (!isCanScroll()) {
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            int moveLen = rvRecordTimeAxis.getChildAt(0).getLeft() * -1;
            int offsetSecond = moveLen * presenter.getShowCount() * presenter.getTimeUnit() * 60 / screenWidth;
            // Whole minutes (from the item index plus the offset) go to the presenter, and the
            // leftover seconds are stored separately.
            presenter.setPlayTimeByMinute(position * presenter.getTimeUnit() + offsetSecond / 60);
            presenter.setPlayTimeBySecond(offsetSecond % 60);
        }
    }

    /**
     * 处理滑动停止后的位置
     */
    private void dealWithSlideStop() {
        // Posted to the main looper, so it runs after the current touch event has been handled. It
        // recomputes the total seconds from the presenter's minute and second and scrolls the axis
        // to that exact spot, using the same mapping as onPlayInfoResult. It then turns
        // auto-scroll back on before seeking, so that playback callbacks move the axis again.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                showWaitDialog("请稍等...");

                int totalSecond = presenter.getPlayTimeByMinute() * 60 + presenter.getPlayTimeBySecond();
                presenter.setPlayTimeBySecond(totalSecond % 60);
                int totalMin = totalSecond / 60;
                int seqOnTimeList = totalMin / presenter.getTimeUnit();
                float remainSecond = totalMin % presenter.getTimeUnit() + presenter.getPlayTimeBySecond() / 60.0F;
                int positionOfItem = (int) (remainSecond * (screenWidth / presenter.getShowCount()) / presenter.getTimeUnit());

                linearLayoutManager.scrollToPositionWithOffset(seqOnTimeList, positionOfItem * -1);
                setCanScroll(true);
                presenter.seekToTime(totalSecond);
            }
        });
    }

    /**
     * 设置是否可以滚动
     */
    private void setCanScroll(boolean canScroll) {
        // Synchronised on lock so that touch handling and onPlayInfoResult see the same flag
        // value.
        synchronized (lock) {
            isCanScroll = canScroll;
        }
    }

    /**
     * 是否可以滚动
     */
    private boolean isCanScroll() {
        synchronized (lock) {
            return isCanScroll;
        }
    }
}
