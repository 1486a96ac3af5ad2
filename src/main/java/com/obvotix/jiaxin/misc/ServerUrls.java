/*
 * Supplies the API base URL and adds the app's platform, version code and current access token to
 * web page URLs as query parameters.
 */
package com.obvotix.jiaxin.misc;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obvotix.jiaxin.BuildConfig;
import com.obvotix.jiaxin.authorise.MikaAuthorization;

/**
 * 服务器地址：取系统属性 jiaxin.api.base（默认本机 http://127.0.0.1:8080/），以 / 结尾。
 * 类初始化时读取一次（XTRetrofit 第一次建 Retrofit 时），所以要在第一次请求前设置。
 */
public class ServerUrls {

    public static final String API_BASE_URL = withSlash(System.getProperty("jiaxin.api.base", "http://127.0.0.1:8080/"));

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 给网页地址加上 App 参数（平台、版本号、登录 token），返回的地址一定带 ?，调用方可直接追加 &xxx=
     */
    public static String getAppParamUrl(Context context, String url) {
        // Picks the separator from whether the URL already has a query: a/b becomes
        // a/b?platform=..., while a/b?x=1 becomes a/b?x=1&platform=...
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        sb.append("platform=android&versionCode=").append(BuildConfig.VERSION_CODE);
        String token = MikaAuthorization.getAccessToken(context);
        if (!TextUtils.isEmpty(token)) {
            // The token is added only when non-empty, and it is percent-encoded so characters such
            // as + or & cannot break the query.
            sb.append("&token=").append(Uri.encode(token));
        }
        return sb.toString();
    }
}
