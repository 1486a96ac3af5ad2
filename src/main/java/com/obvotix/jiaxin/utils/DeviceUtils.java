/*
 * Device helpers: the local device id, and loading the cameras linked to a door before showing its
 * monitor screen. getRelaDeviceList sends the request through the calling activity. It then hands
 * the door and cameras to a monitor screen that is already open, or starts a new one.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.content.Intent;

import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.Commons;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.DevMonitorActivity2;
import com.obvotix.jiaxin.device.SingleDevMonitorActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class DeviceUtils {

    /**
     * 本机设备 id
     */
    public static String getUUID() {
        return Commons.getLocalDeviceID(TGApplicationProxy.getApplication());
    }

    /**
     * 获取门关联的摄像头，然后打开（或在当前监控页刷新）门的监控页
     */
    public static void getRelaDeviceList(final Context context, final RegionDeviceInfo door) {
        // The context must be a TGActionBarActivity; otherwise the cast throws before any request
        // is sent.
        TGActionBarActivity activity = (TGActionBarActivity) context;
        activity.showLoadingDialog();
        Map<String, Object> args = new HashMap<>();
        // The request is keyed by the factId string resource and the door's id.
        args.put("factId", context.getString(R.string.factId));
        args.put("devId", door.getId());
        activity.enqueue(XTRetrofit.getTargetService(DeviceService.class).getRelaDeviceList(args),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(context) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response,
                                                 Result<RegionDeviceListWrapper> result) {
                        // A missing result or list yields an empty camera list, so the monitor
                        // screens never receive null.
                        ArrayList<RegionDeviceInfo> cameras = new ArrayList<>();
                        if (result.result != null && result.result.getList() != null) {
                            cameras.addAll(result.result.getList());
                        }
                        // When called from inside a monitor screen, that screen is reset in place
                        // instead of stacking another one on top.
                        if (context instanceof DevMonitorActivity2) {
                            ((DevMonitorActivity2) context).reset(door, cameras);
                        } else if (context instanceof SingleDevMonitorActivity) {
                            ((SingleDevMonitorActivity) context).reset(door, cameras);
                        } else {
                            Intent intent = new Intent(context, DevMonitorActivity2.class);
                            intent.putExtra("itemData", door);
                            intent.putExtra("cameraList", cameras);
                            context.startActivity(intent);
                        }
                    }
                });
    }
}
