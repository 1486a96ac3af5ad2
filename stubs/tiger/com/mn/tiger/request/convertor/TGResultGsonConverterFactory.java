// Stand-in for the tiger framework (com.mn.tiger): Gson response converter that keeps the raw JSON of TGResult bodies.
package com.mn.tiger.request.convertor;

import com.google.gson.Gson;
import com.mn.tiger.request.TGResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class TGResultGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public TGResultGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                String raw = body.string();
                Object value = gson.fromJson(raw, type);
                if (value instanceof TGResult) {
                    ((TGResult) value).setRawData(raw);
                }
                return value;
            } finally {
                body.close();
            }
        };
    }
}
