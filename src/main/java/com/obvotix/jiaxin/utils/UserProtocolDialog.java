/*
 * Shows one modal, non-cancelable consent dialog over an activity, built from the dialog_authorize
 * layout. Its text is a lead-in string, then two tappable agreement titles joined by a connector
 * string. Each of the four outcomes (decline, agree, open either agreement) is passed to the
 * caller's OnButtonClickListener. One static AlertDialog is shared by all calls; it blocks new
 * dialogs until a button clears it or a later call finds its owner activity finishing or
 * destroyed.
 */
package com.obvotix.jiaxin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.mn.tiger.utility.DisplayUtils;

public class UserProtocolDialog {

    /**
     * The dialog currently held, or null when a new one may be built; being static, it keeps its
     * owner activity reachable until cleared.
     */
    private static AlertDialog alertDialog;



    /**
     * Does nothing while a dialog is already held, so repeated calls never stack dialogs; the
     * two buttons release it, as does its activity finishing or being destroyed.
     */
    public static void showUserProtocolDialog(final Activity activity, final OnButtonClickListener onButtonClickListener) {

        // A dialog left behind by a finishing or destroyed activity can no longer be reached
        // through its buttons, so it is dropped here; otherwise it would block every later call.
        Activity owner = alertDialog == null ? null : alertDialog.getOwnerActivity();
        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
            alertDialog = null;
        }

        if(alertDialog == null) {

            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_authorize, null);
            alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogStyle).setCancelable(false).create();
            // Recorded so the staleness check at the top of this method can find the activity on a
            // later call.
            alertDialog.setOwnerActivity(activity);


            TextView tvCancelBtn = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvWord = (TextView) view.findViewById(R.id.tv_word);
            TextView tvOKBtn = (TextView) view.findViewById(R.id.tv_ok);

            tvCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed and cleared before the callback runs, so a callback that calls
                    // showUserProtocolDialog again gets a fresh dialog instead of being ignored.
                    alertDialog.dismiss();
                    alertDialog = null;
                    onButtonClickListener.onClickNoAuth();

                }
            });

            tvOKBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    alertDialog = null;
                    onButtonClickListener.onClickAgree();

                }
            });


            String start = activity.getString(R.string.strUserProtocolDesc1);
            String registeredAgreement = activity.getString(R.string.strPlatUseProtocolBook);
            String registeredAgreemment2 = activity.getString(R.string.strPlatSecretProtocolBook);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(start);
            SpannableString spannableStringAgreement1 = new SpannableString(registeredAgreement);
            // The span runs from 0 to the title's length, so a tap anywhere on the title fires the
            // callback; SPAN_EXCLUSIVE_EXCLUSIVE keeps the connector text appended after it
            // outside the span.
            spannableStringAgreement1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onButtonClickListener.onClickUserProtocol();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The default drawing gives the title the link colour and an underline, so it
                    // reads as a link.
                    super.updateDrawState(ds);
                }
            }, 0, registeredAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableStringAgreement1);
            spannableStringBuilder.append(activity.getString(R.string.strAnd));
            SpannableString spannableStringAgreement2 = new SpannableString(registeredAgreemment2);
            spannableStringAgreement2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onButtonClickListener.onClickUserSecretProtocol();
                }
            }, 0, registeredAgreemment2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableStringAgreement2);
            tvWord.setText(spannableStringBuilder);

            tvWord.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
            // The window is set up only after show(), because AlertDialog installs its own layout
            // when first shown; setContentView here then replaces that with the inflated view.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setContentView(view);
            WindowManager.LayoutParams lp = window.getAttributes();
            if(CommonUtils.isScreenOriatationPortrait(activity)) {
                // In portrait the window is the screen width less a 30 dp margin, so a 360 dp wide
                // screen gives a 330 dp window, centred with 15 dp on each side.
                lp.width = DisplayUtils.dip2px(activity, DensityUtils.getScreenWidthDp(activity)) - DisplayUtils.dip2px(activity, 30.0F);
            }else{
                // In landscape the width is a fixed 400 dp, whatever the screen width.
                lp.width = DisplayUtils.dip2px(activity, 400.0F);
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // A transparent background leaves only the inflated layout's own drawing visible,
            // without the style's window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * onClickNoAuth and onClickAgree run after the dialog has been dismissed; the two protocol
     * callbacks run while it stays open.
     */
    public interface OnButtonClickListener{
        void onClickNoAuth();
        void onClickAgree();
        void onClickUserProtocol();
        void onClickUserSecretProtocol();

    }
}
