/*
 * Decides, for a link clicked in a web page, whether the WebView should load it or the system
 * should open it through a view intent.
 */
package com.obvotix.jiaxin.misc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 网页中链接的处理：http(s) 等网页地址交给 WebView，其它 scheme（如 mika://、tel:、mailto:）交给系统打开
 */
public class MikaUri {

    /**
     * @return true 已在本地处理，false 需由 WebView 加载
     */
    public static boolean openUri(Context context, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("file") || scheme.equalsIgnoreCase("about")
                || scheme.equalsIgnoreCase("javascript")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可处理的应用，也不交给 WebView（WebView 无法加载此类地址）
        }
        return true;
    }
}
