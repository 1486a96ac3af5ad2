/*
 * Binds the device detail activity's views: bind finds each required view by resource id, casts it
 * and stores it on a target field, then gives seven row views debouncing click listeners that all
 * forward to target.onClick, where the view id picks the action. The row views live only on the
 * returned InnerUnbinder, since the activity has no fields for them, so that unbind can later
 * reach them. Calling unbind nulls the target's view fields and detaches every listener. It may
 * run once; a second call throws IllegalStateException because the target reference was cleared by
 * the first.
 */
package com.obvotix.jiaxin.region;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

/**
 * The type parameter is bounded by the activity, so a subclass of the activity can reuse this
 * binder and still have its inherited fields filled.
 */
public class RegionDevicesDetailActivity$$ViewBinder<T extends RegionDevicesDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each click-only view can be recorded on it as
    // it is wired, which is the only way unbind can reach those views later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted
    // description names the field in that error; castView then checks the view's class before the
    // explicit cast.
    target.tvDeviceSn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_sn, "field 'tvDeviceSn'"), R.id.tv_device_sn, "field 'tvDeviceSn'");
    target.tvDeviceIdCopy = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_id_copy, "field 'tvDeviceIdCopy'"), R.id.tv_device_id_copy, "field 'tvDeviceIdCopy'");
    target.tvDeviceMark = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_mark, "field 'tvDeviceMark'"), R.id.tv_device_mark, "field 'tvDeviceMark'");
    target.tvDeviceName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceType = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType'"), R.id.tv_device_type, "field 'tvDeviceType'");
    target.tvDeviceBrand = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_brand, "field 'tvDeviceBrand'"), R.id.tv_device_brand, "field 'tvDeviceBrand'");
    target.tvDeviceModel = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_model, "field 'tvDeviceModel'"), R.id.tv_device_model, "field 'tvDeviceModel'");
    target.tvDeviceOnline = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_state_online, "field 'tvDeviceOnline'"), R.id.tv_device_state_online, "field 'tvDeviceOnline'");
    target.tvDeviceState = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_state, "field 'tvDeviceState'"), R.id.tv_device_state, "field 'tvDeviceState'");
    target.editContainerLL = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.edit_container, "field 'editContainerLL'"), R.id.edit_container, "field 'editContainerLL'");
    // Click-only views are looked up but never stored on the activity; the unbinder keeps the
    // reference so the listener can be removed on unbind.
    unbinder.unbindView = finder.findRequiredView(source, R.id.rl_unbind, "method 'onClick'");
    // The debouncing listener drops a repeat tap that arrives while an earlier click is still
    // being handled, so one quick double tap cannot start the same screen twice.
    unbinder.unbindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.scanLogView = finder.findRequiredView(source, R.id.rl_scan_log, "method 'onClick'");
    unbinder.scanLogView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.modifyNameView = finder.findRequiredView(source, R.id.rl_modify_name, "method 'onClick'");
    unbinder.modifyNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.modifyTypeView = finder.findRequiredView(source, R.id.rl_modify_type, "method 'onClick'");
    unbinder.modifyTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.relateCameraView = finder.findRequiredView(source, R.id.rl_relate_camera, "method 'onClick'");
    unbinder.relateCameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.shareView = finder.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    unbinder.shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.transferView = finder.findRequiredView(source, R.id.rl_transfer, "method 'onClick'");
    unbinder.transferView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder, for example one that also clears
   * fields a subclass adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegionDevicesDetailActivity> implements Unbinder {
    /**
     * Non-null until the first unbind, so it doubles as the flag that detects a repeated unbind.
     */
    private T target;

    View unbindView;

    View scanLogView;

    View modifyNameView;

    View modifyTypeView;

    View relateCameraView;

    View shareView;

    View transferView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the check, clear and null-out order cannot be changed; subclasses customise the
     * per-field work in unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Views are nulled on the activity and listeners removed from the row views, because each
     * anonymous listener holds a reference to target.
     */
    protected void unbind(T target) {
      target.tvDeviceSn = null;
      target.tvDeviceIdCopy = null;
      target.tvDeviceMark = null;
      target.tvDeviceName = null;
      target.tvDeviceType = null;
      target.tvDeviceBrand = null;
      target.tvDeviceModel = null;
      target.tvDeviceOnline = null;
      target.tvDeviceState = null;
      target.editContainerLL = null;

      unbindView.setOnClickListener(null);
      scanLogView.setOnClickListener(null);
      modifyNameView.setOnClickListener(null);
      modifyTypeView.setOnClickListener(null);
      relateCameraView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      transferView.setOnClickListener(null);
    }
  }
}
