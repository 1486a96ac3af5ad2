/*
 * Supplies Retrofit service proxies backed by a second OkHttp client with 300-second connect, read
 * and write timeouts, instead of the 20 to 30 seconds used by XTRetrofit. Its static
 * getTargetService and createHttpClient hide the XTRetrofit versions. It therefore keeps its own
 * lazily created client and Retrofit instance while reusing the inherited getDefaultParams and
 * TokenHeaderInterceptor.
 */
package com.obvotix.jiaxin.request;

import com.google.gson.Gson;
import com.obvotix.jiaxin.app.CookiesManager;
import com.obvotix.jiaxin.app.HttpLogger;
import com.obvotix.jiaxin.misc.ServerUrls;
import com.mn.tiger.request.convertor.TGResultGsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class LongTimeXTRetrofit extends XTRetrofit {

    /**
     * Separate from XTRetrofit's fields, so the two classes never share a client or connection
     * pool.
     */
    private static OkHttpClient HTTP_CLIENT;
    private static Retrofit RETROFIT;

    public static <T> T getTargetService(final Class<T> service) {
        if (HTTP_CLIENT == null) {
            // Locks on XTRetrofit.class, the same monitor the parent uses, so initialization in
            // either class waits for the other.
            synchronized (XTRetrofit.class) {
                if (HTTP_CLIENT == null) {
                    HTTP_CLIENT = createHttpClient();
                }
            }
        }
        if (RETROFIT == null) {
            synchronized (XTRetrofit.class) {
                if (RETROFIT == null) {
                    // Built after HTTP_CLIENT because the builder needs the client.
                    RETROFIT = new Retrofit.Builder().baseUrl(ServerUrls.API_BASE_URL)
                            .client(HTTP_CLIENT)
                            .addConverterFactory(new TGResultGsonConverterFactory(new Gson()))
                            .build();
                }
            }
        }
        // Creates a fresh service proxy on every call; all proxies share this one client.
        return RETROFIT.create(service);
    }

    protected static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Order matters: the application interceptor runs once per call, then the logger sees each
        // network attempt before TokenHeaderInterceptor adds Authorization, so logged requests
        // lack that header.
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // getDefaultParams runs for every request, so a changed token or language
                        // shows up on the next call without rebuilding the client.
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
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .build();
    }
}
