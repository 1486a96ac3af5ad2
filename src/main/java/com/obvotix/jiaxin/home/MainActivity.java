/*
 * Hosts the three-tab home screen (region, device, mine) and runs the in-app update and device
 * sync flows. Tabs are built once in onInitTabs, and their indexes are reused by the badge,
 * login-return and tab-switch logic. On create, a stored version record is compared with the
 * running version; confirming an update checks install and storage permissions, then starts a
 * DownloadTask whose progress comes back as messages to updateHandler. Every resume fetches the
 * user's device list, keeps it and its camera subset in the application object, and registers
 * unknown devices with the AccountManager. Results from login, logout, invitation and password
 * screens come back through onActivityResult, keyed by request and result code.
 */
package com.obvotix.jiaxin.home;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lib.MsgContent;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.event.LoginSuccessEvent;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.device.DeviceFragment;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.download.DownloadTask;
import com.obvotix.jiaxin.event.UnReadCountChangedEvent;
import com.obvotix.jiaxin.misc.AppSettings;
import com.obvotix.jiaxin.misc.NetworkConnectedEvent;
import com.obvotix.jiaxin.profile.MineFragment;
import com.obvotix.jiaxin.region.RegionFragment;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.splash.data.AppVersionInfo;
import com.obvotix.jiaxin.utils.AppUtil;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;
import com.obvotix.jiaxin.widget.dialog.CommonProgressDialog;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.obvotix.jiaxin.widget.dialog.LoadingAnimationDialog;
import com.obvotix.jiaxin.widget.dialog.TipsDialog;
import com.obvotix.jiaxin.widget.dialog.UpdateAppDialog;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.log.Logger;
import com.mn.tiger.system.AppConfigs;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.SystemBarConfigs;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.tab.TGTabView;
import com.squareup.otto.Subscribe;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Response;

public class MainActivity extends MainTabActivity implements ViewPager.OnPageChangeListener {
    /**
     * Uses the runtime class, so a subclass logs under its own name rather than MainActivity.
     */
    public final String TAG = getClass().getName();

    private final Logger LOG = Logger.getLogger(MainActivity.class);

    /**
     * These three are assigned only in onInitTabs, so they stay null until the base class has
     * asked for the tabs.
     */
    private MineFragment mineFragment;
    private RegionFragment regionFragment;
    private DeviceFragment deviceFragment;

    /**
     * The three arrays are parallel and indexed by tab position: index 0 is region, 1 is device, 2
     * is mine. onInitTabs loops over tabNameResId's length, so the other two must be at least as
     * long.
     */
    private final int[] tabNameResId = {R.string.tab_region, R.string.tab_device, R.string.tab_mine};
    private final int[] tabDefaultIconResId = {R.drawable.tab_icon_home_n, R.drawable.icon_home_categories_normal, R.drawable.tab_icon_me_n};
    private final int[] tabHighlightIconResId = {R.drawable.tab_icon_home_h, R.drawable.icon_home_categories_pressed, R.drawable.tab_icon_me_h};

    private AccountManager accountManager;

    private CommonProgressDialog downloadProgressDialog;

    /**
     * Receives progress messages from the DownloadTask created in showDownloadDialog, which sets
     * downloadProgressDialog before the task starts, so the dialog exists when these cases use it.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The progress dialog is created hidden in showDownloadDialog and only appears
                // when the task sends this message.
                case 10:
                    // 弹出download进度对话框
                    downloadProgressDialog.show();
                    break;
                case 11:
                    // 更新进度条进度
                    float progress = msg.arg2;
                    // arg1 carries the total and arg2 the amount done. Both are converted to float
                    // first so the ratio is not truncated to zero; for example arg1 = 2000 and
                    // arg2 = 500 give 500 / 2000 * 100 = 25.
                    float total = msg.arg1;
                    int currentProgress = (int) (progress / total * 100);
                    downloadProgressDialog.setProgress(currentProgress);
                    break;
                case 12:
                    downloadProgressDialog.dismiss();
                    LOG.d("file download finished............");
                    break;
                // This case hides the loading dialog rather than the progress dialog and then
                // hands the file to the task for installation, skipping that if no task was
                // created.
                case 13:
                    dismissLoadingDialog();
                    LOG.d("file write finished............");
                    if (null != downloadTask) {
                        downloadTask.installApk();
                    }
                    break;
                case 14:
                    downloadProgressDialog.dismiss();
                    break;
                // Besides closing the dialog, this case shows a toast, which the plain close case
                // above does not.
                case 15:
                    // 下载失败
                    ToastUtils.showToast(MainActivity.this, "更新失败！");
                    downloadProgressDialog.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Holds the most recent download so the install case in updateHandler can reach it; replaced
     * on every showDownloadDialog call with a non-empty URL.
     */
    private DownloadTask downloadTask;
    /**
     * Tab to return to when login is cancelled; kept current by onTabChanged and the centre-tab
     * click listener.
     */
    private int lastTabIndex = 0;
    /**
     * Set only from the pageIndex extra in onNewIntent; -1 means no tab was requested.
     */
    private int pageIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(false);
        setPageCanScroll(false);
        TGApplicationProxy.getBus().register(this);
        setCenterTabVisible(false);
        setCenterTabClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowGuideLayout()) {
                    hideGuideLayout();
                }

                lastTabIndex = getCurrentTab();
            }
        });

        // Stores a flag read elsewhere through SharedPreferencesUtils; nothing in this class reads
        // it back.
        SharedPreferencesUtils.saveCommonData("isShow", true);
        accountManager = AccountManager.getInstance();
        checkUpdate(this);
    }

    @Override
    protected void initSystemBarConfigs(SystemBarConfigs systemBarConfigs) {
        super.initSystemBarConfigs(systemBarConfigs);
        systemBarConfigs.setTranslucentStatusBar(true).setSystemBarMode(SystemBarConfigs.Mode.NON_FIT_WINDOW)
                .setStatusBarColor(Color.LTGRAY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the translucent, non-fit-window status bar setup from initSystemBarConfigs
        // each time the activity becomes visible.
        getSystemBarConfigs().notifyConfigChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any screen refreshes the stored device lists and
        // the SDK device registration.
        requestDeviceListData();
    }

    @Override
    protected void onDestroy() {
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setTabs(TabModel[] models) {
        if (models != null) {
            super.setTabs(models);
            getTabView().setSelection(0);
            getTabView().setBackgroundResource(R.drawable.top_b0b0b0_stroke_white_bg);
            getTabView().setPadding(0,
                    getResources().getDimensionPixelSize(R.dimen.margin_val_16px), 0,
                    getResources().getDimensionPixelSize(R.dimen.margin_val_10px));
            initFolder();
        }
    }

    @Override
    protected TabModel[] onInitTabs() {
        TabModel[] tabModels = new TabModel[tabNameResId.length];
        TabModel tabModel;
        for (int i = 0; i < tabNameResId.length; i++) {
            tabModel = new TabModel();
            tabModel.setDefaultTextColor(getResources().getColor(R.color.color_val_888888));
            tabModel.setHighlightTextColor(getResources().getColor(R.color.color_val_1989fa));
            tabModel.setTabName(getString(tabNameResId[i]));
            tabModel.setDefaultRes(tabDefaultIconResId[i]);
            tabModel.setHighlightRes(tabHighlightIconResId[i]);
            tabModel.setDefaultTextSize(DisplayUtils.px2sp(this, getResources().getDimensionPixelSize(R.dimen.text_size_20pt)));
            tabModel.setHighlightTextSize(DisplayUtils.px2sp(this, getResources().getDimensionPixelSize(R.dimen.text_size_20pt)));
            tabModel.setImageWidth(getResources().getDimensionPixelSize(R.dimen.margin_val_42px));
            tabModel.setImageHeight(getResources().getDimensionPixelSize(R.dimen.margin_val_42px));
            tabModel.setImageMarginText(getResources().getDimensionPixelSize(R.dimen.margin_val_10px));
            tabModel.setBadgeBackgroundResId(R.drawable.tab_unread_count_bg);
            tabModel.setBadgeTextColor(Color.WHITE);
            tabModel.setBadgeTextSize(DisplayUtils.px2sp(this, getResources().getDimensionPixelSize(R.dimen.text_size_16pt)));
            switch (i) {
                case 0:
                    tabModel.bindFragment(regionFragment = new RegionFragment());
                    break;
                case 1:
                    tabModel.bindFragment(deviceFragment = new DeviceFragment());
                    break;
                case 2:
                    tabModel.bindFragment(mineFragment = new MineFragment());
                    break;
                default:
                    break;
            }
            tabModels[i] = tabModel;
        }

        return tabModels;
    }

    @Override
    public void onTabChanged(TGTabView tabView, int lastIndex, int currentIndex) {
        super.onTabChanged(tabView, lastIndex, currentIndex);
        lastTabIndex = lastIndex;
    }

    /**
     * Clears the stored account before opening login with request code 200, whose cancel, success
     * and tab-switch results are handled in onActivityResult.
     */
    public void startLogin() {
        Log.d(TAG, "startLogin........");
        MikaAuthorization.cleanAccount(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 200);
    }

    /**
     * Uses request code 203, which onActivityResult has no branch for; only a 1401 result from it
     * has an effect.
     */
    private void startLoginWhileLogout() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 203);
    }

    private void initFolder() {
        File imageFolder = new File(AppSettings.IMAGE_FOLDER);
        if (!imageFolder.exists() || !imageFolder.isDirectory()) {
            imageFolder.mkdirs();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageIndex = intent.getIntExtra("pageIndex", -1);
        if (pageIndex > -1) {
            setCurrentTab(pageIndex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 515) {
            // 从安装来源设置返回后开始下载
            tryDownloadApk(this);
            return;
        }

        if (requestCode == 200 || requestCode == 212) {
            switch (resultCode) {
                // 登录已取消
                case 1103:
                    if (requestCode != 212) {
                        setCurrentTab(lastTabIndex);
                        TGApplicationProxy.finishAllActivity();
                    }
                    break;

                // 登录成功
                case 1102:
                    TGApplicationProxy.getBus().post(new LoginSuccessEvent());
                    break;

                // 切换tab
                case 1101:
                    // Re-runs the tab change for the tab already shown, with lastTabIndex as the
                    // previous tab, and reselects it.
                    onTabChanged(getTabView(), lastTabIndex, getTabView().getCurrentTab());
                    setCurrentTab(getTabView().getCurrentTab());
                    break;
                default:
                    break;
            }
        } else if (requestCode == 100 && resultCode == 1100) {
            // 注销账户后，跳到登陆界面
            TGApplicationProxy.finishAllActivity();
            // All activities are finished before login opens, so the new login screen is the only
            // one left.
            startLoginWhileLogout();
        } else if (requestCode == 210 && resultCode == 1104) {
            // 邀请
            if (mineFragment != null) {
                mineFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 404 && resultCode == 1001) {
            // 修改密码
            if (mineFragment != null) {
                mineFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == 1401) {
            // 提交问题反馈后，回到首页
            getTabView().setSelection(0);
        }
    }

    /**
     * Returns true only when the location service is on and neither op check returns MODE_IGNORED.
     * On failure it opens the matching dialog: type 0 for the service, type 1 for the permission.
     */
    public boolean checkLocationPermission(Context context) {
        //判断 Gps
        if (!AppUtil.isLocServiceEnable(context)) {
            //提示 开启定位服务
            showLocErrorDialog(context, 0);
            return false;
        }
        //判断定位权限
        int agg = AppUtil.checkOp(context, 2, AppOpsManager.OPSTR_FINE_LOCATION);
        int agg1 = AppUtil.checkOp(context, 1, AppOpsManager.OPSTR_FINE_LOCATION);
        if (AppOpsManager.MODE_IGNORED == agg || AppOpsManager.MODE_IGNORED == agg1) {
            //提示 开启定位权限
            showLocErrorDialog(context, 1);
            return false;
        }
        return true;
    }

    /**
     * Type 0 points the confirm button at location source settings, type 1 at this app's details
     * page; any other type only shows a data error toast and no dialog. If the chosen screen
     * cannot be opened, the same intent is retried with only its action changed to the general
     * settings screen.
     */
    public void showLocErrorDialog(final Context context, final int type) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        String message = "";
        final Intent intent = new Intent();
        if (type == 0) {
            confirmDialog.setTitleText(context.getResources().getString(R.string.get_location_failed));
            message = context.getResources().getString(R.string.get_location_failed_des);
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        } else if (type == 1) {
            confirmDialog.setTitleText(context.getResources().getString(R.string.no_permission_for_location));
            message = context.getResources().getString(R.string.no_permission_for_location_des);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
        } else {
            ToastUtils.showToast(context, R.string.data_error);
            return;
        }
        confirmDialog.setConfirmText(context.getResources().getString(R.string.setting));
        confirmDialog.setCancelText(context.getResources().getString(R.string.dialog_cancel));
        confirmDialog.setDescription(message);
        confirmDialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {

            @Override
            public void onConfirmClick() {
                confirmDialog.dismiss();
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Indexes the tab models by the tab view's current position, so it depends on the models and
     * the tab view staying in the same order.
     */
    public Fragment getCurrentFragment() {
        TGTabView tabView = getTabView();
        return getTabModels()[tabView.getCurrentTab()].getFragment();
    }

    public void setCurrentTab(int pageIndex) {
        getTabView().setSelection(pageIndex);
    }

    @Override
    protected DialogFragment initLoadingDialog() {
        return new LoadingAnimationDialog();
    }

    /**
     * Set by the first back press and cleared two seconds later on a background thread; a second
     * press while it is set calls System.exit.
     */
    private boolean isQuit = false;

    @Override
    public void onBackPressed() {
        if (!isQuit) {
            // 提示可选择弹出是否退出
            ToastUtils.showToast(this, R.string.exit);
            isQuit = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        isQuit = false;
                    }
                }
            }).start();
        } else {
            System.exit(0);
        }
    }

    @Subscribe
    public void onUnReadCountChanged(UnReadCountChangedEvent event) {
        // The badge goes on tab 2, the mine tab. For example, 150 shows "99+", 7 shows "7", and 0
        // or a negative count hides it.
        int unreadCount = event.getCount();
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                showBadge(2, "99+");
            } else {
                showBadge(2, "" + unreadCount);
            }
        } else {
            hideBadge(2);
        }
    }

    @Subscribe
    public void onNetworkConnected(NetworkConnectedEvent event) {

    }

    /**
     * Uses request code 515, so returning from this settings screen with RESULT_OK restarts the
     * download in onActivityResult.
     */
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 515);
    }

    /**
     * Below Android 8.0 (API 26) there is no per-app install permission, so this always returns
     * true there.
     */
    public boolean checkInstallPermission() {
        boolean haveInstallPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
        } else {
            haveInstallPermission = true;
        }
        return haveInstallPermission;
    }

    public void showPermissionConfirmDialog() {
        final TipsDialog dialog = new TipsDialog(this);
        dialog.setButtonText("确定");
        dialog.setTips("需要打开允许来自此来源，请去设置中开启此权限");
        dialog.setTitle("安装权限");
        dialog.onDialogClickListener(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                // The settings screen is opened only on Android 8.0 or later; on older versions
                // confirming just closes the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    toInstallPermissionSettingIntent();
                }
            }
        });
        dialog.show();
    }

    /**
     * Set only by checkUpdate and then read by showUpdateDialog and showDownloadDialog, so both
     * rely on checkUpdate having parsed a version first.
     */
    protected AppVersionInfo info;
    /**
     * Returns without a dialog when the application reports the update was postponed, or when no
     * version JSON is stored (a null value also counts as empty). Otherwise a dialog appears only
     * if the stored version code is higher than the running one, e.g. stored 12 against running
     * 10.
     */
    public void checkUpdate(final Context ctx) {
        if ((TGApplicationProxy.getApplication() instanceof MikaApplication)
                && ((MikaApplication) TGApplicationProxy.getApplication()).isUpdateLater()) {
            return;
        }
        String jsonStr = (String) SharedPreferencesUtils.getCommonValueOrDefault("versionInfo", null);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        Gson g = new Gson();
        info = g.fromJson(jsonStr, AppVersionInfo.class);

        if (info.getVersionCode() > AppConfigs.appVersionCode) {
            showUpdateDialog(ctx);
        }
    }

    /**
     * Confirming goes straight to the download when installs are allowed, otherwise to the
     * install-permission dialog. Cancelling closes the dialog, but when getIsForce() is 1 it also
     * sets result 1103, finishes this activity and exits the process.
     */
    private void showUpdateDialog(final Context ctx) {
        if (info == null) {
            ToastUtils.showToast(this, R.string.data_error);
            return;
        }

        final UpdateAppDialog dialog = new UpdateAppDialog(ctx, info);
        dialog.OnDialogClickListener(new UpdateAppDialog.OnDialogClickListener() {

            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                if (checkInstallPermission()) {
                    tryDownloadApk(ctx);
                } else {
                    showPermissionConfirmDialog();
                }
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
                // 强制升级时取消则退出应用
                if (info.getIsForce() == 1) {
                    setResult(1103);
                    finish();
                    System.exit(0);
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks for external storage read and write at runtime. If granted, the download dialog and
     * task are set up. If denied, this app's details settings page opens with a toast, and nothing
     * is downloaded.
     */
    private void tryDownloadApk(Context context) {
        AndPermission.with(MainActivity.this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted((List<String> permissions) -> {
                    showDownloadDialog(context);
                }).onDenied((List<String> permissions) -> {
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(MainActivity.this, "No Permission", Toast.LENGTH_LONG).show();
                }).start();
    }

    /**
     * Configures a non-cancellable horizontal dialog with a 0 to 100 range but does not show it;
     * updateHandler does that when the task reports it. With an empty download URL, no task is
     * created and the dialog never appears.
     */
    protected void showDownloadDialog(Context context) {
        // 显示下载对话框
        downloadProgressDialog = new CommonProgressDialog(context);
        downloadProgressDialog.setCanceledOnTouchOutside(false);
        downloadProgressDialog.setIndeterminate(false);
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgressDialog.setMax(100);
        downloadProgressDialog.setCancelable(false);
        if (!TextUtils.isEmpty(info.getDownloadUrl())) {
            downloadTask = new DownloadTask(context, updateHandler);
            downloadTask.setFilePath(info.getDownloadUrl());
            downloadTask.start();
        }
    }

    /**
     * Requests the first 1000 devices from offset 0 in one page. On success the full list and its
     * cameras are saved in the application object, then every device is registered with the
     * AccountManager. An empty result body stops before any of that.
     */
    public void requestDeviceListData() {
        Map<String, Object> param = new HashMap<>();
        param.put("offset", 0);
        param.put("rows", 1000);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(param),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                        if (result.result == null) {
                            return;
                        }
                        List<RegionDeviceInfo> deviceList = result.result.getList();
                        // Keeps devices whose product type equals "CAMERA", ignoring case, so
                        // "camera" also matches.
                        List<RegionDeviceInfo> cameraList = deviceList.stream().filter(device -> device.getPrdType().equalsIgnoreCase("CAMERA")).collect(Collectors.toList());
                        ((MikaApplication) MikaApplication.getContext()).setDeviceList(deviceList);
                        ((MikaApplication) MikaApplication.getContext()).setCameraList(cameraList);
                        addCameraToSdkDevList(deviceList);
                    }

                    @Override
                    public void onRequestError(int statusCode, String msg, Response<Result<RegionDeviceListWrapper>> rspResponse) {
                        super.onRequestError(statusCode, msg, rspResponse);
                    }
                });
    }

    /**
     * Goes through the full device list, not just the camera subset, and adds each device whose
     * camera serial is not already in the SDK's list; if that list is null or empty, every device
     * is added. The add results are not acted on.
     */
    private void addCameraToSdkDevList(List<RegionDeviceInfo> deviceList) {
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        if (accountManager == null) {
            return;
        }
        List<String> sdkDevList = accountManager.getDevList();
        for (RegionDeviceInfo device : deviceList) {
            if (sdkDevList == null || sdkDevList.size() <= 0 || !sdkDevList.contains(device.getCameraSn())) {
                accountManager.addDev(device.convert(),
                        new BaseAccountManager.OnAccountManagerListener() {
                            @Override
                            public void onSuccess(int msgId) {

                            }

                            @Override
                            public void onFailed(int msgId, int errId) {

                            }

                            @Override
                            public void onFunSDKResult(Message msg, MsgContent ex) {

                            }
                        });
            }
        }
    }
}
