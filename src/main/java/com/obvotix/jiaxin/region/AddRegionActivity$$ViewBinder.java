/*
 * Connects the views of the add-region screen to an AddRegionActivity and detaches them again.
 * bind looks up each view by id in source, stores it in the matching target field, and attaches
 * listeners that forward text changes and clicks to target methods. As it goes, it records on an
 * InnerUnbinder every view that gets a listener, along with each TextWatcher instance. Those
 * records are what unbind needs to remove the same listeners later. unbind may be called only once
 * per bind, and a second call throws.
 */
package com.obvotix.jiaxin.region;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvotix.jiaxin.R;

/**
 * Generic over subclasses of AddRegionActivity, so a subclass of the screen can reuse these
 * bindings.
 */
public class AddRegionActivity$$ViewBinder<T extends AddRegionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any view is bound so that each view with a listener can be
    // recorded on it as soon as it is found; createUnbinder is the overridable factory.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description text is used
    // in that failure message, so a layout missing any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.et_region_name, "field 'etRegionName' and method 'onNameTextChanged'");
    target.etRegionName = finder.<EditText>castView(view, R.id.et_region_name, "field 'etRegionName'");
    // The view itself is kept because unbind must call removeTextChangedListener on this exact
    // view.
    unbinder.etRegionNameView = view;
    ((TextView) view).addTextChangedListener(unbinder.etRegionNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded; beforeTextChanged and afterTextChanged are deliberately
        // empty.
        target.onNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // The et_region_type view fills the etRegionDesc field, and its text changes go to
    // onTypeTextChanged.
    view = finder.findRequiredView(source, R.id.et_region_type, "field 'etRegionDesc' and method 'onTypeTextChanged'");
    target.etRegionDesc = finder.<EditText>castView(view, R.id.et_region_type, "field 'etRegionDesc'");
    unbinder.etRegionTypeView = view;
    ((TextView) view).addTextChangedListener(unbinder.etRegionTypeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTypeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_region, "field 'btnAddRegion' and method 'onClick'");
    target.btnAddRegion = finder.<Button>castView(view, R.id.btn_add_region, "field 'btnAddRegion'");
    unbinder.btnAddRegionView = view;
    // The debouncing listener drops extra clicks until the main thread has handled the current
    // one, which guards the add button against a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with no listener, so nothing about this view needs to be kept for unbind.
    view = finder.findRequiredView(source, R.id.tv_add_region_tips, "field 'addTipsTV'");
    target.addTipsTV = finder.<TextView>castView(view, R.id.tv_add_region_tips, "field 'addTipsTV'");
    view = finder.findRequiredView(source, R.id.iv_region_name_clear, "field 'ivRegionNameClear' and method 'onClick'");
    target.ivRegionNameClear = finder.<ImageView>castView(view, R.id.iv_region_name_clear, "field 'ivRegionNameClear'");
    unbinder.ivRegionNameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_region_type_clear, "field 'ivRegionTypeClear' and method 'onClick'");
    target.ivRegionTypeClear = finder.<ImageView>castView(view, R.id.iv_region_type_clear, "field 'ivRegionTypeClear'");
    unbinder.ivRegionTypeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spinner_region_model, "field 'spinnerModel'");
    target.spinnerModel = finder.<MaterialSpinner>castView(view, R.id.spinner_region_model, "field 'spinnerModel'");
    view = finder.findRequiredView(source, R.id.ll_edit_container, "field 'editContainerLL'");
    target.editContainerLL = finder.<LinearLayout>castView(view, R.id.ll_edit_container, "field 'editContainerLL'");
    // The rl_ views are bound for clicks only and have no target field, so the unbinder is the
    // only holder of these references.
    view = finder.findRequiredView(source, R.id.rl_manage_device, "method 'onClick'");
    unbinder.rlManageDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    unbinder.rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_transfer, "method 'onClick'");
    unbinder.rlTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delete, "method 'onClick'");
    unbinder.rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to release the listeners and fields later.
    return unbinder;
  }

  /**
   * Subclass hook for supplying a larger unbinder that also clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddRegionActivity> implements Unbinder {
    /**
     * Non-null between bind and unbind; null marks the bindings as already cleared.
     */
    private T target;

    View etRegionNameView;
    TextWatcher etRegionNameWatcher;

    View etRegionTypeView;
    TextWatcher etRegionTypeWatcher;

    View btnAddRegionView;

    View ivRegionNameClearView;

    View ivRegionTypeClearView;

    View rlManageDeviceView;

    View rlShareView;

    View rlTransferView;

    View rlDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs with the target still set, and only then is the reference dropped, so a
      // failed clear leaves the unbinder in its bound state.
      unbind(target);
      target = null;
    }

    /**
     * Removes every watcher and click listener added in bind and nulls each field bind set; the
     * rl_ views only lose their listeners because they own no field.
     */
    protected void unbind(T target) {
      ((TextView) etRegionNameView).removeTextChangedListener(etRegionNameWatcher);
      target.etRegionName = null;

      ((TextView) etRegionTypeView).removeTextChangedListener(etRegionTypeWatcher);
      target.etRegionDesc = null;

      btnAddRegionView.setOnClickListener(null);
      target.btnAddRegion = null;
      target.addTipsTV = null;

      ivRegionNameClearView.setOnClickListener(null);
      target.ivRegionNameClear = null;

      ivRegionTypeClearView.setOnClickListener(null);
      target.ivRegionTypeClear = null;

      target.spinnerModel = null;
      target.editContainerLL = null;

      rlManageDeviceView.setOnClickListener(null);
      rlShareView.setOnClickListener(null);
      rlTransferView.setOnClickListener(null);
      rlDeleteView.setOnClickListener(null);
    }
  }
}
