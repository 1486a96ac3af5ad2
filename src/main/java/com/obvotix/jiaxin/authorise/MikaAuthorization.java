/*
 * Handles login, logout and sign-up for the app as a single shared instance built on
 * TGAuthorization. Its overrides of executeAuthorize, executeLogout and executeRegister build
 * request parameters, send them through XTRetrofit's MikaService and report back through the
 * framework callbacks. Data that must survive a restart is kept through Preferences, mostly in the
 * "authorizer_data" store, and cleanAccount wipes the session part of it. This includes the
 * tokens, the login type, the last phone or email with its password, and Wi-Fi passwords per
 * network. The fields authorizeType, phoneArea and factId must be set on the instance before a
 * login or register call, because both the request and the data saved afterwards are read from
 * them.
 */
package com.obvotix.jiaxin.authorise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.CookiesManager;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.authorise.register.SignUpActivity;
import com.obvotix.jiaxin.authorise.register.SignUpSuccessActivity;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.request.LoginCallback;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.ILogoutCallback;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorization;
import com.mn.tiger.log.Logger;
import com.mn.tiger.request.MyTGRequestBodyBuilder;
import com.mn.tiger.thirdparty.wechat.WeChatAuthorizeResult;
import com.mn.tiger.utility.Preferences;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class MikaAuthorization extends TGAuthorization {

    private static final Logger LOG = Logger.getLogger(MikaAuthorization.class);

    public static final Boolean LOCAL_LOGIN = false;

    /**
     * Values for authorizeType; executeAuthorize sends an email login only for
     * AUTHORIZE_TYPE_EMAIL and a mobile login for any other value.
     */
    public static final int AUTHORIZE_TYPE_EMAIL = 1;
    public static final int AUTHORIZE_TYPE_MOBILE = 2;

    public static final int AUTH_TYPE_NORMAL       = 0;
    public static final int AUTH_TYPE_THIRD_WX     = 1;
    public static final int AUTH_TYPE_THIRD_ALIPAY = 2;

    public static final int AUTHORIZE_ERROR_WX_DATA = -100;

    private static final String REFRESH_TOKEN_KEY = "refresh_token";
    private static final String TOKEN_TYPE_KEY    = "token_type";

    private static final String IS_FILL_INFO = "is_fill_info";

    /**
     * Keys inside the "authorizer_data" preference store used by saveLoginType, saveEmailPwd,
     * saveLoginPhoneData and their getters.
     */
    public static final String  ACCESS_TYPE_KEY = "login_type";
    public static final String  ACCESS_EMAIL_KEY     = "login_email";
    public static final String  ACCESS_EMAIL_PWD_KEY = "login_email_pwd";
    public static final String  ACCESS_PHONE_KEY     = "login_phone";
    public static final String  ACCESS_PHONE_PWD_KEY = "login_phone_pwd";
    public static final String  ACCESS_PHONE_AREA_KEY     = "login_phone_area";

    /**
     * Created lazily by getSingleInstance; the constructor is private, so that method is the only
     * way to get an instance.
     */
    private static MikaAuthorization instance;
    /**
     * Chooses the login endpoint and which credentials get saved; it starts as email until
     * setAuthorizeType changes it.
     */
    private int authorizeType = AUTHORIZE_TYPE_EMAIL;
    /**
     * Sent with mobile logins as typed; executeRegister strips its "+" before sending.
     */
    private String phoneArea;
    /**
     * Sent as "factId" with every login and with executeRegister.
     */
    private String factId;

    protected WeChatAuthorizeResult weChatAuthorizeResult;

    private MikaAuthorization() {
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static MikaAuthorization getSingleInstance() {
        if (instance == null) {
            synchronized (MikaAuthorization.class) {
                if (instance == null) {
                    instance = new MikaAuthorization();
                }
            }
        }

        return instance;
    }
    /**
     * Stored as a boolean: any nonzero value becomes true and 0 becomes false, which is what
     * cleanAccount writes.
     */
    public static void saveIsFillUserInfo(Context context, int isFillUserInfo) {
        Preferences.save(context, "authorizer_data", IS_FILL_INFO, isFillUserInfo != 0);
    }
    public static boolean isFillUserInfo(Context context) {
        return true;
    }
    /**
     * The activity must be a TGActionBarActivity, because the loading dialog and the enqueue go
     * through that cast. account and password are the inherited fields; they must be filled in
     * before this runs.
     */
    @Override
    protected void executeAuthorize(Activity activity, final IAuthorizeCallback callback) {
        ((TGActionBarActivity) activity).showLoadingDialog();
        Call call;
        Map<String, Object> parameter = new HashMap<String, Object>();
        // Only the Md5 digest is sent; the plain password is kept in the field so it can be saved
        // after a successful login.
        String passwd = Md5.getMD5(this.password);
        parameter.put("passwd", passwd);
        // Email logins send "email"; any other authorizeType sends "phone" plus "phoneArea", each
        // with the hashed password and factId.
        if (authorizeType == AUTHORIZE_TYPE_EMAIL) {
            parameter.put("email", this.account);
            parameter.put("factId", factId);
            call = XTRetrofit.getTargetService(MikaService.class).loginByEmail(parameter);
        } else {
            parameter.put("phone", this.account);
            parameter.put("phoneArea", phoneArea);
            parameter.put("factId", factId);
            call = XTRetrofit.getTargetService(MikaService.class).loginByMobile(parameter);
        }
        ((TGActionBarActivity) activity).enqueue(call, new LoginCallback<Result<UserAuthorizeData>>(activity) {
            @Override
            public void onRequestSuccess(Response<Result<UserAuthorizeData>> response, Result<UserAuthorizeData> data) {
                LOG.i("[Method:executeAuthorize:onLoadSuccess]");
                // A missing body, result or callback ends the login silently: no token is stored
                // and the caller hears nothing.
                if (data == null || data.result == null || callback == null) {
                    return;
                }
                // The token is stored before the callback runs, so the success handler can already
                // read it with getAccessToken.
                TGAuthorization.saveAccessToken(activity, data.result.getToken());
                if (authorizeType == AUTHORIZE_TYPE_EMAIL) {
                    saveLoginType(activity, AUTHORIZE_TYPE_EMAIL);
                    // The password stored is the one as entered, not the digest that was sent.
                    saveEmailPwd(activity,account,password);
                }else {
                    // Phone logins record type 0, which is also what getLoginType returns when
                    // nothing has been saved.
                    saveLoginType(activity, 0);
                    saveLoginPhoneData(activity,account,phoneArea,password);
                }
                // The result carries no data; the token is only reachable through the stored
                // preferences.
                SampleAuthorizeResult result = new SampleAuthorizeResult();
                callback.onAuthorizeSuccess(result);
            }

            @Override
            public void onRequestError(int errorID, String message, Response<Result<UserAuthorizeData>> response) {
                super.onRequestError(errorID, message, response);
                // Without a parsed body, only the base class error handling runs and the callback
                // is not told.
                if (response == null || response.body() ==  null){
                    return;
                }else if (response.body().code == 601){
                    if (authorizeType == AUTHORIZE_TYPE_MOBILE){
                        showPhoneRegisterDialog(getContext(),account);
                    }
                    return;
                }else if (response.body().code == 608){
                    showAccountRegisterDialog(getContext());
                    return;
                }else {
                    // Any other code is passed to onAuthorizeError with the server message used as
                    // both message and detail.
                    if (callback != null) {
                        LOG.i("[Method:onRequestError:login failed]");
                        callback.onAuthorizeError(errorID, message, message);
                    }
                }

            }
        });
    }
    /**
     * Null and empty both store "", so a cleared token and one that was never set read back the
     * same.
     */
    public static void saveRefreshToken(Context context, String refreshToken) {
        if (!TextUtils.isEmpty(refreshToken)) {
            Preferences.save(context, "authorizer_data", REFRESH_TOKEN_KEY, refreshToken);
        } else {
            Preferences.save(context, "authorizer_data", REFRESH_TOKEN_KEY, "");
        }
    }

    /**
     * Never returns null: a missing or empty value comes back as "".
     */
    public static String getRefreshToken(Context context) {
        String token = Preferences.read(context, "authorizer_data", REFRESH_TOKEN_KEY, "");
        if (!TextUtils.isEmpty(token)) {
            return token;
        }

        return "";
    }

    /**
     * Same rule as saveRefreshToken: null or empty is stored as "".
     */
    public static void saveTokenType(Context context, String tokenType) {
        if (!TextUtils.isEmpty(tokenType)) {
            Preferences.save(context, "authorizer_data", TOKEN_TYPE_KEY, tokenType);
        } else {
            Preferences.save(context, "authorizer_data", TOKEN_TYPE_KEY, "");
        }
    }

    /**
     * Returns "" when nothing usable is stored.
     */
    public static String getTokenType(Context context) {
        String tokenType = Preferences.read(context, "authorizer_data", TOKEN_TYPE_KEY, "");
        if (!TextUtils.isEmpty(tokenType)) {
            return tokenType;
        }

        return "";
    }

    /**
     * Posts an empty JSON body to the logout endpoint. Local account data is wiped whatever the
     * outcome: on success, on an error response, or on a network failure.
     */
    @Override
    protected void executeLogout(Activity activity, final ILogoutCallback callback) {
        RequestBody body = MyTGRequestBodyBuilder.buildApplicationJson("");

        Call call = XTRetrofit.getTargetService(MikaService.class).logout(body);

        ((TGActionBarActivity) activity).enqueue(call, new SimpleCallback<Result>(activity) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                // onLogoutSuccess runs before cleanAccount, so the tokens and user info are still
                // stored while the callback executes.
                if (callback != null) {
                    callback.onLogoutSuccess();
                    cleanAccount(activity);
                }
            }

            @Override
            public void onRequestError(int errorID, String message, Response<Result> response) {
                super.onRequestError(errorID, message, response);
                cleanAccount(activity);
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                super.onFailure(call, t);
                cleanAccount(activity);
            }
        });
    }

    /**
     * Parameters are positional: 0 code, 1 phoneArea, 2 phone, 3 passwd, 4 name, 5 factId. With
     * fewer than six an ArrayIndexOutOfBoundsException is thrown before any request, and the
     * password is sent exactly as passed.
     */
    public void registerByPhone(Activity activity,final IRegisterCallback callback,Object... parameters ){
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("code",parameters[0]);
        parameter.put("phoneArea",parameters[1]);
        parameter.put("phone",parameters[2]);
        parameter.put("passwd",parameters[3]);
        parameter.put("name",parameters[4]);
        parameter.put("factId",parameters[5]);
        ((TGActionBarActivity) activity).showLoadingDialog();
        final Call<Result<String>> call = XTRetrofit.getTargetService(MikaService.class).registerByPhone(parameter);
        ((TGActionBarActivity) activity).enqueue(call, new SimpleCallback<Result<String>>(activity){
            @Override
            public void onRequestSuccess(Response<Result<String>> response, Result<String> data) {
                // A null body skips both the toast and the navigation, and the callback is not
                // told.
                if (data == null) {
                    return;
                }
                ToastUtils.showToast(getContext(),data.message);
                // Shows the server message, closes every activity and reopens LoginActivity with
                // login type 0; the callback is used only for errors.
                registerSuccess(getContext(), 0);
                LOG.i("[Method:register:registerByPhone success]");
            }

            @Override
            public void onRequestError(int errorID, String message, Response<Result<String>> response) {
                super.onRequestError(errorID, message, response);
                 if (callback != null) {
                     callback.onRegisterError(errorID, message);
                 }
            }
        });
    }

    /**
     * Parameters are positional: 0 code, 1 email, 2 passwd, 3 name, 4 factId. The password is not
     * hashed here.
     */
    public void registerByEmail(Activity activity,final IRegisterCallback callback,Object... parameters){
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("code", parameters[0]);
        parameter.put("email", parameters[1]);
        parameter.put("passwd", parameters[2]);
        parameter.put("name", parameters[3]);
        parameter.put("factId", parameters[4]);
        ((TGActionBarActivity) activity).showLoadingDialog();
        final Call<Result<String>> call = XTRetrofit.getTargetService(MikaService.class).registerByEmail(parameter);
        ((TGActionBarActivity) activity).enqueue(call, new SimpleCallback<Result<String>>(activity){
            @Override
            public void onRequestSuccess(Response<Result<String>> response, Result<String> data) {
                if (data == null) {
                    return;
                }
                ToastUtils.showToast(getContext(),data.message);
                // Reopens LoginActivity with loginType 1 (AUTHORIZE_TYPE_EMAIL), whereas phone
                // registration passes 0.
                registerSuccess(getContext(), AUTHORIZE_TYPE_EMAIL);
                LOG.i("[Method:register:onLoadSuccess]");
            }

            @Override
            public void onRequestError(int errorID, String message, Response<Result<String>> response) {
                super.onRequestError(errorID, message, response);
                 if (callback != null) {
                     callback.onRegisterError(errorID, message);
                 }
            }
        });
    }

    /**
     * 注册（SignUpFormFragment 经 register(...) 调用）：params 为手机号、验证码（第三个 "0" 未用）；密码、区号、factId 沿用登录时所填，昵称取手机号
     */
    @Override
    protected void executeRegister(final Activity activity, final IRegisterCallback callback, final Object... params) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("code", params[1]);
        // A null phoneArea is sent as "", and "+44" is sent as "44".
        parameter.put("phoneArea", phoneArea == null ? "" : phoneArea.replace("+", ""));
        parameter.put("phone", params[0]);
        // Hashes the password left over from the login attempt, unlike registerByPhone and
        // registerByEmail, which send what they are given.
        parameter.put("passwd", Md5.getMD5(password));
        parameter.put("name", params[0]);
        parameter.put("factId", factId);
        ((TGActionBarActivity) activity).showLoadingDialog();
        ((TGActionBarActivity) activity).enqueue(XTRetrofit.getTargetService(MikaService.class).registerByPhone(parameter), new SimpleCallback<Result<String>>(activity) {
            @Override
            public void onRequestSuccess(Response<Result<String>> response, Result<String> data) {
                // The body is not examined. The callback is notified, then SignUpSuccessActivity
                // receives the phone and the plain password and the current activity finishes.
                callback.onRegisterSuccess(new SampleAuthorizeResult());
                signUpSuccessActivity(activity, (String) params[0], password);
            }

            @Override
            public void onRequestError(int errorID, String message, Response<Result<String>> response) {
                super.onRequestError(errorID, message, response);
                callback.onRegisterError(errorID, message);
            }
        });
    }

    /**
     * Puts the phone under "mobile" and the password under "pwd". With a non-Activity context
     * nothing is started and nothing is finished.
     */
    public static void signUpSuccessActivity(Context context, String phone, String password) {
        Intent intent = new Intent();
        intent.setClass(context, SignUpSuccessActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("pwd", password);

        if (context instanceof Activity) {
            ((Activity)context).startActivity(intent);
            ((Activity)context).finish();
        }
    }

    /**
     * Posts METHOD_VERIFICATE with the code. Only a non-null success body reaches the callback;
     * errors are not forwarded to it.
     */
    public void verify(Activity activity,String code,final IVerifyCallback callback){
        ((TGActionBarActivity) activity).showLoadingDialog();
        ((TGActionBarActivity) activity).enqueue(XTRetrofit.getTargetService(MikaService.class).verify(MikaService.METHOD_VERIFICATE, code), new SimpleCallback<Result>(activity) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                if (data == null) {
                    return;
                }
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Requests an SMS code for phone and phoneArea. As with verify, the callback hears only about
     * a non-null success.
     */
    public void getPhoneVerifyCode(Activity activity,String phone,String phoneArea,final IVerifyCallback callback){
        ((TGActionBarActivity) activity).showLoadingDialog();
        ((TGActionBarActivity) activity).enqueue(XTRetrofit.getTargetService(MikaService.class).getPhoneVerifyCode(phone,phoneArea), new SimpleCallback<Result>(activity) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                if (data == null) {
                    return;
                }
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Requests an email code; the callback is reached only on a non-null success.
     */
    public void getEmailVerifyCode(Activity activity,String email,final IVerifyCallback callback){
        ((TGActionBarActivity) activity).showLoadingDialog();
        ((TGActionBarActivity) activity).enqueue(XTRetrofit.getTargetService(MikaService.class).getEmailVerifyCode(email), new SimpleCallback<Result>(activity) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                if (data == null) {
                    return;
                }
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Narrows the stored user info to UserInfo. A null value passes through, but an object of
     * another type throws ClassCastException.
     */
    public static UserInfo getUserInfo(Context context) {
        return (UserInfo) TGAuthorization.getUserInfo(context);
    }

    /**
     * Clears the refresh token, access token, user info, fill flag and cookies. The login type and
     * the saved email or phone credentials are left in place.
     */
    public static void cleanAccount(Context context) {
        saveRefreshToken(context, null);
        saveAccessToken(context, null);
        saveUserInfo(context, null);
        saveIsFillUserInfo(context, 0);
        CookiesManager.getInstance().clearCookies();
    }

    /**
     * Both stored user info and a non-empty access token are needed; executeAuthorize saves only
     * the token.
     */
    @Override
    public boolean checkHasAuthorized(Context context) {
        return getUserInfo(context) != null && !TextUtils.isEmpty(getAccessToken(context));
    }

    /**
     * Lengths 6 to 16 inclusive pass: "abc12" (5 characters) fails with a toast, while 16
     * characters passes and 17 fails. A null pwd throws.
     */
    public static boolean checkPasswordValid(Context context, String pwd) {
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtils.showToast(context, R.string.password_invalid);
            return false;
        }
        return true;
    }

    /**
     * The anonymous TypeToken subclass supplies the target type to Gson.
     */
    public UserAuthorizeData parseJson(String data) {
        return new Gson().fromJson(data, new TypeToken<UserAuthorizeData>() {
        }.getType());
    }

    public int getAuthorizeType() {
        return authorizeType;
    }

    /**
     * Must be called before authorize, because executeAuthorize reads this value both to build the
     * request and to choose what to save on success.
     */
    public void setAuthorizeType(int authorizeType) {
        this.authorizeType = authorizeType;
    }

    /**
     * Wipes the account before closing every activity, then opens LoginActivity; a non-Activity
     * context ends with no screen started.
     */
    public static void reLogin(Context context) {
        MikaAuthorization.cleanAccount(context);
        TGApplicationProxy.finishAllActivity();
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        if (context instanceof Activity) {
            ((Activity)context).startActivity(intent);
        }
    }
    /**
     * Closes every activity and opens LoginActivity with "loginType" set to the given value; a
     * non-Activity context starts nothing.
     */
    public static void registerSuccess(Context context, int authorizeType) {
        TGApplicationProxy.finishAllActivity();
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        if (context instanceof Activity) {
            intent.putExtra("loginType",authorizeType);
            ((Activity)context).startActivity(intent);
        }
    }

    /**
     * Opens MainActivity without a page index; nothing happens unless the context is an Activity.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        if (context instanceof Activity) {
            ((Activity)context).startActivity(intent);
        }
    }
    /**
     * Same as startMainActivity, with the tab to show passed as the "pageIndex" extra.
     */
    public static void startMainActivity(Context context, int selectedIndex) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("pageIndex", selectedIndex);
        if (context instanceof Activity) {
            ((Activity)context).startActivity(intent);
        }
    }

    public void setWeChatAuthorizeResult(WeChatAuthorizeResult weChatAuthorizeResult) {
        this.weChatAuthorizeResult = weChatAuthorizeResult;
    }

    /**
     * The context must be an Activity, since confirming casts it. Confirming starts SignUpActivity
     * for result with request code 201, so the answer comes back to that activity's
     * onActivityResult.
     */
    public static void showAccountRegisterDialog(final Context context){
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        String message = context.getResources().getString(R.string.account_not_register);
        confirmDialog.setDescription(message);
        confirmDialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                confirmDialog.dismiss();
                
                Intent intent = new Intent(context, SignUpActivity.class);
                ((Activity) context).startActivityForResult(intent,201);
                ((Activity) context).overridePendingTransition(R.anim.tiger_anim_enter, R.anim.tiger_anim_exit);
            }

            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Works like showAccountRegisterDialog, and also passes the phone to SignUpActivity under
     * "mobile".
     */
    public static void showPhoneRegisterDialog(final Context context, final String phone){
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        String message = context.getResources().getString(R.string.mobile_not_register);
        confirmDialog.setDescription(message);
        confirmDialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                confirmDialog.dismiss();

                Intent intent = new Intent(context, SignUpActivity.class);
                intent.putExtra("mobile", phone);
                ((Activity) context).startActivityForResult(intent,201);
                ((Activity) context).overridePendingTransition(R.anim.tiger_anim_enter, R.anim.tiger_anim_exit);
            }

            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    public String getPhoneArea() {
        return phoneArea;
    }

    /**
     * Read by executeAuthorize as typed and by executeRegister with "+" removed.
     */
    public void setPhoneArea(String phoneArea) {
        this.phoneArea = phoneArea;
    }

    public String getFactId() {
        return factId;
    }

    /**
     * Sent with every login and with executeRegister.
     */
    public void setFactId(String factId) {
        this.factId = factId;
    }

    public static void saveLoginType(Context context, int loginType) {
        Preferences.save(context, "authorizer_data", ACCESS_TYPE_KEY, loginType);
    }
    /**
     * Returns 0 when nothing has been saved, the same value phone logins store.
     */
    public static int getLoginType(Context context) {
        return Preferences.read(context, "authorizer_data", ACCESS_TYPE_KEY, 0);
    }

    /**
     * All three values are saved only when both phone and password are non-empty; otherwise all
     * three are blanked, so a partial set is never left behind.
     */
    public static void saveLoginPhoneData(Context context, String phone,String phoneArea,String pwd) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            Preferences.save(context, "authorizer_data", ACCESS_PHONE_KEY, phone);
            Preferences.save(context, "authorizer_data", ACCESS_PHONE_AREA_KEY, phoneArea);
            Preferences.save(context, "authorizer_data", ACCESS_PHONE_PWD_KEY, pwd);
        } else {
            Preferences.save(context, "authorizer_data", ACCESS_PHONE_KEY, "");
            Preferences.save(context, "authorizer_data", ACCESS_PHONE_AREA_KEY, "");
            Preferences.save(context, "authorizer_data", ACCESS_PHONE_PWD_KEY, "");
        }
    }

    /**
     * Saves both values only when both are non-empty; otherwise both become "".
     */
    public static void saveEmailPwd(Context context, String email, String pwd) {
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pwd)) {
            Preferences.save(context, "authorizer_data", ACCESS_EMAIL_KEY, email);
            Preferences.save(context, "authorizer_data", ACCESS_EMAIL_PWD_KEY, pwd);
        } else {
            Preferences.save(context, "authorizer_data", ACCESS_EMAIL_KEY, "");
            Preferences.save(context, "authorizer_data", ACCESS_EMAIL_PWD_KEY, "");
        }
    }

    /**
     * Returns "" when no phone has been saved.
     */
    public static String getLoginPhone(Context context) {
        String phone = Preferences.read(context, "authorizer_data", ACCESS_PHONE_KEY, "");
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }

        return "";
    }

    /**
     * Returns "" when no area code has been saved.
     */
    public static String getLoginPhoneArea(Context context) {
        String phoneArea = Preferences.read(context, "authorizer_data", ACCESS_PHONE_AREA_KEY, "");
        if (!TextUtils.isEmpty(phoneArea)) {
            return phoneArea;
        }

        return "";
    }

    /**
     * Returns the plain password saved by executeAuthorize, or "".
     */
    public static String getLoginPhonePwd(Context context) {
        String pwd = Preferences.read(context, "authorizer_data", ACCESS_PHONE_PWD_KEY, "");
        if (!TextUtils.isEmpty(pwd)) {
            return pwd;
        }

        return "";
    }

    /**
     * Returns "" when no email has been saved.
     */
    public static String getLoginEmail(Context context) {
        String email = Preferences.read(context, "authorizer_data", ACCESS_EMAIL_KEY, "");
        if (!TextUtils.isEmpty(email)) {
            return email;
        }

        return "";
    }

    /**
     * Returns the plain password saved after an email login, or "".
     */
    public static String getLoginEmailPwd(Context context) {
        String pwd = Preferences.read(context, "authorizer_data", ACCESS_EMAIL_PWD_KEY, "");
        if (!TextUtils.isEmpty(pwd)) {
            return pwd;
        }

        return "";
    }

    /**
     * Wi-Fi passwords live in a separate "ssid_data" store keyed by the SSID itself. A null or
     * empty password overwrites any earlier entry for that SSID with "".
     */
    public static void saveWifiPwd(Context context,String ssid, String pwd) {
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)) {
            Preferences.save(context, "ssid_data", ssid, pwd);
        } else {
            Preferences.save(context, "ssid_data", ssid, "");
        }
    }

    /**
     * Returns "" for an SSID with no stored password.
     */
    public static String getWifiPwd(Context context,String ssid) {
        String pwd = Preferences.read(context, "ssid_data", ssid, "");
        if (!TextUtils.isEmpty(pwd)) {
            return pwd;
        }

        return "";
    }
}
