/*
 * TextView that runs a countdown and reports its life cycle to one listener. start fires
 * onTimeStart, then onTimeChanged about once a second, and finally onTimeEnd, or onStop if stopped
 * early. The timer field doubles as the running flag, and setDeltaTime must be called before
 * start.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 倒计时控件（获取验证码按钮）：start() 后每秒回调一次剩余时间，结束或 stop() 时通知监听者。
 */
public class CountDownTimeView extends TextView {
    /**
     * deltaTime is the full duration; remainingTime holds the last value reported, so that stop
     * can pass it on.
     */
    private long deltaTime;
    private long remainingTime;
    private OnTimeChangedListener listener;
    private CountDownTimer timer;

    public CountDownTimeView(Context context) {
        super(context);
    }

    public CountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDeltaTime(long millis, OnTimeChangedListener listener) {
        this.deltaTime = millis;
        this.listener = listener;
    }

    public void start() {
        // Restarting cancels the previous countdown, so only one timer drives the listener at a
        // time.
        if (timer != null) {
            timer.cancel();
        }
        remainingTime = deltaTime;
        if (listener != null) {
            listener.onTimeStart(this, deltaTime);
        }
        timer = new CountDownTimer(deltaTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                if (listener != null) {
                    listener.onTimeChanged(CountDownTimeView.this, millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Clearing the field here means that stop after a natural finish does nothing and
                // fires no onStop.
                timer = null;
                remainingTime = 0;
                if (listener != null) {
                    listener.onTimeEnd(CountDownTimeView.this);
                }
            }
        }.start();
    }

    /**
     * 停止倒计时；未开始时什么也不做。
     */
    public void stop() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        if (listener != null) {
            // Reports the value of the latest tick, or the full duration when stopped before the
            // first tick.
            listener.onStop(this, remainingTime);
        }
    }

    public interface OnTimeChangedListener {
        void onTimeStart(View view, long millisUntilFinished);

        void onTimeChanged(View view, long millisUntilFinished);

        void onTimeEnd(View view);

        void onStop(View view, long millisUntilFinished);
    }
}
