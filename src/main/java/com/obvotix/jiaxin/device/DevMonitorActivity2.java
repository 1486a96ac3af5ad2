/*
 * Shows a door controller's status and its live camera feeds on one screen. onCreate binds the
 * views, builds the navigation bar and two popup menus, reads the door and camera list from the
 * intent, sets up the door control views and fetches the door status. Status is refreshed by
 * getDeviceStatus: once directly, then from a repeating timer whose ticks reach the main thread
 * through mhandler. Camera playback runs over EventBus: onResume posts one CameraShowEvent per
 * play window, and onCameraShow tells the presenter to start monitoring. stopMonitor runs in
 * onStop and destroyMonitor in onDestroy. Orientation changes resize the player, and results from
 * child screens rename the door, reload the cameras or finish the screen.
 */
package com.obvotix.jiaxin.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manager.ScreenOrientationManager;
import com.manager.db.DevDataCenter;
import com.manager.device.config.PwdErrorManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.authorise.UseDevStatusrInfo;
import com.obvotix.jiaxin.device.adapter.DeviceListMenuAdapter;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.presenter.DevMonitorContract;
import com.obvotix.jiaxin.device.presenter.DevMonitorPresenter;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.device.view.DoorControlDetailView;
import com.obvotix.jiaxin.device.view.DoorVerticalControlView;
import com.obvotix.jiaxin.device.view.MyPlayerWinLayout;
import com.obvotix.jiaxin.event.CameraShowEvent;
import com.obvotix.jiaxin.event.DeviceUpdateEvent;
import com.obvotix.jiaxin.event.DoorChangedEvent;
import com.obvotix.jiaxin.profile.DeviceMemberListActivity;
import com.obvotix.jiaxin.profile.DeviceTransActivity;
import com.obvotix.jiaxin.profile.MemberService;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.region.ModifyDeviceNameActivity;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.ClickUtils;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.utils.DeviceUtils;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.utils.MyTimeTask;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.xm.linke.face.FaceFeature;
import com.xm.ui.dialog.XMPromptDlg;
import com.xm.ui.media.MultiWinLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the presenter's view contract. Playback outcomes arrive in onPlayState.
 */
public class DevMonitorActivity2 extends MyXMBaseActivity<DevMonitorPresenter> implements
        DevMonitorContract.IDevMonitorView {

    @BindView(R.id.work_state)
    public TextView workState;
    @BindView(R.id.door_state)
    public TextView doorState;

    @BindView(R.id.work_state1)
    public TextView work_state1;
    @BindView(R.id.tv_handle_time_value)
    public TextView handleTimeTv;
    @BindView(R.id.tv_handle_time_value1)
    public TextView handleTimeTv1;
    @BindView(R.id.remote_control_state)
    public TextView remoteControlState;


    @BindView(R.id.ll_main)
    LinearLayout mMainLL;

    @BindView(R.id.layoutPlayWnd)
    public MyPlayerWinLayout playWndLayout;

    @BindView(R.id.wnd_layout)
    public RelativeLayout wndLayout;

    @BindView(R.id.rl_btn_container)
    public RelativeLayout rlBtnContainer;

    @BindView(R.id.ll_body_container)
    public LinearLayout bodyContainer;

    @BindView(R.id.door_vertical_control_view)
    DoorVerticalControlView doorVerticalControlView;

    @BindView(R.id.door_control_view)
    DoorControlDetailView doorControlDetailView;


    @BindView(R.id.llYunCotrl)
    LinearLayout llYunCotrl;

    private ScreenOrientationManager screenOrientationManager;

    /**
     * Cameras linked to the door. They come from the intent, from a child screen's
     * selectedCameraList, or from reset. When the list is null or empty, onResume plays nothing.
     */
    private List<RegionDeviceInfo> cameraList;
    /**
     * Play window containers returned by playWndLayout.setViewCount. Index i shows cameraList
     * entry i, and cameras beyond the array length are not shown.
     */
    private ViewGroup[] playViews;

    // 门头数据
    private RegionDeviceInfo doorDeviceInfo;

    /**
     * Player box size in pixels, recomputed by initPlayerView on every resume and on every
     * orientation change.
     */
    private int playerMaxWidth;
    private int playerMaxHeight;

    /**
     * wndLayout size captured just before switching to landscape and restored on the return to
     * portrait. Both stay 0 until the first landscape switch.
     */
    private int portraitWidth;
    private int portraitHeight;


    private EasyPopup moreMenu;    // 更多菜单
    private EasyPopup doorListMenu;  //选择门头列表菜单
    private int curSingleState = 0;  //当前选择的远控；
    private String curClickBtn = "遥控状态：无"; // 点击的是哪个门


    private TextView mScanLogTv; // 查看日志
    private TextView mModifyNameTv;  // 修改名称
    private TextView mModifyTypeTv;  //修改类型
    private TextView mRelateCameraTv;  // 关联摄像头
    private TextView mShareTv;   // 分享
    private TextView mTransferTv; //转让


    private TGRecyclerView doorListView; // 门头列表
    private DeviceListMenuAdapter menuAdapter;

    private boolean isFirstInit = true;

    private Configuration mConfiguration;
    private boolean isDoor;
    /**
     * Created on the first control action from either door control view and stopped in onDestroy.
     * One instance serves both views.
     */
    private MyTimeTask myTimeTask = null;
    /**
     * Refresh period in milliseconds. It starts at 5000 and is replaced by each status response,
     * but the timer keeps the value that was current when it was created.
     */
    private long waitTime = 5 * 1000;

    /**
     * Created on the main thread, so messages sent from the timer's background thread run
     * getDeviceStatus where view updates are allowed. Only what == 0 is acted on.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getDeviceStatus();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen starts in portrait. Landscape is entered only by a double tap on a single
        // play window.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_device_camera);
        ButterKnife.bind(this);
        // Registration must happen before onResume, because onResume posts CameraShowEvent to this
        // activity's own onCameraShow subscriber.
        EventBus.getDefault().register(this);
        initView();
        // true makes initData read the door and cameras from the intent. reset passes false so the
        // values it has just set are kept.
        initData(true);
    }

    /**
     * Sets up the chrome for the current orientation and both popups. reset reruns it, which
     * builds fresh popup instances each time.
     */
    private void initView() {

        // Portrait shows the system bars and hides the overlay button container and llYunCotrl.
        // Landscape does the opposite.
        if (CommonUtils.isScreenOriatationPortrait(this)) {
            setStatusBarVisible(true);
            setNavigationBarVisible(true);

            rlBtnContainer.setVisibility(View.GONE);

            llYunCotrl.setVisibility(View.GONE);

        } else {
            setNavigationBarVisible(false);
            setStatusBarVisible(false);
            rlBtnContainer.setVisibility(View.VISIBLE);

            llYunCotrl.setVisibility(View.VISIBLE);

        }

        getNavigationBar().setMiddleText(getString(R.string.device_preview));

        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);

        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same result code, 100, as onBackPressed does in portrait.
                setResult(100);
                finish();
            }
        });

        getNavigationBar().setRightButtonEnabled(true);
        getRightBarButton().setText(getResources().getString(R.string.device_show_more));
        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The negative 3dp y-offset lifts the more menu slightly so it overlaps the
                // button's edge.
                moreMenu.showAsDropDown(getNavigationBar().getRightNaviButton(), 0, -DisplayUtils.dip2px(DevMonitorActivity2.this, 3));
            }
        });


        //更多下拉列表
        moreMenu = EasyPopup.create()
                .setContentView(this, R.layout.popup_device_more_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setWidth(DisplayUtils.dip2px(this, 160))
                .setDimColor(getResources().getColor(R.color.color_val_333333))
                .setDimView(mMainLL)
                .apply();

        // The menu items are looked up inside the popup's content view, not in the activity
        // layout.
        mScanLogTv = moreMenu.findViewById(R.id.tv_scan_log);
        LinearLayout controlContainer = moreMenu.findViewById(R.id.ll_control_container);
        mModifyNameTv = moreMenu.findViewById(R.id.tv_modify_name);
        mModifyTypeTv = moreMenu.findViewById(R.id.tv_modify_type);
        mRelateCameraTv = moreMenu.findViewById(R.id.tv_relate_camera);
        mShareTv = moreMenu.findViewById(R.id.tv_share);
        mTransferTv = moreMenu.findViewById(R.id.tv_transform);

        //更多页面菜单事件
        if (doorDeviceInfo != null && doorDeviceInfo.getIsBind() == 2) {
            // On the call from onCreate, doorDeviceInfo is still null at this point, so this
            // branch applies only when reset reruns initView. initDoor sets the same visibility
            // afterwards either way.
            controlContainer.setVisibility(View.GONE);
        }

        mScanLogTv.setOnClickListener(v -> {
            openLog();
            moreMenu.dismiss();
        });

        mModifyNameTv.setOnClickListener(v -> {
            openModifyName();
            moreMenu.dismiss();
        });

        mModifyTypeTv.setOnClickListener(v -> {
            openModifyType();
            moreMenu.dismiss();
        });

        mRelateCameraTv.setOnClickListener(v -> {
            addCamera();
            moreMenu.dismiss();
        });

        mShareTv.setOnClickListener(v -> {
            // Sharing first loads the member list. openShare runs only after that request
            // succeeds.
            requestMemberList();
            moreMenu.dismiss();
        });
        mTransferTv.setOnClickListener(v -> {
            openTransfer();
            moreMenu.dismiss();
        });


        //选择门头列表
        doorListMenu = EasyPopup.create()
                .setContentView(this, R.layout.popup_device_list_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setWidth(DisplayUtils.dip2px(this, 260))
                .setDimColor(getResources().getColor(R.color.color_val_333333))
                .setDimView(mMainLL)
                .apply();

        // The door list gets its adapter only when openDoorListMenu runs. Until then it is empty.
        doorListView = doorListMenu.findViewById(R.id.deviceListView);
        HorizontalDividerItemDecoration itemDecoration =
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.color_val_999999)
                        .size(1)
                        .build();
        doorListView.addItemDecoration(itemDecoration);

    }

    /**
     * 获取成员列表后打开分享页面
     */
    private void requestMemberList() {

        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        // Requests one page of up to 1000 members from offset 0. Members past that are not
        // fetched.
        params.put("offset", 0);
        params.put("rows", 1000);

        Call<Result<MemberListWrapper>> call = XTRetrofit.getTargetService(MemberService.class)
                .getMemberList(params);

        enqueue(call, new SimpleCallback<Result<MemberListWrapper>>(this) {

            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> result) {
                DevMonitorActivity2.this.dismissLoadingDialog();
                MikaApplication myApplication = (MikaApplication) MikaApplication.getContext();
                // The list is stored on the application object before openShare runs.
                myApplication.setMemberList(result.result.getList());
                DevMonitorActivity2.this.openShare();
            }

            @Override
            public void onRequestError(int code, String errorMessage, Response<Result<MemberListWrapper>> response) {
                DevMonitorActivity2.this.dismissLoadingDialog();
                // The loading dialog is closed before the default error handling runs.
                super.onRequestError(code, errorMessage, response);
            }
        });

    }

    /**
     * Sizes playWndLayout to an 11:6 box centred in its parent. In portrait, a first resolution
     * value of 1080 px gives a height of 1080*6/11 = 589 px.
     */
    private void initPlayerView() {
        playerMaxWidth = DisplayUtils.getResolution(this)[0];
        playerMaxHeight = DisplayUtils.getResolution(this)[1];
        if (CommonUtils.isScreenOriatationPortrait(this)) {
            playerMaxHeight = (int) (playerMaxWidth * (6f / 11));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(playerMaxWidth, playerMaxHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(layoutParams);
        } else {
            playerMaxWidth = DisplayUtils.getResolution(this)[0];
            playerMaxHeight = DisplayUtils.getResolution(this)[1] - DisplayUtils.dip2px(this, 50);
            // In landscape the two variables swap roles: playerMaxHeight ends up as the box width
            // and playerMaxWidth as its height, so they are passed in that order below. Example:
            // values 2340 and 1080 at 3x density give 1080-150 = 930, then 930*6/11 = 507, so the
            // box is 930 wide and 507 high.
            float viewWidth = playerMaxHeight * (6f / 11);
            float viewHeight = playerMaxWidth;
            // Taken only when 6/11 of the usable span exceeds the first resolution value. The span
            // is then shrunk to first*11/6 so the height limit still holds.
            if (viewWidth > viewHeight) {
                playerMaxHeight = (int) (viewHeight / (6f / 11));
            } else {
                playerMaxWidth = (int) viewWidth;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(playerMaxHeight, playerMaxWidth);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(layoutParams);
        }
        wndLayout.invalidate();
    }

    /**
     * Two or more cameras get a 4-window grid; otherwise there is one window. setViewCount's
     * return becomes playViews, which onResume indexes.
     */
    private void initPlayWnd() {
        if (cameraList != null && cameraList.size() > 1) {
            playViews = playWndLayout.setViewCount(4);
        } else {
            playViews = playWndLayout.setViewCount(1);
        }

        playWndLayout.setOnMultiWndListener(new MultiWinLayout.OnMultiWndListener() {
            @Override
            public boolean onSelectedWnd(int i, boolean isSelected) {
                return false;
            }

            @Override
            public boolean onSingleWnd(int i, boolean isSelected) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(int i, boolean isSelected) {
                // A tap on any window closes the door list popup.
                if (doorListMenu != null) {
                    doorListMenu.dismiss();
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(int i, boolean isSelected) {
                return false;
            }

            @Override
            public boolean onDoubleTap(View view, MotionEvent motionEvent) {

                // Only a single-window view in portrait switches to landscape. In grid mode, or
                // when already in landscape, the tap is not consumed.
                if (playWndLayout.isSingleWnd()) {// 点击对应通道全屏, 竖屏切换横屏
                    if (CommonUtils.isScreenOriatationPortrait(DevMonitorActivity2.this)) {
                        DevMonitorActivity2.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onLongPress(View view, MotionEvent motionEvent) {

            }

            @Override
            public boolean isDisableToChangeWndSize(int i) {
                return false;
            }

            @Override
            public boolean onTouchEvent(int i, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * If the intent carries no door, this returns before initDoor and initCamera. playViews then
     * stays null, and onResume stops at its empty cameraList check.
     */
    private void initData(boolean isFirstInit) {
        if (isFirstInit) {
            doorDeviceInfo =
                    (RegionDeviceInfo) getIntent().getSerializableExtra("itemData");
            if (doorDeviceInfo == null) {
                ToastUtils.showToast(this, "未获取到门信息");
                return;
            }
            if (getIntent().hasExtra("cameraList")) {
                cameraList = (List<RegionDeviceInfo>) getIntent().getSerializableExtra("cameraList");
            }
        }

        initDoor();
        initCamera(cameraList);
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_menu})
    public void handleClick(View view) {
        // ClickUtils.isReClick rejects a repeat click on the same view id. This is a second guard
        // on top of the debounced listener.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }

        // Both actions need the current door, so neither runs without one.
        if (doorDeviceInfo == null) {
            showToast(R.string.tiger_errorcode_10010);
            return;
        }

        switch (view.getId()) {

            //标题返回
            case R.id.iv_btn_back:
                onBackPressed();
                break;

            //获取所有门禁列表
            case R.id.iv_btn_menu:
                getAllDoorList();
                break;

        }
    }

    private void getDeviceStatus() {

        // Assumes doorDeviceInfo is set, because its id and prdSn form the request. On success the
        // callback updates the refresh period, the remote-control and door texts, the online state
        // and the two timestamps.
        Map<String, Object> params = new HashMap<>();
        params.put("id", doorDeviceInfo.getId());
        params.put("prdSn", doorDeviceInfo.getPrdSn());

        Call<Result<UseDevStatusrInfo>> call = XTRetrofit.getTargetService(RegionService.class).getUserDevStatus(params);
        enqueue(call, new SimpleCallback<Result<UseDevStatusrInfo>>(this) {

            @Override
            public void onRequestSuccess(Response<Result<UseDevStatusrInfo>> response, Result<UseDevStatusrInfo> result) {

                Log.e("zjn", "我执行了 ");

                if (result != null) {

                    if (result.result != null && result.result.getDevice() != null) {
                        try {
                            // The server's wait time is in seconds and is capped at 5 s. "3" gives
                            // 3000 ms; "10" gives 10000, then 5000. A missing or non-numeric value
                            // throws and falls back to 2000 ms.
                            waitTime = Integer.valueOf(result.result.getDevice().getWaitTime()) * 1000;
                            if (waitTime > 5 * 1000) {
                                waitTime = 5 * 1000;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            waitTime = 2 * 1000;
                        }

                        // LocalUtils.isChinese picks the Chinese text fields (getLastOpstr,
                        // getOnoffStr) or the English ones (getLastOpen, getOnoffEn).
                        if (LocalUtils.isChinese()) {

                            remoteControlState.setText(getResources().getString(R.string.control_state2)
                                    + result.result.getDevice().getLastOpstr());

                            doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffStr()));

                        } else {
                            remoteControlState.setText(getResources().getString(R.string.control_state2)
                                    + result.result.getDevice().getLastOpen());

                            doorState.setText(getResources().getString(R.string.device_door_state, result.result.getDevice().getOnoffEn()));
                        }

                        // Only the exact string "0" counts as offline. Null or any other value
                        // shows the normal state.
                        if (!"0".equals(result.result.getDevice().getIsOnline())) { //非离线

                            work_state1.setText(getResources().getString(R.string.work_state_normal));
                        } else {
                            work_state1.setText(getResources().getString(R.string.work_state_offline));
                        }

                        try {
                            // The on/off time is parsed as a long timestamp and formatted with the
                            // given pattern. An absent or non-numeric value shows "00:00:00"
                            // instead.
                            handleTimeTv.setText(DateUtils.date2String(Long.valueOf(result.result.getDevice().getOnoffTime()), "yyyy-MM-dd HH:mm:ss"));
                        } catch (Exception e) {
                            handleTimeTv.setText("00:00:00");
                        }
                        try {
                            handleTimeTv1.setText(DateUtils.date2String(Long.valueOf(result.result.getDevice().getLastOptime()), "yyyy-MM-dd HH:mm:ss"));

                        } catch (Exception e) {
                            handleTimeTv1.setText("00:00:00");
                        }
                    }
                }
            }

            @Override
            public void onRequestError(int code, String errorMessage, Response<Result<UseDevStatusrInfo>> response) {
                super.onRequestError(code, errorMessage, response);
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The resize runs on every resume, before the empty-camera check, so the player box is
        // laid out even when there are no cameras.
        initPlayerView();

        if (cameraList == null || cameraList.size() == 0) {
            ToastUtils.showToast(this, "No Device.");
            return;
        }

        // At most playViews.length cameras are shown. With 5 cameras and 4 windows, the fifth is
        // skipped.
        for (int i = 0; i < cameraList.size() && i < playViews.length; i++) {
            // Each event is received by onCameraShow in this activity, one per window in index
            // order.
            EventBus.getDefault().post(new CameraShowEvent(playViews[i], cameraList.get(i).getCameraSn(), i));
        }

    }

    @Subscribe
    public void onCameraShow(CameraShowEvent event) {
        ViewGroup view = event.getView();
        // Each event points the presenter at one view and camera serial and starts it. With
        // several windows, these calls run once per window.
        presenter.initMonitor(view, event.getCameraSn());
        presenter.startMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen is hidden. onResume restarts it by posting the events
        // again.
        presenter.stopMonitor();
    }

    private void addCamera() {

        if (doorDeviceInfo == null)
            return;

        Intent intent = new Intent(this, DoorBindCameraList.class);
        intent.putExtra("devId", doorDeviceInfo.getId());
        // Request code 0 is not matched by the rename, type or transfer branches in
        // onActivityResult, so a result of 100 reaches the selectedCameraList check.
        startActivityForResult(intent, 0);

    }


    private void initDoor() {
        getNavigationBar().setRightButtonEnabled(true);
        // Needs doorDeviceInfo to be set. Its name becomes the title, and the control entries in
        // the more menu are hidden when getIsBind() is 2.
        getNavigationBar().setMiddleText(doorDeviceInfo.getPrdName());

        if (moreMenu != null) {
            LinearLayout controlContainer = moreMenu.findViewById(R.id.ll_control_container);
            if (doorDeviceInfo.getIsBind() == 2) {
                controlContainer.setVisibility(View.GONE);
            } else {
                controlContainer.setVisibility(View.VISIBLE);
            }
        }
        doorVerticalControlView.initView(doorDeviceInfo);
        // The first control action from this view starts the periodic status refresh. Later
        // actions reuse the running timer.
        doorVerticalControlView.setListener(data -> {
            handleTimeTv.setVisibility(View.VISIBLE);
            handleTimeTv1.setVisibility(View.VISIBLE);

            // 定时刷新设备状态
            if (null == myTimeTask) {
                myTimeTask = new MyTimeTask(waitTime, new TimerTask() {
                    @Override
                    public void run() {
                        // Runs off the main thread, so it only posts message 0 to mhandler.
                        mhandler.sendEmptyMessage(0);
                    }
                });
                myTimeTask.start();
            }

        });
        doorControlDetailView.initView(doorDeviceInfo);
        // Same start-once refresh as the vertical control view, sharing myTimeTask.
        doorControlDetailView.setListener(data -> {
            handleTimeTv.setVisibility(View.VISIBLE);
            handleTimeTv1.setVisibility(View.VISIBLE);

            if (null == myTimeTask) {
                myTimeTask = new MyTimeTask(waitTime, new TimerTask() {
                    @Override
                    public void run() {
                        mhandler.sendEmptyMessage(0);
                    }
                });
                myTimeTask.start();
            }

        });

        handleTimeTv.setVisibility(View.VISIBLE);
        handleTimeTv1.setVisibility(View.VISIBLE);
        // One immediate fetch. The periodic refresh begins only after a control action.
        getDeviceStatus();
    }

    private String getPressText(String keyStr) {
        // Builds the button-pressed text. If getDoorKeynum() is exactly "循环", the generic text is
        // returned. Otherwise keyStr is parsed as an index into getDoorCtrl() split on "/": for
        // example, "A/B/C" with "1" gives B. Returns null, with a log, when the door or its key
        // list is missing.
        String text = null;
        if (doorDeviceInfo == null) {
            Log.e("DevMoinitorActivity2", "Can't get door!");
            return text;
        }

        if (doorDeviceInfo.getDoorKeynum() == null) {
            Log.e("DevMoinitorActivity2", "Can't get door keynums!");
            return text;
        }

        if ("循环".equals(doorDeviceInfo.getDoorKeynum())) {  // 通用门头
            text = getResources().getString(R.string.loop_button_pressed);

        } else if (doorDeviceInfo.getDoorKeynum().contains("循环")) {   // 门头有预设脉冲
            int keyIdx = Integer.parseInt(keyStr);
            String[] variable = doorDeviceInfo.getDoorCtrl().split("/");
            text = getResources().getString(R.string.loop_button_pressed_var, variable[keyIdx]);

        } else {             //不正确的门头
            int keyIdx = Integer.parseInt(keyStr);
            String[] variable = doorDeviceInfo.getDoorCtrl().split("/");
            text = getResources().getString(R.string.loop_button_pressed_var, variable[keyIdx]);
        }
        return text;
    }

    private void initCamera(List<RegionDeviceInfo> cameraList) {
        // initPlayWnd reads the cameraList field, so callers must set the field before calling
        // this.
        this.screenOrientationManager = ScreenOrientationManager.getInstance();
        initPlayWnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Called after EventBus unregistration, so no further CameraShowEvent reaches onCameraShow
        // once the monitor is destroyed.
        presenter.destroyMonitor();

        if (this.screenOrientationManager != null) {
            this.screenOrientationManager.release(this);
        }
        if (myTimeTask != null) {
            // Stopping and clearing the timer means no more status refresh messages are queued to
            // mhandler.
            myTimeTask.stop();
            myTimeTask = null;
        }
    }


    @Override
    public DevMonitorPresenter getPresenter() {
        // Returns a new presenter bound to this view on each call.
        return new DevMonitorPresenter(this);
    }

    @Override
    public void onPlayState(int type, int result) {
        // For other negative results, the toast shows the open-video failure text followed by the
        // raw result code.
        if (result == -11301) { //密码错误
            XMPromptDlg.onShowPasswordErrorDialog(this, DevDataCenter.getInstance().getDevInfo(
                    presenter.getDevId()).getSdbDevInfo(), 0, new PwdErrorManager.OnRepeatSendMsgListener() {
                @Override
                public void onSendMsg(int msgType) {

                }
            });
        } else {
            if (result < 0) {
                showToast(getString(R.string.open_video_f) + result, Toast.LENGTH_LONG);
            }
        }

        if (type == 18) { // 录像
            showToast(getString(R.string.record_s), Toast.LENGTH_LONG);
        } else if (type == 19) { // 抓图
            showToast(getString(R.string.capture_s), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        onConfigChange(newConfiguration);
    }

    private void onConfigChange(Configuration configuration) {
        // Landscape saves wndLayout's portrait size, then makes it full width with a height equal
        // to the first resolution value. Portrait restores the saved size and the system bars. In
        // both cases initPlayerView then refits the player.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Read before the layout params change, so the saved values are the portrait
            // measurements.
            portraitWidth = wndLayout.getWidth();
            portraitHeight = wndLayout.getHeight();

            ViewGroup.LayoutParams layoutParams = wndLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = DisplayUtils.getResolution(this)[0];
            wndLayout.requestLayout();

            setNavigationBarVisible(false);
            setStatusBarVisible(false);
            rlBtnContainer.setVisibility(View.VISIBLE);

        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            ViewGroup.LayoutParams layoutParams = wndLayout.getLayoutParams();
            layoutParams.width = portraitWidth;
            layoutParams.height = portraitHeight;
            wndLayout.requestLayout();

            setNavigationBarVisible(true);
            setStatusBarVisible(true);
            rlBtnContainer.setVisibility(View.GONE);

        }
        initPlayerView();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait and resets the play layout instead of leaving.
        // Only a back press in portrait finishes with result 100.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playWndLayout.reset();
        } else {
            setResult(100);
            finish();
        }

    }

    @Override
    public void onUpdateFaceFrameView(FaceFeature[] face, int width, int height) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 100 is handled. 900 updates the title from the returned name. 901 and 904
        // post DeviceUpdateEvent(null), close this screen and skip the camera check.
        if (resultCode == 100) { //其它页面修改了  需要刷新设备列表

            if (requestCode == 900 && data != null) { // 修改名称
                String name = data.getStringExtra("name");
                getNavigationBar().setMiddleText(name);
            } else if (requestCode == 901) { // 修改类型
                EventBus.getDefault().post(new DeviceUpdateEvent(null));
                finish();
                return;
            } else if (requestCode == 904) { // 转让

                EventBus.getDefault().post(new DeviceUpdateEvent(null));
                finish();
                return;
            }

            // Any other request with result 100, such as 0 from addCamera or 903 from openShare,
            // may return selectedCameraList. The windows are rebuilt here, and the cameras start
            // in the onResume that follows onActivityResult.
            if (data != null && data.hasExtra("selectedCameraList")) {
                cameraList = (List<RegionDeviceInfo>) data.getSerializableExtra("selectedCameraList");
                initCamera(cameraList);

            }
        }
    }

    /**
     * Visible clears FLAG_FULLSCREEN from the window attributes and removes FLAG_LAYOUT_NO_LIMITS.
     * Hidden sets both, so the window covers the status bar area.
     */
    private void setStatusBarVisible(boolean visible) {
        if (visible) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    private void openLog() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }

        Intent intent = new Intent(this, DeviceMessageListActivity.class);
        intent.putExtra("prdSn", doorDeviceInfo.getPrdSn());
        startActivity(intent);
    }

    private void openModifyName() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }

        Intent intent = new Intent(this, ModifyDeviceNameActivity.class);
        intent.putExtra("deviceInfo", doorDeviceInfo);
        // Request code 900 returns the new name under "name" in onActivityResult.
        startActivityForResult(intent, 900);
    }

    private void openModifyType() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }

        Intent intent = new Intent(this, ModifyControlTypeActivity.class);
        intent.putExtra("id", doorDeviceInfo.getId());
        intent.putExtra("isModify", true);
        // Request code 901. A result of 100 closes this screen after posting a device update.
        startActivityForResult(intent, 901);
    }

    private void openShare() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }

        Intent intent = new Intent(this, DeviceMemberListActivity.class);
        intent.putExtra("devId", doorDeviceInfo.getId());
        intent.putExtra("name", doorDeviceInfo.getPrdName());
        startActivityForResult(intent, 903);
    }

    private void openTransfer() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }

        Intent intent = new Intent(this, DeviceTransActivity.class);
        intent.putExtra("deviceInfo", doorDeviceInfo);
        // Request code 904. A result of 100 closes this screen after posting a device update.
        startActivityForResult(intent, 904);
    }

    /**
     * 获取所有门禁列表
     */
    public void getAllDoorList() {
        // Loads up to 1000 devices of type GATE_CONTROLLER from offset 0 and shows them in the
        // door list popup below the menu button.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        params.put("prdType", "GATE_CONTROLLER");

        Call<Result<RegionDeviceListWrapper>> call = XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params);

        enqueue(call, new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {

            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response,
                                         Result<RegionDeviceListWrapper> result) {

                ((TGActionBarActivity) getContext()).dismissLoadingDialog();
                List<RegionDeviceInfo> allDoorList = result.result.getList();
                // Passes the current door so that its entry is marked selected.
                openDoorListMenu(doorDeviceInfo, allDoorList);

            }

            @Override
            public void onRequestError(int code, String errorMessage, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(code, errorMessage, response);
                DevMonitorActivity2.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * 展开门列表
     */
    private void openDoorListMenu(RegionDeviceInfo currDoor, List<RegionDeviceInfo> allDoorList) {

        // A null list becomes a one-entry list holding the current door. Otherwise, entries whose
        // id equals the current door's id are marked selected. The flag is set on the objects
        // themselves, so doorDeviceInfo is changed when it is the added entry.
        if (allDoorList == null) {
            allDoorList = new ArrayList<>();
            currDoor.setSeleted(true);
            allDoorList.add(currDoor);
        } else { //默认选中当前门
            allDoorList.forEach(deviceInfo -> {
                if (currDoor.getId().equals(deviceInfo.getId())) {
                    deviceInfo.setSeleted(true);
                }
            });
        }
        // A new adapter is built on each opening, so the popup shows the latest fetched list.
        menuAdapter = new DeviceListMenuAdapter(this, allDoorList);
        doorListView.setAdapter(menuAdapter);
        // Anchored to the menu button view in the activity layout.
        doorListMenu.showAsDropDown(findViewById(R.id.iv_btn_menu));

    }

    @Subscribe
    public void onDoorChanged(DoorChangedEvent event) {

        if (doorListMenu != null) {
            doorListMenu.dismiss();
        }
        // An entry already marked selected is the current door, so only choosing a different door
        // calls DeviceUtils.getRelaDeviceList with it.
        if (event.getDeviceInfo().isSeleted() == false) { //点击了非当前列表项
            DeviceUtils.getRelaDeviceList(getContext(), event.getDeviceInfo());
        }
    }

    /**
     * 复位控件
     */
    public void reset(RegionDeviceInfo currDoor, List<RegionDeviceInfo> cameraList) {
        // Replaces the door and cameras, stops playback and rebuilds the views and popups with
        // initView. It then reruns the door and camera setup without reading the intent, and calls
        // onResume directly to size the player and post the new camera events.
        this.doorDeviceInfo = currDoor;
        this.cameraList = cameraList;

        presenter.stopMonitor();

        initView();
        initData(false);

        onResume();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
