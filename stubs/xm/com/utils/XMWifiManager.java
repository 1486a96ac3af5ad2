// Stand-in for the XM camera SDK: reads the phone's Wi-Fi connection from Android's WifiManager.
package com.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class XMWifiManager {
    private static XMWifiManager instance;
    private final Context appContext;
    private final WifiManager wifiManager;

    private XMWifiManager(Context appContext) {
        this.appContext = appContext;
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized XMWifiManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new XMWifiManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The connected network's SSID without quotes, or "" when none. */
    public String getSSID() {
        WifiInfo info = getWifiInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Null while Wi-Fi is off. */
    public WifiInfo getWifiInfo() {
        return wifiManager != null && wifiManager.isWifiEnabled() ? wifiManager.getConnectionInfo() : null;
    }

    public DhcpInfo getDhcpInfo() {
        return wifiManager != null && wifiManager.isWifiEnabled() ? wifiManager.getDhcpInfo() : null;
    }

    /** The scan result of that SSID, or null when the last scan did not see it. */
    public ScanResult getCurScanResult(String ssid) {
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        if (results != null && ssid != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    return result;
                }
            }
        }
        return null;
    }
}
