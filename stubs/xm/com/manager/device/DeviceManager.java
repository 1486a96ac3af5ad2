// Stand-in for the XM camera SDK: device discovery, network setup and player creation.
package com.manager.device;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.manager.account.AccountManager;
import com.manager.base.BaseManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.media.monitor.MonitorManager;
import com.manager.device.media.playback.RecordManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * No camera is reached: the devices "present" are the ones added with {@link #addLanDevice}
 * (none by default). LAN search lists them, quick setup and QR setup hand out the first one not yet
 * in the account, and only they are online and can play. Results arrive on the main looper.
 */
public class DeviceManager extends BaseManager {
    public static final int EE_TIMEOUT = -1;
    public static final int EE_DEV_OFFLINE = -2;
    public static final int EE_PASSWORD_NOT_VALID = -11301;

    private static DeviceManager instance;
    private static final Map<String, String> DEVICES = new LinkedHashMap<>();
    private static final Map<String, List<RecordManager.RecordFile>> RECORDS = new LinkedHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable quickSetTask;
    private Runnable qrCodeTask;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /** Puts a camera with an empty device password on the network. */
    public static void addLanDevice(String devId) {
        addLanDevice(devId, "");
    }

    public static synchronized void addLanDevice(String devId, String devPwd) {
        DEVICES.put(devId, devPwd == null ? "" : devPwd);
    }

    /** Puts a recording on the camera's SD card. */
    public static synchronized void addRecordFile(String devId, Calendar begin, Calendar end) {
        List<RecordManager.RecordFile> list = RECORDS.get(devId);
        if (list == null) {
            RECORDS.put(devId, list = new ArrayList<>());
        }
        list.add(new RecordManager.RecordFile(begin.getTimeInMillis(), end.getTimeInMillis()));
    }

    /** Takes every camera off the network; the phone's SDK forgets them too (account list, logins). */
    public static synchronized void clearLanDevices() {
        DEVICES.clear();
        RECORDS.clear();
        AccountManager.getInstance().clear();
        DevDataCenter.getInstance().clear();
    }

    public static synchronized boolean isDevOnline(String devId) {
        return DEVICES.containsKey(devId);
    }

    /** 0 when the device is present and the login kept for it holds its password, else an error id. */
    public static synchronized int checkLogin(String devId) {
        String pwd = DEVICES.get(devId);
        if (pwd == null) {
            return EE_DEV_OFFLINE;
        }
        return pwd.equals(DevDataCenter.getInstance().getDevInfo(devId).getLoginPwd()) ? 0 : EE_PASSWORD_NOT_VALID;
    }

    public static synchronized List<RecordManager.RecordFile> getRecordFiles(String devId) {
        List<RecordManager.RecordFile> list = RECORDS.get(devId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static synchronized List<XMDevInfo> lanDevList() {
        List<XMDevInfo> list = new ArrayList<>();
        for (String devId : DEVICES.keySet()) {
            list.add(new XMDevInfo(devId));
        }
        return list;
    }

    private static XMDevInfo findNewDevice() {
        List<String> accountDevs = AccountManager.getInstance().getDevList();
        for (XMDevInfo info : lanDevList()) {
            if (!accountDevs.contains(info.getDevId())) {
                return info;
            }
        }
        return null;
    }

    public MonitorManager createMonitorPlayer(ViewGroup playView, String devId) {
        return new MonitorManager(playView, devId);
    }

    public RecordManager createRecordPlayer(ViewGroup playView, String devId) {
        return new RecordManager(playView, devId);
    }

    public void searchLanDevice(OnSearchLocalDevListener l) {
        handler.post(() -> l.onSearchLocalDevResult(lanDevList()));
    }

    /** Answers with the first present device not in the account, or null and EE_TIMEOUT. */
    public synchronized void startQuickSetWiFi(WifiInfo wifiInfo, ScanResult scanResult, DhcpInfo dhcpInfo, String pwd, OnQuickSetWiFiListener l) {
        // The Wi-Fi info, scan result, DHCP info and password are ignored here, while the SDK uses
        // them to bring the camera onto that network.
        stopQuickSetWiFi();
        quickSetTask = () -> {
            XMDevInfo info = findNewDevice();
            l.onQuickSetResult(info, info == null ? EE_TIMEOUT : 0);
        };
        handler.post(quickSetTask);
    }

    public synchronized void stopQuickSetWiFi() {
        if (quickSetTask != null) {
            handler.removeCallbacks(quickSetTask);
            quickSetTask = null;
        }
    }

    /**
     * Returns the QR code (SSID and password) for the camera to read, or null without an SSID.
     * Every second until stopped, a present device not in the account joins and is reported.
     */
    public synchronized Bitmap startDevToRouterByQrCode(String ssid, String pwd, OnSetDevToRouterByQrCodeListener l) {
        stopDevToRouterByQrCode();
        Bitmap bitmap = ssid == null || ssid.isEmpty() ? null : qrCodeBitmap("S:" + ssid + "\nP:" + pwd, 400);
        if (bitmap == null) {
            return null;
        }
        qrCodeTask = new Runnable() {
            @Override
            public void run() {
                XMDevInfo info = findNewDevice();
                if (info != null) {
                    qrCodeTask = null;
                    l.onSetDevToRouterResult(info);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(qrCodeTask, 1000);
        return bitmap;
    }

    public synchronized void stopDevToRouterByQrCode() {
        if (qrCodeTask != null) {
            handler.removeCallbacks(qrCodeTask);
            qrCodeTask = null;
        }
    }

    private static Bitmap qrCodeBitmap(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    public interface OnSearchLocalDevListener {
        void onSearchLocalDevResult(List<XMDevInfo> devList);
    }

    public interface OnQuickSetWiFiListener {
        void onQuickSetResult(XMDevInfo xmDevInfo, int errId);
    }

    public interface OnSetDevToRouterByQrCodeListener {
        void onSetDevToRouterResult(XMDevInfo xmDevInfo);
    }
}
