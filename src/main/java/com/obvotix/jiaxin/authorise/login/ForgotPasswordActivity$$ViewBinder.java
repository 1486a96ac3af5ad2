/*
 * Connects ForgotPasswordActivity's view fields and listeners to the views in its layout through
 * ButterKnife's Finder, and returns an InnerUnbinder that undoes the work. bind looks up each
 * required view and casts it into the activity's field. For interactive views it also attaches a
 * click listener or text watcher that forwards to the activity's onClick, onPhoneTextChanged or
 * onEmailTextChanged. Each view that gets a listener, and each watcher, is kept on the unbinder,
 * because detaching needs those same instances. Unbinding may happen once; after that the unbinder
 * holds no target and a second call throws.
 */
package com.obvotix.jiaxin.authorise.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.CountDownTimeView;

/**
 * Binds ForgotPasswordActivity or any subclass by writing straight into its package-visible
 * fields, so those fields must keep the names and types cast here.
 */
public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each view that gets a listener can be stored on it as soon as it is found;
    // createUnbinder is the hook a subclass can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the description string when the layout lacks the view, and
    // castView does the same when the view has the wrong type; this one view both fills
    // mCountTimeCTV and receives clicks.
    view = (View) finder.findRequiredView(source, R.id.ctv_get_verify_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = (CountDownTimeView) finder.castView(view, R.id.ctv_get_verify_code, "field 'mCountTimeCTV'");
    // Kept so unbind can clear the click listener on this exact view later.
    unbinder.view2131296455 = view;
    // DebouncingOnClickListener calls doClick, which hands every bound click to the single onClick
    // method; the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_reset_phone, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = (EditText) finder.castView(view, R.id.et_reset_phone, "field 'mPhoneET'");
    // Both the view and the watcher instance are kept, because removeTextChangedListener needs the
    // identical watcher object; an anonymous watcher that was not stored could not be detached.
    unbinder.view2131296560 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296560Watcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, and the before and after callbacks stay empty, so the
        // activity sees each edit once.
        target.onPhoneTextChanged(p0, p1, p2, p3);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_area_code, "field 'mAreaCode' and method 'onClick'");
    target.mAreaCode = (TextView) finder.castView(view, R.id.tv_area_code, "field 'mAreaCode'");
    unbinder.view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_email_switch, "field 'mEmailSwitchTV' and method 'onClick'");
    target.mEmailSwitchTV = (TextView) finder.castView(view, R.id.tv_email_switch, "field 'mEmailSwitchTV'");
    unbinder.view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Containers and plain input fields get no listener, so they are found and cast in one step
    // and nothing is kept on the unbinder for them.
    target.mPhoneLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_phone_container, "field 'mPhoneLayout'"), R.id.rl_phone_container, "field 'mPhoneLayout'");
    view = (View) finder.findRequiredView(source, R.id.et_reset_email, "field 'mEmailET' and method 'onEmailTextChanged'");
    target.mEmailET = (EditText) finder.castView(view, R.id.et_reset_email, "field 'mEmailET'");
    unbinder.view2131296558 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296558Watcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailTextChanged(p0, p1, p2, p3);
      }
    });
    target.mEmailLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_email_container, "field 'mEmailLayout'"), R.id.rl_email_container, "field 'mEmailLayout'");
    target.mVerifyCodeET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_reset_verify_code, "field 'mVerifyCodeET'"), R.id.et_reset_verify_code, "field 'mVerifyCodeET'");
    target.mNewPwdET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_reset_new_pwd, "field 'mNewPwdET'"), R.id.et_reset_new_pwd, "field 'mNewPwdET'");
    target.mAgainPwdET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_reset_again_new_pwd, "field 'mAgainPwdET'"), R.id.et_reset_again_new_pwd, "field 'mAgainPwdET'");
    view = (View) finder.findRequiredView(source, R.id.btn_reset_finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = (Button) finder.castView(view, R.id.btn_reset_finish, "field 'mFinishBtn'");
    unbinder.view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_reset_phone_clear, "field 'mPhoneClearIV' and method 'onClick'");
    target.mPhoneClearIV = (ImageView) finder.castView(view, R.id.iv_reset_phone_clear, "field 'mPhoneClearIV'");
    unbinder.view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_reset_email_clear, "field 'mEmailClearIV' and method 'onClick'");
    target.mEmailClearIV = (ImageView) finder.castView(view, R.id.iv_reset_email_clear, "field 'mEmailClearIV'");
    unbinder.view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this to release the bindings later; nothing here unbinds on its own.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view or watcher that got a listener, which is exactly the set
   * unbind(T) must detach.
   */
  protected static class InnerUnbinder<T extends ForgotPasswordActivity> implements Unbinder {
    /**
     * Non-null until the first unbind; null marks the bindings as cleared.
     */
    private T target;

    View view2131296455;

    View view2131296560;
    TextWatcher view2131296560Watcher;

    View view2131297121;

    View view2131297169;

    View view2131296558;
    TextWatcher view2131296558Watcher;

    View view2131296403;

    View view2131296688;

    View view2131296687;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws here, since the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropped after the overridable unbind(T) runs, so the unbinder no longer keeps the activity
      // reachable.
      target = null;
    }

    /**
     * Reverses bind by detaching each listener from its stored view and nulling every field bind
     * set, so code that reads those fields after unbinding gets null.
     */
    protected void unbind(T target) {
      view2131296455.setOnClickListener(null);
      target.mCountTimeCTV = null;
      ((TextView) view2131296560).removeTextChangedListener(view2131296560Watcher);
      target.mPhoneET = null;
      view2131297121.setOnClickListener(null);
      target.mAreaCode = null;
      view2131297169.setOnClickListener(null);
      target.mEmailSwitchTV = null;
      target.mPhoneLayout = null;
      ((TextView) view2131296558).removeTextChangedListener(view2131296558Watcher);
      target.mEmailET = null;
      target.mEmailLayout = null;
      target.mVerifyCodeET = null;
      target.mNewPwdET = null;
      target.mAgainPwdET = null;
      view2131296403.setOnClickListener(null);
      target.mFinishBtn = null;
      view2131296688.setOnClickListener(null);
      target.mPhoneClearIV = null;
      view2131296687.setOnClickListener(null);
      target.mEmailClearIV = null;
    }
  }
}
