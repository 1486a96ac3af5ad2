/*
 * Sends a region-transfer request (service.areaTran) for the region passed in, addressed to a
 * phone number or an email and confirmed with a verification code and the current password.
 * onCreate binds the views and fills a read-only summary from the "regionInfo" and "deviceList"
 * intent extras. The isEmail flag, flipped by switchEmail, selects which contact field is shown,
 * which text watcher may enable the get-code button, and which parameters getVerifyCode and
 * deviceTrans send. getVerifyCode starts a countdown that this class renders through the
 * OnTimeChangedListener callbacks, and deviceTrans closes the screen with result code 100 on
 * success.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.profile.MemberService;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Response;

public class RegionTransActivity extends BaseActivity implements CountDownTimeView.OnTimeChangedListener {


    /**
     * Assigned by the binder from the layout and set back to null when it unbinds.
     */
    EditText mCurPwdET;
    CountDownTimeView mCountTimeCTV;
    LinearLayout mPhoneLayout;
    TextView mAreaCode;
    EditText mPhoneET;
    EditText mVerifyCodeET;
    EditText mEmailET;
    TextView mEmailSwitchTV;
    Button mFinishBtn;
    LinearLayout mDeviceLL;
    TextView mRegionModeTV;
    TextView mRegionNameTV;
    TextView mDoorTv;
    TextView mCameraTv;

    /**
     * false is phone mode, where the phone layout is used and its watcher drives the get-code
     * button; true is email mode. The screen starts in phone mode.
     */
    private boolean isEmail = false;
    private RegionInfo regionInfo;
    private List<RegionDeviceInfo> deviceList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_region_trans);

        // Binding must follow setContentView so the ids can be found, and precede initView, which
        // writes to the bound TextViews.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_setting_device_trans));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setTextColor(Color.WHITE);
        getNavigationBar().getLeftNaviButton().setText(R.string.mine_modify_username_cancel);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // regionInfo must be present, since its name and model are read at once; a missing
        // deviceList only leaves the door and camera lists unfilled.
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        deviceList = (List<RegionDeviceInfo>) getIntent().getSerializableExtra("deviceList");
        mRegionNameTV.setText(regionInfo.getName());
        mRegionModeTV.setText(getModeName(regionInfo.getModel()));
        if(deviceList == null){
            return;
        }
        // Devices are split by product type, case-insensitively, into cameras and gate
        // controllers; a device of any other type appears in neither list.
        List<RegionDeviceInfo> cameraList = deviceList.stream().filter(tt -> tt.getPrdType().equalsIgnoreCase("CAMERA")).collect(Collectors.toList());
        List<RegionDeviceInfo> doorList = deviceList.stream().filter(tt -> tt.getPrdType().equalsIgnoreCase("GATE_CONTROLLER")).collect(Collectors.toList());
        if(cameraList != null){
            StringBuffer cameraStr = new StringBuffer();
            // Each device becomes "name sn", and lines are joined by newlines with no trailing
            // one, e.g. two cameras give "Cam1 A1\nCam2 B2"; an empty list yields "".
            for (int j = 0; j < cameraList.size(); j++) {
                cameraStr.append(cameraList.get(j).getPrdName() + " " + cameraList.get(j).getPrdSn() );
                if(j != cameraList.size()-1){
                    cameraStr.append("\n");
                }
            }
            mCameraTv.setText(cameraStr.toString());
        }
        if(doorList != null){
            StringBuffer doorStr = new StringBuffer();
            for (int j = 0; j < doorList.size(); j++) {
                doorStr.append(doorList.get(j).getPrdName() + " " + doorList.get(j).getPrdSn());
                if(j != doorList.size()-1){
                    doorStr.append("\n");
                }
            }
            mDoorTv.setText(doorStr.toString());
        }
    }

    //获取模式
    private String getModeName(int mode) {
        // Maps model codes 0 to 3 to their localized names; any other value yields an empty
        // string, so the mode TextView is left blank.
        if (mode == 0) {
            return getResources().getString(R.string.region_model_normal);
        } else if (mode == 1) {
            return getResources().getString(R.string.region_model_control);
        } else if (mode == 2) {
            return getResources().getString(R.string.region_model_monitor);
        } else if (mode == 3) {
            return getResources().getString(R.string.region_model_single);
        }else{
            return "";
        }
    }

    /**
     * Acts only in email mode: the get-code button is enabled only while the whole field text
     * passes StringUtils.isEmailAddress, re-checked on every edit.
     */
    public void onEmailChanged(CharSequence s, int start, int before, int count) {
        if(!isEmail){
            return;
        }

        if (s == null) {
            mCountTimeCTV.setEnabled(false);
        } else {
            if (StringUtils.isEmailAddress(s.toString())) {
                mCountTimeCTV.setEnabled(true);

            } else {
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    //不含有邮箱
    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        // In email mode this watcher does nothing, so edits to the hidden phone field cannot
        // change the button; in phone mode any non-empty text enables it, with no format check.
        if( isEmail){
            return;
        }
        if (s == null) {
            mCountTimeCTV.setEnabled(false);
        } else {
            if(!StringUtils.isEmptyOrNull(s.toString())){//联系方式不为空时给发验证码按钮高亮
                mCountTimeCTV.setEnabled(true);
            }else{
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    public void onClick(View v) {
        // ClickUtils.isReClick is consulted with the view id before dispatch, a repeat-click guard
        // on top of the binder's debouncing. The cases match the four ids that get click
        // listeners; any other id does nothing.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ctv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.tv_email_switch:
                switchEmail();
                break;
            case R.id.btn_add_finish:
                deviceTrans();
                break;
            case R.id.tv_area_code:
                AreaCodeSelectionActivity.startAreaCodeSelectionForResult(this);
                break;
        }
    }


    //获取验证码
    private void getVerifyCode() {
        // Both fields are read in either mode, but only the one for the current mode is validated
        // and sent.
        String email = mEmailET.getText().toString();
        String mobile = mPhoneET.getText().toString();
        if (isEmail) {
            if (!StringUtils.isEmailAddress(email)) {
                ToastUtils.showToast(this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(mobile)) {
                ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
                return;
            }
        }

        // 60s countdown before a new code can be requested
        mCountTimeCTV.setDeltaTime(60000L, this);
        // The countdown starts before the request is sent, so the button stays locked for the full
        // period even if the request fails.
        mCountTimeCTV.start();

        final Map<String, Object> params = new HashMap<>();
        params.put("factId", getResources().getString(R.string.factId));
        if (isEmail) {
            // type is 1 with an email and 0 with a phone number, the same encoding deviceTrans
            // uses.
            params.put("type", 1);
            params.put("email", email);
        } else {
            params.put("type", 0);
            params.put("phone", mobile);
            String strArea = mAreaCode.getText().toString();
            // A leading plus sign is stripped and an empty field falls back to "86", e.g. "+852"
            // becomes "852".
            strArea = TextUtils.isEmpty(strArea) ? "86" : strArea.replace("+", "");
            params.put("phoneArea", strArea);
        }

        MemberService service = XTRetrofit.getTargetService(MemberService.class);
        enqueue(service.getVerification(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                // The toast wording follows isEmail as it stands when the response arrives, not
                // when the request was sent.
                ToastUtils.showToast(RegionTransActivity.this, RegionTransActivity.this.getString(isEmail ? R.string.verif_email_has_send : R.string.verif_msg_has_send));
            }

            @Override
            public void onRequestError(int errorCode, String message, Response<Result> response) {
                super.onRequestError(errorCode, message, response);
                ToastUtils.showToast(RegionTransActivity.this, message);
            }
        });
    }

    //邮箱和电话切换
    private void switchEmail() {
        // Toggling only changes visibility and labels, not field text, so no watcher fires; the
        // button state is recomputed here with the same rule the incoming mode's watcher applies.
        if (isEmail) {
            isEmail = false;
            mEmailET.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mEmailSwitchTV.setText(getString(R.string.register_email));

            String phone = mPhoneET.getText() != null ? mPhoneET.getText().toString() : "";
            if (!StringUtils.isEmptyOrNull(phone)) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        } else {
            isEmail = true;
            mEmailET.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mEmailSwitchTV.setText(getString(R.string.register_phone));

            String email = mEmailET.getText() != null ? mEmailET.getText().toString() : "";
            if (StringUtils.isEmailAddress(email)) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    private void deviceTrans() {
        // Validation runs in order: the contact for the current mode, then a non-empty
        // verification code, then a non-empty current password. The first failure shows its toast
        // and returns before any request is built.
        final String email = mEmailET.getText() == null ? "" : mEmailET.getText().toString();
        final String phone = mPhoneET.getText() == null ? "" : mPhoneET.getText().toString();

        if (isEmail) {
            if (!StringUtils.isEmailAddress(email)) {
                ToastUtils.showToast(this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(phone)) {
                ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
                return;
            }
        }

        final String code = mVerifyCodeET.getText() == null ? "" : mVerifyCodeET.getText().toString();
        if (mVerifyCodeET.getText() == null || StringUtils.isEmptyOrNull(mVerifyCodeET.getText().toString())) {
            ToastUtils.showToast(this, R.string.sign_up_verify_code_hint);
            return;
        }

        final String curPwd = mCurPwdET.getText() == null ? "" : mCurPwdET.getText().toString();
        if (TextUtils.isEmpty(curPwd)) {
            ToastUtils.showToast(this, R.string.please_input_cur_password);
            return;
        }

        final Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("factId", getResources().getString(R.string.factId));
        // The password is sent as the digest from Md5.getMD5, not as typed.
        params.put("passwd", Md5.getMD5(curPwd));
        // areaId ties the request to the region received through the intent.
        params.put("areaId", regionInfo.getId());
        if (isEmail) {
            params.put("type", 1);
            params.put("email", email);
        } else {
            params.put("type", 0);
            params.put("phone", phone);
            String strArea = mAreaCode.getText().toString();
            strArea = TextUtils.isEmpty(strArea) ? "86" : strArea.replace("+", "");
            params.put("phoneArea", strArea);
        }

        MemberService service = XTRetrofit.getTargetService(MemberService.class);
        enqueue(service.areaTran(params), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                RegionTransActivity.this.dismissLoadingDialog();
                ToastUtils.showToast(RegionTransActivity.this, RegionTransActivity.this.getString(R.string.mine_setting_device_trans_success));
                // Result code 100 is set before finishing so the starting activity can detect
                // success; on error the screen stays open and shows the server message, or a
                // generic failure text when that message is empty.
                RegionTransActivity.this.setResult(100);
                RegionTransActivity.this.finish();
            }

            @Override
            public void onRequestError(int errorCode, String message, Response<Result> response) {
                super.onRequestError(errorCode, message, response);
                RegionTransActivity.this.dismissLoadingDialog();
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message)?RegionTransActivity.this.getString(R.string.mine_setting_device_trans_failed):message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area-code picker's request code is handled, and only when data is present; the
        // chosen code is shown as-is and normalized later when the request parameters are built.
        if (data != null && requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE) {
            String name = data.getStringExtra("area_code");
            mAreaCode.setText(name);
        }
    }

    @Override
    public void onTimeStart(View view, final long millisUntilFinished) {
        TextView textView = (TextView)view;
        // Seconds come from integer division, e.g. 59,500 ms left shows as 59 followed by the
        // retry suffix; the button stays disabled while counting.
        String times = millisUntilFinished/1000 + getResources().getString(R.string.sign_up_verify_retry);
        textView.setText(times);
        view.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View view, final long millisUntilFinished) {
        TextView textView = (TextView)view;
        String times = millisUntilFinished/1000 + getResources().getString(R.string.sign_up_verify_retry);
        textView.setText(times);
        view.setEnabled(false);
    }

    @Override
    public void onTimeEnd(View view) {
        // Once the countdown ends, the label switches to the retry prompt and the button can be
        // tapped again.
        TextView textView = (TextView) view;
        String times =  getResources().getString(R.string.sign_up_verify_to_retry);
        textView.setText(times);
        textView.setEnabled(true);
    }

    @Override
    public void onStop(View view, final long millisUntilFinished) {
        TextView textView = (TextView)view;
        // On stop, the label resets to the full 60 seconds, matching the 60000 ms set in
        // getVerifyCode, and the button is enabled again.
        String times = "60" + getResources().getString(R.string.sign_up_verify_retry);
        textView.setText(times);
        view.setEnabled(true);
    }
}
