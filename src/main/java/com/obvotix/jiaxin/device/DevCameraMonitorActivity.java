/*
 * Plays live video from one camera channel in a single play window, with buttons to stop or resume
 * the stream, mute, switch stream quality, take a snapshot, record, open card playback and
 * hold-to-talk, plus PTZ direction control. Each button flips its own selected state and delegates
 * the action to DevMonitorPresenter, which reports results back through onPlayState. Playback
 * starts in onResume, stops in onStop and is torn down in onDestroy. A double tap switches to
 * landscape, onConfigurationChanged enlarges the window, and back returns to portrait. Snapshot
 * files are added to the media store, and insertedPhotos records which files in the photo folder
 * have already been seen.
 */
package com.obvotix.jiaxin.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.manager.ScreenOrientationManager;
import com.manager.db.DevDataCenter;
import com.manager.device.config.PwdErrorManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.presenter.DevMonitorContract;
import com.obvotix.jiaxin.device.presenter.DevMonitorPresenter;
import com.obvotix.jiaxin.home.activity.VideoPictureListActivity;
import com.obvotix.jiaxin.utils.ClickUtils;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.mn.tiger.utility.ToastUtils;
import com.xm.linke.face.FaceFeature;
import com.xm.ui.dialog.XMPromptDlg;
import com.xm.ui.media.MultiWinLayout;
import com.xm.ui.widget.PtzView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

/**
 * The presenter type parameter lets the base class supply presenter, which every button handler
 * and lifecycle method below calls into.
 */
public class DevCameraMonitorActivity extends MyXMBaseActivity<DevMonitorPresenter> implements DevMonitorContract.IDevMonitorView, View.OnClickListener {

    private MultiWinLayout playWndLayout;
    private ViewGroup wndLayout;
    /**
     * Channel passed to the presenter and to card playback; initData always sets it to 0.
     */
    private int chnId;
    private ImageView ivClose;
    private ImageView ivShengYin;
    private ImageView ivHdOrSd;
    private ImageView ivCamera;
    private ImageView ivRecord;
    private ImageView ivKaCunHuiKan;
    private ImageView ivLongDuiJiang;
    private PtzView ptzView;
    /**
     * Views returned by playWndLayout.setViewCount(1), so only index 0 exists and it hosts the
     * video.
     */
    private ViewGroup[] playViews;
    RegionDeviceInfo cameraDeviceInfo;
    private ScreenOrientationManager screenOrientationManager;
    /**
     * Paths of files in the photo folder that are already known, so a snapshot scan inserts each
     * file into the gallery at most once.
     */
    private final Set<String> insertedPhotos = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_device_camera_monitor);
        // initView must run before initData, because initData hands playViews[0], created in
        // initPlayWnd, to the presenter.
        initView();
        initData();
        // Seeds insertedPhotos with photos that exist at launch, so the first snapshot does not
        // re-insert them; a missing or unreadable folder gives null and seeds nothing.
        File[] existing = new File(MikaApplication.PATH_PHOTO).listFiles();
        if (existing != null) {
            for (File f : existing) {
                insertedPhotos.add(f.getPath());
            }
        }
    }

    private void initView(){
        // Portrait shows the status and navigation bars; any other orientation hides both for a
        // full-screen picture.
        if (CommonUtils.isScreenOriatationPortrait(this)){
            setStatusBarVisible(true);
            setNavigationBarVisible(true);
        }else{
            setNavigationBarVisible(false);
            setStatusBarVisible(false);
        }

        playWndLayout = findViewById(R.id.layoutPlayWnd);
        wndLayout = findViewById(R.id.wnd_layout);
        ivClose = findViewById(R.id.ivClose);
        ivShengYin = findViewById(R.id.ivShengYin);
        ivHdOrSd = findViewById(R.id.ivHdOrSd);
        ivCamera = findViewById(R.id.ivCamera);
        ivRecord = findViewById(R.id.ivRecord);
        ivKaCunHuiKan = findViewById(R.id.ivKaCunHuiKan);
        ivLongDuiJiang = findViewById(R.id.ivLongDuiJiang);
        ptzView = findViewById(R.id.ptzView);
        ivClose.setOnClickListener(this);
        ivShengYin.setOnClickListener(this);
        ivHdOrSd.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        ivKaCunHuiKan.setOnClickListener(this);
        ivLongDuiJiang.setOnClickListener(this);

        // Quality button artwork depends on the app language, with a separate selector for "EN".
        if (LocalUtils.getLanguage().equals("EN")){
            ivHdOrSd.setBackgroundResource(R.drawable.selector_gaoqing_button_en);
        }else{
            ivHdOrSd.setBackgroundResource(R.drawable.selector_gaoqing_button);
        }

        //设置云台控制的回调
        ptzView.setOnPtzViewListener(new PtzView.OnPtzViewListener() {
            @Override
            public void onPtzDirection(int dir, boolean bEvent) {
                // Direction and press state go straight to the presenter for pan/tilt control.
                presenter.devicePTZControl(dir, bEvent);
            }
        });

        //导航栏
        getNavigationBar().setMiddleText(getString(R.string.device_preview));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 100 tells the caller this screen was left through the back button.
                setResult(100);
                finish();
            }
        });
        getNavigationBar().setRightButtonEnabled(true);
        getRightBarButton().setText(getResources().getString(R.string.device_show_more));

        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DevCameraMonitorActivity.this, VideoPictureListActivity.class);
                startActivity(intent);
            }
        });

        initPlayWnd();
    }

    //播放窗口初始化
    private void initPlayWnd() {
        // A single window; the returned array holds the container the video is rendered into.
        playViews = playWndLayout.setViewCount(1);
        playWndLayout.setOnMultiWndListener(new MultiWinLayout.OnMultiWndListener() {
            @Override
            public boolean onSelectedWnd(int surface, boolean longClick) {
                // Selecting or tapping a window is consumed without further action, since there is
                // only one window.
                return true;
            }

            @Override
            public boolean onSingleWnd(int surface, boolean longClick) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(int surface, boolean longClick) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(int surface, boolean longClick) {
                return false;
            }

            @Override
            public boolean isDisableToChangeWndSize(int surface) {
                return false;
            }

            @Override
            public boolean onDoubleTap(View view, MotionEvent e) {
                // 双击画面全屏, 竖屏切换横屏; onConfigurationChanged 放大窗口, 返回键恢复竖屏
                if (CommonUtils.isScreenOriatationPortrait(DevCameraMonitorActivity.this)) {
                    // Requesting landscape triggers onConfigurationChanged, which resizes the play
                    // window; returning false in landscape leaves the tap unhandled.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(View view, MotionEvent e) {

            }

            @Override
            public boolean onTouchEvent(int surface, MotionEvent event) {
                return false;
            }
        });
    }

    //初始化数据
    private void initData(){
        // Without an intent there is no device to show, so the screen closes.
        if (getIntent() == null) {
            finish();
            return;
        }
        // The device arrives as a serialized RegionDeviceInfo under "itemData"; if it is missing,
        // the toast is shown and onClick later blocks every button.
        cameraDeviceInfo = (RegionDeviceInfo)getIntent().getSerializableExtra("itemData");
        if (cameraDeviceInfo != null){
            getNavigationBar().setMiddleText(cameraDeviceInfo.getPrdName() + "");
            try {
                chnId = 0;
                presenter.setChannelId(chnId);
                //播放窗口
                presenter.initMonitor(playViews[0], cameraDeviceInfo.getCameraSn());
                screenOrientationManager = ScreenOrientationManager.getInstance();
            } catch (Exception e){
                e.printStackTrace();
            }

        } else {
            ToastUtils.showToast(this, "未获取到摄像头信息");
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id within the guard's window are dropped.
        if (ClickUtils.isReClick(v.getId())) { // 防止快速点击
            return;
        }
        if (cameraDeviceInfo == null) {
            showToast(R.string.tiger_errorcode_10010);
            return;
        }
        switch (v.getId()) {
            case R.id.ivClose: //关闭画面
                // Selected means the stream is stopped, so each click alternates stopMonitor and
                // startMonitor.
                if (!ivClose.isSelected()){
                    ivClose.setSelected(true);
                    presenter.stopMonitor();
                }else {
                    ivClose.setSelected(false);
                    presenter.startMonitor();
                }
                break;
            case R.id.ivShengYin: //声音
                // Selected means muted; clicks alternate closeVoice and openVoice.
                if (!ivShengYin.isSelected()){
                    ivShengYin.setSelected(true);
                    presenter.closeVoice();
                }else {
                    ivShengYin.setSelected(false);
                    presenter.openVoice();
                }
                break;
            case R.id.ivHdOrSd: //高清或标清
                // Only the button state is flipped here; changeStream is called on every click
                // either way.
                if (ivHdOrSd.isSelected()){
                    ivHdOrSd.setSelected(false);
                }else{
                    ivHdOrSd.setSelected(true);
                }
                presenter.changeStream();
                break;
            case R.id.ivCamera: //拍照
                // Right after capture, the photo folder is scanned and any file not yet in
                // insertedPhotos is inserted into the media store and announced to the media
                // scanner. If the folder cannot be listed, onClick returns at once.
                presenter.capture();
                //更新图库
                File file = new File(MikaApplication.PATH_PHOTO);
                File[] files = file.listFiles();
                if (files==null){
                    return;
                }
                for (int i=0;i<files.length;i++){
                    // Set.add returns false for a path already seen, which skips it; a path is
                    // recorded before insertion, so a file whose insert throws is not retried.
                    if (!insertedPhotos.add(files[i].getPath())) {
                        continue;
                    }
                    try {
                        MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                                files[i].getAbsolutePath(), files[i].getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Uri uri = Uri.fromFile(new File(files[i].getPath()));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }

                break;
            case R.id.ivRecord: //录像
                // Selected means recording; clicks alternate stopRecord and startRecord.
                if (ivRecord.isSelected()){
                    ivRecord.setSelected(false);
                    presenter.stopRecord();
                }else {
                    ivRecord.setSelected(true);
                    presenter.startRecord();
                }
                break;
            case R.id.ivKaCunHuiKan: //卡存回看
                Intent intent = new Intent(getContext(), DevRecordMonitorActivity.class);
                // Card playback is opened with the camera serial as "devId", the same channel and
                // the product name.
                intent.putExtra("devId", cameraDeviceInfo.getCameraSn());
                intent.putExtra("chnId", chnId);
                intent.putExtra("devName", cameraDeviceInfo.getPrdName());
                startActivity(intent);
                break;
            case R.id.ivLongDuiJiang: //长对讲
                // A click only installs the touch handler; after that, pressing the button starts
                // talk and releasing or cancelling stops it.
                ivLongDuiJiang.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        switch (event.getAction()){
                            case MotionEvent.ACTION_DOWN:
                                ivLongDuiJiang.setSelected(true);
                                //开始长对讲
                                presenter.startIntercomAndTalk();

                                break;
                            // ACTION_UP falls through to ACTION_CANCEL, so both stop talking and
                            // clear the selected state.
                            case MotionEvent.ACTION_UP:

                            case MotionEvent.ACTION_CANCEL:
                                ivLongDuiJiang.setSelected(false);
                                //停止长对讲发送或语音发送
                                presenter.stopTalkAndHear();
                        }
                        // Returning true consumes every touch event on this button.
                        return true;
                    }
                });

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wait dialog stays up until onPlayState reports a result.
        showWaitDialog("加载中", true);
        presenter.startMonitor(); //开始播放
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Streaming stops whenever the screen is no longer visible and restarts in onResume.
        presenter.stopMonitor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the presenter's player resources; the orientation manager is released only if
        // initData obtained it.
        presenter.destroyMonitor();
        if (screenOrientationManager != null){
            screenOrientationManager.release(this);
        }
    }

    @Override
    public DevMonitorPresenter getPresenter() {
        return new DevMonitorPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPlayState(int curState, final int errId) {
        // Every state report closes the wait dialog opened in onResume or by a password resend.
        hideWaitDialog();
        if (errId == -11301) {
            // For -11301 a password dialog is shown for the current device; resending reopens the
            // wait dialog and restarts playback. Any other negative errId is shown as a failure
            // toast with the code appended.
            XMPromptDlg.onShowPasswordErrorDialog(this, DevDataCenter.getInstance().getDevInfo(presenter.getDevId()).getSdbDevInfo(), 0, new PwdErrorManager.OnRepeatSendMsgListener() {
                @Override
                public void onSendMsg(int channelId) {      // 重发
                    showWaitDialog("加载中", true);
                    presenter.startMonitor();
                }
            });
        } else if(errId < 0) {
            showToast(getString(R.string.open_video_f) + errId, Toast.LENGTH_LONG);
        }
        // State 18 shows the record-success toast and 19 the capture-success toast, matching the
        // inline notes.
        if (curState == 18) { //录像成功
            showToast(getString(R.string.record_s),Toast.LENGTH_LONG);
        } else if (curState == 19) { //拍照成功
            showToast(getString(R.string.capture_s), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onUpdateFaceFrameView(FaceFeature[] faceFeatures, int videoWidth, int videoHeight) {

    }

    /**
     * Window size saved when switching to landscape and restored on return to portrait; both stay
     * 0 until the first landscape switch.
     */
    private int portraitWidth;
    private int portraitHeight;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The current portrait size must be read before the params are set to MATCH_PARENT, or
            // it would be lost.
            portraitWidth = wndLayout.getWidth();
            portraitHeight = wndLayout.getHeight();
            ViewGroup.LayoutParams layoutParams = wndLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wndLayout.requestLayout();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            ViewGroup.LayoutParams layoutParams = wndLayout.getLayoutParams();
            // Restores the exact pixel size saved on the last switch to landscape.
            layoutParams.width = portraitWidth;
            layoutParams.height = portraitHeight;
            wndLayout.requestLayout();

        }
        super.onConfigurationChanged(newConfig);
    }

    //返回键竖屏处理
    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait, through the orientation manager when
        // present; a second back in portrait closes the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (screenOrientationManager != null) {
                screenOrientationManager.portraitScreen(this, true);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }else{
            finish();
        }
    }

    //是否显示状态栏
    private void setStatusBarVisible(boolean isShow) {
        if (isShow) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Showing the bar clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; hiding sets both,
            // so the window can extend under the system bars.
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
}
