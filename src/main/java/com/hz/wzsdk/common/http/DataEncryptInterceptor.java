/*
 * Rewrites outgoing request bodies before they are sent. Unless a configured marker header is
 * present or there is no body, the body is read as UTF-8 text, encrypted through
 * HttpParams.encryptData, URL-encoded and resent as a JSON body with the same method and without
 * the marker header.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class DataEncryptInterceptor implements Interceptor {
    public static final String TAG = "DataEncryptInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String headerValue = builder.build().header(ContentConfig.mBaseFinalBean.getRequest_not_need_encrypt());
        // Any non-empty value of the marker header opts the request out, and the header is then
        // sent along unchanged.
        if (!TextUtils.isEmpty(headerValue)) {
            return chain.proceed(builder.build());
        }
        RequestBody requestBody = builder.build().body();
        if (requestBody == null) {
            return chain.proceed(builder.build());
        }
        Buffer requestBuffer = new Buffer();
        requestBody.writeTo(requestBuffer);
        String data = requestBuffer.readUtf8();
        requestBuffer.close();

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body;
        SdkLogger.error2(TAG, "intercept: " + data);
        // The content type is always replaced with JSON. encryptData passes no device map, so its
        // only side effect is the skType recorded in WZParameterUtils.
        body = RequestBody.create(mediaType, URLEncoder.encode(HttpParams.encryptData(data), "utf-8"));
        return chain.proceed(builder.build()
                .newBuilder()
                .method(builder.build().method(), body)
                .removeHeader(ContentConfig.mBaseFinalBean.getRequest_not_need_encrypt())
                .build());
    }
}
