/*
 * Connects the add-device screen's views to the activity's package-private fields and sends clicks
 * from the next, search and scan controls to the activity's single onClick handler. bind looks up
 * each view by id in the source, casts it to the field's type and assigns it. The three clickable
 * views are also recorded in an InnerUnbinder so their listeners can be removed later. Calling
 * unbind on that object clears the listeners and nulls the fields, and it can succeed only once
 * per bind.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class AddDevicesActivity$$ViewBinder<T extends com.obvotix.jiaxin.device.AddDevicesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = (Button) finder.castView(view, R.id.btn_next, "field 'nextBtn'");
    unbinder.nextBtnView = view;
    // Each click is passed on to the activity's onClick with the clicked view, so the activity
    // tells the three controls apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = (Button) finder.castView(view, R.id.btn_search, "field 'searchBtn'");
    unbinder.searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Display-only views get just a field assignment, because they have no listener that unbind
    // would need to clear.
    target.mDeviceNumET = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_device_num, "field 'mDeviceNumET'"), R.id.et_device_num, "field 'mDeviceNumET'");
    target.mDeviceDataLL = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_device_data, "field 'mDeviceDataLL'"), R.id.ll_device_data, "field 'mDeviceDataLL'");
    target.mDeviceSnTV = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_sn, "field 'mDeviceSnTV'"), R.id.tv_device_sn, "field 'mDeviceSnTV'");
    target.mDeviceNameTV = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'mDeviceNameTV'"), R.id.tv_device_name, "field 'mDeviceNameTV'");
    target.mDeviceTypeTV = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_type, "field 'mDeviceTypeTV'"), R.id.tv_device_type, "field 'mDeviceTypeTV'");
    target.mDeviceBrandTV = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_brand, "field 'mDeviceBrandTV'"), R.id.tv_device_brand, "field 'mDeviceBrandTV'");
    target.mDeviceModelTV = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_device_model, "field 'mDeviceModelTV'"), R.id.tv_device_model, "field 'mDeviceModelTV'");
    // The scan image has no field on the activity, so only its view is kept, and only for removing
    // its listener.
    unbinder.scanView = view = finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook that lets a subclass supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind, together with the views whose listeners must be cleared.
   */
  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.device.AddDevicesActivity> implements Unbinder {
    private T target;

    View nextBtnView;

    View searchBtnView;

    View scanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes every later call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the matching fields are nulled, and the views themselves stay
     * referenced by this object.
     */
    protected void unbind(T target) {
      nextBtnView.setOnClickListener(null);
      target.nextBtn = null;
      searchBtnView.setOnClickListener(null);
      target.searchBtn = null;

      target.mDeviceNumET = null;
      target.mDeviceDataLL = null;
      target.mDeviceSnTV = null;
      target.mDeviceNameTV = null;
      target.mDeviceTypeTV = null;
      target.mDeviceBrandTV = null;
      target.mDeviceModelTV = null;

      scanView.setOnClickListener(null);
    }
  }
}
