/*
 * Builds the parameter maps for device requests to DeviceService and queues them through the
 * caller's activity, leaving result handling to the supplied callback. Binding comes in a host and
 * a non-host variant that share one private builder. The region calls join the given devices' ids
 * into one comma-separated "list" value. unBindTest chains a server unbind with removing the
 * camera from the account manager and reports each outcome as a toast.
 */
package com.obvotix.jiaxin.device;

import android.os.Message;
import android.text.TextUtils;

import com.lib.MsgContent;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.TipHelper;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MyDeviceManager {

    /**
     * Host binding sends isHost as 0 and adds no hostId.
     */
    public static void bindHostDevice(TGActionBarActivity context, String id, String prdName, String cameraSn, SimpleCallback callback){
        bindDevice(context, id, prdName, 0, cameraSn, null, callback);
    }

    /**
     * Sends isHost as 1 together with the host's id, which is included only when non-empty.
     */
    public static void bindNoHostDevice(TGActionBarActivity context, String id, String prdName, String cameraSn, String hostId, SimpleCallback callback){
        bindDevice(context, id, prdName, 1, cameraSn, hostId, callback);
    }

    /**
     * 绑定设备
     * @param context
     * @param id
     * @param prdName
     * @param isHost  1是附属设备， 0是主机
     * @param cameraSn 摄像头SN
     */
    private static void bindDevice(TGActionBarActivity context, String id, String prdName, int isHost, String cameraSn, String hostId, SimpleCallback callback){

        Map<String, Object> params = new HashMap<>();
        // The single id goes in the same "list" key that the region calls fill with
        // comma-separated ids.
        params.put("list", id);
        params.put("prdName", prdName);
        params.put("cameraSn", cameraSn);
        params.put("isHost", isHost);
        // A null or empty hostId leaves the key out of the request entirely.
        if(!TextUtils.isEmpty(hostId)) params.put("hostId", hostId);
        context.enqueue(XTRetrofit.getTargetService(DeviceService.class).bindDevice(params), callback);
    }

    // 解绑设备
    public static void unBindDevice(TGActionBarActivity context, String id, SimpleCallback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("list", id);
        context.enqueue(XTRetrofit.getTargetService(DeviceService.class).unBindDevice(params), callback);
    }

    // 设备开关控制
    public static void sendOnOff(TGActionBarActivity context, String prdSn, int onOff, SimpleCallback callback){
        // Vibrates for 300 ms as tap feedback before the request is queued.
        TipHelper.Vibrate(context, 300L);
        Map<String, Object> params = new HashMap<>();
        params.put("prdSn", prdSn);
        // The current time in milliseconds, as a string, serves as the "sn" value, so calls made
        // at different times send different values.
        params.put("sn", String.valueOf(System.currentTimeMillis()));
        params.put("onoff", onOff);
        context.enqueue(XTRetrofit.getTargetService(DeviceService.class).sendOnOff(params), callback);
    }

    public static void unBindTest(TGActionBarActivity context, final String id, final String cameraSn) {

        unBindDevice(context, id, new SimpleCallback<Result>(context){

            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {

                // Runs only after the server unbind succeeds; the camera is removed by its SN, and
                // the account manager's result decides which toast is shown.
                AccountManager.getInstance().deleteDev(cameraSn,new BaseAccountManager.OnAccountManagerListener() {
                    @Override
                    public void onSuccess(int i) {
                        ToastUtils.showToast(getContext(), R.string.unbind_success);
                    }

                    @Override
                    public void onFailed(int i, int i1) {
                        ToastUtils.showToast(getContext(), R.string.unbind_failed);
                    }

                    @Override
                    public void onFunSDKResult(Message message, MsgContent msgContent) {

                    }
                });
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result> response) {
                super.onRequestError(errorCode, errorMsg, response);
                // On a server failure the account manager is never called, so the camera stays
                // registered there.
                ToastUtils.showToast(getContext(), R.string.unbind_failed);
            }
        });
    }

    // 绑定地区下的设备
    public static void addRegionDevices(BaseActivity context, String regionId, List<RegionDeviceInfo> lists, SimpleCallback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", regionId);
        // Joins ids with a comma between them and none after the last: ids 3, 7, 9 give "3,7,9",
        // and an empty list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < lists.size(); i++){
            if(i < lists.size() - 1){
                sb.append(lists.get(i).getId() + ",");
            }else {
                sb.append(lists.get(i).getId());
            }
        }
        params.put("list", sb.toString());
        context.enqueue(XTRetrofit.getTargetService(DeviceService.class).addRegionDevices(params), callback);
    }

    // 取消绑定地区下的设备
    public static void deleteRegionDevices(TGActionBarActivity context, String regionId, List<RegionDeviceInfo> lists, SimpleCallback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", regionId);

        // Joins the ids the same way as addRegionDevices, so both calls send the "list" value in
        // one format.
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < lists.size(); i++){
            if(i < lists.size() - 1){
                sb.append(lists.get(i).getId() + ",");
            }else {
                sb.append(lists.get(i).getId());
            }
        }
        params.put("list", sb.toString());

        context.enqueue(XTRetrofit.getTargetService(DeviceService.class).deleteRegionDevices(params), callback);
    }
}
