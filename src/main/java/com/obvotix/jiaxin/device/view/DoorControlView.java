/*
 * Builds a horizontal row of door control buttons for one device and sends the tapped button's
 * command. initView looks up the door for the device and picks one of three layouts from the key
 * of the first control entry. Each built view carries its entry's on/off code as a tag. onClick
 * reads the tag back and passes it, with the device serial number, to MyDeviceManager.sendOnOff.
 * The shared callback reports the reply with a toast and, on success, a wait dialog in the host
 * activity.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.DevMonitorActivity2;
import com.obvotix.jiaxin.device.MyDeviceManager;
import com.obvotix.jiaxin.device.data.ControlInfo;
import com.obvotix.jiaxin.device.data.DoorInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.home.MainTabActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;

import retrofit2.Response;

public class DoorControlView extends LinearLayout implements View.OnClickListener {
    private RegionDeviceInfo deviceInfo;
    /**
     * Edge of each square button in dp; with BUTTON_SPACING on both sides, three buttons take 3*45
     * + 6*3 = 153 dp of width.
     */
    private static final int BUTTON_SIZE = 45;
    private static final int BUTTON_SPACING = 3;

    public DoorControlView(Context context) {
        super(context);
    }

    public DoorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoorControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DoorControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initView(RegionDeviceInfo deviceInfo) {
        // Clearing first lets a repeated call replace the row instead of appending to it. The
        // device is stored before the lookup, so on either early return the row stays empty but
        // deviceInfo is still updated.
        this.removeAllViews();
        this.setOrientation(HORIZONTAL);
        this.deviceInfo = deviceInfo;

        DoorInfo info = MikaApplication.getDoorByDevice(deviceInfo);
        if(info == null) {
            Log.e("DoorControlView", "Can't get door!");
            return;
        }

        if(info.getCtrl() == null || info.getCtrl().size() == 0) {
            Log.e("DoorControlView", "Can't get door buttons!");
            return;
        }

        // Only the first entry's key decides the layout. An exact 循环 key gives one unlabelled
        // button for that entry alone. A key merely containing 循环 gives one numbered button per
        // entry. Any other key gives one icon button per entry.
        ControlInfo controlInfo = info.getCtrl().get(0);

        if("循环".equals(controlInfo.getKey())) {
            LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(), BUTTON_SIZE),
                    DisplayUtils.dip2px(getContext(), BUTTON_SIZE));
            params.leftMargin = DisplayUtils.dip2px(getContext(), BUTTON_SPACING);
            params.rightMargin = DisplayUtils.dip2px(getContext(), BUTTON_SPACING);

            Button button = new Button(getContext());
            button.setBackground(getContext().getResources().getDrawable(R.drawable.btn_single_loop_selector));
            // The tag holds the entry's on/off code as a String, which onClick parses back into an
            // int.
            button.setTag(controlInfo.getOnoff());
            button.setOnClickListener(this);
            this.addView(button, params);

        } else if(controlInfo.getKey().contains("循环")) {
            for(int i = 0; i < info.getCtrl().size(); i++) {
                LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(), BUTTON_SIZE),
                        DisplayUtils.dip2px(getContext(), BUTTON_SIZE));
                params.leftMargin = DisplayUtils.dip2px(getContext(), BUTTON_SPACING);
                params.rightMargin = DisplayUtils.dip2px(getContext(), BUTTON_SPACING);

                Button button = new Button(getContext());
                button.setBackground(getContext().getResources().getDrawable(R.drawable.btn_single_loop_selector));
                button.setTag(info.getCtrl().get(i).getOnoff());
                button.setTextColor(getContext().getResources().getColor(R.color.color_val_56b1fc));
                // Labels are 1-based: entries at index 0 and 1 show #1 and #2.
                button.setText("#"+(i+1));
                button.setPadding(0, 0, 0, 0);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(13);
                button.setOnClickListener(this);
                this.addView(button, params);
            }
        } else {
            for(int i = 0; i < info.getCtrl().size(); i ++) {
                RelativeLayout layout = new RelativeLayout(getContext());
                LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(), BUTTON_SIZE),
                        DisplayUtils.dip2px(getContext(), BUTTON_SIZE));
                layout.setBackground(getResources().getDrawable(R.drawable.btn_bg_selector));
                params.leftMargin = DisplayUtils.dip2px(getContext(), BUTTON_SPACING);
                params.rightMargin = DisplayUtils.dip2px(getContext(), BUTTON_SPACING);

                RelativeLayout.LayoutParams icParam = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(getContext(), BUTTON_SIZE),
                        DisplayUtils.dip2px(getContext(), BUTTON_SIZE));
                icParam.addRule(RelativeLayout.END_OF);

                TextView icon = new TextView(getContext());
                // The icon drawable is chosen by the entry key; any key outside the four matched
                // ones falls back to btn_person_selector.
                String key = info.getCtrl().get(i).getKey();
                if("开".equals(key)) {
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_open_selector));
                } else if("关".equals(key)) {
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_close_selector));
                } else if("停".equals(key)){
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_stop_selector));
                } else if("锁".equals(key)) {
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_lock_selector));
                } else {
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_person_selector));
                }
                // The tag and click listener sit on the wrapper layout, so onClick reads the code
                // from the wrapper rather than from the icon.
                layout.setTag(info.getCtrl().get(i).getOnoff());

                layout.setOnClickListener(this);
                layout.addView(icon, icParam);

                this.addView(layout, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // An empty tag, or a click with no stored device, sends nothing. Otherwise the tag must be
        // an integer string, or Integer.parseInt throws, and the context must be a
        // TGActionBarActivity for the cast.
        String onoff = (String) v.getTag();
        if(TextUtils.isEmpty(onoff) || deviceInfo == null) {
            return;
        }
        MyDeviceManager.sendOnOff((TGActionBarActivity)getContext(), deviceInfo.getPrdSn(),
                Integer.parseInt(onoff), callback);
    }

    /**
     * Field initializers run after the LinearLayout constructor, so getContext() already returns
     * the host context here; every button in the row shares this one callback.
     */
    SimpleCallback<Result> callback = new SimpleCallback<Result>(getContext()) {
        @Override
        public void onRequestSuccess(Response<Result> result, Result data) {
            // A non-empty server message is toasted first. The wait dialog takes its duration from
            // the device, and hosts other than the two activities checked show no dialog.
            if(!TextUtils.isEmpty(data.message)) {
                ToastUtils.showToast(getContext(), data.message);
            }
            if(getContext() instanceof MainTabActivity) {
                ((MainTabActivity)getContext()).showWaitDialog(deviceInfo.getWaitTime());
            } else if(getContext() instanceof DevMonitorActivity2) {
                ((DevMonitorActivity2)getContext()).showWaitDialog(deviceInfo.getWaitTime());
            }
        }

        @Override
        public void onRequestError(int code, String status, Response<Result> result) {
            // The base handling runs first; the toast then shows the Retrofit response's HTTP
            // status message when it is non-empty.
            super.onRequestError(code, status, result);

            if(!TextUtils.isEmpty(result.message())) {
                ToastUtils.showToast(getContext(), result.message());
            }
        }
    };
}
