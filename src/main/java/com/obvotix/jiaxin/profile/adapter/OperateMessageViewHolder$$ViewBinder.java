/*
 * Connects the six text fields and two layout rows of an OperateMessageViewHolder to views in its
 * layout. It returns an InnerUnbinder that nulls all eight fields when unbind is called. Each
 * lookup fails when its id is missing from the source or its view is not of the field's type, so
 * the layout must contain every id listed here.
 */
package com.obvotix.jiaxin.profile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class OperateMessageViewHolder$$ViewBinder<T extends OperateMessageViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.deviceSnTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_sn_value, "field 'deviceSnTV'"), R.id.tv_device_sn_value, "field 'deviceSnTV'");
    target.deviceNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_name_value, "field 'deviceNameTV'"), R.id.tv_device_name_value, "field 'deviceNameTV'");
    target.operateTypeTV = finder.castView(finder.findRequiredView(source, R.id.tv_operate_type_value, "field 'operateTypeTV'"), R.id.tv_operate_type_value, "field 'operateTypeTV'");
    target.operateDescTV = finder.castView(finder.findRequiredView(source, R.id.tv_operate_desc_value, "field 'operateDescTV'"), R.id.tv_operate_desc_value, "field 'operateDescTV'");
    target.operateTimeTV = finder.castView(finder.findRequiredView(source, R.id.tv_operate_time_value, "field 'operateTimeTV'"), R.id.tv_operate_time_value, "field 'operateTimeTV'");
    target.operatorValue = finder.castView(finder.findRequiredView(source, R.id.tv_operator_value, "field 'operatorValue'"), R.id.tv_operator_value, "field 'operatorValue'");
    // The two RelativeLayout rows are bound as containers, so OperateMessageViewHolder can hide
    // the serial number and device type sections as a whole.
    target.rlDeviceSn = finder.castView(finder.findRequiredView(source, R.id.rlDeviceSn, "field 'rlDeviceSn'"), R.id.rlDeviceSn, "field 'rlDeviceSn'");
    target.rlDeviceType = finder.castView(finder.findRequiredView(source, R.id.rlDeviceType, "field 'rlDeviceType'"), R.id.rlDeviceType, "field 'rlDeviceType'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears extra fields
   * through the protected unbind(T) hook.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OperateMessageViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // unbind clears target after its first run, so reaching this point with null means a
      // repeated unbind, which throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.deviceSnTV = null;
      target.deviceNameTV = null;
      target.operateTypeTV = null;
      target.operateDescTV = null;
      target.operateTimeTV = null;
      target.operatorValue = null;
      target.rlDeviceSn = null;
      target.rlDeviceType = null;
    }
  }
}
