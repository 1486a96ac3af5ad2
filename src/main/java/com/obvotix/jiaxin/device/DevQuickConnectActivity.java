/*
 * Sends the phone's current Wi-Fi name and the typed password to a nearby device through
 * DeviceManager's quick-set, registers the device it reports with the account, and returns a
 * camera serial to the caller. On create it binds views, asks for fine location, and fetches
 * device types, then each type's user devices; for the CAMERA type the serials already owned are
 * kept in devList. The button runs startQuickSetting, its result goes to addDevice, and the
 * account callback either finishes with result 100 or starts a LAN search. onSearchLocalDevResult
 * picks a serial, preferring one not in devList, and finishes with result 99 and the updated
 * deviceInfo.
 */
package com.obvotix.jiaxin.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lib.MsgContent;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.device.data.DeviceTypeInfo;
import com.obvotix.jiaxin.device.data.DeviceTypeListWrapper;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;
import com.utils.XMWifiManager;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Response;

public class DevQuickConnectActivity extends BaseActivity implements DeviceManager.OnQuickSetWiFiListener, DeviceManager.OnSearchLocalDevListener {

    /**
     * Written by the generated view binder during onCreate and set back to null by its unbinder.
     */
    EditText editWifiSSID;
    EditText editWifiPasswd;
    CheckBox cbPwd;
    Button btnWifiQuickSetting;

    /**
     * Stays null until location permission is granted; startQuickSetting treats null as "ask for
     * permission again".
     */
    private XMWifiManager xmWifiManager;

    private DeviceManager deviceManager;

    /**
     * Read from the "regionDeviceInfo" extra; its camera serial decides whether a LAN search
     * follows, and it is sent back with result 99.
     */
    private RegionDeviceInfo deviceInfo;
    /**
     * Created lazily and never cleared, so ids from every search callback accumulate here without
     * duplicates.
     */
    private List<String> lanDevIdList;
    /**
     * Serials of cameras already on the account; null until the CAMERA list arrives, in which case
     * the first LAN device is chosen.
     */
    List<String> devList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_device_set_wifi);
        // Must run before initView, which uses cbPwd and editWifiPasswd.
        ButterKnife.bind(this);
        initView();
        getPermission();
        requestTypeData();
    }


    /**
     * Asks for page 1 with limit 100, so at most 100 device types are considered; the loading
     * dialog shown here is dismissed by whichever response comes back.
     */
    private void requestTypeData() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("limit", 100);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getDeviceTypeList(params),
                new SimpleCallback<Result<DeviceTypeListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<DeviceTypeListWrapper>> response, Result<DeviceTypeListWrapper> data) {
                        dismissLoadingDialog();
                        // An empty or missing type list ends here without any per-type device
                        // requests.
                        if (data.result == null || data.result.getList() == null || data.result.getList().size() <= 0) {
                            return;
                        }
                        // Issues one device-list request per type; they run concurrently and each
                        // dismisses the loading dialog on its response.
                        for (int i = 0; i < data.result.getList().size(); i++) {
                            requestDeviceList(data.result, data.result.getList().get(i));
                        }
                    }

                    @Override
                    public void onRequestError(int resultCode, String message, Response<Result<DeviceTypeListWrapper>> response) {
                        super.onRequestError(resultCode, message, response);
                        dismissLoadingDialog();
                    }
                });


    }


    /**
     * Loads up to 100 devices (offset 0, rows 100) of one product type and stores them on that
     * type's info object.
     */
    public void requestDeviceList(DeviceTypeListWrapper result, DeviceTypeInfo deviceTypeInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 100);
        params.put("prdType", deviceTypeInfo.getPrdType());
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> data) {
                        ((TGActionBarActivity) getContext()).dismissLoadingDialog();
                        if (data.result == null || data.result.getList() == null) {
                            // A missing list records a count of 0 for this type and leaves devList
                            // untouched.
                            deviceTypeInfo.setNum(0);
                            return;
                        }
                        deviceTypeInfo.setListDevices(data.result.getList());
                        // Case-insensitive, so "camera" or "Camera" also feeds devList; other
                        // types only keep their list.
                        if ("CAMERA".equalsIgnoreCase(deviceTypeInfo.getPrdType())) {
                            updateCameraState(result, deviceTypeInfo);
                        }

                    }

                    @Override
                    public void onRequestError(int resultCode, String message, Response<Result<RegionDeviceListWrapper>> response) {
                        super.onRequestError(resultCode, message, response);
                        ((TGActionBarActivity) getContext()).dismissLoadingDialog();
                    }
                });
    }

    /**
     * Replaces devList with the serials of the listed cameras; an empty or missing list keeps the
     * previous devList.
     */
    private void updateCameraState(DeviceTypeListWrapper result, DeviceTypeInfo deviceTypeInfo) {
        if (deviceTypeInfo == null || deviceTypeInfo.getListDevices() == null || deviceTypeInfo.getListDevices().size() == 0)
            return;

        // Serials keep the server's order; a device without a serial contributes whatever
        // getCameraSn returns.
        devList = deviceTypeInfo.getListDevices().stream().map(info -> info.getCameraSn()).collect(Collectors.toList());
        Log.e("zjn", devList.size() + "");
    }

    private void initView() {
        deviceManager = DeviceManager.getInstance();
        deviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("regionDeviceInfo");
        // Checking shows the open-eye icon and plain input; unchecking restores the closed-eye
        // icon and masked password input.
        cbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbPwd.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                    editWifiPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    cbPwd.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                    editWifiPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        //显示标题
        getNavigationBar().setMiddleText(getString(R.string.guide_module_title_device_setwifi));
        //显示标题栏左侧按钮
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        // Leaving through the back button reports RESULT_CANCELED with no data.
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests ACCESS_FINE_LOCATION through AndPermission; the Wi-Fi manager and SSID are read
     * only after the grant.
     */
    private void getPermission() {
        AndPermission.with(DevQuickConnectActivity.this)
                .runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(data -> {
                    xmWifiManager = XMWifiManager.getInstance(this);
                    editWifiSSID.setText(xmWifiManager.getSSID());
                    // Looks up the password saved for this SSID in onFunSDKResult, and fills the
                    // field only when one exists, so typed text is not wiped.
                    String pwd = MikaAuthorization.getWifiPwd(this, editWifiSSID.getText().toString());
                    if (!TextUtils.isEmpty(pwd)) {
                        editWifiPasswd.setText(pwd);
                    }
                })
                .onDenied(data -> {
                    // 用户否定了权限申请
                    // 跳转到系统设置页面，让用户开启权限
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    // On denial it opens this app's details page in system settings so the
                    // permission can be enabled there.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(this, "No Permission!", Toast.LENGTH_LONG).show();
                }).start();
    }


    /**
     * Called by the generated binder; a repeat tap that ClickUtils.isReClick flags for the same id
     * is dropped before the switch.
     */
    public void onClick(View v) {
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnWifiQuickSetting:
                startQuickSetting();
                break;
            default:
                break;
        }
    }

    /**
     * 开始配网
     */
    private void startQuickSetting() {
        //检测wifi模块
        if (xmWifiManager == null) {
            // Without the manager the permission is requested again and nothing starts; a second
            // tap is needed after granting.
            getPermission();
            return;
        }
        // Refreshes the shown SSID in case the phone joined another network since the permission
        // grant.
        editWifiSSID.setText(xmWifiManager.getSSID());
        //获取wifi
        WifiInfo wifiInfo = xmWifiManager.getWifiInfo();
        DhcpInfo dhcpInfo = xmWifiManager.getDhcpInfo();
        String ssid = xmWifiManager.getSSID();
        // Quick-set needs all three of the scan result for the current SSID, the connection info
        // and the DHCP info; any one missing aborts with a toast.
        ScanResult curScanResult = xmWifiManager.getCurScanResult(ssid);
        if (null == curScanResult || wifiInfo == null || dhcpInfo == null) {
            ToastUtils.showToast(this, "wifi state error!");
            return;
        } else {
            // The loading dialog stays up until onQuickSetResult; the password is trimmed, so
            // leading and trailing spaces are not sent.
            showLoadingDialog();
            //开始配网
            deviceManager.startQuickSetWiFi(wifiInfo, curScanResult, dhcpInfo, editWifiPasswd.getText().toString().trim(), this);
        }
    }

    @Override
    public void onQuickSetResult(final XMDevInfo xmDevInfo, int errId) {
        // A non-null device means success and errId is ignored; on success the loading dialog is
        // closed inside addDevice.
        if (xmDevInfo != null) {
            Toast.makeText(this, "devId:" + xmDevInfo.getDevId(), Toast.LENGTH_LONG).show();
            //添加设备
            addDevice(xmDevInfo, false);
        } else {
            dismissLoadingDialog();
            Toast.makeText(this, "errorId:" + errId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Swaps the loading dialog for a wait dialog. A failed add or onSearchLocalDevResult hides it.
     */
    private void addDevice(XMDevInfo xmDevInfo, boolean isFromSearchDev) {
        dismissLoadingDialog();
        showWaitDialog(getResources().getString(R.string.please_wait));
        // Passes false for isFromSearchDev on this quick-set path; onSuccess only logs, so closing
        // the wait dialog falls to onFailed, onSearchLocalDevResult or finish.
        AccountManager.getInstance().addDev(xmDevInfo, isFromSearchDev, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
                Log.e("DevQuickConnectActivity", "onSuccess");
            }

            @Override
            public void onFailed(int msgId, int errorId) {
                Log.e("DevQuickConnectActivity", "onFailed " + errorId + " msgId " + msgId);
                hideWaitDialog();
                Toast.makeText(DevQuickConnectActivity.this, "errorId:" + errorId, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFunSDKResult(Message message, MsgContent msgContent) {
                Log.e("DevQuickConnectActivity", "onFunSDKResult");

                // Stores the password under the current SSID text so getPermission can refill it
                // on a later visit.
                MikaAuthorization.saveWifiPwd(DevQuickConnectActivity.this, editWifiSSID.getText().toString(), editWifiPasswd.getText().toString());

                // An empty serial or "0" means no camera is assigned yet, so a LAN search decides
                // it; otherwise the screen finishes with result code 100 and no intent data.
                if (TextUtils.isEmpty(deviceInfo.getCameraSn()) || "0".equals(deviceInfo.getCameraSn())) {
                    DeviceManager.getInstance().searchLanDevice(DevQuickConnectActivity.this);
                } else {
                    setResult(100);
                    finish();
                }
            }
        });
    }

    private String getConnectWifiSSID() {
        return xmWifiManager.getSSID();
    }

    @Override
    protected void onDestroy() {
        //退出线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                deviceManager.stopQuickSetWiFi();
            }
        }).start();
        super.onDestroy();
    }

    /**
     * 搜索设备回调
     */
    @Override
    public void onSearchLocalDevResult(List<XMDevInfo> list) {
        // Hidden first so the wait dialog closes whether or not a device is found.
        hideWaitDialog();
        if (lanDevIdList == null) {
            lanDevIdList = new ArrayList<>();
        }
        if (list != null) {
            for (XMDevInfo info : list) {
                // Skips ids already recorded, so duplicates within one list or across callbacks
                // are added once.
                if (lanDevIdList.contains(info.getDevId())) {
                    continue;
                }
                lanDevIdList.add(info.getDevId());
            }
        }
        // Defaults to the first id; once devList is loaded, the first id not already bound wins.
        // Example: LAN [A, B] with devList [A] gives B, and devList [A, B] falls back to A.
        if (lanDevIdList != null && lanDevIdList.size() > 0) {
            String cameraSn = lanDevIdList.get(0);
            if (devList != null) {
                for (int i = 0; i < lanDevIdList.size(); i++) {
                    if (!isContainsBindDev(lanDevIdList.get(i))) {
                        cameraSn = lanDevIdList.get(i);
                        break;
                    }
                }
            }
            Intent intent = new Intent();
            // Writes the chosen serial into the incoming deviceInfo and returns it under the
            // "deviceInfo" extra with result code 99.
            deviceInfo.setCameraSn(cameraSn);
            intent.putExtra("deviceInfo", deviceInfo);
            setResult(99, intent);
            finish();
        } else {
            // With nothing found the screen stays open, so the button can start another attempt.
            ToastUtils.showToast(this, "No device found in Lan, please try again!");
        }


    }

    /**
     * Linear scan over devList that returns true when any entry equals devId; a null or empty
     * devList gives false.
     */
    private boolean isContainsBindDev(String devId) {
        if(devList == null || devList.isEmpty()) return false;
        boolean isContains = false;
        for (int i = 0; i < devList.size(); i++) {
            if (devId.equals(devList.get(i))) {
                isContains = true;
            }
        }

        return  isContains ;
    }
}
