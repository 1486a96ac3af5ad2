// Stand-in for the tiger framework (com.mn.tiger): base of the app's Retrofit factories.
package com.mn.tiger.request;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class TGRetrofit {

    /** Returns a copy of the request with each non-null parameter added to its URL query. */
    protected static Request appendParams(Request request, HashMap<String, String> params) {
        if (params == null || params.isEmpty()) {
            return request;
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return request.newBuilder().url(url.build()).build();
    }
}
