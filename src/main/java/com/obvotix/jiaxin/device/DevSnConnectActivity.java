/*
 * Adds a device from its serial number. The RegionDeviceInfo passed in the intent prefills the
 * serial field, and the user can type a serial or scan a QR or bar code after granting camera and
 * storage permission. The login button hands the trimmed serial, name and password to the
 * presenter's addDev. onAddDevResult then either finishes with result 100 or, when the passed info
 * has no usable serial, searches the LAN and returns the first device id found, with the updated
 * info, as result 99.
 */
package com.obvotix.jiaxin.device;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lib.sdk.bean.StringUtils;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.presenter.DevSnConnectContract;
import com.obvotix.jiaxin.device.presenter.DevSnConnectPresenter;
import com.mn.tiger.utility.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 通过序列号添加设备
 */
public class DevSnConnectActivity extends BaseActivity implements DevSnConnectContract.IDevSnConnectView, DeviceManager.OnSearchLocalDevListener {
    /**
     * Request code matched in onActivityResult to pick up the scanned text.
     */
    public static final int REQUEST_CODE_SCAN = 102;

    /**
     * Package-visible so the generated ViewBinder can assign them.
     */
    EditText editDeviceSN;
    EditText editDeviceLoginName;
    EditText editDeviceLoginPasswd;

    /**
     * Device ids from LAN searches. The list is created on the first result, keeps arrival order
     * without duplicates and is never cleared, so later searches add to earlier ones.
     */
    private List<String> lanDevIdList;
    /**
     * The device record from the intent. Its serial decides the branch in onAddDevResult, and it
     * is returned, updated, after a LAN hit.
     */
    private RegionDeviceInfo deviceInfo;

    private DevSnConnectPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_device_sn_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // 设置导航条
        getNavigationBar().setMiddleText(getString(R.string.guide_module_title_device_sn));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // 获取参数
        deviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("regionDeviceInfo");
        // The presenter is created here, so it exists before either button can be pressed.
        presenter = new DevSnConnectPresenter(this);
        // The regionDeviceInfo extra must be present, since its serial is read right away.
        editDeviceSN.setText(deviceInfo.getCameraSn());
    }

    /**
     * 点击事件
     *
     * @param view
     */
    void onClick(View view) {
        switch (view.getId()) {
            // 扫描二维码
            case R.id.btnScanCode:
                openScanPage();
                break;
            case R.id.devLoginBtn:
                doNext();
                break;
            default:
                break;
        }
    }

    /** 检查数据信息 */
    private void doNext() {
        String devId = editDeviceSN.getText().toString().trim();
        // An empty serial after trimming shows an error and skips the loading dialog; name and
        // password may be empty.
        if (devId.length() == 0) {
            showToast(R.string.device_login_error_sn);
            return;
        }

        // Dismissed in onAddDevResult, or in onSearchLocalDevResult when a LAN search follows.
        showLoadingDialog();

        // 添加设备
        String name = editDeviceLoginName.getText().toString().trim();
        String pwd = editDeviceLoginPasswd.getText().toString().trim();
        presenter.addDev(devId, name, pwd, 0);
    }

    /**
     * 扫码页面返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent for this request code replaces the SN text with its codedContent
        // extra, whatever the resultCode is. A scan that returns no data leaves the field alone.
        if (requestCode == REQUEST_CODE_SCAN && data != null) {
            String result = data.getStringExtra("codedContent");
            editDeviceSN.setText(result);
        }
    }

    /**
     * 跳转到扫描页面
     */
    private void openScanPage() {

        // Both permissions are requested at runtime. When they are granted the scanner opens for a
        // result; when denied, the app details settings page opens and a toast is shown.
        AndPermission.with(this).runtime().permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    Intent intent = new Intent(DevSnConnectActivity.this, CaptureActivity.class);

                    // ZxingConfig是扫码页面的配置类
                    ZxingConfig config = new ZxingConfig();
                    config.setPlayBeep(true);//是否播放扫描声音
                    config.setShake(true);//是否震动
                    config.setShowbottomLayout(false);//底部布局（包括闪光灯和相册）
                    config.setDecodeBarCode(true);//是否扫描条形码
                    config.setFrameLineColor(R.color.white);//扫描框边角颜色
                    config.setFullScreenScan(true);//是否全屏扫描
                    intent.putExtra("zxingConfig", config);


                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }).onDenied(permissions -> {
            // FLAG_ACTIVITY_NEW_TASK starts the settings page in its own task.
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(this, "No permission", Toast.LENGTH_LONG).show();
        }).start();

    }

    /**
     * 添加设备回调
     *
     * @param isSuccess
     */
    @Override
    public void onAddDevResult(boolean isSuccess) {
        // Branches on the SN carried in deviceInfo; a non-empty SN finishes only when isSuccess. An
        // empty or "0" SN starts a LAN search, and the loading dialog stays until that search reports.
        if (!TextUtils.isEmpty(deviceInfo.getCameraSn()) && !"0".equals(deviceInfo.getCameraSn())) {
            dismissLoadingDialog();
            if (!isSuccess) {
                ToastUtils.showToast(DevSnConnectActivity.this, "Add device failed, please try again!");
                return;
            }
            setResult(100);
            finish();
        } else {
            DeviceManager.getInstance().searchLanDevice(DevSnConnectActivity.this);
        }
    }

    /**
     * 打开页面
     *
     * @param clazz
     */
    public void turnToActivity(Class clazz) {
        // devId and the device info are attached only when the presenter holds a non-empty devId.
        Intent intent = new Intent(DevSnConnectActivity.this, clazz);
        if (presenter != null && !StringUtils.isStringNULL(presenter.getDevId())) {
            intent.putExtra("devId", presenter.getDevId());
            intent.putExtra("itemData", deviceInfo);
        }
        startActivity(intent);
    }

    @Override
    public void onSearchLocalDevResult(List<XMDevInfo> list) {
        if (lanDevIdList == null) {
            lanDevIdList = new ArrayList<>();
        }

        // A null list still reaches the check below, so it ends in a toast unless earlier searches
        // found devices.
        if (list != null) {
            for (XMDevInfo info : list) {
                if (lanDevIdList.contains(info.getDevId())) {
                    continue;
                }
                lanDevIdList.add(info.getDevId());
            }
        }

        dismissLoadingDialog();
        if (lanDevIdList != null && lanDevIdList.size() > 0) {
            Intent intent = new Intent();
            // The first collected id, possibly from an earlier search, becomes the serial returned
            // to the caller with result 99.
            deviceInfo.setCameraSn(lanDevIdList.get(0));

            intent.putExtra("deviceInfo", deviceInfo);
            setResult(99, intent);
            finish();
        } else {
            // 未搜到设备
            ToastUtils.showToast(DevSnConnectActivity.this, "No device found in Lan, please try again!");
        }
    }
}
