/*
 * Base activity for the app's screens, on top of the tiger TGActionBarActivity. onCreate applies
 * the stored language, portrait lock, theme and navigation bar, and the class adds helpers for
 * loading and wait dialogs, location checks and opening activities. The in-app update runs as a
 * chain: checkUpdate fills info from cached JSON, showUpdateDialog asks the user, a missing
 * install permission goes through the settings page and comes back as request 515, tryDownloadApk
 * asks for storage permissions, and showDownloadDialog starts a DownloadTask whose messages drive
 * updateHandler. ActivityResultData returned by children under result code 1000 is gathered in a
 * builder that finish() passes on to this activity's own caller.
 */
package com.obvotix.jiaxin.app;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.download.DownloadTask;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.home.data.VerifyCodeInfo;
import com.obvotix.jiaxin.home.data.VerifyCodeInfoWrapper;
import com.obvotix.jiaxin.misc.ActivityResultData;
import com.obvotix.jiaxin.splash.data.AppVersionInfo;
import com.obvotix.jiaxin.utils.AppUtil;
import com.obvotix.jiaxin.utils.LanguageUtil;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;
import com.obvotix.jiaxin.widget.dialog.CommonProgressDialog;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.obvotix.jiaxin.widget.dialog.LoadingAnimationDialog;
import com.obvotix.jiaxin.widget.dialog.LoadingDialog;
import com.obvotix.jiaxin.widget.dialog.MyLoadingDialog;
import com.obvotix.jiaxin.widget.dialog.UpdateAppDialog;
import com.mn.tiger.AndroidBug5497Workaround;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.log.Logger;
import com.mn.tiger.system.AppConfigs;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.SystemBarConfigs;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGNavigationBar;
import com.xm.ui.widget.listener.IAnimController;
import com.xm.ui.widget.rotateloadingview.LoadingView;
import com.xm.ui.widget.rotateloadingview.animcontroller.RotateAnimController;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Locale;

public class BaseActivity extends TGActionBarActivity {

    /**
     * Used only by updateHandler to log the end of the download and of the file write.
     */
    private final Logger LOG = Logger.getLogger(BaseActivity.class);
    /**
     * Set by checkUpdate from cached JSON and read later by showUpdateDialog and
     * showDownloadDialog, so those must run after a checkUpdate that parsed something.
     */
    protected AppVersionInfo info;
    /**
     * Replaced on each showDownloadDialog call; updateHandler always acts on the latest one.
     */
    private CommonProgressDialog pBar;
    private DownloadTask downloadTask;
    /**
     * Becomes the result of saving "CN" only when the default language is stored; on the "1" path
     * it stays false.
     */
    boolean isSetSuccess = false;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored flag of "1" means a language was chosen: a saved "EN" gives English and any
        // other value Simplified Chinese. An empty flag or any other value applies Simplified
        // Chinese and saves "CN" as the default.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.isFirstSelectLanguage())) {
            if ("1".equals(SharedPreferencesUtils.isFirstSelectLanguage())) {
                if (LocalUtils.getLanguage().equals("EN")) {
                    LocalUtils.setLanguage(this, Locale.ENGLISH);
                } else {
                    LocalUtils.setLanguage(this, Locale.SIMPLIFIED_CHINESE);
                }
            } else {
                LocalUtils.setLanguage(this, Locale.SIMPLIFIED_CHINESE);
                isSetSuccess = LocalUtils.saveLanguage("CN");
            }
        } else {
            LocalUtils.setLanguage(this, Locale.SIMPLIFIED_CHINESE);
            isSetSuccess = LocalUtils.saveLanguage("CN");
        }
        Log.e("zzzzzzzzz", "isSetSuccess " + isSetSuccess);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTheme(R.style.Theme);
        setNavigationBarVisible(true);
        LanguageUtil.isLanguageChanged(this, LoginActivity.class);
    }

    @Override
    protected void initSystemBarConfigs(SystemBarConfigs systemBarConfigs) {
        super.initSystemBarConfigs(systemBarConfigs);
        systemBarConfigs.setTranslucentStatusBar(true);
        // ARGB value: fully opaque light grey.
        systemBarConfigs.setStatusBarColor(0xFFcccccc);
        systemBarConfigs.setSystemBarMode(SystemBarConfigs.Mode.NON_FIT_WINDOW);
        systemBarConfigs.setStatusBarVisible(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applies the system bar settings each time the activity becomes visible again.
        getSystemBarConfigs().notifyConfigChanged();
    }

    /**
     * 修改 navigation bar 的属性值
     *
     * @param naviBar TGNavigationBar 对象
     */
    @Override
    protected void initNavigationResource(TGNavigationBar naviBar) {
        naviBar.setBackgroundColor(getResources().getColor(R.color.color_val_1989fa));
        // setTextSize(float) takes sp, so the pixel dimension is converted to sp first.
        naviBar.getMiddleTextView().setTextSize(
                DisplayUtils.px2sp(this, getResources().getDimensionPixelSize(R.dimen.text_size_34pt)));
        naviBar.getMiddleTextView().setTextColor(getResources().getColor(R.color.white));
        naviBar.getRightNaviButton().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        naviBar.getRightNaviButton().setTextSize(15);
        // Comes after the grey color set above, so the right button text ends up white.
        naviBar.getRightNaviButton().setTextColor(getResources().getColor(R.color.white));
        naviBar.getLeftNaviButton().setImageResource(R.drawable.ic_go_back);
        naviBar.getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left navigation button behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 515: 安装未知来源应用权限的设置页返回
        if (resultCode == RESULT_OK && requestCode == 515) {
            tryDownloadApk(BaseActivity.this);
        } else if (resultCode == 1000 && data != null) {
            ActivityResultData resultData = getActivityResultData(data);
            if (resultData != null) {
                getResultDataBuilder().append(resultData);
            }
        }
    }

    /**
     * Returns null when the intent is null or has no "activity_result_data" extra. An extra of
     * another Serializable type makes the cast throw ClassCastException.
     */
    protected static ActivityResultData getActivityResultData(Intent data) {
        ActivityResultData value = null;
        if (data != null) {
            value = (ActivityResultData) data.getSerializableExtra("activity_result_data");
        }
        return value;
    }

    /**
     * Created lazily; finish() only passes data on when something has called
     * getResultDataBuilder().
     */
    private ActivityResultData.Builder resultDataBuilder;

    public ActivityResultData.Builder getResultDataBuilder() {
        if (resultDataBuilder == null) {
            resultDataBuilder = new ActivityResultData.Builder();
        }
        return resultDataBuilder;
    }

    @Override
    public void finish() {
        // The data goes out only if it is non-empty and the result code is still RESULT_CANCELED
        // (nothing set) or already 1000. A code set explicitly, such as RESULT_OK, is kept and the
        // data is only logged.
        if (resultDataBuilder != null) {
            ActivityResultData resultData = resultDataBuilder.build();
            if (!resultData.isEmpty()) {
                int resultCode = getResultCode();
                if (resultCode == 1000 || resultCode == RESULT_CANCELED) {
                    Intent intent = new Intent();
                    intent.putExtra("activity_result_data", resultData);
                    setResult(1000, intent);
                } else {
                    Log.e(getClass().getSimpleName(),
                            "[Method:finish] the ActivityResultData is not null, but the resultCode has been set with value " + resultCode);
                }
            }
        }

        super.finish();
    }

    @Override
    protected DialogFragment initLoadingDialog() {
        // Dialog fragment the tiger base class uses as its loading indicator.
        return new LoadingAnimationDialog();
    }

    /**
     * Returns null when Gson gives no wrapper, as with a null or empty string. Malformed JSON
     * makes Gson throw instead.
     */
    public VerifyCodeInfo getVeriyCodeInfo(String result) {
        VerifyCodeInfoWrapper verifyCodeInfoWrapper = new Gson().fromJson(result, VerifyCodeInfoWrapper.class);
        if (verifyCodeInfoWrapper != null) {
            VerifyCodeInfo verifyCodeInfo = verifyCodeInfoWrapper.getVerifyCodeInfo();
            return verifyCodeInfo;
        }
        return null;
    }

    /**
     * Reports true when the top task's top activity belongs to another package. No task info
     * counts as foreground.
     */
    private boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public boolean wasBackground = false;
    /**
     * Any message hides the wait dialog. showWaitDialog(long) posts the delayed timeout message,
     * and dismissal or onDestroy clears it.
     */
    private Handler cancelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideWaitDialog();
        }
    };

    /**
     * Scrolls main up while a keyboard covers more than 100 px, so that the bottom of scroll sits
     * on the visible edge. Example: root height 2000 and rect.bottom 1200 leave 800 hidden; a
     * scroll view at screen y 1000 with height 400 ends at 1400, so main scrolls by 200.
     */
    private void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        main.getWindowVisibleDisplayFrame(rect);
                        int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                        if (mainInvisibleHeight > 100) {
                            int[] location = new int[2];
                            scroll.getLocationOnScreen(location);
                            int scrollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                            main.scrollTo(0, scrollHeight);
                        } else {
                            main.scrollTo(0, 0);
                        }
                    }
                });
    }


    @Override
    protected void initPanelLayout(FrameLayout panelLayout) {
        // Only applies AndroidBug5497Workaround to this activity; the superclass version is not
        // called.
        AndroidBug5497Workaround.assistActivity(this);
    }

    public boolean checkInstallPermission() {
        // Before API 26 installing from unknown sources is not a per-app permission, so true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * The result of this settings page comes back to onActivityResult as request 515, which
     * retries the download.
     */
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 515);
    }

    /**
     * Takes a string resource id. One LoadingDialog is reused and only its text changes, and it is
     * shown only when not already visible, so repeated calls never stack dialogs.
     */
    public void showMikaDialog(int mikaDialog) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, getString(mikaDialog));
        } else {
            mLoadingDialog.setTipText(getString(mikaDialog));
        }
        mLoadingDialog.setCancelable(false);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissMikaDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Returns early when the user chose to update later. It also leaves info unchanged when no
     * cached "versionInfo" exists. showDownloadDialog dereferences info, so this must have filled
     * it first. A newer cached version shows the update dialog.
     */
    public void checkUpdate(Context context) {
        // Other Application types have no update-later flag and go straight to the version check.
        if (TGApplicationProxy.getApplication() instanceof MikaApplication) {
            MikaApplication application = (MikaApplication) TGApplicationProxy.getApplication();
            if (application.isUpdateLater()) {
                return;
            }
        }
        String verinfo = SharedPreferencesUtils.getCommonValueOrDefault("versionInfo", null);
        if (TextUtils.isEmpty(verinfo)) {
            return;
        }
        info = new Gson().fromJson(verinfo, AppVersionInfo.class);
        // Example: a cached versionCode of 121 against an installed code of 120 shows the dialog;
        // an equal or lower code shows nothing.
        if (info.getVersionCode() > AppConfigs.appVersionCode) {
            showUpdateDialog(context);
        }
    }

    /**
     * 升级对话框：确认后有安装权限即下载，否则先去设置页开启（返回 515 后下载）
     */
    private void showUpdateDialog(final Context context) {
        final UpdateAppDialog dialog = new UpdateAppDialog(context, info);
        dialog.OnDialogClickListener(new UpdateAppDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                // Dismissed before either branch, so the user answers the dialog once per display.
                dialog.dismiss();
                if (checkInstallPermission()) {
                    tryDownloadApk(context);
                } else {
                    toInstallPermissionSettingIntent();
                }
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * AndPermission calls back asynchronously after start(). On a grant it moves to the download.
     * On a denial it opens this app's details page in a new task and shows a toast.
     */
    private void tryDownloadApk(final Context context) {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showDownloadDialog(context);
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(BaseActivity.this, "没有权限保存apk，无法更新", Toast.LENGTH_LONG).show();
            }
        }).start();
    }

    /**
     * 下载apk文件对话框
     *
     * @param context
     */
    protected void showDownloadDialog(Context context) {
        // Builds a non-cancelable 0–100 progress dialog but does not show it; message 10 from the
        // task does. With an empty download URL no task starts and the dialog never appears. info
        // must be non-null here.
        pBar = new CommonProgressDialog(context);
        pBar.setCanceledOnTouchOutside(false);
        pBar.setIndeterminate(false);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setMax(100);
        pBar.setCancelable(false);
        if (!TextUtils.isEmpty(info.getDownloadUrl())) {
            downloadTask = new DownloadTask(context, updateHandler);
            downloadTask.setFilePath(info.getDownloadUrl());
            downloadTask.start();
        }
    }

    // 下载状态：10 开始，11 进度，12 下载完成，13 写入完成，14 中断，15 失败
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 10:
                    pBar.show();
                    break;

                case 11:
                    // arg1 is the total length and arg2 the bytes so far. Using floats keeps the
                    // fraction from truncating to 0: 512 of 2048 gives 25. A zero arg1 gives NaN
                    // or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
                    float len = msg.arg1;
                    float progress = msg.arg2;
                    int progressLong = (int) ((progress / len) * 100);
                    pBar.setProgress(progressLong);
                    break;

                // Download done: the progress bar gives way to a loading dialog while the file is
                // written, and message 13 then closes it and starts the install.
                case 12:
                    pBar.dismiss();
                    showLoadingDialog();
                    LOG.d("file download finished............");
                    break;

                case 13:
                    dismissLoadingDialog();
                    LOG.d("file write finished............");
                    if (downloadTask != null) {
                        downloadTask.installApk();
                    }
                    break;

                // 15 is a failure and gets a toast; 14 is an interruption and only closes the
                // progress dialog.
                case 15:
                    ToastUtils.showToast(BaseActivity.this, "更新失败！");
                    pBar.dismiss();
                    break;

                case 14:
                    pBar.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * A disabled location service leads to dialog type 1. The fine-location op is then checked
     * with the codes 2 and 1, and MODE_IGNORED from either leads to dialog type 2. Any false
     * result has already shown a dialog to the caller's user.
     */
    public boolean checkLocationPermission(Context context) {

        if (!AppUtil.isLocServiceEnable(context)) {
            showLocErrorDialog(context, 1);
            return false;
        }

        int result1 = AppUtil.checkOp(context, 2, AppOpsManager.OPSTR_FINE_LOCATION);
        int result2 = AppUtil.checkOp(context, 1, AppOpsManager.OPSTR_FINE_LOCATION);
        if (AppOpsManager.MODE_IGNORED == result1 || AppOpsManager.MODE_IGNORED == result2) {
            showLocErrorDialog(context, 2);
            return false;
        }
        return true;
    }

    /**
     * 定位错误提示
     *
     * @param context
     * @param type    1 打开定位服务设置   2 打开应用权限设置   其他值提示数据错误
     */
    public void showLocErrorDialog(final Context context, int type) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        final Intent intent = new Intent();
        if (type == 1) {
            confirmDialog.setTitleText(context.getResources().getString(R.string.get_location_failed));
            confirmDialog.setDescription(context.getResources().getString(R.string.get_location_failed_des));
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        } else if (type == 2) {
            confirmDialog.setTitleText(context.getResources().getString(R.string.no_permission_for_location));
            confirmDialog.setDescription(context.getResources().getString(R.string.no_permission_for_location_des));
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        } else {
            ToastUtils.showToast(context, R.string.data_error);
            return;
        }
        confirmDialog.setConfirmText(context.getResources().getString(R.string.setting));
        confirmDialog.setCancelText(context.getResources().getString(R.string.dialog_cancel));
        confirmDialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                confirmDialog.dismiss();
                // If no activity handles the specific settings page, it falls back to the general
                // Settings screen. A second failure is only printed.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ea) {
                        ea.printStackTrace();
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
     * Logged in means a non-empty stored access token.
     */
    public boolean hasLogin() {
        return !TextUtils.isEmpty(MikaAuthorization.getAccessToken(this));
    }

    public void goMain() {
        Intent gotoIntent = new Intent(BaseActivity.this, MainActivity.class);
        startActivity(gotoIntent);
        // Finishing here also runs the ActivityResultData hand-off in finish().
        finish();
    }

    public static void open(Context context, Class clazz) {
        // The empty string has no '=', so no extras are added.
        open(context, clazz, "");
    }

    /**
     * 打开Activity通用方法
     *
     * @param context
     * @param clazz
     * @param data
     */
    public static void open(Context context, Class clazz, String... data) {
        // Each item must be "key=value"; "id=5" becomes extra id with value "5". "flag" and "key="
        // split to one element and are skipped. In "a=b=c" only a is set, to "b". An Application
        // context has no task of its own, so NEW_TASK is set.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (data != null) {
            for (String item : data) {
                String[] items = item.split("=");
                if (items.length > 1) {
                    intent.putExtra(items[0], items[1]);
                }
            }
        }
        context.startActivity(intent);
    }

    private MyLoadingDialog waitDialog = null;

    public void showWaitDialog(long timeout) {
        //Handler处理倒计时结束之后的任务
        if (cancelHandler != null) {
            //比如timeout的时间是7s，当时间到了7s的时候，Handler就会发出Message进行UI更新
            cancelHandler.sendEmptyMessageDelayed(0, timeout * 1000);
        }
        showWaitDialog(getString(R.string.waiting));
    }

    /**
     * 显示等待框
     *
     * @param text 提示文字
     */
    public void showWaitDialog(String text) {
        showWaitDialog(text, true);
    }

    /**
     * 显示等待框
     *
     * @param text
     * @param cancelable
     */
    public void showWaitDialog(String text, boolean cancelable) {
        // When a dialog is already showing only its text is updated. Otherwise a new dialog is
        // built with a rotating LoadingView animation. Its dismiss listener drops any pending
        // timeout so that it cannot close a later dialog. An exception during setup is only
        // printed and nothing is shown.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.show(text);
        } else {
            try {
                IAnimController<LoadingView> controller = new RotateAnimController();
                controller.createAnim(new LoadingView(this));
                waitDialog = MyLoadingDialog.getInstance(this);
                waitDialog.setPromptTextColor(getResources().getColor(R.color.color_val_333333));
                waitDialog.embedAnimation(controller);
                waitDialog.setCancelable(cancelable);
                waitDialog.setDismissListener(new MyLoadingDialog.OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (cancelHandler != null) {
                            cancelHandler.removeCallbacksAndMessages(null);
                        }
                    }
                });
                waitDialog.show(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏等待框
     */
    public void hideWaitDialog() {
        // Skips the dismissal when the activity is finishing or destroyed, since the window may be
        // gone.
        if (waitDialog != null) {
            if (!isFinishing() && !isDestroyed()) {
                waitDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so that hideWaitDialog cannot run after destruction.
        if (cancelHandler != null) { //移除Handler
            cancelHandler.removeCallbacksAndMessages(null);
        }
    }
}
