/*
 * Declares the callbacks a record-playback screen receives from its presenter (download, search,
 * play state and play position results) and the cell type for one slice of the day's timeline.
 * DevRecordPresenter builds a list of these cells and fills them from search results.
 */
package com.obvotix.jiaxin.device.presenter;

import lombok.Data;

/**
 * @Description: 设备录像回放
 */
public interface DevRecordContract {
    interface IDevRecordView {
        void onDownloadProgress(int progress);

        /**
         * 下载状态：1 完成（path 为保存路径），-1 失败
         */
        void onDownloadState(int state, String path);

        void onUpdateView();

        void onSearchRecordByFileResult(boolean isSuccess);

        void onSearchRecordByTimeResult(boolean isSuccess);

        /**
         * 播放状态：0 播放中，1 暂停，4 停止，18 录像已保存，19 抓图已保存，20 倍速改变（speedState 0/1/2 = x1/x1.5/x2）
         */
        void onPlayStateResult(int playState, int speedState);

        /**
         * 播放进度：playTime 为 "yyyy-MM-dd HH:mm:ss"，playUtc 为秒
         */
        void onPlayInfoResult(String playTime, String playUtc);

        void onSearchCalendarResult(boolean isSuccess, String date);
    }

    /**
     * 时间轴上的一格：从 minuteOfDay 开始的 timeUnit 分钟，records[i] 表示第 i 分钟有录像；
     * minuteOfDay 为 -1 的是首尾留白
     */
    @Data
    class RecordTimeInfo {
        private int minuteOfDay;
        private boolean[] records;

        public RecordTimeInfo(int minuteOfDay, int timeUnit) {
            this.minuteOfDay = minuteOfDay;
            // Every minute starts unmarked; DevRecordPresenter sets records[minute % timeUnit] for
            // each minute a file covers.
            this.records = new boolean[timeUnit];
        }
    }
}
