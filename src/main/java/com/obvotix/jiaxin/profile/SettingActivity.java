/*
 * Shows the settings screen. onCreate inflates the layout, binds the annotated views, and then
 * fills in the navigation bar, the current language label and the app version. Every clickable row
 * funnels into onClick, which filters repeat clicks and opens the matching screen by view id.
 * showExitDialog asks for confirmation and hands off to doLogout, which sends a logout request
 * and, on success, clears the stored account and opens LoginActivity.
 */
package com.obvotix.jiaxin.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_lang)
    TextView tvLang;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.ll_device_tran)
    LinearLayout llDeviceTran;

    @BindView(R.id.ll_lang)
    LinearLayout llLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. It must also come before initView, which writes to tvLang and tvVersion.
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_settings));
        getNavigationBar().setRightButtonEnabled(false);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the exact value "EN" selects the English label; any other value, including
        // lowercase "en", shows the mine_setting_lang_zh label.
        if(LocalUtils.getLanguage().equals("EN")){
            tvLang.setText(getString(R.string.mine_setting_lang_en));
        }else {
            tvLang.setText(getString(R.string.mine_setting_lang_zh));
        }

        // Reads the versionName of this app's own package and prefixes it with V, so a versionName
        // of 2.1.0 is shown as V2.1.0; if the lookup throws, the trace is printed and tvVersion
        // keeps its layout text.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvVersion.setText("V"+versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        // A click that ClickUtils.isReClick reports as a repeat for this view id is dropped before
        // any screen is opened.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_device_tran:
                Intent it = new Intent(this, DeviceTransActivity.class);
                startActivity(it);
                break;
            // Both links open PrivacyActivity and differ only in the int extra type: 0 for the
            // user agreement, 1 for the privacy policy.
            case R.id.tv_user_agreement:
                Intent it2 = new Intent(this, PrivacyActivity.class);
                it2.putExtra("type",0);
                startActivity(it2);
                break;

            case R.id.tv_privacy_policy:
                Intent it3 = new Intent(this, PrivacyActivity.class);
                it3.putExtra("type",1);
                startActivity(it3);
                break;
            case R.id.ll_lang:
                Intent it4 = new Intent(this, SwitchLanguageActivity.class);
                startActivity(it4);
                break;
            case R.id.ll_zhuxiao_zhanghao:
                Intent it5 = new Intent(this, CancelAccountActivity.class);
                startActivity(it5);
                break;
        }
    }

    private void showExitDialog(){
        final ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.logout_tips));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        // A confirm click dismisses the dialog before logging out; a cancel button click or the
        // dialog's cancel event just dismisses it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                dialog.dismiss();
            }
        });
        dialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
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

    private void doLogout(){
        showLoadingDialog();
        // The logout request carries an empty map. The account is cleared only after the server
        // reports success, so a failed call leaves the user signed in and shows the server
        // message, or "logout failed" when that message is empty.
        Map<String, Object> requestMap = new HashMap<>();
        ProfileService profileService = XTRetrofit.getTargetService(ProfileService.class);
        Call<Result> logoutCall = profileService.logout(requestMap);
        enqueue(logoutCall, new SimpleCallback<Result>(this){
            @Override
            public void onRequestSuccess(Response<Result> response, Result resultResp) {
                dismissLoadingDialog();
                MikaAuthorization.cleanAccount(getContext());
                Intent it = new Intent(getContext(), LoginActivity.class);
                startActivity(it);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> resultResp) {
                super.onRequestError(code, message, resultResp);
                // error
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? "logout failed" : message);
            }
        });
    }
}
