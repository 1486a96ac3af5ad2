/*
 * Edits either the signed-in user's own name or a family member's name, depending on whether the
 * launching intent carries a non-empty "memberAccount" extra. onCreate reads the extras, binds the
 * views and fills the field. Saving validates the text and calls the member or profile endpoint to
 * match. On success it returns the new name in a "name" extra with result code 100 and finishes.
 * The clear icon empties the field and is visible only while the field has text.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ModifyUserNameActivity extends BaseActivity {

    EditText etUserName;
    Button btnSave;
    ImageView ivUserNameClear;

    /**
     * Null or empty selects own-profile mode; the value is set once in onCreate from the intent.
     */
    private String memberAccount = null;
    private String name;
    /**
     * Assigned only in own-profile mode, which is also the only branch that sends it.
     */
    private String userId;
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        ButterKnife.bind(this);
        userInfo = MikaAuthorization.getUserInfo(this);
        name = getIntent().getStringExtra("name");
        memberAccount = getIntent().getStringExtra("memberAccount");
        // In own-profile mode the "name" extra is ignored and replaced by the stored name, so the
        // field starts with the user's current name.
        if(TextUtils.isEmpty(memberAccount)){
            userId = userInfo.getId();
            name = userInfo.getName();
        }
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_modify_username_title));
        getNavigationBar().setLeftButtonEnabled(true);
        // The left navigation button is relabelled as cancel and finishes without setting a
        // result.
        getNavigationBar().getLeftNaviButton().setTextColor(Color.WHITE);
        getNavigationBar().getLeftNaviButton().setText(R.string.mine_modify_username_cancel);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etUserName.setText(name);
    }

    public void onNameTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the setText in initView and the clear action, so the icon
        // follows the field's content.
        if (TextUtils.isEmpty(s)) {
            ivUserNameClear.setVisibility(View.GONE);
        } else {
            ivUserNameClear.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        if(ClickUtils.isReClick(view.getId())){
            return;
        }
        switch (view.getId()) {
            case R.id.btn_save:
                requestModifyUserName();
                break;
            case R.id.iv_user_name_clear:
                etUserName.setText("");
                break;
        }
    }

    private void requestModifyUserName() {
        // A stored user is required even in member mode; without one, saving does nothing and
        // shows no message.
        UserInfo userInfo = MikaApplication.getUserInfo(this);
        if (userInfo == null) {
            return;
        }
        Editable nameText = etUserName.getText();
        // Null, empty and whitespace-only text are rejected; for example "   " trims to "", shows
        // the hint toast and sends no request. Text that passes is sent untrimmed.
        if (nameText == null || TextUtils.isEmpty(nameText.toString()) || TextUtils.isEmpty(nameText.toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.mine_modify_username_hint));
            return;
        }
        showLoadingDialog();
        Call call;
        Map<String, Object> params = new HashMap<>();
        // A non-empty member account chooses the member endpoint over the profile one.
        if(!TextUtils.isEmpty(memberAccount)){
            params.put("account", memberAccount);
            params.put("newName", etUserName.getText().toString());
            call = XTRetrofit.getTargetService(MemberService.class).modifyMemberName(params);
        }else{
            params.put("id", userId);
            params.put("name", etUserName.getText().toString());
            call = XTRetrofit.getTargetService(ProfileService.class).modifyUser(params);
        }
        enqueue(call, new SimpleCallback<Result>(this) {

            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getString(R.string.mine_modify_username_success));
                Intent intent = new Intent();
                intent.putExtra("name", etUserName.getText().toString());
                // On success the caller receives result code 100 with the entered name in the
                // "name" extra.
                setResult(100, intent);
                finish();
            }

            @Override
            public void onRequestError(int code, String msg, Response<Result> response) {
                super.onRequestError(code, msg, response);
                dismissLoadingDialog();
                // Falls back to the generic failure string when the server gives no message.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(msg) ? getString(R.string
                        .mine_modify_username_failed) : msg);
            }
        });
    }
}
