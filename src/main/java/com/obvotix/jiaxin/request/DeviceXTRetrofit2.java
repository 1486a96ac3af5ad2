/*
 * Keeps its own lazily built OkHttp client and Retrofit instance, separate from
 * DeviceXTRetrofit's, for a second device-service host, and creates service proxies from them.
 * getTargetService builds the client before Retrofit because the builder takes it, and responses
 * go through the TG Gson converter. Each request gets fixed Cookie, Content-Type, uuid and appKey
 * headers from an application interceptor and is then logged at body level. getDefaultParams
 * returns the device id and version only when phone-state permission is granted.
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

public class DeviceXTRetrofit2 extends TGRetrofit {

	private static OkHttpClient DEVICE_HTTP_CLIENT;
	private static Retrofit RETROFIT;

	public static <T> T getTargetService(Class<T> serviceClass) {

		// Built first because the Retrofit builder below passes this client in; later calls skip
		// both blocks once the fields are set.
		if (DEVICE_HTTP_CLIENT == null) {
			synchronized (DeviceXTRetrofit2.class) {
				if (DEVICE_HTTP_CLIENT == null) {
					DEVICE_HTTP_CLIENT = createHttpClient();
				}
			}
		}

		if (RETROFIT == null) {
			synchronized (DeviceXTRetrofit2.class) {
				if (RETROFIT == null) {
					RETROFIT = new Retrofit.Builder()
							.baseUrl("https://rds.xmeye.net")
							.client(DEVICE_HTTP_CLIENT)
							.addConverterFactory(new TGResultGsonConverterFactory(new Gson()))
							.build();
				}
			}
		}
		// Proxies are created on each call, yet they all go through this class's single client and
		// its interceptors.
		T targetService = RETROFIT.create(serviceClass);
		return targetService;
	}

	protected static OkHttpClient createHttpClient() {

		// Body-level logging writes whole request and response payloads to HttpLogger.
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		Interceptor sessionInterceptor = new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				Request newRequest;
				// Headers are appended with addHeader, so any same-named header from the service
				// method stays and is sent as well.
				newRequest = request.newBuilder()
						.addHeader("Cookie", "add cookies here")
						.addHeader("Content-Type", "application/x-www-form-urlencoded")
						.addHeader("uuid", "YOUR_UUID")
						.addHeader("appKey", "YOUR_APP_KEY")
						.build();
				return chain.proceed(newRequest);
			}
		};
		// Network interceptors run after application interceptors, so the logger sees the headers
		// the session interceptor has added.
		builder.networkInterceptors().add(loggingInterceptor);
		builder.addInterceptor(sessionInterceptor);

		// The cookie jar comes from CookiesManager, connection failures are retried, reads time
		// out after 30 seconds, and connects and writes after 20.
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
		// When the permission is denied the returned map is empty; callers get no deviceId or
		// version.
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
