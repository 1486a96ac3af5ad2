/*
 * Sets up process-wide state when the app starts and then serves it to the rest of the app through
 * static and instance accessors. onCreate initialises the camera SDK, an empty in-memory cookie
 * map, region data parsed from the Area.json asset, Fresco, an activity start/stop counter and the
 * media directories, in that order. initPath fills the static path fields that clearCache and
 * other code read later, so they are null until onCreate has run. Device, camera and member lists
 * are held only in memory, built through setters, addDevice and updateCameraState, and are lost
 * when the process ends. Door types are parsed again from the door.json asset on every lookup.
 */
package com.obvotix.jiaxin.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.account.BaseAccountManager;
import com.obvotix.jiaxin.authorise.UserAuthorizeData;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.data.AreaData;
import com.obvotix.jiaxin.data.AreaDataWrapper;
import com.obvotix.jiaxin.device.data.DoorInfo;
import com.obvotix.jiaxin.device.data.DoorTypeInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.obvotix.jiaxin.utils.XMFunSDKInit;
import com.mn.tiger.app.TGMultiDexApplication;
import com.mn.tiger.authorize.TGAuthorization;
import com.mn.tiger.fresco.FrescoUtils;
import com.mn.tiger.log.Logger;
import com.utils.FileUtils;
import com.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import okhttp3.Cookie;

import retrofit2.Call;

public class MikaApplication extends TGMultiDexApplication {
    private Logger LOG = Logger.getLogger(MikaApplication.class);
    /**
     * Set once in onCreate to the application context; static helpers such as getContext and
     * getDoorTypeList read it, so they depend on onCreate having run first.
     */
    public static Context mContext;
    /**
     * Root directory for app data; it ends in a separator so the other paths can be formed by
     * plain concatenation.
     */
    public static String DEFAULT_PATH;
    public static String PATH_DEVICE_TEMP;
    public static String PATH_PHOTO;
    public static String PATH_VIDEO;
    public static String PATH_PHOTO_TEMP;
    public static String PATH_VIDEO_TEMP;

    /**
     * Cookies kept only in memory and keyed by string; created empty on every launch and replaced
     * wholesale by setCookieStore.
     */
    private HashMap<String, List<Cookie>> cookieStore;

    private AreaData areaData;
    /**
     * Holds the result of the most recent door.json parse; each getDoorTypeList call overwrites it
     * instead of reusing it.
     */
    private static List<DoorTypeInfo> doorTypeList;

    /**
     * Kept in memory only, with no persistence; each list is null until it is first set or first
     * added to.
     */
    private List<RegionDeviceInfo> deviceList;
    private List<RegionDeviceInfo> cameraList;
    private List<MemberInfo> memberList;
    private boolean updateLater;
    private Call<UserAuthorizeData> call;

    /**
     * Number of started activities minus stopped ones, so 0 means no activity is currently in the
     * started state.
     */
    private int mCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installing a VmPolicy built with no detections replaces the default one, so no VM-level
        // StrictMode checks are active afterwards.
        if (Build.VERSION.SDK_INT >= 24) {
            //StrictMode避免在Android中发生意外的动作
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        mContext = getApplicationContext();

        // The listener only logs SDK callbacks; neither success nor failure changes any state held
        // here.
        XMFunSDKInit.init(this, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
                Log.e("chendong","onSuccess");
            }

            @Override
            public void onFailed(int msgId, int errCode) {
                Log.e("chendong","onFailed22");
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
                Log.e("chendong","onFunSDKResult33"+ex.str);
                Log.e("chendong","onFunSDKResult33"+msg.arg1);
            }
        });


        initCookie();
        // Loaded once from the bundled asset. getData() is called directly on the result, so the
        // asset must parse to a non-null wrapper or startup throws.
        areaData = getAreaFromLocal().getData();
        FrescoUtils.initialize(this);
        mCount = 0;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Paired with the decrement in onActivityStopped. When one activity opens another,
                // the new one starts before the old one stops, so the count briefly reaches 2
                // rather than dropping to 0.
                mCount += 1;

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mCount -= 1;

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Runs last, so the static paths are still null for any code reached earlier in onCreate.
        initPath();
        FunSDK.SetFunIntAttr(22, 1);
    }

    private void initPath() {
        // DEFAULT_PATH must be assigned before getPathForPhoto and getPathForVideo run, because
        // their last fallback builds on it.
        DEFAULT_PATH = PathUtils.getAndroidPath(this) + File.separator + "xmfunsdkdemo" + File.separator;
        PATH_PHOTO_TEMP = DEFAULT_PATH + ".temp_images";
        PATH_DEVICE_TEMP = PathUtils.getAndroidPath(this) + File.separator + ".temp_capture";
        // The suffix is appended without a separator: DCIM/Camera/ yields .../DCIM/Camera/pic,
        // while the snapshot fallback yields DEFAULT_PATH followed by snapshotpic.
        PATH_PHOTO = getPathForPhoto() + "pic";     //拍照存储路径
        PATH_VIDEO = getPathForVideo() + "video";     //录像存储路径
        Log.e("zjn", "默认路径 " + DEFAULT_PATH + " 缩略图 " + PATH_DEVICE_TEMP
                + " 图片保存路径 " + PATH_PHOTO + " 视频保存路径 " + PATH_VIDEO);
        // Each directory is created only if missing. makeRootDirectory's result is ignored, so a
        // directory that cannot be made simply stays absent and startup goes on.
        File rootPath = new File(DEFAULT_PATH);
        if (!rootPath.exists()) {
            makeRootDirectory(rootPath.getPath());
        }
        File phototempPath = new File(PATH_PHOTO_TEMP);
        if (!phototempPath.exists()) {
            makeRootDirectory(phototempPath.getPath());
        }
        File devicetempPath = new File(PATH_DEVICE_TEMP);
        if (!devicetempPath.exists()) {
            makeRootDirectory(devicetempPath.getPath());
        }
        File photoPath = new File(PATH_PHOTO);
        if (!photoPath.exists()) {
            makeRootDirectory(photoPath.getPath());
        }
        File videoPath = new File(PATH_VIDEO);
        if (!videoPath.exists()) {
            makeRootDirectory(videoPath.getPath());
        }
    }

    /**
     * Prefers the app-specific external files directory and falls back to internal storage when
     * getExternalFilesDir returns null, as it does when shared storage is unavailable. initPath
     * calls PathUtils.getAndroidPath, not this method.
     */
    public String getAndroidPath(Context context) {
        File file = context.getExternalFilesDir(null);
        if (file == null) {
            file = context.getFilesDir();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取拍照保存路径
     */
    private String getPathForPhoto() {
        // A stored img_save_path wins and is returned unchecked. Otherwise the first available of
        // DCIM/Camera/, DCIM/ and DEFAULT_PATH plus snapshot is used; only the last of these lacks
        // a trailing separator.
        SharedPreferences prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        String imgSavePath = prefs.getString("img_save_path", null);//获取存储路径
        if (imgSavePath == null) {
            imgSavePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            if (!FileUtils.isFileAvailable(imgSavePath)) {
                imgSavePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                        + File.separator;
            }
            if (!FileUtils.isFileAvailable(imgSavePath)) {//拍照路径不可用
                imgSavePath = DEFAULT_PATH + "snapshot";
            }
        }
        return imgSavePath;
    }

    /**
     * 获取录像保存路径
     */
    private String getPathForVideo() {
        // Follows the same order as getPathForPhoto, but is keyed by video_save_path and uses
        // videorecord as the final fallback.
        SharedPreferences prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        String filePath = prefs.getString("video_save_path", null);
        if (filePath == null) {
            filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            if (!FileUtils.isFileAvailable(filePath)) {
                filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                        + File.separator;
            }
            if (!FileUtils.isFileAvailable(filePath)) {
                filePath = DEFAULT_PATH + "videorecord";
            }
        }
        return filePath;
    }

    /**
     * 根据路径创建文件夹和子文件夹
     *
     * @param path 文件路径
     * @return true 创建成功，false 创建失败.
     */
    public static boolean makeRootDirectory(String path) {
        // Rebuilds the path one segment at a time so each level can be created in turn: /data/a/b
        // splits into '', data, a and b, giving the prefixes '', /data, /data/a and /data/a/b.
        String[] dirs = path.split("/");
        String pre = null;
        for (int i = 0; i < dirs.length; i++) {
            if (pre == null) {
                pre = dirs[i];
            } else {
                pre = pre + "/" + dirs[i];
            }
            if (StringUtils.isStringNULL(pre)) {
                continue;
            }
            File tmp = new File(pre);
            if (!tmp.exists()) {
                // Returns false at the first level that cannot be created; any levels made before
                // it stay on disk.
                if (!tmp.mkdir()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 清空缓存文件夹
     */
    public static void clearCache() {
        // Relies on initPath having set both paths, since new File(null) throws
        // NullPointerException.
        FileUtils.deleteFiles(new File(PATH_PHOTO_TEMP));
        FileUtils.deleteFiles(new File(PATH_DEVICE_TEMP));
    }


    private void initCookie() {
        // A new empty map is made on every launch, so no cookie held here outlives the process.
        cookieStore = new HashMap<>();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * 获取全局上下文
     */
    public static Context getContext() {
        return mContext;
    }

    public HashMap<String, List<Cookie>> getCookieStore() {
        cookieStore.keySet();
        return cookieStore;
    }

    public void setCookieStore(HashMap<String, List<Cookie>> cookieStore) {
        cookieStore.keySet();
        this.cookieStore = cookieStore;

    }

    /**
     * Parses the Area.json asset through a TypeToken and returns whatever Gson produces, which is
     * null when the input string is null.
     */
    private AreaDataWrapper getAreaFromLocal() {
        String json = com.mn.tiger.utility.FileUtils.readStringFromAsset(getApplicationContext(), "Area.json");
        Gson gson = new Gson();
        AreaDataWrapper info = gson.fromJson(json, new TypeToken<AreaDataWrapper>() {
        }.getType());
        return info;
    }

    /**
     * Reads and parses door.json on every call and overwrites doorTypeList, so each caller gets a
     * fresh list. It uses the static mContext, so onCreate must have run first.
     */
    public static List<DoorTypeInfo> getDoorTypeList() {
        String json = com.mn.tiger.utility.FileUtils.readStringFromAsset(mContext, "door.json");
        Gson gson = new Gson();
        doorTypeList = gson.fromJson(json, new TypeToken<List<DoorTypeInfo>>() {
        }.getType());
        return doorTypeList;
    }

    public static UserInfo getUserInfo(Context context) {
        // Casts the stored authorisation object, so a ClassCastException is thrown if a different
        // type was stored.
        return (UserInfo) TGAuthorization.getUserInfo(context);
    }

    public boolean isUpdateLater() {
        return updateLater;
    }

    public void setUpdateLater(boolean updateLater) {
        this.updateLater = updateLater;
    }

    public AreaData getAreaData() {
        return areaData;
    }

    public List<RegionDeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * Skips a device whose id and prdSn both match an existing entry, ignoring case: with A1/X
     * stored, a1/x is dropped but A1/Y is appended. The incoming id and prdSn must be non-null,
     * because equalsIgnoreCase is called on them.
     */
    public void addDevice(final RegionDeviceInfo deviceInfo) {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        if (deviceList.size() > 0) {
            List<RegionDeviceInfo> deviceInfoList = deviceList.stream().filter(item -> deviceInfo.getId().equalsIgnoreCase(item.getId()) && deviceInfo.getPrdSn().equalsIgnoreCase(item.getPrdSn())).collect(Collectors.toList());
            if (deviceInfoList != null && deviceInfoList.size() > 0)
                return;
            deviceList.add(deviceInfo);
        } else {
            deviceList.add(deviceInfo);
        }
    }

    public void setDeviceList(List<RegionDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    public List<MemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberInfo> memberList) {
        this.memberList = memberList;
    }

    public List<RegionDeviceInfo> getCameraList() {
        return cameraList;
    }

    public void setCameraList(List<RegionDeviceInfo> cameraList) {
        this.cameraList = cameraList;
    }

    /**
     * Matches cameras by exact id, unlike addDevice's case-insensitive id plus prdSn match. A
     * matching entry has its online flag set, any other device is appended, and a null list is
     * created first.
     */
    public void updateCameraState(RegionDeviceInfo deviceInfo, boolean cameraOnline) {
        if (cameraList != null && cameraList.size() > 0) {
            Optional<RegionDeviceInfo> device = cameraList.stream().filter(item -> item.getId().equals(deviceInfo.getId())).findFirst();
            if (device != null && device.isPresent()) {
                device.get().setCameraOnline(cameraOnline);
            } else {
                cameraList.add(deviceInfo);
            }
        } else {
            if (cameraList == null) {
                cameraList = new ArrayList<>();
            }
            cameraList.add(deviceInfo);
        }
    }

    /**
     * Returns false both when the camera is offline and when no entry with that id exists.
     */
    public boolean getCameraState(RegionDeviceInfo deviceInfo) {
        if (cameraList != null && cameraList.size() > 0) {
            RegionDeviceInfo camera = cameraList.stream().filter(item -> item.getId().equals(deviceInfo.getId())).findFirst().orElse(null);
            if (camera != null) {
                return camera.isCameraOnline();
            }
        }
        return false;
    }

    /**
     * Parses door.json again, then searches every type whose doorType equals the device's and
     * returns the first child whose doorCtrl and doorKeynum both match; returns null when nothing
     * matches. The device's three door fields must be non-null, and so must each matching type's
     * children list.
     */
    public static DoorInfo getDoorByDevice(RegionDeviceInfo deviceInfo) {
        List<DoorTypeInfo> doorTypeInfos = getDoorTypeList();
        if (null == doorTypeInfos) {
            return null;
        }
        for (DoorTypeInfo info : doorTypeInfos) {
            if (deviceInfo.getDoorType().equals(info.getDoorType())) {
                List<DoorInfo> list = info.getChildren();
                for (DoorInfo subInfo : list) {
                    if (deviceInfo.getDoorCtrl().equals(subInfo.getDoorCtrl()) && deviceInfo.getDoorKeynum().equals(subInfo.getDoorKeynum())) {
                        return subInfo;
                    }
                }
            }

        }
        return null;
    }
}
