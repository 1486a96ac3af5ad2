/*
 * Binds the four view fields of DeviceFragment from a layout source and clears them again. bind
 * looks up each required view by its id, casts it to the field's type and assigns it, then returns
 * an InnerUnbinder that holds the fragment. Calling unbind on that object nulls the same four
 * fields.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.wheelview.MyPullRecyclerView;

public class DeviceFragment$$ViewBinder<T extends DeviceFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first but is only returned once all four lookups succeed; an id
    // missing from the source makes findRequiredView raise an error.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.cameraContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_container, "field 'cameraContainer'"), R.id.rl_camera_container, "field 'cameraContainer'");
    target.cameraPreView = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.camera_preview, "field 'cameraPreView'"), R.id.camera_preview, "field 'cameraPreView'");
    target.mNoDataContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'"), R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.refreshRecyclerView = (MyPullRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.device_list, "field 'refreshRecyclerView'"), R.id.device_list, "field 'refreshRecyclerView'");
    return unbinder;
  }

  /**
   * Protected, so a subclass of this binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeviceFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cameraContainer = null;
      target.cameraPreView = null;
      target.mNoDataContainer = null;
      target.refreshRecyclerView = null;
    }
  }
}
