// Stand-in for the tiger framework (com.mn.tiger): sign-in, registration and logout flows, and the stored session.
package com.mn.tiger.authorize;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mn.tiger.utility.Preferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class TGAuthorization {

    private static final String PREFS_FILE = "authorizer_data";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String USER_INFO_KEY = "user_info";

    protected String account;
    protected String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Signs in with the account and password set before; the outcome goes to the callback. */
    public void authorize(Activity activity, IAuthorizeCallback callback) {
        executeAuthorize(activity, callback);
    }

    protected abstract void executeAuthorize(Activity activity, IAuthorizeCallback callback);

    /** Registers an account; params are passed on to executeRegister. */
    public void register(Activity activity, String account, String password, IRegisterCallback callback, Object... params) {
        if (!TextUtils.isEmpty(account)) {
            this.account = account;
        }
        if (!TextUtils.isEmpty(password)) {
            this.password = password;
        }
        executeRegister(activity, callback, params);
    }

    /** A subclass that supports registration overrides this; by default registration is refused. */
    protected void executeRegister(Activity activity, IRegisterCallback callback, Object... params) {
        if (callback != null) {
            callback.onRegisterError(-1, "registration is not supported");
        }
    }

    protected abstract void executeLogout(Activity activity, ILogoutCallback callback);

    /** True when an access token is stored. */
    public boolean checkHasAuthorized(Context context) {
        return !TextUtils.isEmpty(getAccessToken(context));
    }

    /** Stores the token; null clears it. */
    public static void saveAccessToken(Context context, String token) {
        Preferences.save(context, PREFS_FILE, ACCESS_TOKEN_KEY, token == null ? "" : token);
    }

    /** The stored token, or "" when there is none. */
    public static String getAccessToken(Context context) {
        return Preferences.read(context, PREFS_FILE, ACCESS_TOKEN_KEY, "");
    }

    /** Stores the user object (Java serialisation); null clears it. */
    public static void saveUserInfo(Context context, Serializable userInfo) {
        String value = "";
        if (userInfo != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(userInfo);
                out.close();
                value = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                throw new IllegalArgumentException("user info is not serialisable", e);
            }
        }
        Preferences.save(context, PREFS_FILE, USER_INFO_KEY, value);
    }

    /** The stored user object, or null. */
    public static Object getUserInfo(Context context) {
        String value = Preferences.read(context, PREFS_FILE, USER_INFO_KEY, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
