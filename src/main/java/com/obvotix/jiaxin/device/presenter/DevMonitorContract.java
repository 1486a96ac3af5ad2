/*
 * Callbacks the live-preview screen gets from DevMonitorPresenter: play state or open error,
 * detected face boxes with the video size, and its Context.
 */
package com.obvotix.jiaxin.device.presenter;

import android.content.Context;

import com.xm.linke.face.FaceFeature;

/**
 * @Description: 设备实时预览
 */
public interface DevMonitorContract {
    interface IDevMonitorView {
        /**
         * 播放状态：0 播放中，4 已停止，18 录像已保存，19 抓图已保存；errorId 小于0为打开失败（-11301 密码错误）
         */
        void onPlayState(int curState, int errorId);

        void onUpdateFaceFrameView(FaceFeature[] faceFeatures, int videoWidth, int videoHeight);

        Context getContext();
    }
}
