/*
 * Runs the add-member form: the user enters a name and either a phone number with area code or an
 * email, requests a verification code, then submits. The isEmail flag decides which contact field
 * is visible, which text watcher reacts, how inputs are checked and which keys go into the request
 * map. Requesting a code starts a 60 second countdown on the code button, whose callbacks update
 * the button label and enabled state. A successful add sets result code 100 and closes the screen.
 */
package com.obvotix.jiaxin.profile;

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
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.LoginPhoneCheck;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Acts as its own countdown listener, so the code button's label is driven by the callbacks at the
 * end of the class.
 */
public class AddMemberActivity extends BaseActivity
        implements CountDownTimeView.OnTimeChangedListener {
    EditText mMemberNameET;
    EditText mEmailET;
    LinearLayout mPhoneLayout;
    Button mFinishBtn;
    CountDownTimeView mCountTimeCTV;
    EditText mVerifyCodeET;

    TextView mAreaCode;//区号
    EditText mPhoneET;
    TextView mEmailSwitchTV;

    /**
     * Starts in phone mode; switchEmail() is the only place that flips it.
     */
    private boolean isEmail = false;//是否切换成邮箱，模式默认为手机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The left navigation button is relabelled as cancel and simply finishes the screen without a
     * result.
     */
    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.add_member_title));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setTextColor(Color.WHITE);
        getNavigationBar().getLeftNaviButton().setText(R.string.mine_modify_username_cancel);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMemberActivity.this.finish();
            }
        });
    }

    /**
     * In email mode the code button is enabled only while the text passes the email format check,
     * so a partial address keeps it disabled.
     */
    public void onEmailChanged(CharSequence sequence, int start, int before, int count) {
        if (!isEmail) {
            return;
        }
        if (sequence == null) {
            mCountTimeCTV.setEnabled(false);
            return;
        }
        String emailStr = sequence.toString();
        if (StringUtils.isEmailAddress(emailStr)) {
            mCountTimeCTV.setEnabled(true);
        } else {
            mCountTimeCTV.setEnabled(false);
        }
    }

    /**
     * In phone mode any non-empty text enables the code button; the full phone check waits until
     * the code is requested.
     */
    public void onPhoneTextChanged(CharSequence sequence, int start, int before, int count) {
        if (isEmail) {
            return;
        }
        if (sequence == null) {
            mCountTimeCTV.setEnabled(false);
            return;
        }
        String phoneStr = sequence.toString();
        if (StringUtils.isEmptyOrNull(phoneStr)) {
            mCountTimeCTV.setEnabled(false);
        } else {
            mCountTimeCTV.setEnabled(true);
        }
    }

    public void onClick(View v) {
        // Taps that ClickUtils reports as repeats for this id are dropped before dispatch.
        if (ClickUtils.isReClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.ctv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.tv_area_code:
                AreaCodeSelectionActivity.startAreaCodeSelectionForResult(AddMemberActivity.this);
                break;
            case R.id.tv_email_switch:
                switchEmail();
                break;
            case R.id.btn_add_finish:
                addMember();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the active contact field, starts the countdown and sends the code request; on a
     * failed check it shows a toast and nothing is sent.
     */
    private void getVerifyCode() {
        String emailStr = mEmailET.getText().toString();
        String phone = mPhoneET.getText().toString();

        if (isEmail) {
            if (!StringUtils.isEmailAddress(emailStr)) {
                ToastUtils.showToast(this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(phone)) {
                ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
                return;
            }

            // The area code is compared without its plus sign, so a label of +86 is checked as 86.
            if (!LoginPhoneCheck.checkPhone(
                    mAreaCode.getText().toString().replace("+", ""),
                    phone)) {
                ToastUtils.showToast(this, R.string.phone_tips);
                return;
            }
        }
        // The countdown starts before the request is sent, so the button stays locked for 60
        // seconds even if the request fails.
        mCountTimeCTV.setDeltaTime(60 * 1000L, this);
        mCountTimeCTV.start();
        Map<String, Object> map = new HashMap<>();
        map.put("factId", getResources().getString(R.string.factId));
        // type 1 marks an email request and type 0 a phone request, and only the active contact
        // value is sent.
        if (isEmail) {
            map.put("type", 1);
            map.put("email", emailStr);
        } else {
            map.put("type", 0);
            map.put("phone", phone);
            String code = mAreaCode.getText().toString();
            // An empty area code label falls back to 86; otherwise the plus sign is stripped, as
            // in the check above.
            if (TextUtils.isEmpty(code)) {
                map.put("phoneArea", "86");
            } else {
                map.put("phoneArea", code.replace("+", ""));
            }
        }
        enqueue(XTRetrofit.getTargetService(MemberService.class).getVerification(map),
                new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(
                            Response<Result> response, Result result) {
                        // The success toast is chosen by the mode at reply time, which may differ
                        // from the mode at send time if the user switched meanwhile.
                        ToastUtils.showToast(AddMemberActivity.this, AddMemberActivity.this.getString(
                                isEmail ? R.string.verif_email_has_send : R.string.verif_msg_has_send));
                    }

                    @Override
                    public void onRequestError(int status, String message,
                                               Response<Result> response) {
                        super.onRequestError(status, message, response);
                        ToastUtils.showToast(AddMemberActivity.this, message);
                    }
                });
    }

    /**
     * Toggles between phone and email entry, swapping which field is visible and the switch label,
     * then sets the code button from the newly shown field's current text.
     */
    private void switchEmail() {
        String emailStr;
        String phone;
        if (isEmail) {
            isEmail = false;
            mEmailET.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mEmailSwitchTV.setText(getString(R.string.register_email));
            // A null Editable is treated as empty, so the code button is disabled rather than
            // throwing.
            if (mPhoneET.getText() != null) {
                phone = mPhoneET.getText().toString();
            } else {
                phone = "";
            }
            if (StringUtils.isEmptyOrNull(phone)) {
                mCountTimeCTV.setEnabled(false);
            } else {
                mCountTimeCTV.setEnabled(true);
            }
        } else {
            isEmail = true;
            mEmailET.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mEmailSwitchTV.setText(getString(R.string.register_phone));
            if (mEmailET.getText() != null) {
                emailStr = mEmailET.getText().toString();
            } else {
                emailStr = "";
            }
            // An email left in the field from earlier re-enables the button only if it is still a
            // valid address.
            if (StringUtils.isEmailAddress(emailStr)) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    /**
     * Checks name, then the active contact field, then the verification code, stopping at the
     * first failure with a toast, and only then sends the add request.
     */
    private void addMember() {
        String name = mMemberNameET.getText().toString();
        if (StringUtils.isEmptyOrNull(name)) {
            ToastUtils.showToast(this, R.string.add_member_input_name_hint);
            return;
        }

        String emailStr;
        String phone;
        // Both contact texts are read with null treated as empty, though only the active mode's
        // value is checked and sent.
        if (mEmailET.getText() == null) {
            emailStr = "";
        } else {
            emailStr = mEmailET.getText().toString();
        }

        if (mPhoneET.getText() == null) {
            phone = "";
        } else {
            phone = mPhoneET.getText().toString();
        }

        if (isEmail) {
            if (!StringUtils.isEmailAddress(emailStr)) {
                ToastUtils.showToast(this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(phone)) {
                ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
                return;
            }

            if (!LoginPhoneCheck.checkPhone(
                    mAreaCode.getText().toString().replace("+", ""),
                    phone)) {
                ToastUtils.showToast(this, R.string.phone_tips);
                return;
            }
        }

        // An empty code stops submission here, so the server never receives a request without one.
        String code = mVerifyCodeET.getText().toString();
        if (StringUtils.isEmptyOrNull(code)) {
            ToastUtils.showToast(this, R.string.sign_up_verify_code_hint);
            return;
        }

        // The request carries code, name and factId, plus the same type and contact keys as the
        // code request.
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("name", name);
        map.put("factId", getResources().getString(R.string.factId));
        if (isEmail) {
            map.put("type", 1);
            map.put("email", emailStr);
        } else {
            map.put("type", 0);
            map.put("phone", phone);
            String code2 = mAreaCode.getText().toString();
            if (TextUtils.isEmpty(code2)) {
                map.put("phoneArea", "86");
            } else {
                map.put("phoneArea", code2.replace("+", ""));
            }
        }
        // The loading dialog is dismissed in both the success and the error callback, so it does
        // not stay on screen after a reply.
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(MemberService.class).addMember(map),
                new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result result) {
                        AddMemberActivity.this.dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), AddMemberActivity.this.getString(R.string.add_member_success));
                        // Result code 100 is how the caller learns a member was added.
                        AddMemberActivity.this.setResult(100);
                        AddMemberActivity.this.finish();
                    }

                    @Override
                    public void onRequestError(int status, String message, Response<Result> response) {
                        super.onRequestError(status, message, response);
                        AddMemberActivity.this.dismissLoadingDialog();
                        // The server message is shown when present; an empty one falls back to a
                        // generic failure text.
                        ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? AddMemberActivity.this.getString(R.string.add_member_failed) : message);
                    }
                });
    }

    /**
     * Only replies from the area code picker that carry data update the label; a cancelled pick
     * leaves the previous code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE) {
                String areaCode = data.getStringExtra("area_code");
                mAreaCode.setText(areaCode);
            }
        }
    }

    /**
     * The remaining time is shown in whole seconds, so 60000 ms reads 60 followed by the retry
     * suffix, and the button is locked.
     */
    @Override
    public void onTimeStart(View view, long remainingTime) {
        String str = remainingTime / 1000 +
                getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(str);
        view.setEnabled(false);
    }

    /**
     * Each tick rounds down by integer division, so 59999 ms shows 59.
     */
    @Override
    public void onTimeChanged(View view, long remainingTime) {
        String str = remainingTime / 1000 +
                getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(str);
        view.setEnabled(false);
    }

    /**
     * When the countdown ends the button shows the retry text and is enabled again.
     */
    @Override
    public void onTimeEnd(View view) {
        String retryGet = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(retryGet);
        view.setEnabled(true);
    }

    /**
     * A stopped countdown shows the full 60 second label but re-enables the button right away.
     */
    @Override
    public void onStop(View view, long remainingTime) {
        String str = 60 +
                getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(str);
        view.setEnabled(true);
    }

}
