/*
 * Shows live camera feeds for one region on a landscape screen and lets the user enlarge one feed
 * to control it. The region and its cameras arrive as intent extras. onResume builds one or four
 * play windows, then posts a CameraShowEvent per camera, which onCameraShow turns into
 * presenter.initMonitor and startMonitor. Enlarging a window through the multi-window listener
 * sets cameraDeviceInfo and reveals the PTZ and option buttons, whose clicks reach the presenter
 * through onClick. A popup menu adds cameras through AddDeviceListActivity, whose result replaces
 * cameraList, or deletes the selected camera through MyDeviceManager.
 */
package com.obvotix.jiaxin.region;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.manager.db.DevDataCenter;
import com.manager.device.config.PwdErrorManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.Constants;
import com.obvotix.jiaxin.device.DevRecordMonitorActivity;
import com.obvotix.jiaxin.device.MyDeviceManager;
import com.obvotix.jiaxin.device.MyXMBaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.presenter.DevMonitorContract;
import com.obvotix.jiaxin.device.presenter.DevMonitorPresenter;
import com.obvotix.jiaxin.device.view.MyPlayerWinLayout;
import com.obvotix.jiaxin.event.CameraShowEvent;
import com.obvotix.jiaxin.event.DeviceUpdateEvent;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;
import com.xm.linke.face.FaceFeature;
import com.xm.ui.dialog.XMPromptDlg;
import com.xm.ui.media.MultiWinLayout;
import com.xm.ui.widget.PtzView;
import com.zyyoona7.popup.EasyPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Serves both as the presenter's view, receiving play-state callbacks, and as the click listener
 * that every bound button forwards to.
 */
public class RegionMonitorActivity extends MyXMBaseActivity<DevMonitorPresenter> implements DevMonitorContract.IDevMonitorView, View.OnClickListener {


    LinearLayout mMainLL;

    ImageView btnMenuIV;

    RelativeLayout rl_btn_menu;
    RelativeLayout rl_btn_back;
    RelativeLayout rlOptsButton;

    public MyPlayerWinLayout playWndLayout;

    public RelativeLayout wndLayout;

    public RelativeLayout rlBtnContainer;

    ImageView ivClose;
    ImageView ivShengYin;
    ImageView ivHdOrSd;
    ImageView ivCamera;
    ImageView ivKaCunHuiKan;
    ImageView ivLongDuiJiang;
    ImageView ivRecord;
    RelativeLayout llYunCotrl;
    PtzView ptzView;

    /**
     * Region from the launching intent; its id is sent as the area id for both the add and the
     * delete requests.
     */
    private RegionInfo regionInfo;
    /**
     * Cameras in window order, so index i is shown in play window i; null when the intent had no
     * such extra, replaced by the add-device result and shrunk by a successful delete.
     */
    private List<RegionDeviceInfo> cameraList;
    private EasyPopup mCirclePop;
    private TextView mScanVideoTv;
    private TextView mAddDeviceTv;
    private TextView mScanPhotoTv;
    private TextView mDeleteDeviceTv;
    /**
     * Rebuilt by each initPlayWnd call; its length caps how many cameras onResume shows.
     */
    private ViewGroup playViews[]; // 存放播放窗口集合
    private int playerMaxWidth;
    private int playerMaxHeight;
    private int portraitWidth;
    private int portraitHeight;
    /**
     * Set to 0 whenever a single window starts, and passed on to the record-playback page.
     */
    private int chnId;
    private int curSingleState = 0;

    private String curClickBtn ="遥控状态：无";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Make to run in landscape
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //强制横屏
        setContentView(R.layout.activity_region_monitor);
        // Binding has to follow setContentView so the required views exist; the EventBus
        // registration lets onCameraShow receive the events that onResume posts.
        butterknife.ButterKnife.bind(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {

        // The English selector is used only when getLanguage returns exactly "EN"; any other value
        // gets the default background.
        if(LocalUtils.getLanguage().equals("EN")){
            ivHdOrSd.setBackgroundResource(R.drawable.selector_gaoqing_button_en);
        }else{
            ivHdOrSd.setBackgroundResource(R.drawable.selector_gaoqing_button);
        }
        // cameraList stays null when the extra is absent, and onResume then shows a toast and
        // starts no feed.
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        if (getIntent().hasExtra("cameraList")) {
            cameraList = (List<RegionDeviceInfo>) getIntent().getSerializableExtra("cameraList");
        }

        setStatusBarVisible(false);
        getNavigationBar().setVisibility(View.GONE);
        // The menu popup is built once here and dims mMainLL while shown; its add and delete
        // entries each dismiss it after starting their action.
        mCirclePop = EasyPopup.create()
                .setContentView(this, R.layout.popup_control_region_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setWidth(DisplayUtils.dip2px(this, 160))
                .setDimColor(getResources().getColor(R.color.color_val_333333))
                .setDimView(mMainLL)
                .apply();
        mAddDeviceTv = (TextView) mCirclePop.findViewById(R.id.tv_add_device);
        mDeleteDeviceTv = (TextView) mCirclePop.findViewById(R.id.tv_delete_device);
        mAddDeviceTv.setOnClickListener((view) -> {
            openAddCameraPage();
            mCirclePop.dismiss();
        });
        mDeleteDeviceTv.setOnClickListener((view) -> {
            openDeleteCameraPage();
            mCirclePop.dismiss();
        });

        // Each press and release on the PTZ pad goes to the presenter as a control type plus a
        // start flag.
        ptzView.setOnPtzViewListener(new PtzView.OnPtzViewListener() {
            @Override
            public void onPtzDirection(int ctrlType, boolean isStart) {
                    presenter.devicePTZControl(ctrlType, isStart);
            }
        });
    }

    /**
     * 初始化播放窗口的参数信息.
     */
    private void initPlayerView() {

        playerMaxWidth = DisplayUtils.getResolution(RegionMonitorActivity.this)[0];
        playerMaxHeight = DisplayUtils.getResolution(RegionMonitorActivity.this)[1];
        // Portrait keeps the full width and derives the height from it, e.g. width 1080 gives
        // (int)(1080 * 0.545454545) = 589, and the window is centred.
        if (CommonUtils.isScreenOriatationPortrait(this)) {
            // 满屏宽度竖屏时 变换窗口大小
            playerMaxHeight = (int) (playerMaxWidth * 0.545454545f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playerMaxWidth, playerMaxHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(params);
        } else {  /*横屏*/
            playerMaxWidth = DisplayUtils.getResolution(RegionMonitorActivity.this)[0];
            // Landscape first takes 50dp off the height, e.g. 1080 with 50dp = 150px leaves 930.
            playerMaxHeight = DisplayUtils.getResolution(RegionMonitorActivity.this)[1] - DisplayUtils.dip2px(RegionMonitorActivity.this, 50);
            float playerMaxWidth_PortraitTemp = playerMaxHeight * 0.545454545f;
            // A width of 0.545454545 times that height is tried first; only if it exceeds the
            // screen width is the height recomputed from the width instead, e.g. 930 gives 507,
            // which fits within 1920.
            if (playerMaxWidth_PortraitTemp > playerMaxWidth) { // 取宽度 最大值
                playerMaxHeight = (int) (playerMaxWidth / 0.545454545f);
            } else {
                playerMaxWidth = (int) playerMaxWidth_PortraitTemp;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playerMaxHeight, playerMaxWidth);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            playWndLayout.setLayoutParams(params);
        }

        wndLayout.invalidate();
    }

    private void openDeleteCameraPage() {
        // The selected window index is also the camera index, so window 2 deletes
        // cameraList.get(2); with two cameras and window 3 selected, the toast shows instead.
        int selectedId = playWndLayout.getSelectedId();
        if (cameraList != null && cameraList.size() > selectedId) {
            RegionDeviceInfo deleteDev = cameraList.get(selectedId);
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setDescription(getResources().getString(R.string.delete_camera_tips, deleteDev.getPrdName()));
            dialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    dialog.dismiss();
                    // The dialog closes before the request starts, and regionInfo's id is sent as
                    // the area.
                    doDelete(regionInfo.getId(), deleteDev);
                }

                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            ToastUtils.showToast(this, "No device!");
        }
    }

    private void doDelete(String areaId, RegionDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        showLoadingDialog();
        List<RegionDeviceInfo> deviceInfos = new ArrayList<>();
        deviceInfos.add(deviceInfo);
        // Sends a one-element list, so each confirmation deletes exactly one camera.
        MyDeviceManager.deleteRegionDevices(this, areaId, deviceInfos, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result body) {
                dismissLoadingDialog();
                ToastUtils.showToast(RegionMonitorActivity.this, "delete success!");
                // On success the local list drops the device by equals, then initCamera rebuilds
                // the windows and onResume is called directly to reset the buttons and restart the
                // remaining feeds.
                if (cameraList != null) {
                    if (cameraList.contains(deviceInfo)) {
                        cameraList.remove(deviceInfo);
                    }
                }
                initCamera(cameraList);
                onResume();
            }

            @Override
            public void onRequestError(int code, String msg, Response<Result> response) {
                super.onRequestError(code, msg, response);
                dismissLoadingDialog();
                // A null or empty server message falls back to the fixed text.
                ToastUtils.showToast(RegionMonitorActivity.this, TextUtils.isEmpty(msg) ? "delete failed!" : msg);
            }
        });
    }

    private void openAddCameraPage() {
        if (regionInfo == null) {
            return;
        }
        Intent intent = new Intent(this, AddDeviceListActivity.class);
        intent.putExtra("areaId", regionInfo.getId());
        intent.putExtra("isMonitor", true);
        // The current list goes along as "cameraList"; the chosen list comes back in
        // onActivityResult under DEVICE_ADD_REQUEST_CODE.
        intent.putExtra("cameraList", (Serializable) cameraList);
        startActivityForResult(intent, Constants.DEVICE_ADD_REQUEST_CODE);
    }

    private void initPlayWnd() {
        // More than one camera gets four windows, while zero or one camera gets a single window;
        // two cameras, for example, leave two of the four windows empty.
        if (cameraList != null && cameraList.size() > 1) {
            /*初始化播放窗户, 设置4个播放窗口*/
            playViews = playWndLayout.setViewCount(4);
        } else {
            playViews = playWndLayout.setViewCount(1);
        }
        // Only onSingleWnd acts; every other callback does nothing or returns false.
        playWndLayout.setOnMultiWndListener(new MultiWinLayout.OnMultiWndListener() {
            public void onLongPress(View v, MotionEvent e) {
            }

            @Override
            public boolean onSelectedWnd(int id, boolean selected) {
                return false;
            }

            public boolean onDoubleTap(View v, MotionEvent e) {
                return false;
            }

            /* 点击切换大小窗口 */
            public boolean onSingleWnd(int id, boolean suc) {
                Log.e("zjn","onSingleWnd "+id+" boolean  "+suc);
                // With three cameras, window 3 has no feed, so this returns false without changing
                // any buttons.
                if (suc && id >= cameraList.size()) { // 空窗口没有摄像头，不放大
                    return false;
                }
                // The single view swaps the back and menu buttons for the PTZ pad and option row
                // and records the window's camera, so actions such as playback know their device;
                // going back to the grid reverses this and clears it.
                if (suc) { //切换到单画面
                    rl_btn_back.setVisibility(View.GONE);
                    rl_btn_menu.setVisibility(View.GONE);
                    llYunCotrl.setVisibility(View.VISIBLE);
                    rlOptsButton.setVisibility(View.VISIBLE);
                    cameraDeviceInfo = cameraList.get(id);
                    setCameraDeviceInfo(id);
                } else {
                    rl_btn_back.setVisibility(View.VISIBLE);
                    rl_btn_menu.setVisibility(View.VISIBLE);
                    llYunCotrl.setVisibility(View.GONE);
                    rlOptsButton.setVisibility(View.GONE);
                    cameraDeviceInfo = null;
                }
                return true;
            }

            @Override
            public boolean isDisableToChangeWndSize(int skuId) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(int id, boolean suc) {

                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(int id, boolean suc) {
                return false;
            }

            public boolean onTouchEvent(int id, MotionEvent event) {

                return false;
            }
        });
    }

    /**
     * Camera of the enlarged window, null while the grid is shown; ivKaCunHuiKan clicks do nothing
     * while it is null.
     */
    RegionDeviceInfo cameraDeviceInfo;

    // 选中其中一个窗口播放
    private void setCameraDeviceInfo(int winIndex) {
        // Points the presenter at the enlarged window's view and camera on channel 0; any
        // exception is printed and swallowed, so a failed start leaves the screen as it was.
        try {
            chnId = 0;
            presenter.setChannelId(chnId);
            presenter.initMonitor(playViews[winIndex], cameraDeviceInfo.getCameraSn());
            presenter.startMonitor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume forces landscape again and resets to the grid state, dropping any enlarged
        // camera, before the windows and their sizes are rebuilt.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        rl_btn_back.setVisibility(View.VISIBLE);
        rl_btn_menu.setVisibility(View.VISIBLE);
        llYunCotrl.setVisibility(View.GONE);
        rlOptsButton.setVisibility(View.GONE);
        cameraDeviceInfo = null;
        // initPlayWnd has to run before the loop below, because the loop reads playViews.
        initPlayWnd();
        initPlayerView();

        if (cameraList == null || cameraList.size() == 0) {
            ToastUtils.showToast(this, "No device!");
            return;
        }
        // Posts one event per camera; with four windows and six cameras, only cameras 0 to 3 are
        // shown, because the loop returns at i = 4.
        for (int i = 0; i < cameraList.size(); i++) {
            if (i >= playViews.length) {
                return;
            }
            CameraShowEvent event = new CameraShowEvent(playViews[i], cameraList.get(i).getCameraSn(), i);
            // With the default thread mode, post delivers to onCameraShow on this thread before it
            // returns.
            EventBus.getDefault().post(event);
        }
    }

    @Subscribe
    public void onCameraShow(CameraShowEvent event) {
        ViewGroup viewGroup = event.getView();
        // Each event points the one presenter at that window and camera serial, then starts it.
        presenter.initMonitor(viewGroup, event.getCameraSn());
        presenter.startMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped in onStop, not onPause, and onResume starts it again by posting the
        // events.
        presenter.stopMonitor();
    }

    /**
     * Only rebuilds the window count from the field cameraList; the feeds are started later by
     * onResume.
     */
    private void initCamera(List<RegionDeviceInfo> cameraList) {
        initPlayWnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, and it runs before the monitor is
        // destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        presenter.destroyMonitor();
    }

    @Override
    public DevMonitorPresenter getPresenter() {
        return new DevMonitorPresenter(this);
    }

    @Override
    public void onPlayState(int curState, int errorCode) {
        if (errorCode == -11301) {
            //密码错误
            XMPromptDlg.onShowPasswordErrorDialog(this, DevDataCenter.getInstance().getDevInfo(presenter.getDevId()).getSdbDevInfo(),
                    0, new PwdErrorManager.OnRepeatSendMsgListener() {
                        @Override
                        public void onSendMsg(int msgId) {
                            // do nothing.
                        }
                    });
        } else if (errorCode < 0) {
            // Any other negative code shows the open_video_f text followed by the code itself.
            showToast(getString(R.string.open_video_f) + errorCode, Toast.LENGTH_LONG);
        }

        // States 18 and 19 are checked regardless of errorCode, so a failure toast and one of
        // these toasts can both appear.
        if (curState == 18) {
            showToast(getString(R.string.record_s), Toast.LENGTH_LONG);
        } else if (curState == 19) {
            showToast(getString(R.string.capture_s), Toast.LENGTH_LONG);
        }
    }

    private void openLog() {
    }

    @Override
    public void onUpdateFaceFrameView(FaceFeature[] faceFrame, int videoWidth, int videoHeight) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 100 and 105 are handled; any other code, including a cancel, leaves
        // the screen unchanged.
        if (resultCode == 100 || resultCode == 105) {
            if (requestCode == Constants.DEVICE_MODIFY_NAME_REQUEST_CODE) {//rename
                if (data != null) {
                    String newName = data.getStringExtra("name");
                    getNavigationBar().setMiddleText(newName);
                }
            } else if (requestCode == Constants.DEVICE_MODIFY_TYPE_REQUEST_CODE) {
                // A type change posts a DeviceUpdateEvent with no device and closes this screen.
                EventBus.getDefault().post(new DeviceUpdateEvent(null));
                finish();
            } else if (requestCode == Constants.DEVICE_RELATE_REQUEST_CODE) {

            } else if (requestCode == Constants.DEVICE_SHARE_REQUEST_CODE) {

            } else if (requestCode == Constants.DEVICE_TRANSFER_REQUEST_CODE) {

            } else if (requestCode == Constants.DEVICE_ADD_REQUEST_CODE) {// 选择监看设备后，重新调取监看模式
                if (data != null && data.hasExtra("selectedCameraList")) {
                    // The picked list replaces cameraList only when the extra is present; the
                    // feeds follow in onResume, which runs after this callback.
                    cameraList = (List<RegionDeviceInfo>) data.getSerializableExtra("selectedCameraList");
                    initCamera(cameraList);
                }
            }
        }
    }

    /**
     * Hiding sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the content can use the whole
     * screen, and showing clears both.
     */
    private void setStatusBarVisible(boolean visible) {
        if (visible) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onClick(View v) {
        // Every bound click view lands here and is told apart by id; ivClose, ivShengYin and
        // ivRecord use their own selected state as a toggle.
        switch (v.getId()) {
            case R.id.iv_btn_back:
                onBackPressed();
                break;
            case R.id.iv_btn_menu:
                mCirclePop.showAsDropDown(btnMenuIV);
                break;
            case R.id.ivShengYin:
                // A selected ivShengYin means the voice was closed, so a tap while it is selected
                // opens the voice again.
                if (ivShengYin.isSelected()) {
                    ivShengYin.setSelected(false);
                    presenter.openVoice();
                } else {
                    ivShengYin.setSelected(true);
                    presenter.closeVoice();
                }
                break;
            case R.id.ivClose:
                // Selected means the feed was stopped here, so taps alternate between stopMonitor
                // and startMonitor.
                if (ivClose.isSelected()) {
                    ivClose.setSelected(false);
                    presenter.startMonitor();
                } else {
                    ivClose.setSelected(true);
                    presenter.stopMonitor();
                }
                break;

            case R.id.ivHdOrSd:
                // The selected flag only flips the icon, and changeStream is called on every tap.
                if (ivHdOrSd.isSelected()) {
                    ivHdOrSd.setSelected(false);
                } else {
                    ivHdOrSd.setSelected(true);
                }
                presenter.changeStream();
                break;

            case R.id.ivCamera:
                presenter.capture();
                break;

            case R.id.ivKaCunHuiKan:
                // Playback needs an enlarged window, so a tap from the grid does nothing.
                if (cameraDeviceInfo == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), DevRecordMonitorActivity.class);
                intent.putExtra("devId", cameraDeviceInfo.getCameraSn());
                intent.putExtra("chnId", chnId);
                intent.putExtra("devName", cameraDeviceInfo.getPrdName());
                startActivity(intent);
                break;

            case R.id.ivLongDuiJiang:
                // The first tap only installs this touch listener. It returns true for every
                // event, so later touches are consumed here and no longer reach onClick: holding
                // down starts the intercom, and lifting or cancelling stops it.
                ivLongDuiJiang.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                ivLongDuiJiang.setSelected(true);
                                presenter.startIntercomAndTalk();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                ivLongDuiJiang.setSelected(false);
                                presenter.stopTalkAndHear();
                                break;
                        }
                        return true;
                    }
                });
                break;

            case R.id.ivRecord:
                // ivRecord's selected flag tracks whether recording was started from this button.
                if (ivRecord.isSelected()) {
                    ivRecord.setSelected(false);
                    presenter.stopRecord();
                } else {
                    ivRecord.setSelected(true);
                    presenter.startRecord();
                }
                break;
        }
    }

}
