/*
 * Runs the Bluetooth step of adding a door device. It obtains runtime permissions, asks the user
 * to enable Bluetooth, lists bonded devices and starts discovery, then bonds the device the user
 * taps and binds it to the account through MyDeviceManager. onCreate, onRequestPermissionsResult
 * and onActivityResult all lead to startBluetooth, which registers one receiver for both discovery
 * and bond-state broadcasts. The devices list and the list adapter grow together, so a row
 * position indexes the matching device. A successful bind sets result 100 and finishes the
 * activity.
 */
package com.obvotix.jiaxin.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.mn.tiger.utility.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 新增门禁流程的最后一步：列出已配对和搜索到的蓝牙设备，选中一个配对，
 * 配对完成后把设备绑定到当前账号，返回 100。extras: id, prdName, prdSn。
 */
public class BluetoothListActivity extends BaseActivity {

    private static final int REQUEST_PERMISSION = 1;
    /**
     * onActivityResult restarts Bluetooth setup only when this code returns with RESULT_OK; if the
     * user declines, the list stays empty.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Kept in the same order as the adapter's rows, so the click handler maps a position straight
     * to a device.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    /**
     * Device whose bond was requested and not yet reported as bonded; null when no pairing is
     * pending.
     */
    private BluetoothDevice pairingDevice;
    /**
     * Set once the receiver is registered, so onDestroy unregisters only a registered receiver and
     * touches bluetoothAdapter only when it exists.
     */
    private boolean receiverRegistered;

    /**
     * A bond-state broadcast for any device other than pairingDevice, or with a state other than
     * BOND_BONDED, is ignored. Clearing pairingDevice before binding keeps a repeated bonded
     * broadcast from binding twice.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                addDevice(device);
            } else if (device.equals(pairingDevice)
                    && intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED) {
                pairingDevice = null;
                bindDevice();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownui_bluetooth_list);
        getNavigationBar().setMiddleText(getString(R.string.ownui_bluetooth_title));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);

        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = findViewById(R.id.lv_bt_devices);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onDeviceSelected(devices.get(position)));

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth hardware the list stays empty, and returning here keeps
        // startBluetooth, which dereferences the adapter, from running.
        if (bluetoothAdapter == null) {
            ToastUtils.showToast(this, R.string.ownui_bluetooth_unsupported);
            return;
        }
        // Android 12 (API S) and later need BLUETOOTH_CONNECT and BLUETOOTH_SCAN; earlier versions
        // need fine location to receive discovery results. If any one is missing, the whole set is
        // requested.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, REQUEST_PERMISSION);
                return;
            }
        }
        startBluetooth();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single refusal stops setup with a toast, and the user must reopen the screen to try
        // again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this, "No Permission");
                return;
            }
        }
        startBluetooth();
    }

    private void startBluetooth() {
        // When Bluetooth is off, the method returns and is re-entered from onActivityResult after
        // the user enables it.
        if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            return;
        }
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            addDevice(device);
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The receiver is registered before startDiscovery, so no ACTION_FOUND broadcast is
        // missed.
        registerReceiver(receiver, filter);
        receiverRegistered = true;
        bluetoothAdapter.startDiscovery();
    }

    private void addDevice(BluetoothDevice device) {
        // A device can arrive both from the bonded set and from discovery, so duplicates are
        // filtered; BluetoothDevice equality compares the hardware address.
        if (devices.contains(device)) {
            return;
        }
        devices.add(device);
        String name = device.getName();
        // Each row shows the name, or the address when the name is empty, with the address again
        // on a second line.
        listAdapter.add((TextUtils.isEmpty(name) ? device.getAddress() : name) + "\n" + device.getAddress());
    }

    private void onDeviceSelected(BluetoothDevice device) {
        // Discovery is stopped before bonding or binding, because an ongoing scan slows Bluetooth
        // connections.
        bluetoothAdapter.cancelDiscovery();
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            bindDevice();
        } else {
            // 等待 ACTION_BOND_STATE_CHANGED 报告配对完成
            pairingDevice = device;
            device.createBond();
        }
    }

    /**
     * 配对完成后绑定到账号（门禁没有摄像头 SN）
     */
    private void bindDevice() {
        showLoadingDialog();
        MyDeviceManager.bindHostDevice(this, getIntent().getStringExtra("id"),
                getIntent().getStringExtra("prdName"), "", new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        dismissLoadingDialog();
                        // Result code 100 tells the caller the device was bound. On failure the
                        // activity stays open, so the user can pick again.
                        setResult(100);
                        finish();
                    }

                    @Override
                    public void onRequestError(int code, String msg, Response<Result> response) {
                        super.onRequestError(code, msg, response);
                        dismissLoadingDialog();
                        ToastUtils.showToast(BluetoothListActivity.this, TextUtils.isEmpty(msg) ? "bind failed!" : msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            startBluetooth();
        }
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            bluetoothAdapter.cancelDiscovery();
        }
        super.onDestroy();
    }
}
