/*
 * Binds ModifyUserNameActivity's name field, save button and clear icon by id. Text changes are
 * forwarded to onNameTextChanged and clicks on both buttons to onClick. The returned InnerUnbinder
 * keeps the views and the text watcher so that unbind can detach them and null the activity's
 * fields. A second unbind throws IllegalStateException.
 */
package com.obvotix.jiaxin.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ModifyUserNameActivity$$ViewBinder<T extends ModifyUserNameActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ModifyUserNameActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_user_name,
            "field 'etUserName' and method 'onNameTextChanged'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    unbinder.viewUserName = view;
    ((TextView) view).addTextChangedListener(unbinder.viewUserNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save,
            "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    unbinder.viewSave = view;
    // Taps are debounced before forwarding, and the activity's onClick adds its own repeat check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_name_clear,
            "field 'ivUserNameClear' and method 'onClick'");
    target.ivUserNameClear = finder.castView(view, R.id.iv_user_name_clear, "field 'ivUserNameClear'");
    unbinder.viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps each bound view, plus the watcher, so listeners can be removed even after the activity's
   * fields are nulled.
   */
  protected static class InnerUnbinder<T extends ModifyUserNameActivity> implements Unbinder {
    private T target;

    View viewUserName;
    TextWatcher viewUserNameWatcher;

    View viewSave;

    View viewClear;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      ((TextView)viewUserName).removeTextChangedListener(viewUserNameWatcher);
      target.etUserName = null;
      viewSave.setOnClickListener(null);
      target.btnSave = null;
      viewClear.setOnClickListener(null);
      target.ivUserNameClear = null;
    }
  }
}
