/*
 * Converts a response body to the target type with Gson. The text is read once and parsed as a raw
 * BaseResponse; if it is not a success but has results, it is reparsed as BaseErrorResponse and
 * thrown as ResultException. Otherwise, including a failure with null results, the same text is
 * parsed into the target type.
 */
package com.synolor.global.util.http;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * T是泛型，表示你字节码中的model
 */

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //这里使用了具体的BaseResponse.class，自定义的BaseResponse可以替换
        String data = value.string();
        try {
        BaseResponse httpResult = gson.fromJson(data, BaseResponse.class);
        if (!httpResult.isSuccess() && httpResult.getResults() !=null) {
            Log.d("HttpManager","err==："+data);
            BaseErrorResponse httpError = gson.fromJson(data, BaseErrorResponse.class);
            throw new ResultException(httpError.getResults(),httpError.getCode());
        }
        return gson.fromJson(data, type);
        } finally {
            // Closing in finally releases the body even when parsing throws.
            value.close();
        }
    }

}
