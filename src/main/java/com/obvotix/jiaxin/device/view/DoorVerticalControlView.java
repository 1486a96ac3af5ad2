/*
 * Builds a vertical column of door control buttons for one device, sends the tapped button's
 * on/off command, and reports which button was pressed to an optional listener. initView looks up
 * the door, splits its two slash-separated control-name strings, and picks one of three layouts
 * from the first control entry's key. Each click handler calls sendCommand and then hands a
 * localized message to the listener. sendCommand forwards the code and the device serial number to
 * MyDeviceManager.sendOnOff, and the shared callback reports the reply. The listener is notified
 * right after sendCommand returns, before the request's outcome is known.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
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
import com.obvotix.jiaxin.utils.LocalUtils;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;

import retrofit2.Response;

public class DoorVerticalControlView extends LinearLayout {
    private RegionDeviceInfo deviceInfo;
    /**
     * Optional; while null, clicks still send commands but no text is reported.
     */
    private OnButtonClickListener listener;

    public DoorVerticalControlView(Context context) {
        super(context);
    }

    public DoorVerticalControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoorVerticalControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DoorVerticalControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initView(RegionDeviceInfo deviceInfo) {
        // Clearing first makes a repeated call rebuild the column. deviceInfo is stored before the
        // checks, so it is updated even when the lookup fails and no buttons are built.
        this.removeAllViews();
        this.setOrientation(VERTICAL);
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

        final ControlInfo controlInfo = info.getCtrl().get(0);
        // Both name strings are split before the branch, so both must be non-null even for the
        // single-loop layout that never reads them. Splitting keeps one name per slash-separated
        // part: a/b gives two names, while an empty string still gives one empty name.
        String loopNumStr = info.getDoorCtrlEn();
        final String [] loopNums = info.getDoorCtrl().split("/");
        final String [] loopNumEns = loopNumStr.split("/");

        // An exact 循环 key on the first entry gives a single centred 40 dp button for that entry
        // only, and the listener gets the generic pressed text.
        if("循环".equals(controlInfo.getKey())) {
            LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(), 40),
                    DisplayUtils.dip2px(getContext(), 40));
            params.gravity = Gravity.CENTER;

            Button button = new Button(getContext());
            button.setBackground(getContext().getResources().getDrawable(R.drawable.btn_single_loop_selector));
            button.setTag(controlInfo.getOnoff());
            button.setOnClickListener(v -> {
                sendCommand(controlInfo.getOnoff());
                if(listener != null) {
                    String pressed = getResources().getString(R.string.loop_button_pressed);
                    listener.onClick(pressed);
                }
            });
            this.addView(button, params);

        } else if(controlInfo.getKey().contains("循环")) {
            // A key only containing 循环 gives one numbered button per entry, stacked with 10 dp
            // above and below each.
            for(int i = 0, size = info.getCtrl().size(); i < size; i++) {
                LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(), 40),
                        DisplayUtils.dip2px(getContext(), 40));
                params.topMargin = DisplayUtils.dip2px(getContext(), 10);
                params.bottomMargin = DisplayUtils.dip2px(getContext(), 10);
                params.gravity = Gravity.CENTER_HORIZONTAL;

                Button button = new Button(getContext());
                button.setBackground(getContext().getResources().getDrawable(R.drawable.btn_single_loop_selector));
                button.setTag(info.getCtrl().get(i).getOnoff());
                button.setTextColor(getContext().getResources().getColor(R.color.color_val_56b1fc));
                button.setText("#"+(i+1));
                button.setPadding(0, 0, 0, 0);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(13);
                // The lambda needs an effectively final copy, so each button keeps its own index
                // rather than the loop variable.
                final int position = i;
                button.setOnClickListener(v -> {
                    sendCommand(info.getCtrl().get(position).getOnoff());

                    String [] loops = loopNums;
                    // The language is checked at click time, so a locale change after initView
                    // switches to the other name array without a rebuild. The button at position 1
                    // (#2) reports the second slash-separated name.
                    if(!LocalUtils.isChinese()) {
                        loops = loopNumEns;
                    }

                    if(listener != null) {
                        String pressedText = getResources().getString(R.string.loop_button_pressed_var, loops[position]);
                        listener.onClick(pressedText);
                    }
                });
                this.addView(button, params);
            }
        } else {
            // Any other key gives one icon button per entry, 40 dp square with 12 dp above and
            // below.
            for(int i = 0; i < info.getCtrl().size(); i ++) {
                RelativeLayout layout = new RelativeLayout(getContext());
                LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(), 40),
                        DisplayUtils.dip2px(getContext(), 40));
                // A default background that every key branch below replaces with its own wrapper
                // drawable. 锁 reuses the person wrapper with the lock icon, and any unmatched key
                // gets the person pair.
                layout.setBackground(getResources().getDrawable(R.drawable.btn_bg_selector));
                params.topMargin = DisplayUtils.dip2px(getContext(), 12);
                params.bottomMargin = DisplayUtils.dip2px(getContext(), 12);
                params.gravity = Gravity.CENTER_HORIZONTAL;

                RelativeLayout.LayoutParams icParam = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 40),
                        DisplayUtils.dip2px(getContext(), 40));
                icParam.addRule(RelativeLayout.END_OF);

                TextView icon = new TextView(getContext());
                String key = info.getCtrl().get(i).getKey();
                if("开".equals(key)) {
                    layout.setBackground(getContext().getResources().getDrawable(R.drawable.btn_open_bg_selector));
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_open_selector2));
                } else if("关".equals(key)) {
                    layout.setBackground(getContext().getResources().getDrawable(R.drawable.btn_close_bg_selector));
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_close_selector2));
                } else if("停".equals(key)){
                    layout.setBackground(getContext().getResources().getDrawable(R.drawable.btn_stop_bg_selector));
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_stop_selector2));
                } else if("锁".equals(key)) {
                    layout.setBackground(getContext().getResources().getDrawable(R.drawable.btn_person_bg_selector));
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_lock_selector2));
                } else {
                    layout.setBackground(getContext().getResources().getDrawable(R.drawable.btn_person_bg_selector));
                    icon.setBackground(getContext().getResources().getDrawable(R.drawable.btn_person_selector2));
                }
                layout.setTag(info.getCtrl().get(i).getOnoff());

                final int position = i;
                // The on/off code is captured when the view is built, whereas the numbered branch
                // reads its entry again at click time.
                final String ctrlNum = info.getCtrl().get(i).getOnoff();
                layout.setOnClickListener(v -> {
                    sendCommand(ctrlNum);
                    if(listener != null) {
                        String [] loops = loopNums;
                        if(!LocalUtils.isChinese()) {
                            loops = loopNumEns;
                        }

                        String pressedText = getResources().getString(R.string.loop_button_pressed);
                        // With names a/b, the button at position 2 has no name and reports the
                        // generic pressed text instead.
                        if(position < loops.length) {
                            pressedText = getResources().getString(R.string.loop_button_pressed_var, loops[position]);
                        }
                        listener.onClick(pressedText);
                    }
                });
                layout.addView(icon, icParam);

                this.addView(layout, params);
            }
        }
    }

    public void sendCommand(String onoff) {
        // Nothing is sent for an empty code or before a device is stored. The code must parse as
        // an int, and the context must be a TGActionBarActivity.
        if(TextUtils.isEmpty(onoff) || deviceInfo == null) {
            return;
        }
        MyDeviceManager.sendOnOff((TGActionBarActivity)getContext(), deviceInfo.getPrdSn(),
                Integer.parseInt(onoff), callback);
    }

    /**
     * Built during field initialization, after the LinearLayout constructor, so getContext() is
     * valid here; every button shares this one instance.
     */
    SimpleCallback<Result> callback = new SimpleCallback<Result>(getContext()) {
        @Override
        public void onRequestSuccess(Response<Result> result, Result data) {
            // A non-empty server message is toasted first. The wait dialog uses the device's wait
            // time and appears only in the two activities checked.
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
            // The base handling runs first; the Retrofit response's HTTP status message is then
            // toasted when it is non-empty.
            super.onRequestError(code, status, result);

            if(!TextUtils.isEmpty(result.message())) {
                ToastUtils.showToast(getContext(), result.message());
            }
        }
    };

    public OnButtonClickListener getListener() {
        return listener;
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the localized text for the pressed button, built from string resources and, where a
     * name exists, the door's control name for that position.
     */
    public interface OnButtonClickListener {
        void onClick(String text);
    }
}
