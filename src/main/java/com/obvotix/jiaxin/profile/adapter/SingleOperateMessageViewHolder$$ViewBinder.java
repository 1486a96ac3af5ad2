/*
 * Binds the six TextView fields of a SingleOperateMessageViewHolder to views found by resource id
 * in a given source, and returns an Unbinder that later clears them. The bind method creates the
 * unbinder first, then resolves each required view through the Finder, which also casts it to
 * TextView. The returned unbinder may be used only once.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class SingleOperateMessageViewHolder$$ViewBinder<T extends SingleOperateMessageViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // field description is what it reports in that error.
    target.deviceSnTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_sn_value, "field 'deviceSnTV'"), R.id.tv_device_sn_value, "field 'deviceSnTV'");
    target.deviceNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_name_value, "field 'deviceNameTV'"), R.id.tv_device_name_value, "field 'deviceNameTV'");
    target.operateTypeTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_operate_type_value, "field 'operateTypeTV'"), R.id.tv_operate_type_value, "field 'operateTypeTV'");
    target.operateDescTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_operate_desc_value, "field 'operateDescTV'"), R.id.tv_operate_desc_value, "field 'operateDescTV'");
    target.operateTimeTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_operate_time_value, "field 'operateTimeTV'"), R.id.tv_operate_time_value, "field 'operateTimeTV'");
    target.operatorValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_operator_value, "field 'operatorValue'"), R.id.tv_operator_value, "field 'operatorValue'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SingleOperateMessageViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that nulls each bound field so the holder drops its view references; its
     * field list must match the assignments made in bind.
     */
    protected void unbind(T target) {
      target.deviceSnTV = null;
      target.deviceNameTV = null;
      target.operateTypeTV = null;
      target.operateDescTV = null;
      target.operateTimeTV = null;
      target.operatorValue = null;
    }
  }
}
