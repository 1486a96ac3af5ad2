/*
 * Binds OperateMessageListActivity's view fields to layout views found through the ButterKnife
 * Finder, and routes clicks on the start-time, end-time, scan and search views to the activity's
 * onClick. bind looks up each view as required, casts it into the target's field, and stores the
 * four clickable views on an InnerUnbinder so their listeners can be removed later. The returned
 * unbinder works once: unbind clears the fields and listeners, then drops the target, so a second
 * call throws.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

public class OperateMessageListActivity$$ViewBinder<T extends OperateMessageListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be stored on it as
        // soon as it is found. createUnbinder is protected, so a subclass can supply its own
        // unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.rl_main_container, "field 'mMainLayout'");
        target.mMainLayout = (RelativeLayout) finder.castView(view, R.id.rl_main_container, "field 'mMainLayout'");
        view = finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'");
        target.mNoDataContainer = (RelativeLayout) finder.castView(view, R.id.rl_no_data_container, "field 'mNoDataContainer'");
        view = finder.findRequiredView(source, R.id.device_message_list, "field 'refreshRecyclerView'");
        target.refreshRecyclerView = (PullToRefreshRecyclerView) finder.castView(view, R.id.device_message_list, "field 'refreshRecyclerView'");
        // The description names both the field and the click method, so a failed lookup reports
        // everything that needed this view.
        view = finder.findRequiredView(source, R.id.tv_start_time_value, "field 'mStartTimeTV' and method 'onClick'");
        target.mStartTimeTV = (TextView) finder.castView(view, R.id.tv_start_time_value, "field 'mStartTimeTV'");
        unbinder.startTimeView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, which keeps
        // fast repeat taps from opening two pickers or sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_device_num, "field 'mDeviceNumET'");
        target.mDeviceNumET = (EditText) finder.castView(view, R.id.et_device_num, "field 'mDeviceNumET'");
        view = finder.findRequiredView(source, R.id.tv_end_time_value, "field 'mEndTimeTV' and method 'onClick'");
        target.mEndTimeTV = (TextView) finder.castView(view, R.id.tv_end_time_value, "field 'mEndTimeTV'");
        unbinder.endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llInputDevice, "field 'llInputDevice'");
        target.llInputDevice = (LinearLayout) finder.castView(view, R.id.llInputDevice, "field 'llInputDevice'");
        // The scan icon has no field on the activity. It is kept only on the unbinder so its
        // listener can be removed.
        view = finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        unbinder.scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        unbinder.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OperateMessageListActivity> implements Unbinder {
        private T target;

        View startTimeView;

        View endTimeView;

        View scanView;

        View searchView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run, so a repeat call fails at once instead
            // of touching released views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears every field that bind set and removes all four click listeners, which frees the
         * references to the activity's views. The stored view fields on the unbinder stay set.
         */
        protected void unbind(T target) {
            target.mMainLayout = null;
            target.mNoDataContainer = null;
            target.refreshRecyclerView = null;
            startTimeView.setOnClickListener(null);
            target.mStartTimeTV = null;
            target.mDeviceNumET = null;
            endTimeView.setOnClickListener(null);
            target.mEndTimeTV = null;
            target.llInputDevice = null;
            scanView.setOnClickListener(null);
            searchView.setOnClickListener(null);
        }
    }
}
