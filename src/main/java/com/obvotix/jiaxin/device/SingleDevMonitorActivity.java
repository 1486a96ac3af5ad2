/*
 * Shows live video from the cameras attached to a door controller and lets the user read and
 * operate that door. Intent extras supply the door, its region and the camera list; onCreate
 * builds the views and popups, initDoor fills the status rows and wires the control views, and
 * initPlayWnd splits the player into one or four windows. Each resume posts one CameraShowEvent
 * per camera, up to the window count, which the onCameraShow subscriber passes to the presenter to
 * start playback; onStop stops it and onDestroy releases it. After the first control press a
 * MyTimeTask is started that, through mhandler, asks the server for the door status again, and the
 * menu button lists door controllers so another door can be picked.
 */
package com.obvotix.jiaxin.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
import com.obvotix.jiaxin.profile.OperateMessageListActivity;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.region.ModifyDeviceNameActivity;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.region.data.RegionInfo;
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

import retrofit2.Response;

public class SingleDevMonitorActivity extends MyXMBaseActivity<DevMonitorPresenter> implements DevMonitorContract.IDevMonitorView {

    private int curSingleState = 0;
    private String curClickBtn = "遥控状态：无";
    private boolean isFirstInit = true;
    private boolean isDoor;
    private Configuration mConfiguration;
    public MyPlayerWinLayout playWndLayout;
    private ScreenOrientationManager screenOrientationManager;
    public RelativeLayout wndLayout;
    private ViewGroup[] playViews;
    public TextView workState;
    public TextView doorState;
    public TextView work_state1;
    public TextView remoteControlState;
    LinearLayout mMainLL;
    public TextView handleTimeTv;
    public TextView handleTimeTv1;
    public RelativeLayout rlBtnContainer;
    public LinearLayout bodyContainer;
    DoorVerticalControlView doorVerticalControlView;
    DoorControlDetailView doorControlDetailView;
    /**
     * The door being shown; most actions check it for null, but initDoor and getDeviceStatus read
     * it directly, so it must be set before they run.
     */
    private RegionDeviceInfo doorDeviceInfo;

    /**
     * Cameras for the play windows, in window order; set from the intent, from onActivityResult or
     * from reset, and may be null.
     */
    private List<RegionDeviceInfo> cameraList;
    private EasyPopup moreMenu;
    private TextView mTransferTv;
    private TextView mShareTv;
    private TextView mScanLogTv;
    private TextView mOperatorLog;
    private TextView mRelateCameraTv;
    private TextView mModifyNameTv, mModifyTypeTv;
    private EasyPopup doorListMenu;
    private TGRecyclerView doorListView;
    private RegionInfo regionInfo;
    private DeviceListMenuAdapter menuAdapter;
    /**
     * Stays null until the first press on either control view creates it, which is how both
     * listeners know not to start a second one; stopped and nulled in onDestroy.
     */
    private MyTimeTask myTimeTask = null;
    /**
     * Milliseconds handed to MyTimeTask; starts at 5000 and is replaced by each successful status
     * reply.
     */
    private long waitTime = 5000;

    /**
     * Requests the door's status by id and serial number and, on success, refreshes the
     * remote-control, door, online and two time rows; a reply without result or device changes
     * nothing. initDoor calls it once, and mhandler calls it on each timer message.
     */
    private void getDeviceStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", doorDeviceInfo.getId());
        params.put("prdSn", doorDeviceInfo.getPrdSn());
        SimpleCallback<Result<UseDevStatusrInfo>> simpleCallback = new SimpleCallback<Result<UseDevStatusrInfo>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<UseDevStatusrInfo>> response, Result<UseDevStatusrInfo> data) {
                Log.e("zjn", "我执行了 ");
                if (data != null && data.result != null && data.result.getDevice() != null) {
                    try {
                        // The server's wait time is read as seconds: "3" gives 3000 ms, "8" gives
                        // 8000 and is capped to 5000 below, and a non-numeric or null value lands
                        // in the catch and gives 2000.
                        waitTime = Integer.valueOf(data.result.getDevice().getWaitTime()) * 1000;
                        if(waitTime > 5000){
                            waitTime = 5000;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        waitTime = 2 * 1000;
                    }
                    // The locale picks which pair of server text fields is shown; the prefix
                    // strings come from resources in both cases.
                    if (LocalUtils.isChinese()) {
                        remoteControlState.setText(SingleDevMonitorActivity.this.getResources().getString(R.string.control_state2) + data.result.getDevice().getLastOpstr());
                        doorState.setText(SingleDevMonitorActivity.this.getResources().getString(R.string.device_door_state, data.result.getDevice().getOnoffStr()));
                    } else {
                        remoteControlState.setText(SingleDevMonitorActivity.this.getResources().getString(R.string.control_state2) + data.result.getDevice().getLastOpen());
                        doorState.setText(SingleDevMonitorActivity.this.getResources().getString(R.string.device_door_state, data.result.getDevice().getOnoffEn()));
                    }
                    // Only the exact string "0" counts as offline; any other value, null included,
                    // shows the normal state.
                    if (!"0".equals(data.result.getDevice().getIsOnline())) {
                        work_state1.setText(SingleDevMonitorActivity.this.getResources().getString(R.string.work_state_normal));
                    } else {
                        work_state1.setText(SingleDevMonitorActivity.this.getResources().getString(R.string.work_state_offline));
                    }
                    try{
                        // The time is parsed as epoch milliseconds held in text; an unparsable or
                        // null value shows 00:00:00 instead of aborting the rest of the update.
                        handleTimeTv.setText(DateUtils.date2String(Long.valueOf(data.result.getDevice().getOnoffTime()), "yyyy-MM-dd HH:mm:ss"));
                    }catch (Exception e){
                        handleTimeTv.setText("00:00:00");
                    }
                    try{
                        handleTimeTv1.setText(DateUtils.date2String(Long.valueOf(data.result.getDevice().getLastOptime()), "yyyy-MM-dd HH:mm:ss"));
                    }catch (Exception e){
                        handleTimeTv1.setText("00:00:00");
                    }

                }
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<UseDevStatusrInfo>> response) {
                super.onRequestError(code, message, response);
            }
        };
        enqueue(XTRetrofit.getTargetService(RegionService.class).getUserDevStatus(params), simpleCallback);
    }

    @Override
    public Context getContext() {
        return SingleDevMonitorActivity.this;
    }

    @Override
    public void onUpdateFaceFrameView(FaceFeature[] faceFeatures, int videoWidth, int videoHeight) {

    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it is bound to the main looper; timer callbacks send message 0 here so the status request
     * and its view updates start on the UI thread.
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
        // Portrait is forced at start; landscape is requested by the double-tap handler in
        // initPlayWnd, and onBackPressed returns to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_device_camera);
        // Binding must come before initView, which uses rlBtnContainer and mMainLL, and
        // registration must come before the first onResume posts CameraShowEvent, or onCameraShow
        // would miss it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();
        // true makes initData read the door, region and cameras from the intent.
        initData(true);
    }

    /**
     * Sets bar visibility and rlBtnContainer for the current orientation, sets up the navigation
     * bar and builds both popups; reset calls it again, which builds the popups anew.
     */
    private void initView() {
        if (CommonUtils.isScreenOriatationPortrait(this)) {
            setStatusBarVisible(true);
            setNavigationBarVisible(true);
            rlBtnContainer.setVisibility(View.GONE);
        } else {
            setNavigationBarVisible(false);
            setStatusBarVisible(false);
            rlBtnContainer.setVisibility(View.VISIBLE);
        }
        // This title does not last: initDoor, run right after, replaces it with the door name or
        // the region name.
        getNavigationBar().setMiddleText(getString(R.string.device_preview));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        getNavigationBar().setRightButtonEnabled(true);
        getRightBarButton().setText(getResources().getString(R.string.device_show_more));
        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the menu under the right button, raised by 3 dp; moreMenu is assigned
                // below but only read on click, after initView has finished.
                moreMenu.showAsDropDown(getNavigationBar().getRightNaviButton(), 0, -DisplayUtils.dip2px(SingleDevMonitorActivity.this, 3));
            }
        });
        // Both popups dim mMainLL, so that view must already be bound.
        moreMenu = EasyPopup.create()
                .setContentView(this, R.layout.popup_single_device_more_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setWidth(DisplayUtils.dip2px(this, 160))
                .setDimColor(getResources().getColor(R.color.color_val_333333))
                .setDimView(mMainLL)
                .apply();

        mScanLogTv = (TextView) moreMenu.findViewById(R.id.tv_scan_log);
        mOperatorLog = (TextView) moreMenu.findViewById(R.id.tv_Operator_log);

        mScanLogTv.setOnClickListener(v -> {
            openLog();
            moreMenu.dismiss();
        });
        mOperatorLog.setOnClickListener(v -> {
            openOperatorLog();
            moreMenu.dismiss();
        });

        doorListMenu = EasyPopup.create()
                .setContentView(this, R.layout.popup_device_list_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setWidth(DisplayUtils.dip2px(this, 260))
                .setDimColor(getResources().getColor(R.color.color_val_333333))
                .setDimView(mMainLL)
                .apply();
        doorListView = (TGRecyclerView) doorListMenu.findViewById(R.id.deviceListView);
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.color_val_999999)
                .size(1)
                .build();
        doorListView.addItemDecoration(itemDecoration);
    }

    private void openOperatorLog() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, OperateMessageListActivity.class);
        intent.putExtra("prdSn", doorDeviceInfo.getPrdSn());
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    /**
     * Loads up to 1000 members from offset 0 into the application object, then opens the share
     * screen; the loading dialog is dismissed on both success and error.
     */
    private void requestMemberList(){
        showLoadingDialog();
        Map<String,Object> params=new HashMap<>();
        params.put("offset",0);
        params.put("rows",1000);
        SimpleCallback<Result<MemberListWrapper>> simpleCallback=new SimpleCallback<Result<MemberListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> data) {
                SingleDevMonitorActivity.this.dismissLoadingDialog();
                ((MikaApplication)MikaApplication.getContext()).setMemberList(data.result.getList());
                openShare();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<MemberListWrapper>> response) {
                SingleDevMonitorActivity.this.dismissLoadingDialog();
                super.onRequestError(code, message, response);
            }
        };
        enqueue(XTRetrofit.getTargetService(MemberService.class).getMemberList(params),simpleCallback);
    }

    /**
     * Player window size in pixels, recomputed by initPlayerView on each resume, orientation
     * change and reset.
     */
    private int playerMaxWidth;
    private int playerMaxHeight;

    /**
     * Sizes playWndLayout from the screen resolution and centres it in its parent, then
     * invalidates wndLayout so the new size is drawn.
     */
    private void initPlayerView() {
        playerMaxWidth = DisplayUtils.getResolution(this)[0];
        playerMaxHeight = DisplayUtils.getResolution(this)[1];
        if (CommonUtils.isScreenOriatationPortrait(this)) {
            // Portrait: full screen width, with the height scaled by the factor; a 1080 px wide
            // screen gives 1080 times 0.54545456, truncated to 589.
            playerMaxHeight = (int) (playerMaxWidth * 0.54545456F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(playerMaxWidth, playerMaxHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(layoutParams);
        } else {
            playerMaxWidth = DisplayUtils.getResolution(this)[0];
            // Landscape: the height loses 50 dp and whichever side would overflow is shrunk. With
            // a 2340 by 1080 resolution and 50 dp at 150 px, the height is 930 and ratio is
            // 507.27, which is not above 2340, so playerMaxWidth becomes 507.
            playerMaxHeight = DisplayUtils.getResolution(this)[1] - DisplayUtils.dip2px(this, 50);
            float ratio = playerMaxHeight * 0.54545456F;
            if (ratio > playerMaxWidth) {
                playerMaxHeight = (int) ((float) playerMaxWidth / 0.54545456F);
            } else {
                playerMaxWidth = (int) ratio;
            }
            // The constructor takes width then height, so with the example above the window is
            // laid out 930 wide and 507 tall.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(playerMaxHeight, playerMaxWidth);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(layoutParams);
        }
        wndLayout.invalidate();
    }

    /**
     * More than one camera gives a four-window grid, otherwise one window; onResume fills at most
     * as many windows as setViewCount returns.
     */
    private void initPlayWnd() {
        if (cameraList != null && cameraList.size() > 1) {
            playViews = playWndLayout.setViewCount(4);
        } else {
            playViews = playWndLayout.setViewCount(1);
        }
        // Only two gestures act: a single tap closes the door list popup, and a double tap in
        // single-window portrait mode requests landscape and returns true to consume it.
        playWndLayout.setOnMultiWndListener(new MultiWinLayout.OnMultiWndListener() {
            public boolean onSelectedWnd(int wndId, boolean isLongPress) {
                return false;
            }

            public boolean onSingleTapConfirmed(int wndId, boolean isLongPress) {
                return false;
            }

            public boolean onSingleWnd(int wndId, boolean isLongPress) {
                return true;
            }

            public boolean isDisableToChangeWndSize(int wndId) {
                return false;
            }

            public boolean onSingleTapUp(int wndId, boolean isLongPress) {
                if (doorListMenu != null){
                    doorListMenu.dismiss();
                }
                return false;
            }

            public boolean onDoubleTap(View view, MotionEvent motionEvent) {
                if (playWndLayout.isSingleWnd()) {
                    if (CommonUtils.isScreenOriatationPortrait(SingleDevMonitorActivity.this)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        return true;
                    }
                }

                return false;
            }

            public void onLongPress(View view, MotionEvent motionEvent) {
            }

            public boolean onTouchEvent(int wndId, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * With init false, as reset passes, the intent is not reread, so the door and cameras reset
     * assigned are kept; with true and no cameraList extra, cameraList keeps its previous value.
     */
    private void initData(boolean init) {
        if (init) {
            regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
            doorDeviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("itemData");
            if (getIntent().hasExtra("cameraList")) {
                cameraList = (List<RegionDeviceInfo>) getIntent().getSerializableExtra("cameraList");
            }
        }

        // initDoor reads doorDeviceInfo without a null check, so the intent must carry itemData.
        initDoor();

        initCamera(cameraList);

    }

    /**
     * Click target for the back and menu image buttons wired by the view binder; a click that
     * ClickUtils.isReClick reports as a repeat for that id is ignored, and with no door loaded an
     * error toast is shown instead.
     */
    public void handleClick(View view) {
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        if (doorDeviceInfo == null){
            showToast(R.string.tiger_errorcode_10010);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_btn_back:
                onBackPressed();
                break;
            case R.id.iv_btn_menu:
                getAllDoorList();
                break;
        }
    }

    /**
     * playViews is set by initPlayWnd during onCreate, so it exists before the first resume; reset
     * also calls this directly after switching doors.
     */
    protected void onResume() {
        super.onResume();
        initPlayerView();
        if (cameraList == null || cameraList.size() == 0) {
            ToastUtils.showToast(SingleDevMonitorActivity.this, "No Device.");
        } else {
            // Stops at the shorter of the two lengths: six cameras with four windows post four
            // events, for indexes 0 to 3. With EventBus's default posting mode, onCameraShow runs
            // inside each post call, so windows start in order.
            for (int i = 0; i < cameraList.size() && i < playViews.length; i++) {
                EventBus.getDefault().post(new CameraShowEvent(playViews[i], cameraList.get(i).getCameraSn(), i));
            }
        }
    }

    /**
     * Points the presenter at the event's window and camera serial, then starts it; each event
     * goes through this pair of calls, once per window.
     */
    @Subscribe
    public void onCameraShow(CameraShowEvent event) {
        ViewGroup playWnd = event.getView();
        presenter.initMonitor(playWnd, event.getCameraSn());
        presenter.startMonitor();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Playback stops whenever the activity is hidden; the next onResume reposts the events that
     * start it again.
     */
    protected void onStop() {
        super.onStop();
        presenter.stopMonitor();
    }

    /**
     * The picker's reply is read in onActivityResult: with result code 100 and a
     * selectedCameraList extra, it replaces the camera list.
     */
    private void addCamera() {
        if (doorDeviceInfo == null){
            return;
        }
        Intent intent = new Intent(SingleDevMonitorActivity.this, DoorBindCameraList.class);
        intent.putExtra("devId", doorDeviceInfo.getId());
        startActivityForResult(intent, 0);
    }

    /**
     * Sets the title from the door name, overridden by a non-empty region name, fills the door
     * state row, initialises both control views with the door and fetches its status.
     */
    private void initDoor() {
        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().setMiddleText(doorDeviceInfo.getPrdName());
        if (regionInfo != null && !TextUtils.isEmpty(regionInfo.getName())) {
            getNavigationBar().setMiddleText(regionInfo.getName());
        }
        String state;
        // Here the online flag is numeric and 0 means offline; the status reply later overwrites
        // this row with server text.
        if (doorDeviceInfo.getIsOnline() == 0) {
            state = getResources().getString(R.string.device_offline);
        } else {
            state = getResources().getString(R.string.device_online);
        }
        doorState.setText(getResources().getString(R.string.device_door_state, state));
        // Both control views get the same behaviour: a press shows the two time rows and, on the
        // first press only, starts MyTimeTask with waitTime as it stands then; its task sends
        // message 0 to mhandler, which reloads the status.
        doorVerticalControlView.initView(doorDeviceInfo);
        doorVerticalControlView.setListener(new DoorVerticalControlView.OnButtonClickListener() {
            @Override
            public void onClick(String text) {
                handleTimeTv.setVisibility(View.VISIBLE);
                handleTimeTv1.setVisibility(View.VISIBLE);
                if (myTimeTask == null){
                    myTimeTask = new MyTimeTask(waitTime,new TimerTask() {
                        @Override
                        public void run() {
                            mhandler.sendEmptyMessage(0);
                        }
                    });
                    myTimeTask.start();
                }
            }
        });
        doorControlDetailView.initView(doorDeviceInfo);
        doorControlDetailView.setListener(new DoorControlDetailView.OnButtonClickListener() {
            @Override
            public void onClick(String text) {
                handleTimeTv.setVisibility(View.VISIBLE);
                handleTimeTv1.setVisibility(View.VISIBLE);
                if (myTimeTask == null){
                    myTimeTask = new MyTimeTask(waitTime,new TimerTask() {
                        @Override
                        public void run() {
                            mhandler.sendEmptyMessage(0);
                        }
                    });
                    myTimeTask.start();
                }
            }
        });
        // Fetched once now so the rows are filled before any press; the reply also sets the
        // waitTime a later timer will use.
        getDeviceStatus();

    }



    /**
     * Returns null when no door or no key list is known; when the key list equals the marker
     * string, a fixed resource text; otherwise index picks an entry from doorCtrl split on "/", so
     * "1" with "A/B/C" gives B, and index must parse to an integer within that split.
     */
    private String getPressText(String index) {
        if (doorDeviceInfo == null) {
            Log.e("DevMoinitorActivity2", "Can't get door!");
            return null;
        }
        if (doorDeviceInfo.getDoorKeynum() == null) {
            Log.e("DevMoinitorActivity2", "Can't get door keynums!");
            return null;
        }
        String text = "";
        if ("循环".equals(doorDeviceInfo.getDoorKeynum())) {
            text = getResources().getString(R.string.loop_button_pressed);
        } else if (doorDeviceInfo.getDoorKeynum().contains("循环")) {
            int i = Integer.parseInt(index);
            String[] split = doorDeviceInfo.getDoorCtrl().split("/");
            text = getResources().getString(R.string.loop_button_pressed_var, split[i]);
        } else {
            int i = Integer.parseInt(index);
            String[] split = doorDeviceInfo.getDoorCtrl().split("/");
            text = getResources().getString(R.string.loop_button_pressed_var, split[i]);
        }
        return text;
    }

    /**
     * initPlayWnd sizes the grid from the field cameraList, so callers assign the field before
     * calling this.
     */
    private void initCamera(List<RegionDeviceInfo> cameraList) {
        screenOrientationManager = ScreenOrientationManager.getInstance();
        initPlayWnd();
    }


    /**
     * Unregistering stops further events from reaching this activity before the monitor is
     * destroyed; the orientation manager and the status timer are then released.
     */
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.destroyMonitor();
        if (screenOrientationManager != null) {
            screenOrientationManager.release(this);
        }
        if(myTimeTask != null){
            myTimeTask.stop();
            myTimeTask = null;
        }
    }

    /**
     * Builds a presenter bound to this view; each call returns a new instance.
     */
    public DevMonitorPresenter getPresenter() {
        return new DevMonitorPresenter(this);
    }

    /**
     * -11301 opens the password error dialog for the presenter's device with a listener that does
     * nothing; any other negative code shows the open-video failure text with the code appended,
     * so -5 gives that text followed by -5. Separately, state 18 and 19 show the record and
     * capture success toasts.
     */
    public void onPlayState(int state, int errorCode) {
        if (errorCode == -11301) {
            XMPromptDlg.onShowPasswordErrorDialog(this, DevDataCenter.getInstance().getDevInfo(presenter.getDevId()).getSdbDevInfo(), 0, new PwdErrorManager.OnRepeatSendMsgListener() {
                public void onSendMsg(int operateId) {
                }
            });
        } else if (errorCode < 0) {
            String tipMsg = getString(R.string.open_video_f) + errorCode;
            showToast(tipMsg, Toast.LENGTH_LONG);
        }

        if (state == 18) {
            showToast(getString(R.string.record_s), Toast.LENGTH_LONG);
        } else if (state == 19) {
            showToast(getString(R.string.capture_s), Toast.LENGTH_LONG);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigChange(newConfig);
    }

    private int portraitWidth;
    private int portraitHeight;

    private void onConfigChange(Configuration newConfig) {
        // Going landscape saves wndLayout's current size first so the later switch back to
        // portrait can restore it; the landscape height is the first resolution value. Bars and
        // rlBtnContainer flip as in initView, and initPlayerView then recomputes the player size
        // for the new orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            portraitWidth = wndLayout.getWidth();
            portraitHeight = wndLayout.getHeight();
            ViewGroup.LayoutParams params = wndLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtils.getResolution(this)[0];
            wndLayout.requestLayout();
            setNavigationBarVisible(false);
            setStatusBarVisible(false);
            rlBtnContainer.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            ViewGroup.LayoutParams params = wndLayout.getLayoutParams();
            params.width = portraitWidth;
            params.height = portraitHeight;
            wndLayout.requestLayout();
            setNavigationBarVisible(true);
            setStatusBarVisible(true);
            rlBtnContainer.setVisibility(View.GONE);
        }
        initPlayerView();
    }

    /**
     * In landscape, back returns to portrait and resets the window layout instead of leaving; the
     * iv_btn_back button goes through here as well.
     */
    public void onBackPressed() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playWndLayout.reset();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            if (requestCode == 900 && data != null) {
                String name = data.getStringExtra("name");
                getNavigationBar().setMiddleText(name);
            } else if (requestCode == 901) {
                EventBus.getDefault().post(new DeviceUpdateEvent(null));
                finish();
                return;
            } else if (requestCode == 902) {

            } else if (requestCode == 903) {
                //分享
            } else if (requestCode == 904) {
                //转让
                EventBus.getDefault().post(new DeviceUpdateEvent(null));
                finish();
                return;
            }
            if (data != null && data.hasExtra("selectedCameraList")) {
                cameraList = (List<RegionDeviceInfo>) data.getSerializableExtra("selectedCameraList");
                initCamera(cameraList);
            }
        }
    }

    /**
     * Hiding sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the window extends over the status
     * bar area; showing clears both.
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

    //打开日志
    private void openLog() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, DeviceMessageListActivity.class);
        intent.putExtra("prdSn", doorDeviceInfo.getPrdSn());
        startActivity(intent);
    }

    /**
     * Request code 900, whose result with code 100 sets the title to the returned name.
     */
    private void openModifyName() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, ModifyDeviceNameActivity.class);
        intent.putExtra("deviceInfo", doorDeviceInfo);
        startActivityForResult(intent, 900);
    }

    /**
     * Request code 901; a result of 100 makes this screen post a DeviceUpdateEvent and close.
     */
    private void openModifyType() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, ModifyControlTypeActivity.class);
        intent.putExtra("id", doorDeviceInfo.getId());
        intent.putExtra("isModify", true);
        startActivityForResult(intent, 901);
    }

    /**
     * Request code 903; requestMemberList calls this after caching the member list.
     */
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

    /**
     * Request code 904; a result of 100 posts a DeviceUpdateEvent and closes this screen.
     */
    private void openTransfer() {
        if (doorDeviceInfo == null) {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, DeviceTransActivity.class);
        intent.putExtra("deviceInfo", doorDeviceInfo);
        startActivityForResult(intent, 904);
    }

    /**
     * Fetches up to 1000 devices of type GATE_CONTROLLER from offset 0 and shows them in the door
     * list popup with the current door marked; the loading dialog closes on either outcome, and
     * getContext returns this activity, so the cast on success holds.
     */
    public void getAllDoorList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        params.put("prdType", "GATE_CONTROLLER");
        SimpleCallback<Result<RegionDeviceListWrapper>> simpleCallback = new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> data) {
                ((TGActionBarActivity) getContext()).dismissLoadingDialog();
                List<RegionDeviceInfo> list = data.result.getList();
                openDoorListMenu(doorDeviceInfo, list);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(code, message, response);
                SingleDevMonitorActivity.this.dismissLoadingDialog();
            }
        };
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params), simpleCallback);
    }

    /**
     * Marks as selected each entry whose id equals the current door's; a null list becomes a
     * one-entry list holding the current door. A new adapter is set on every call, and the popup
     * drops under the menu button.
     */
    private void openDoorListMenu(RegionDeviceInfo deviceInfo, List<RegionDeviceInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
            deviceInfo.setSeleted(true);
            list.add(deviceInfo);
        } else {
            list.forEach(c -> {
                if (deviceInfo.getId().equals(c.getId())){
                    c.setSeleted(true);
                }
            });
        }
        menuAdapter = new DeviceListMenuAdapter(this, list);
        doorListView.setAdapter(menuAdapter);

        doorListMenu.showAsDropDown(findViewById(R.id.iv_btn_menu));
    }

    /**
     * Picking the already selected door only closes the popup; any other door is handed to
     * DeviceUtils.getRelaDeviceList with this activity as context.
     */
    @Subscribe
    public void onDoorChanged(DoorChangedEvent event) {
        if (doorListMenu != null) {
            doorListMenu.dismiss();
        }
        if (event.getDeviceInfo().isSeleted()) {

        } else {
            DeviceUtils.getRelaDeviceList(getContext(), event.getDeviceInfo());
        }
    }

    /**
     * 切换到另一个门的视频预览
     *
     * @param deviceInfo
     * @param cameraList
     */
    public void reset(RegionDeviceInfo deviceInfo, List<RegionDeviceInfo> cameraList) {
        // Order matters: stopMonitor ends current playback, initView rebuilds bars and popups,
        // initData(false) keeps the new door and cameras instead of rereading the intent, and
        // onResume is called directly to resize the player and post events for the new cameras.
        this.doorDeviceInfo = deviceInfo;
        this.cameraList = cameraList;
        presenter.stopMonitor();
        initView();
        initData(false);
        onResume();
    }
}
