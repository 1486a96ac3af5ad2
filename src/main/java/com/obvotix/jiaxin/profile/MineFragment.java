/*
 * Shows the signed-in user's name and phone on the profile tab and sends its rows to the user
 * info, member, device, settings and message screens. onCreateView inflates the layout, binds the
 * views and fills them from locally stored user info. loadData then fetches fresh user info from
 * the server, stores it, and refills the views through initView. Logout asks for confirmation and
 * calls the logout endpoint; on success it clears the stored account and replaces the host
 * activity with the login screen.
 */
package com.obvotix.jiaxin.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.home.fragment.MainBaseFragment;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.obvotix.jiaxin.app.Constants;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The view fields are package-private so that MineFragment$$ViewBinder, in the same package, can
 * assign and null them.
 */
public class MineFragment extends MainBaseFragment {

    SimpleDraweeView ivUserIcon;
    TextView tvUserName;
    TextView tvUserPhone;
    LinearLayout llUserInfo;
    LinearLayout llHome;
    LinearLayout llDevice;
    LinearLayout llSettings;
    Button btnLoginOut;

    /**
     * Holds a copy of the stored user info, replaced whenever initView or onActivityResult reads
     * it again.
     */
    UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_mine_fragment, null);
        // Binding must come before initView, which writes to the bound text views.
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    private void initView() {
        // This reads the locally stored info, so the first display can be stale until the request
        // made by loadData succeeds and calls initView again.
        userInfo = MikaAuthorization.getUserInfo(getActivity());
        getNavigationBar().setMiddleText(getString(R.string.tab_mine));
        tvUserName.setText(userInfo.getName());
        tvUserPhone.setText(userInfo.getPhone());
    }

    public void onClick(View view) {
        // When ClickUtils reports a repeat click for this view id, the click is ignored.
        if (ClickUtils.isReClick(view.getId())) { // 屏蔽多次点击事件
            return;
        }
        switch (view.getId()) {
            case R.id.ll_mine_user_info:
                // Started with the user-info request code, which is the same code onActivityResult
                // below checks before reading the stored user info again.
                getActivity().startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), Constants.START_USER_INFO_ACTIVITY_REQUEST_CODE);
                break;
            case R.id.ll_home:
                getActivity().startActivity(new Intent(getActivity(), MemberManagerActivity.class));
                break;
            case R.id.ll_device:
                getActivity().startActivity(new Intent(getActivity(), DeviceManagerActivity.class));
                break;
            case R.id.ll_settings:
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.btn_login_out:
                showExitDialog();
                break;
            case R.id.ll_message:
                getActivity().startActivity(new Intent(getActivity(), OperateMessageListActivity.class));
                break;
        }
    }

    private void showExitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), getResources().getString(R.string.logout_tips));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        // Cancelling the dialog, for example with the back key, only dismisses it and does not log
        // out.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        dialog.OnDialogClickListener(new ConfirmDialog
                .OnDialogClickListener() {

            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                doLogout();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends an empty parameter map to the logout endpoint through the host's enqueue, so the host
     * must be a MainActivity or the cast throws ClassCastException.
     */
    private void doLogout() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        Call call = XTRetrofit.getTargetService(ProfileService.class).logout(params);
        ((MainActivity) getActivity()).enqueue(call, new SimpleCallback<Result>(getActivity()) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                // The stored account is cleared only after the server confirms logout; on error
                // the user stays signed in and sees the server message or the fallback text.
                MikaAuthorization.cleanAccount(getContext());
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                // Finishing the host takes the main screen off the back stack, leaving only the
                // login screen.
                getActivity().finish();
            }

            @Override
            public void onRequestError(int code, String msg, Response<Result> response) {
                super.onRequestError(code, msg, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(msg) ? "logout failed" : msg);
            }
        });

    }

    @Override
    public void loadData() {
        getUserInfo();
    }

    @Override
    public void dismissLoadingDialog() {
        ((TGActionBarActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so any result code, including a cancelled return,
        // triggers the refresh.
        if (requestCode == Constants.START_USER_INFO_ACTIVITY_REQUEST_CODE) {
            userInfo = MikaAuthorization.getUserInfo(getActivity());
            tvUserName.setText(userInfo.getName());
            tvUserPhone.setText(userInfo.getPhone());
        }
    }

    private void getUserInfo() {
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(MikaService.class).getUserInfo(),
            new SimpleCallback<Result<UserInfo>>(getActivity()) {

                @Override
                public void onRequestSuccess(Response<Result<UserInfo>> response, Result<UserInfo> result) {
                    // Saved before initView runs, because initView reads from storage and not from
                    // result.result.
                    MikaAuthorization.saveUserInfo(getActivity(), result.result);
                    dismissLoadingDialog();
                    initView();
                }

                @Override
                public void onRequestError(int code, String msg, Response<Result<UserInfo>> response) {
                    super.onRequestError(code, msg, response);
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Call<Result<UserInfo>> call, Throwable t) {
                    super.onFailure(call, t);
                    dismissLoadingDialog();
                }
            });
    }
}
