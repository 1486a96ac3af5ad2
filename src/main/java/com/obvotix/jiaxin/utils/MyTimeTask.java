/*
 * Runs a task repeatedly at a fixed period on a background Timer thread, and can be restarted
 * through start and stop.
 */
package com.obvotix.jiaxin.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务：start() 后每隔 period 毫秒执行一次 task（首次在一个周期后），stop() 停止
 */
public class MyTimeTask {
    private final long period;
    private final TimerTask task;
    private Timer timer;

    public MyTimeTask(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        // Cancelling first means a second start replaces the schedule instead of running two
        // timers.
        stop();
        timer = new Timer();
        // The task is wrapped in a fresh TimerTask each time because a TimerTask can be scheduled
        // only once; this lets start follow stop.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, period, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
