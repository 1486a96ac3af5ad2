/*
 * Collects a phone-based sign-up: user name, phone, region code, SMS code and a password typed
 * twice. Every text change recomputes isAllFilled to enable the register button, and the phone
 * field also gates the send-code countdown view. Tapping that view starts a 60-second countdown,
 * whose callbacks on this fragment rewrite its label, and asks MikaAuthorization for an SMS code.
 * register, called by the hosting activity, validates the inputs in order and sends them with an
 * MD5 of the password; the outcome comes back through the IRegisterCallback methods here. The
 * region row opens AreaCodeSelectionActivity, and its result fills the region code label.
 */
package com.obvotix.jiaxin.authorise.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.IVerifyCallback;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.utils.LoginPhoneCheck;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

public class PhoneRegisterFragment extends BaseRegisterFragment implements CountDownTimeView.OnTimeChangedListener, IRegisterCallback ,CompoundButton.OnCheckedChangeListener {
	public static final String TAG = RegisterActivity.class.getSimpleName();
	@BindView(R.id.et_user_name)
	EditText mUserNameET;
	@BindView(R.id.iv_user_name_clear)
	ImageView mNameClearIV;
	@BindView(R.id.et_register_phone)
	EditText mPhoneET;
	@BindView(R.id.iv_register_phone_clear)
	ImageView mClearIV;
	@BindView(R.id.et_validate_code)
	EditText mValidateET;
	@BindView(R.id.et_login_pwd)
	EditText mPwdET;
	@BindView(R.id.cb_pwd_visible)
	CheckBox mPwdCB;
	@BindView(R.id.et_login_pwd2)
	EditText mPwdET2;
	@BindView(R.id.cb_pwd_visible2)
	CheckBox mPwdCB2;
	@BindView(R.id.cdt_get_valiate_code)
	CountDownTimeView mCountTimeCTV;
	@BindView(R.id.tv_region_code_value)
	TextView mRegionCodeTV;

	@Override
	protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.phone_register_fragment, null);
		setNavigationBarVisible(false);
		// Binding must run before the listener lines below, since mPwdCB and mPwdCB2 stay null
		// until ButterKnife fills them.
		ButterKnife.bind(this, view);
		mPwdCB.setOnCheckedChangeListener(this);
		mPwdCB2.setOnCheckedChangeListener(this);
		return view;
	}
	@OnTextChanged(R.id.et_register_phone)
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			mCountTimeCTV.setEnabled(false);
			mClearIV.setVisibility(View.GONE);
		} else {
			mClearIV.setVisibility(View.VISIBLE);
		}
		
		if (!StringUtils.isEmptyOrNull(s.toString()))
		{
			mCountTimeCTV.setEnabled(true);
		}
		else
		{
			mCountTimeCTV.setEnabled(false);
		}
		
		mBtnRegister.setEnabled(isAllFilled());
	}

	@OnTextChanged(value = R.id.et_user_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
	public void onNameChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			mNameClearIV.setVisibility(View.GONE);
		} else {
			mNameClearIV.setVisibility(View.VISIBLE);
		}
		mBtnRegister.setEnabled(isAllFilled());
	}
	/**
	 * The password, confirmation and code fields only refresh the register button state.
	 */
	@OnTextChanged(R.id.et_login_pwd)
	public void onPwdChanged(CharSequence s, int start, int before, int count) {
		mBtnRegister.setEnabled(isAllFilled());
	}
	@OnTextChanged(R.id.et_login_pwd2)
	public void onPwdChanged2(CharSequence s, int start, int before, int count) {
		mBtnRegister.setEnabled(isAllFilled());
	}
	@OnTextChanged(R.id.et_validate_code)
	public void onValidateChanged(CharSequence s, int start, int before, int count) {		
		mBtnRegister.setEnabled(isAllFilled());
	}
	@OnClick(value = { R.id.cdt_get_valiate_code, R.id.iv_register_phone_clear, R.id.iv_user_name_clear, R.id.rl_region_select })
	void onClick(View view) {
		switch (view.getId()) {
		case R.id.cdt_get_valiate_code:
			getVerifyCode();
			break;
		case R.id.iv_register_phone_clear:
			mPhoneET.setText("");
			break;
		case R.id.iv_user_name_clear:
			mUserNameET.setText("");
			break;
		case R.id.rl_region_select:
			// The result comes back in onActivityResult under AREA_CODE_SELECTION_CODE.
			Intent intent = new Intent();
			intent.setClass(getActivity(), AreaCodeSelectionActivity.class);
			startActivityForResult(intent, AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE);
		default:
			break;
		}
	}

	/**
	 * True only when all five text fields are non-empty. The region code is not checked here, so
	 * register repeats its own checks before sending.
	 */
	private boolean isAllFilled() {
		return !TextUtils.isEmpty(mUserNameET.getText().toString()) && !TextUtils.isEmpty(mPhoneET.getText().toString()) && !TextUtils.isEmpty(mPwdET.getText().toString()) && !TextUtils.isEmpty(mPwdET2.getText().toString()) && !TextUtils.isEmpty(mValidateET.getText().toString());
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The same constant must match both the request code and the result code, so any other
		// result code leaves the label unchanged; a null intent is ignored as well.
		if (requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE && resultCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE) {

			if (data != null) {
				mRegionCodeTV.setText(data.getStringExtra("area_code"));
			}

		}
	}
	/**
	 * 获取短信验证码
	 */
	private void getVerifyCode() {
		// An empty phone only focuses the field and shows a toast, with no countdown and no
		// request.
		if (TextUtils.isEmpty(mPhoneET.getText())) {
			mPhoneET.requestFocus();
			ToastUtils.showToast(getActivity(), getString(R.string.sign_up_phone_is_empty));
		} else {
			// 先开始倒计时再等待获得数据
			// 60s
			mCountTimeCTV.setDeltaTime(1000 * 60, this);
			// start runs before the request is sent, so the view is disabled at once even if the
			// request fails. The timer callbacks below then drive its label.
			mCountTimeCTV.start();
			// 获取短信验证码
			MikaAuthorization.getSingleInstance().getPhoneVerifyCode(getActivity(), mPhoneET.getText().toString(), mRegionCodeTV.getText().toString().replace("+", ""), new IVerifyCallback() {
				@Override
				public void onSuccess(Result msg) {
					// The reply can arrive after the fragment is detached; a null activity skips
					// the toast so getString is not called without a host.
					if (getActivity() == null) {
						return;
					}
					ToastUtils.showToast(getActivity(), getString(R.string.verif_msg_has_send));
				}
				@Override
				public void onError(int errorNum, String errorMsg) {
					ToastUtils.showToast(getActivity(), errorMsg);
				}
			});

		}
	}
	@Override
	void register() {
		String strName = mUserNameET.getText().toString();
		String strPhone = mPhoneET.getText().toString();
		String authCode = mValidateET.getText().toString();
		String strPwd = mPwdET.getText().toString();
		String strPwd2 = mPwdET2.getText().toString();
		String strRegionCode = mRegionCodeTV.getText().toString().replace("+", "");
		
		if (TextUtils.isEmpty(strName)) {
            ToastUtils.showToast(getActivity(), R.string.register_name_empty_tips);
            return;
        }
			
		if (TextUtils.isEmpty(strPhone)) {
			ToastUtils.showToast(getActivity(), R.string.sign_up_phone_is_empty);
			return;
		}
		if (TextUtils.isEmpty(authCode)) {
			ToastUtils.showToast(getActivity(), R.string.register_code_empty_tips);
			return;
		}
		
		if (TextUtils.isEmpty(strPwd)) {
			ToastUtils.showToast(getActivity(), R.string.register_pwd_empty_tips);
			return;
		}
		
		if (TextUtils.isEmpty(strPwd2)) {
			ToastUtils.showToast(getActivity(), R.string.register_pwd_empty_tips2);
			return;
		}
		
		if (!strPwd.equals(strPwd2)) {
			ToastUtils.showToast(getActivity(), R.string.register_pwd_not_same);
			return;
		}

		if (TextUtils.isEmpty(strRegionCode)) {
			ToastUtils.showToast(getActivity(), R.string.register_area_empty_tips);
			return;
		}
		if (!LoginPhoneCheck.checkPhone(strRegionCode, strPhone)) {
            ToastUtils.showToast(getActivity(), R.string.phone_tips);
            return;
        }
		
		register(strName, strPhone, authCode, strPwd, strRegionCode);
	}
	/**
	 * Hides the keyboard, then passes this fragment as the callback. The password is sent only as
	 * Md5.getMD5 of the typed text, and the factId string resource is sent alongside.
	 */
	private void register(String name, String mobileNumber, String authcode, String pwd, String countryCode) {
		hideKeyboard();
		MikaAuthorization.getSingleInstance().registerByPhone(getActivity(), this, authcode, countryCode, mobileNumber, Md5.getMD5(pwd), name, getResources().getString(R.string.factId));
	}
	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// Any view in the window supplies the token. HIDE_IMPLICIT_ONLY leaves the keyboard up if
		// the user opened it explicitly.
		imm.hideSoftInputFromWindow(mValidateET.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void onTimeStart(View view, long millis) {
		// Integer division truncates: 60000 ms gives "60" before the retry text, and 59999 ms
		// gives "59". The view stays disabled while counting.
		String tip = (millis / 1000) + getResources().getString(R.string.sign_up_verify_retry);
		((TextView) view).setText(tip); // 设置显示文字
		view.setEnabled(false);
	}

	@Override
	public void onTimeChanged(View view, long millis) {
		String tip = (millis / 1000) + getResources().getString(R.string.sign_up_verify_retry);
		((TextView) view).setText(tip); // 设置显示文字
		view.setEnabled(false);
	}

	@Override
	public void onTimeEnd(View view) {
		// When the count ends, the label asks for a retry and the view is enabled again; onStop
		// below does the same.
		String tip = getResources().getString(R.string.sign_up_verify_to_retry);
		((TextView) view).setText(tip); // 设置显示文字
		view.setEnabled(true);	
	}

	@Override
	public void onStop(View view, long millis) {
		String tip = getResources().getString(R.string.sign_up_verify_to_retry);
		((TextView) view).setText(tip); // 设置显示文字
		view.setEnabled(true);
	}

	@Override
	public void onDestroy() {
		// Stops the countdown so it no longer updates the view after the fragment is gone.
		super.onDestroy();
		//关闭定时器
		mCountTimeCTV.stop();
	}



	@Override
	public void onRegisterSuccess(TGAuthorizeResult result) {
		Log.d(TAG, "onRegisterSuccess.........");
		Activity activity = getActivity();
		// Result code 1102 is handed to whichever activity started the host before the host
		// finishes.
		activity.setResult(1102);
		activity.finish();
	}

	@Override
	public void onRegisterError(int error, String msg) {
		ToastUtils.showToast(getActivity(), msg);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {	
		if (buttonView.getId() == mPwdCB.getId()) {
			if (isChecked) {
				// 显示密码
				mPwdCB.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
				mPwdET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				// 隐藏密码
				mPwdCB.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
				mPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// 移动光标到字符串末尾
			Editable editable = mPwdET.getText();
			Selection.setSelection(editable, editable.length());
		} else if (buttonView.getId() == mPwdCB2.getId()) {
			if (isChecked) {
				// 显示密码
				mPwdCB2.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
				mPwdET2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				// 隐藏密码
				mPwdCB2.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
				mPwdET2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// 移动光标到字符串末尾
			Editable editable = mPwdET2.getText();
			Selection.setSelection(editable, editable.length());
		}

	}
}
