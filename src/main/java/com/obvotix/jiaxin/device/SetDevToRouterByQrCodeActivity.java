/*
 * Sets up a device on Wi-Fi by showing a QR code built from the entered password, then waits for
 * the device to appear on the LAN. Once the location permission is granted, the presenter reads
 * the connected network, whose SSID and any saved password prefill the form. Tapping the button
 * gets a fresh QR bitmap from the presenter and starts a one-second loop of LAN searches. The
 * screen closes with result code 100 on a search hit whose id equals the camera serial in
 * "regionDeviceInfo", or on a presenter callback. Teardown stops the QR setup and the loop.
 */
package com.obvotix.jiaxin.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.presenter.SetDevToRouterByQrCodeContract;
import com.obvotix.jiaxin.device.presenter.SetDevToRouterByQrCodePresenter;
import com.mn.tiger.utility.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 二维码配对
 */
public class SetDevToRouterByQrCodeActivity extends BaseActivity implements SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodeView, DeviceManager.OnSearchLocalDevListener {
    private Button btnShowQrCode;
    CheckBox cbPwd;
    private ImageView ivQrCode;
    private TextView tvResult;
    private EditText etSsid, etPwd;
    private SetDevToRouterByQrCodePresenter presenter;
    private RegionDeviceInfo regionDeviceInfo;
    /**
     * Doubles as a running flag: the match handler and onDestroy set it to null, after which
     * runnable no longer reschedules itself.
     */
    private Handler handler = new Handler();

    /**
     * Builds a new presenter on each call; the screen itself uses the instance created in
     * initView.
     */
    public SetDevToRouterByQrCodePresenter getPresenter() {
        return new SetDevToRouterByQrCodePresenter(this);
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            // Each run triggers one LAN search, answered in onSearchLocalDevResult, then reposts
            // itself 1000 ms later for as long as handler is non-null.
            if (handler != null) {
                DeviceManager.getInstance().searchLanDevice(SetDevToRouterByQrCodeActivity.this);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first: initListener needs btnShowQrCode, and initWifi needs presenter
        // and the edit fields, all assigned there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_to_router_by_qr_code);
        initView();
        initListener();
        initWifi();
    }

    //隐藏软键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void initWifi() {

        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .onGranted(permissions -> {
                    presenter.initWiFi();
                    etSsid.setText(presenter.getConnectWiFiSsid());
                    // Looks up a password saved for this SSID; an empty result leaves the field as
                    // it is.
                    String psd = MikaAuthorization.getWifiPwd(SetDevToRouterByQrCodeActivity.this, etSsid.getText().toString());
                    if (!TextUtils.isEmpty(psd)) {
                        etPwd.setText(psd);
                    }
                })
                .onDenied(permissions -> {
                    // On refusal the user is sent to this app's system settings page to grant the
                    // permission by hand.
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(SetDevToRouterByQrCodeActivity.this, "No Permission!", Toast.LENGTH_LONG).show();
                })
                .start();
    }

    private void initView() {

        // May be null when the caller passes no such extra; then no search result can match, and
        // the screen closes only through the presenter callbacks.
        regionDeviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("regionDeviceInfo");

        presenter = new SetDevToRouterByQrCodePresenter(this);
        getNavigationBar().setMiddleText(getString(R.string.set_dev_to_router_by_qr_code));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivQrCode = findViewById(R.id.iv_qr_code);
        etSsid = findViewById(R.id.editWifiSSID);
        etPwd = findViewById(R.id.editWifiPasswd);

        cbPwd = findViewById(R.id.cb_pwd);
        cbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password in clear; unchecked restores masked input, which
                // needs TYPE_CLASS_TEXT combined with the password variation.
                if (isChecked) {
                    cbPwd.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    cbPwd.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        btnShowQrCode = findViewById(R.id.btn_show_qr_code);
    }

    private void initListener() {
        btnShowQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first ends any earlier session before a new code is generated, so a
                // repeated tap restarts the setup.
                presenter.stopSetDevToRouterByQrCode();
                Bitmap bitmap = presenter.startSetDevToRouterByQrCode(etPwd.getText().toString().trim());
                if (null != bitmap) {
                    ivQrCode.setImageBitmap(bitmap);
                    startSearch();
                    hideKeyboard();
                } else {
                    ToastUtils.showToast(SetDevToRouterByQrCodeActivity.this, R.string.set_dev_to_router_f);
                }
                // The QR area becomes visible even on failure, still holding whatever image it had
                // before.
                findViewById(R.id.rl_show_qr_code).setVisibility(View.VISIBLE);
            }
        });
    }

    private void startSearch() {
        handler.post(runnable);
    }

    @Override
    public void onSetDevToRouterResult(boolean success, XMDevInfo xmDevInfo) {
        // A failed result is ignored, so the screen stays open and the search loop keeps running.
        if (success) {
            setResult(100);
            finish();
        }
    }

    @Override
    public void onAddDevToAccountResult(String eMsg) {
        dismissLoadingDialog();
        if (tvResult != null) {
            tvResult.setText(eMsg);
        }

        // Closes with result 100 whatever eMsg says, the same code as a successful setup.
        setResult(100);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the manager and the presenter are told to stop, then the loop is cancelled and
        // handler cleared so no further search is scheduled.
        DeviceManager.getInstance().stopDevToRouterByQrCode();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;

        presenter.stopSetDevToRouterByQrCode();
    }

    @Override
    public void onSearchLocalDevResult(List<XMDevInfo> devList) {
        if (devList != null && !devList.isEmpty()) {
            for (XMDevInfo devInfo :
                    devList
            ) {
                // Matching compares device id with the camera serial; the first hit stops the QR
                // setup and the loop and returns 100, and break skips the rest of the list.
                if (regionDeviceInfo != null && devInfo.getDevId().equals(regionDeviceInfo.getCameraSn())) {
                    DeviceManager.getInstance().stopDevToRouterByQrCode();
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                    }
                    handler = null;
                    setResult(100);
                    finish();
                    break;
                }
            }
        }
    }
}
