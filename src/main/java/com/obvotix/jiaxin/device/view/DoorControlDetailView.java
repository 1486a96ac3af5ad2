/*
 * Builds the control pad for one door device from the DoorInfo that
 * MikaApplication.getDoorByDevice returns for it. When the first control's key is 循环, the pad is
 * one centred loop button; otherwise each control becomes a tappable container placed top, left,
 * right, bottom or centre by its index. A tap sends that control's onoff code through
 * MyDeviceManager.sendOnOff with the shared callback and passes a display text to the
 * OnButtonClickListener. On success the callback shows the server message and asks the hosting
 * MainTabActivity or DevMonitorActivity2 for a wait dialog lasting the device's wait time.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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

/**
 * 工程描述：门禁控制详细控件
 */
public class DoorControlDetailView extends RelativeLayout {
    /**
     * Set by initView and read when a command is sent and when its reply arrives; until initView
     * runs it is null, and sendCommand does nothing.
     */
    private RegionDeviceInfo deviceInfo;

    private OnButtonClickListener listener;

    public DoorControlDetailView(Context context) {
        super(context);
    }

    public DoorControlDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoorControlDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DoorControlDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call clears the pad first, so it can be repeated for another device; when the door or
     * its controls are missing it logs and leaves the pad empty.
     */
    public void initView(RegionDeviceInfo deviceInfo) {
        removeAllViews();
        this.deviceInfo = deviceInfo;

        DoorInfo info = MikaApplication.getDoorByDevice(deviceInfo);
        if (info == null) {
            Log.e("DoorControlView", "Can't get door!");
            return;
        }

        if (info.getCtrl() == null || info.getCtrl().size() == 0) {
            Log.e("DoorControlView", "Can't get door buttons!");
            return;
        }
        // 循环按钮
        if ("循环".equals(info.getCtrl().get(0).getKey())) {
            // A 60dp square in the centre of the pad; only the first control is used in this mode,
            // even when the list holds more.
            RelativeLayout.LayoutParams rlp = new LayoutParams(DisplayUtils.dip2px(getContext(), 60),
                DisplayUtils.dip2px(getContext(), 60));
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            final ControlInfo ctrlInfo = info.getCtrl().get(0);
            Button btnLoop = new Button(getContext());
            btnLoop.setBackground(getContext().getResources().getDrawable(R.drawable.btn_single_loop_selector));
            btnLoop.setTag(ctrlInfo.getOnoff());
            btnLoop.setOnClickListener(v -> {
                // Reports the generic loop_button_pressed text, not a per-button label.
                sendCommand(ctrlInfo.getOnoff());

                if (listener != null) {
                    String text = getResources().getString(R.string.loop_button_pressed);
                    listener.onClick(text);
                }
            });
            addView(btnLoop, rlp);
            // 正常按钮
        } else {
            // Labels are one slash-separated string per language, indexed by control position; for
            // a Chinese string "开/停/关" the control at index 1 gets "停". Both strings must be
            // non-null, since split runs on them before any button is built.
            String btnStr = info.getDoorCtrlEn();
            final String[] btnArr = info.getDoorCtrl().split("/");
            final String[] btnArrEn = btnStr.split("/");

            for (int i = 0; i < info.getCtrl().size(); i++) {
                String key = info.getCtrl().get(i).getKey();

                RelativeLayout rlContainer = new RelativeLayout(getContext());
                LayoutParams rlpIcon = new LayoutParams(DisplayUtils.dip2px(getContext(), 60), DisplayUtils.dip2px(getContext(), 60));

                // Loop keys in this layout get no btn_bg_selector background on their container,
                // since their text view carries its own loop drawable.
                if (!key.contains("循环")) {
                    rlContainer.setBackground(getResources().getDrawable(R.drawable.btn_bg_selector));
                }
                // Slots: index 0 top, 1 left, 2 right, 3 bottom, each 10dp from its edge; every
                // index from 4 up is centred, so a fifth and later controls stack on the same
                // spot.
                if (i == 0) {
                    rlpIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rlpIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlpIcon.topMargin = DisplayUtils.dip2px(getContext(), 10);
                } else if (i == 1) {
                    rlpIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rlpIcon.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlpIcon.leftMargin = DisplayUtils.dip2px(getContext(), 10);
                } else if (i == 2) {
                    rlpIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlpIcon.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlpIcon.rightMargin = DisplayUtils.dip2px(getContext(), 10);
                } else if (i == 3) {
                    rlpIcon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rlpIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlpIcon.bottomMargin = DisplayUtils.dip2px(getContext(), 10);
                } else {
                    rlpIcon.addRule(RelativeLayout.CENTER_IN_PARENT);
                }

                RelativeLayout.LayoutParams rlpButton = new LayoutParams(DisplayUtils.dip2px(getContext(), 60), DisplayUtils.dip2px(getContext(), 60));
                rlpButton.addRule(RelativeLayout.START_OF);

                TextView tvButton = new TextView(getContext());

                // Loop keys show a 1-based number, so the control at index 2 reads "#3".
                if (key.contains("循环")) {
                    tvButton.setBackgroundResource(R.drawable.btn_single_loop_selector);
                    tvButton.setTextColor(getContext().getResources().getColor(R.color.color_val_56b1fc));
                    tvButton.setText("#" + (i + 1));
                    tvButton.setPadding(0,0,0,0);
                    tvButton.setGravity(Gravity.CENTER);
                    tvButton.setTextSize(13);
                } else {
                    // Other keys pick an icon by exact match on 开, 关, 停 or 锁; any other key falls
                    // back to the person icon.
                    if ("开".equals(key)) {
                        tvButton.setBackground(getContext().getResources().getDrawable(R.drawable.btn_open_selector));
                    } else if ("关".equals(key)) {
                        tvButton.setBackground(getContext().getResources().getDrawable(R.drawable.btn_close_selector));
                    } else if ("停".equals(key)) {
                        tvButton.setBackground(getContext().getResources().getDrawable(R.drawable.btn_stop_selector));
                    } else if ("锁".equals(key)) {
                        tvButton.setBackground(getContext().getResources().getDrawable(R.drawable.btn_lock_selector));
                    } else {
                        tvButton.setBackground(getContext().getResources().getDrawable(R.drawable.btn_person_selector));
                    }
                }

                final String onoff = info.getCtrl().get(i).getOnoff();
                final int index = i;

                rlContainer.setOnClickListener(v -> {
                    sendCommand(onoff);

                    if (listener != null) {
                        // The Chinese labels are used when LocalUtils.isChinese is true, else the
                        // English ones; an index past the array's end falls back to the generic
                        // text, e.g. English labels "Open/Close" give a third control the generic
                        // text.
                        String[] arr = btnArr;

                        if (!LocalUtils.isChinese()) {
                            arr = btnArrEn;
                        }

                        String text = getResources().getString(R.string.loop_button_pressed);

                        if (index < arr.length) {
                            text = getResources().getString(R.string.loop_button_pressed_var, arr[index]);
                        }

                        listener.onClick(text);
                    }
                });
                rlContainer.addView(tvButton, rlpButton);
                addView(rlContainer, rlpIcon);
            }
        }
    }

    /**
     * Skips empty codes and calls before initView; otherwise the code must parse as an int and the
     * context must be a TGActionBarActivity, or parseInt or the cast throws.
     */
    public void sendCommand(String onoff) {
        if (!TextUtils.isEmpty(onoff) && deviceInfo != null) {
            MyDeviceManager.sendOnOff((TGActionBarActivity) getContext(), deviceInfo.getPrdSn(), Integer.parseInt(onoff), callback);
        }
    }

    public interface OnButtonClickListener {
        void onClick(String text);
    }

    public OnButtonClickListener getListener() {
        return listener;
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Field initializers run after the superclass constructor, so getContext() here already
     * returns the view's context; one callback instance serves every button of this view.
     */
    SimpleCallback callback = new SimpleCallback<Result>(getContext()) {
        @Override
        public void onRequestSuccess(Response<Result> response, Result result) {
            // A blank message shows no toast; the wait dialog appears only when the host is one of
            // the two activities checked below.
            if (!TextUtils.isEmpty(result.message)) {
                ToastUtils.showToast(getContext(), result.message);
            }

            // 显示等待框
            if (getContext() instanceof MainTabActivity) {
                ((MainTabActivity)getContext()).showWaitDialog(deviceInfo.getWaitTime());
            } else if (getContext() instanceof DevMonitorActivity2) {
                ((DevMonitorActivity2)getContext()).showWaitDialog(deviceInfo.getWaitTime());
            }
        }


        @Override
        public void onRequestError(int errCode, String errMessage, Response<Result> response) {
            // Default error handling runs first, then the HTTP response's own message is shown if
            // it is non-empty.
            super.onRequestError(errCode, errMessage, response);

            if (!TextUtils.isEmpty(response.message())) {
                ToastUtils.showToast(getContext(), response.message());
            }
        }
    };
}
