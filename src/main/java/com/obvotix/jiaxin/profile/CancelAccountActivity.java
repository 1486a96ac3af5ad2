/*
 * Screen that lets the signed-in user cancel their account after confirming in a dialog. A button
 * click opens a ConfirmDialog. Confirming sends a cancel-account request that carries the app's
 * factId and shows a loading dialog while the request runs. On success the stored account is
 * cleared and the login screen is started. On failure the loading dialog is hidden and a toast
 * reports the error.
 */
package com.obvotix.jiaxin.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class CancelAccountActivity extends BaseActivity {
    @BindView(R.id.btn_cancel_account)
    Button btnCancelAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        // ButterKnife.bind needs the inflated layout, so it must come after setContentView; it
        // also fills btnCancelAccount and attaches the click handler below.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_setting_zhuxiao));
        // The right navigation button is disabled, and the left one is turned into a back arrow
        // that only finishes this screen.
        getNavigationBar().setRightButtonEnabled(false);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_cancel_account})
    public void onClick(View view) {
        // ClickUtils.isReClick is checked before anything else, so a click it flags for this id
        // opens no dialog; this is on top of the binder's debouncing listener.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }

        if (view.getId() == R.id.btn_cancel_account) {
            showCancelAccountDialog();

        }
    }

    private void showCancelAccountDialog() {
        // The dialog is final so the anonymous listeners below can dismiss the same instance.
        final ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.mine_setting_zhuxiao));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));

        // A cancel from the dialog, such as a back press, only dismisses it and sends nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });

        dialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                // The confirm dialog closes before requestCancelAccount shows the loading dialog.
                dialog.dismiss();
                requestCancelAccount();

            }

            @Override
            public void onCancelClick() {
                // Pressing the cancel button only closes the dialog; no request is made.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestCancelAccount() {
        // The loading dialog stays up until one of the two callbacks below closes it.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The only parameter is factId, read from a string resource, so every request sends the
        // value built into the app.
        params.put("factId", getString(R.string.factId));
        // enqueue runs the call asynchronously; SimpleCallback delivers the outcome to the two
        // overrides below.
        enqueue(XTRetrofit.getTargetService(ProfileService.class).cancelAccount(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result returnObj) {
                dismissLoadingDialog();
                // The stored account is cleared first, and only then is LoginActivity started.
                MikaAuthorization.cleanAccount(getContext());
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);

            }

            @Override
            public void onRequestError(int code, String errorMessage, Response<Result> response) {
                // Base error handling runs first. Then the loading dialog closes and a toast shows
                // the server message, or "logout failed" when that message is null or empty.
                super.onRequestError(code, errorMessage, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(errorMessage) ? "logout failed" : errorMessage);
            }
        });
    }
}
