/*
 * Binds ModifyDeviceNameActivity to its layout. The name field gets a TextWatcher whose
 * onTextChanged forwards all four arguments to onTypeTextChanged. The clear icon and the submit
 * button both send debounced clicks to the activity's onClick. The views, the watcher and the
 * listeners are kept in InnerUnbinder, which on unbind removes the watcher and click listeners and
 * nulls the activity's two view fields; a second unbind throws.
 */
package com.obvotix.jiaxin.region;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ModifyDeviceNameActivity$$ViewBinder<T extends com.obvotix.jiaxin.region.ModifyDeviceNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One view serves as both the etDeviceName field and the watcher's host, so it is looked up
    // once and reused.
    View view = (View) finder.findRequiredView(source, R.id.et_device_name, "field 'etDeviceName' and method 'onTypeTextChanged'");
    target.etDeviceName = (EditText) finder.castView(view, R.id.et_device_name, "field 'etDeviceName'");
    unbinder.etDeviceNameView = view;
    // The watcher instance is kept so that unbind can remove exactly this listener; only
    // onTextChanged does any work.
    unbinder.etDeviceNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTypeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etDeviceNameTextWatcher);
    // The view with id iv_region_name_clear is assigned to the field ivRegionTypeClear.
    view = (View) finder.findRequiredView(source, R.id.iv_region_name_clear, "field 'ivRegionTypeClear' and method 'onClick'");
    target.ivRegionTypeClear = (ImageView) finder.castView(view, R.id.iv_region_name_clear, "field 'ivRegionTypeClear'");
    unbinder.ivRegionNameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button has no field on the activity; only the unbinder keeps it, so that unbind
    // can clear its click listener.
    view = (View) finder.findRequiredView(source, R.id.btn_add_region, "method 'onClick'");
    unbinder.btnAddRegionView = view;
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

  protected static class InnerUnbinder<T extends ModifyDeviceNameActivity> implements Unbinder {
    private T target;

    View etDeviceNameView;
    TextWatcher etDeviceNameTextWatcher;
    View ivRegionNameClearView;
    View btnAddRegionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check rejects a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((TextView) etDeviceNameView).removeTextChangedListener(etDeviceNameTextWatcher);
      etDeviceNameTextWatcher = null;
      target.etDeviceName = null;

      ivRegionNameClearView.setOnClickListener(null);
      target.ivRegionTypeClear = null;

      btnAddRegionView.setOnClickListener(null);
    }
  }
}
