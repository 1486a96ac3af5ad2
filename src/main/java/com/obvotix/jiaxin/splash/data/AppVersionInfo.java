/*
 * Plain serializable record of one app version, as returned in the data field of the checkUpdate
 * response. Gson fills it by matching JSON keys to these field names, SplashActivity writes it
 * back to shared preferences as JSON, and CommonUtils.getLastAppVersionInfo parses it again, so
 * renaming a field breaks both the response mapping and any record already stored.
 */
package com.obvotix.jiaxin.splash.data;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {
    /**
     * The spelling is the JSON key Gson matches, so it must stay as written to keep receiving the
     * value.
     */
    private String vserionId;
    private String setId;
    private int appId;
    /**
     * Held as an int, while the request in SplashActivity sends the installed code as a string;
     * Gson converts a numeric JSON value into this field.
     */
    private int versionCode;
    private String versionName;
    private int versionType;
    private int versionSize;
    private String userAgent;
    private String downloadUrl;
    private int updateId;
    private String updateLogTitle;
    private String updateLogDetail;
    /**
     * Ints rather than booleans, so a key missing from the JSON leaves 0 after Gson parsing.
     */
    private int isForce;
    private int isUse;

    public String getVserionId() {
        return vserionId;
    }

    public void setVserionId(String vserionId) {
        this.vserionId = vserionId;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public int getVersionSize() {
        return versionSize;
    }

    public void setVersionSize(int versionSize) {
        this.versionSize = versionSize;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getUpdateId() {
        return updateId;
    }

    public void setUpdateId(int updateId) {
        this.updateId = updateId;
    }

    public String getUpdateLogTitle() {
        return updateLogTitle;
    }

    public void setUpdateLogTitle(String updateLogTitle) {
        this.updateLogTitle = updateLogTitle;
    }

    public String getUpdateLogDetail() {
        return updateLogDetail;
    }

    public void setUpdateLogDetail(String updateLogDetail) {
        this.updateLogDetail = updateLogDetail;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }
}
