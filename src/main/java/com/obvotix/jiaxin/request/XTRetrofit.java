/*
 * Builds Retrofit service proxies over one lazily created OkHttp client. Each call passes through
 * an application interceptor that appends the parameters from getDefaultParams, then a BODY-level
 * logger, then TokenHeaderInterceptor, which sets Authorization from MikaAuthorization's token
 * type and access token. Cookies are handled by CookiesManager. Bodies are converted with
 * TGResultGsonConverterFactory against ServerUrls.API_BASE_URL. LongTimeXTRetrofit reuses
 * getDefaultParams and TokenHeaderInterceptor with its own longer timeouts.
 */
package com.obvotix.jiaxin.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obvotix.jiaxin.app.CookiesManager;
import com.obvotix.jiaxin.app.HttpLogger;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.misc.ServerUrls;
import com.obvotix.jiaxin.utils.DeviceUtils;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.TGRetrofit;
import com.mn.tiger.request.convertor.TGResultGsonConverterFactory;
import com.mn.tiger.utility.PackageUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class XTRetrofit extends TGRetrofit {

    /**
     * Created on first use under the class lock and never replaced afterwards.
     */
    private static OkHttpClient HTTP_CLIENT;
    private static Retrofit RETROFIT;

    public static <T> T getTargetService(final Class<T> service) {
        // Double-checked: the outer test skips locking once the client is set, and the inner one
        // stops two threads that both saw null from building two clients.
        if (HTTP_CLIENT == null) {
            synchronized (XTRetrofit.class) {
                if (HTTP_CLIENT == null) {
                    HTTP_CLIENT = createHttpClient();
                }
            }
        }
        if (RETROFIT == null) {
            synchronized (XTRetrofit.class) {
                if (RETROFIT == null) {
                    // Built after HTTP_CLIENT because the builder takes that client.
                    RETROFIT = new Retrofit.Builder().baseUrl(ServerUrls.API_BASE_URL)
                            .client(HTTP_CLIENT)
                            .addConverterFactory(new TGResultGsonConverterFactory(new Gson()))
                            .build();
                }
            }
        }
        // Returns a new service proxy on every call; all of them share the single client.
        return RETROFIT.create(service);
    }

    protected static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The application interceptor runs once per call; the two network interceptors run per
        // network attempt in the order added, so the logger records requests before Authorization
        // is set.
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // The parameters are rebuilt for each request, so a new token or language
                        // takes effect on the next call.
                        Request originalRequest = appendParams(chain.request(), getDefaultParams());
                        Request.Builder requestBuilder = originalRequest.newBuilder()
                                .addHeader("Cookie", "add cookies here")
                                .addHeader("Content-Type", "application/json; charset=UTF-8");
                        return chain.proceed(originalRequest);
                    }
                })
                .addNetworkInterceptor(httpLoggingInterceptor)
                .addNetworkInterceptor(new TokenHeaderInterceptor())
                .cookieJar(CookiesManager.getInstance())
                .retryOnConnectionFailure(true)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    protected static HashMap<String, String> getDefaultParams() {
        HashMap<String, String> defaultParams = new HashMap<>();
        Context context = TGApplicationProxy.getApplication();
        // deviceId and version are sent only when READ_PHONE_STATE is granted; without it those
        // keys are absent from every request.
        int checkPhonePermission = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (checkPhonePermission == PackageManager.PERMISSION_GRANTED) {
            defaultParams.put("deviceId", DeviceUtils.getUUID());
            defaultParams.put("version", PackageUtils.getPackageInfoByName(context, context.getPackageName()).versionName);
        }
        defaultParams.put("client_id", "YOUR_CLIENT_ID");
        defaultParams.put("client_secret", "YOUR_CLIENT_SECRET");
        defaultParams.put("phoneSystem", Build.VERSION.RELEASE);
        // Read on each request, so a refreshed token is picked up without rebuilding the client.
        defaultParams.put("token", MikaAuthorization.getAccessToken(TGApplicationProxy.getApplication().getApplicationContext()));
        String language = LocalUtils.getLanguage();
        // Matching ignores case but needs an exact value: "ZH" or "zh_CN" gives chs, while "zh_TW"
        // or "fr" gives en.
        defaultParams.put("lang", "zh_CN".equalsIgnoreCase(language) || "zh".equalsIgnoreCase(language) || "CN".equalsIgnoreCase(language) ? "chs" : "en");

        defaultParams.put("versionCode", "2");
        defaultParams.put("curAppVersionCode", "2");
        return defaultParams;
    }

    /**
     * Builds a one-entry map holding the access token under the key accessToken.
     */
    private static HashMap<String, String> getHeaderParams() {
        HashMap<String, String> defaultParams = new HashMap<>();
        defaultParams.put("accessToken", MikaAuthorization.getAccessToken(TGApplicationProxy.getApplication()));
        return defaultParams;
    }

    /**
     * Registered as a network interceptor, so it runs on each network attempt, including retries,
     * and rereads the token every time.
     */
    public static class TokenHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            String mAccessToken = MikaAuthorization.getAccessToken(TGApplicationProxy.getApplication());
            // With a null or empty token the request goes out without an Authorization header from
            // this interceptor.
            if (TextUtils.isEmpty(mAccessToken)) {
                return chain.proceed(chain.request());
            }
            Request newRequest = chain.request();
            String auth = MikaAuthorization.getTokenType(TGApplicationProxy.getApplication()) + " " + mAccessToken;
            // header() replaces any existing Authorization value instead of adding a second one;
            // for example, token type T and token abc give "T abc".
            newRequest = newRequest.newBuilder().header("Authorization", auth).build();

            return chain.proceed(newRequest);
        }
    }

}
