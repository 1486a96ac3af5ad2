/*
 * Builds and caches one OkHttp client and one Retrofit instance for a fixed device-service host,
 * then hands out service proxies from them. getTargetService creates the client first, because the
 * Retrofit builder needs it, and parses responses with the TG Gson converter. Every request passes
 * an interceptor that adds fixed Cookie, Content-Type, uuid and appKey headers, then a body-level
 * logger. getDefaultParams supplies the device id and app version when the phone-state permission
 * is granted.
 */
package com.obvotix.jiaxin.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.obvotix.jiaxin.app.CookiesManager;
import com.obvotix.jiaxin.app.HttpLogger;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.TGRetrofit;
import com.mn.tiger.request.convertor.TGResultGsonConverterFactory;
import com.mn.tiger.utility.Commons;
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

public class DeviceXTRetrofit extends TGRetrofit {

	private static OkHttpClient DEVICE_HTTP_CLIENT;
	private static Retrofit RETROFIT;

	public static <T> T getTargetService(Class<T> serviceClass) {

		// The client must exist before the Retrofit block below reads it; both are created once
		// and then reused by every later call.
		if (DEVICE_HTTP_CLIENT == null) {
			synchronized (DeviceXTRetrofit.class) {
				if (DEVICE_HTTP_CLIENT == null) {
					DEVICE_HTTP_CLIENT = createHttpClient();
				}
			}
		}

		if (RETROFIT == null) {
			synchronized (DeviceXTRetrofit.class) {
				if (RETROFIT == null) {
					RETROFIT = new Retrofit.Builder()
							.baseUrl("https://tks.xmeye.net")
							.client(DEVICE_HTTP_CLIENT)
							.addConverterFactory(new TGResultGsonConverterFactory(new Gson()))
							.build();
				}
			}
		}
		// A new proxy per call, but all proxies share the cached client, so the connection pool,
		// cookie jar and interceptors are common.
		T targetService = RETROFIT.create(serviceClass);
		return targetService;
	}

	protected static OkHttpClient createHttpClient() {

		// Logs full request and response bodies through HttpLogger.
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		Interceptor sessionInterceptor = new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				Request newRequest;
				// addHeader appends, so a same-named header already set by the service interface
				// is sent alongside these rather than replaced.
				newRequest = request.newBuilder()
						.addHeader("Cookie", "add cookies here")
						.addHeader("Content-Type", "application/x-www-form-urlencoded")
						.addHeader("uuid", "YOUR_UUID")
						.addHeader("appKey", "YOUR_APP_KEY")
						.build();
				return chain.proceed(newRequest);
			}
		};
		// As a network interceptor the logger runs after the application-level session
		// interceptor, so logged requests include the added headers.
		builder.networkInterceptors().add(loggingInterceptor);
		builder.addInterceptor(sessionInterceptor);

		// CookiesManager supplies the cookie jar; failed connections are retried, reads may take
		// up to 30 seconds, and connects and writes up to 20.
		OkHttpClient client = builder
				.cookieJar(CookiesManager.getInstance())
				.retryOnConnectionFailure(true)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS)
				.connectTimeout(20, TimeUnit.SECONDS)
				.build();
		return client;
	}

	protected static HashMap<String, String> getDefaultParams() {
		HashMap<String, String> params = new HashMap<>();
		Context context = TGApplicationProxy.getApplication();
		// Without READ_PHONE_STATE the map comes back empty, so callers must cope with missing
		// deviceId and version entries.
		int hasReadPermision = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
		if (hasReadPermision == PackageManager.PERMISSION_GRANTED) {// 权限允许
			String deviceID = Commons.getLocalDeviceID(context);
			params.put("deviceId", deviceID);
			String versionName = PackageUtils.getPackageInfoByName(context, context.getPackageName()).versionName;
			params.put("version", versionName);
		}

		return params;
	}

	private static HashMap<String, String> getHeaderParams() {
		HashMap<String, String> params = new HashMap<>();
		// 将token放入header中
		String accessToken = MikaAuthorization.getAccessToken(TGApplicationProxy.getApplication());
		params.put("accessToken", accessToken);
		return params;
	}

}
