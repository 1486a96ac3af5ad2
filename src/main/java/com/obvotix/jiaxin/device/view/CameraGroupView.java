/*
 * Lays out one to four CameraView tiles for a list of camera serial numbers. initView discards the
 * previous children and picks a single, two-tile or four-tile layout by list size. It then hands
 * each tile its serial number, marks it loaded and registers this group as its listener. The
 * getters expose the tiles afterwards, and they return nothing until initView has filled the
 * matching field.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvotix.jiaxin.R;

import java.util.List;

public class CameraGroupView extends LinearLayout implements CameraView.CameraListener {
    /**
     * Tile fields are assigned only by initView and never cleared, so a slot left unused by the
     * latest call keeps whatever view an earlier call stored, or null.
     */
    private CameraView cameraView1;

    private CameraView cameraView2;

    private CameraView cameraView3;

    private CameraView cameraView4;

    public CameraGroupView(Context context) {
        super(context);
    }

    public CameraGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CameraGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A null or empty list and a one-item list share the single-tile layout, but only a one-item
     * list loads the tile; an empty list leaves it in its initial no-camera state. Lists of three
     * and four share the four-tile layout, and for three the fourth slot is not bound. With five
     * or more items no branch matches, so after removeAllViews the group stays empty.
     */
    public void initView(List<String> camerSnList) {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        View layoutView = null;
        // The layouts are inflated with a null root, which drops their own root layout params, so
        // these MATCH_PARENT params are supplied when the view is added.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (camerSnList == null || camerSnList.size() == 0 || camerSnList.size() == 1) {
            layoutView = inflate(getContext(), R.layout.camera_group_layout_1, null);
            cameraView1 = (CameraView)layoutView.findViewById(R.id.cameraView1);

            if (camerSnList != null && camerSnList.size() == 1) {
                cameraView1.setCamerSn(camerSnList.get(0));
                cameraView1.updateView(CameraView.STATE_CRMERA_LOADED);
            }

            cameraView1.setCameraListener(this);

        } else if (camerSnList.size() == 2) {
            layoutView = inflate(getContext(), R.layout.camera_group_layout_2, null);

            cameraView1 = (CameraView)layoutView.findViewById(R.id.cameraView1);
            cameraView1.setCamerSn(camerSnList.get(0));
            cameraView1.updateView(CameraView.STATE_CRMERA_LOADED);
            cameraView1.setCameraListener(this);

            cameraView2 = (CameraView) layoutView.findViewById(R.id.cameraView2);
            cameraView2.setCamerSn(camerSnList.get(1));
            cameraView2.updateView(CameraView.STATE_CRMERA_LOADED);
            cameraView2.setCameraListener(this);

        } else if (camerSnList.size() == 3 || camerSnList.size() == 4) {
            layoutView = inflate(getContext(), R.layout.camera_group_layout_4, null);

            cameraView1 = (CameraView) layoutView.findViewById(R.id.cameraView1);
            cameraView1.setCamerSn(camerSnList.get(0));
            cameraView1.updateView(CameraView.STATE_CRMERA_LOADED);
            cameraView1.setCameraListener(this);

            cameraView2 = (CameraView)layoutView.findViewById(R.id.cameraView2);

            cameraView2.setCamerSn(camerSnList.get(1));
            cameraView2.updateView(CameraView.STATE_CRMERA_LOADED);
            cameraView2.setCameraListener(this);

            cameraView3 = (CameraView) layoutView.findViewById(R.id.cameraView3);

            cameraView3.setCamerSn(camerSnList.get(2));

            cameraView3.updateView(CameraView.STATE_CRMERA_LOADED);
            cameraView3.setCameraListener(this);

            if (camerSnList.size() == 4) {
                cameraView4 = (CameraView) layoutView.findViewById(R.id.cameraView4);

                cameraView4.setCamerSn(camerSnList.get(3));

                cameraView4.updateView(CameraView.STATE_CRMERA_LOADED);
                cameraView4.setCameraListener(this);
            }
        }

        // Null only when the list has more than four items.
        if (layoutView != null) {
            addView(layoutView, layoutParams);
        }


    }

    @Override
    public void onAddCamera() {

    }

    @Override
    public void onFullScreen(String camerSn) {
        if (TextUtils.isEmpty(camerSn)) {
        }
    }

    public CameraView getCameraView1() {
        return cameraView1;
    }

    public CameraView getCameraView2() {
        return cameraView2;
    }

    public CameraView getCameraView3() {
        return cameraView3;
    }

    public CameraView getCameraView4() {
        return cameraView4;
    }
}
