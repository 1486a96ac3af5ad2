/*
 * Full-screen preview of one camera, whose SN arrives as the "cameraSn" extra. onCreate builds a
 * CameraPreManager over the camera_preview container, and the activity lifecycle then drives it.
 * Each resume starts the stream, each stop halts it and destroy releases the player.
 */
package com.obvotix.jiaxin.device;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;

public class CameraPreviewActivity extends BaseActivity {

    private CameraPreManager cameraPreManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the SN the screen finishes at once and the manager stays null, which is why the
        // lifecycle methods check for null.
        if (getIntent() == null || !getIntent().hasExtra("cameraSn")) {
            finish();
            return;
        }
        //显示标题
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_camera_preview);
        ButterKnife.bind(this);
        //初始化标题
        initView();
        //初始化监控
        cameraPreManager = new CameraPreManager(this);
        //获取摄像头SN码
        String cameraSn = getIntent().getStringExtra("cameraSn");
        //初始化摄像头并设置预览View
        cameraPreManager.initMonitor((ViewGroup) findViewById(R.id.camera_preview), cameraSn);
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.device_preview));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts on every resume, including the first one after onCreate, and stops
        // again in onStop.
        if (cameraPreManager != null) {
            //启动预览
            cameraPreManager.startMonitor();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cameraPreManager != null) {
            //停止预览
            cameraPreManager.stopMonitor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraPreManager != null) {
            //销毁预览
            cameraPreManager.destroyMonitor();
        }
    }

}
