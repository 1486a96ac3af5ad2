/*
 * Screen that offers ways of connecting a camera to the device passed in as "regionDeviceInfo".
 * Four buttons open connection screens for a result, each carrying that device info. A fifth
 * button binds the device directly with its camera SN and then asks for a new device name.
 * Whichever screen returns, this activity maps results 100 or 99 to its own result and finishes.
 * The location permission is requested on every resume until a denial has sent the user to the app
 * settings page.
 */
package com.obvotix.jiaxin.device;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ModifyDeviceNameDialog;
import com.mn.tiger.utility.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 相机的连接界面
 */
public class CameraConnectActivity extends BaseActivity {

    /**
     * Read from the launching intent in initView, and replaced by the "deviceInfo" a sub-screen
     * returns with result 99. bindDevices and the rename request read its SN and id, so it must be
     * non-null by then.
     */
    private RegionDeviceInfo regionDeviceInfo;

    /**
     * Set once a denial has opened the settings page, so later resumes do not ask again.
     */
    private boolean permissionSettingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示标题
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_camera_connect_layout);
        // Binding must follow setContentView, because the binder looks up the five click views in
        // the inflated layout.
        ButterKnife.bind(this);
        //初始化标题
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume until a denial has opened the settings page; after that the
        // location permission is not asked for again.
        if (!permissionSettingsOpened) {
            initWifiDevice();
        }
    }

    private void initWifiDevice() {
        // The granted callback is empty, so only a denial has an effect. It sets the flag, opens
        // this app's page in system settings and shows a toast.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(permission -> {
                })
                .onDenied(permission -> {
                    //权限被拒绝时跳转到应用设置页
                    permissionSettingsOpened = true;
                    // The "package:" URI with this package name selects this app's page in the
                    // application details settings.
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(this, "No Permission!", Toast.LENGTH_LONG).show();
                })
                .start();
    }

    private void initView() {

        getNavigationBar().setMiddleText(getString(R.string.setting_network));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Back leaves with RESULT_CANCELED, so the caller can tell that nothing
                        // was bound here.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

        // A launch without this extra leaves the field null.
        regionDeviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("regionDeviceInfo");
    }

    @OnClick({R.id.tv_wifi, R.id.tv_sn, R.id.tv_lan, R.id.tv_scan_code, R.id.tv_jump})
    void onClick(View view) {
        // Every connection option forwards the same device info with request code 0.
        // onActivityResult ignores the request code and acts only on the result code.
        switch (view.getId()) {
            case R.id.tv_wifi:
                //wifi配网
                Intent wifiIntent = new Intent(this, DevQuickConnectActivity.class);
                wifiIntent.putExtra("regionDeviceInfo", regionDeviceInfo);
                startActivityForResult(wifiIntent, 0);
                break;
            case R.id.tv_sn:
                //SN码设置
                Intent snIntent = new Intent(this, DevSnConnectActivity.class);
                snIntent.putExtra("regionDeviceInfo", regionDeviceInfo);
                startActivityForResult(snIntent, 0);
                break;
            case R.id.tv_lan:
                //局域网配网
                Intent lanIntent = new Intent(this, DevLanConnectActivity.class);
                lanIntent.putExtra("regionDeviceInfo", regionDeviceInfo);
                startActivityForResult(lanIntent, 0);
                break;
            case R.id.tv_scan_code:
                //扫一扫
                Intent scanIntent = new Intent(this, SetDevToRouterByQrCodeActivity.class);
                scanIntent.putExtra("regionDeviceInfo", regionDeviceInfo);
                startActivityForResult(scanIntent, 0);
                break;
            case R.id.tv_jump:
                //跳过配网
                bindDevices();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs after any of the four sub-screens returns and always finishes this screen. Result
        // 100 is passed up as already bound. Result 99 with data replaces the stored info and
        // returns it as "deviceInfo". Any other code finishes without setting a result here.
        if (resultCode == 100) {
            setResult(100);
            Toast.makeText(CameraConnectActivity.this, "The device has been bound!", Toast.LENGTH_LONG).show();
        } else if (resultCode == 99 && data != null) {
            regionDeviceInfo = (RegionDeviceInfo) data.getSerializableExtra("deviceInfo");
            Intent intent = new Intent();
            intent.putExtra("deviceInfo", regionDeviceInfo);
            setResult(99, intent);
        }
        finish();
    }

    private void bindDevices() {
        // An empty SN, or the value "0", stops before any request or loading dialog.
        if (TextUtils.isEmpty(regionDeviceInfo.getCameraSn()) || "0".equals(regionDeviceInfo.getCameraSn())) {
            ToastUtils.showToast(this, "No Camera Sn, Can Not Jump Next!");
            return;
        }
        showLoadingDialog();
        // On success the loading dialog closes and the rename dialog opens. On error the base
        // callback handles the failure first, then the failure toast appears.
        MyDeviceManager.bindHostDevice(this, regionDeviceInfo.getId(), regionDeviceInfo.getPrdName(),
                regionDeviceInfo.getCameraSn(), new SimpleCallback<Result>(CameraConnectActivity.this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        dismissLoadingDialog();
                        CameraConnectActivity.this.showToast("绑定成功");
                        showModifyDeviceNameDialog();
                    }

                    @Override
                    public void onRequestError(int code, String msg, Response<Result> response) {
                        dismissLoadingDialog();
                        super.onRequestError(code, msg, response);
                        CameraConnectActivity.this.showToast("绑定失败");
                    }
                });
    }

    /**
     * 显示修改设备名称弹框
     */
    private void showModifyDeviceNameDialog() {
        ModifyDeviceNameDialog dialog = new ModifyDeviceNameDialog(this);
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        // Confirm passes the typed name to requestModifyDevice. Cancel leaves with result 103, the
        // same code a successful rename sets.
        dialog.OnDialogClickListener(new ModifyDeviceNameDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(String deviceName) {
                // The dialog is dismissed before the name is checked, so an empty name shows the
                // hint with no dialog left open.
                dialog.dismiss();
                requestModifyDevice(regionDeviceInfo.getId(), deviceName);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
                setResult(103);
                finish();
            }
        });
        dialog.show();
    }

    private void requestModifyDevice(String deviceId, String deviceName) {
        // TextUtils.isEmpty covers both null and "", so neither sends a request.
        if (TextUtils.isEmpty(deviceName)) {
            Toast.makeText(CameraConnectActivity.this, getString(R.string.update_device_name_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        // The request body carries the device id as "id" and the new name under "prdName".
        Map<String, Object> params = new HashMap<>();
        params.put("id", deviceId);
        params.put("prdName", deviceName);
        enqueue(XTRetrofit.getTargetService(RegionService.class).modifyDeviceName(params),
                new SimpleCallback<Result>(CameraConnectActivity.this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result baseJsonModel) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
                        setResult(103);
                        finish();
                    }

                    @Override
                    public void onRequestError(int errorCode, String showMessage, Response<Result> response) {
                        super.onRequestError(errorCode, showMessage, response);
                        dismissLoadingDialog();
                        // The toast joins the fixed prefix with the HTTP status message of the
                        // failed response.
                        ToastUtils.showToast(getContext(), "2131689802 " + response.message());
                    }
                });
    }
}
