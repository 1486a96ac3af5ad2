/*
 * A single camera tile that shows one of three overlays by state: an add-camera prompt, a loading
 * label, or neither once a camera is loaded. It inflates its layout into itself on construction
 * and forwards taps on the add area and the full-screen icon to a CameraListener. It also exposes
 * the frame where a caller can place the camera's video.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;

public class CameraView extends RelativeLayout {
    public static final int STATE_NO_CRMERA = 0;

    public static final int STATE_CRMERA_LOADING = 1;

    public static final int STATE_CRMERA_LOADED = 2;

    private FrameLayout cameraVideoView;

    private TextView loadingText;

    private LinearLayout addViewContainer;

    private ImageView fullScreenView;

    private CameraListener listener;

    /**
     * Read only by initView to set the starting overlays; updateView takes its state as a
     * parameter of the same name and does not store it here.
     */
    private int state = STATE_NO_CRMERA;

    private String camerSn;

    /**
     * The serial number is set before initView so the full-screen handler can report it; the XML
     * constructors leave it null until setCamerSn is called.
     */
    public CameraView(Context context, String sn) {
        super(context);
        camerSn = sn;
        initView();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View root = inflate(getContext(), R.layout.camera_view_layout, this);
        cameraVideoView = (FrameLayout) root.findViewById(R.id.fl_camera);
        loadingText = (TextView) root.findViewById(R.id.tv_loading);
        addViewContainer = (LinearLayout) root.findViewById(R.id.ll_add_container);
        fullScreenView = (ImageView) root.findViewById(R.id.iv_full_screen);

        // Both handlers check the listener at tap time, so taps before setCameraListener do
        // nothing, and the full-screen tap reports whatever serial number is current then.
        addViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddCamera();
                }
            }
        });
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFullScreen(camerSn);
                }
            }
        });

        updateView(state);
    }

    /**
     * Any value other than STATE_NO_CRMERA and STATE_CRMERA_LOADING, not just STATE_CRMERA_LOADED,
     * hides both overlays.
     */
    public void updateView(int state) {
        if (state == STATE_NO_CRMERA) {
            loadingText.setVisibility(GONE);
            addViewContainer.setVisibility(VISIBLE);
        } else if (state == STATE_CRMERA_LOADING) {
            loadingText.setVisibility(VISIBLE);
            addViewContainer.setVisibility(GONE);

        } else {
            loadingText.setVisibility(GONE);
            addViewContainer.setVisibility(GONE);
        }

    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    public interface CameraListener {
        void onAddCamera();

        void onFullScreen(String camerSn);
    }

    public FrameLayout getCameraVideoView() {
        return cameraVideoView;
    }

    public void setCamerSn(String camerSn) {
        this.camerSn = camerSn;
    }

}
