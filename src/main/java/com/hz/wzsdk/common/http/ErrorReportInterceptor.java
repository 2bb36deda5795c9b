/*
 * Reports request failures through UrlReportUtils without changing what the caller receives.
 * Transport exceptions are classified, reported and then rethrown. For responses that arrive, the
 * body is peeked, decoded and parsed as BaseResultBean, so that empty bodies or flagged business
 * errors are reported before the original response is returned.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.HttpException;

/**
 * 错误上报拦截器
 */
public class ErrorReportInterceptor implements Interceptor {

    private final Charset charset;

    public int errorType;


    public ErrorReportInterceptor(int errorType) {
        charset = Charset.forName("UTF-8");
        this.errorType = errorType;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        Exception lastException = null;

        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            lastException = e;
            // Report codes are 1 for HttpException, 2 for a failed connection or DNS lookup, and 3
            // for InterruptedIOException, which covers socket timeouts; other exceptions are not
            // reported.
            if (e instanceof HttpException && request != null) {
                // HTTP异常
                UrlReportUtils.reportUrlError(request.url().toString(), "", 1);
            } else if (e instanceof ConnectException && request != null || e instanceof UnknownHostException && request != null) {
                // 网络或域名解析异常
                UrlReportUtils.reportUrlError(request.url().toString(), "", 2);
            } else if (e instanceof InterruptedIOException && request != null) {
                // 超时异常
                UrlReportUtils.reportUrlError(request.url().toString(), "", 3);
            }
        }

        // IOExceptions are rethrown as they are, while any other caught exception becomes a new
        // IOException with no message.
        if (response == null) {
            if (lastException != null && lastException instanceof IOException) {
                throw (IOException) lastException;
            }
            throw new IOException();
        }

        // 检查接口返回过程中是否有异常，如果有则进行上报
        try {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Buffers the whole body; reading a clone below leaves the buffered bytes in place for
            // the caller to read.
            source.request(Long.MAX_VALUE); // Request the entire body.
            Buffer buffer = source.getBuffer();
            Charset charset = this.charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // A charset from Content-Type wins, and UTF-8 stays when none is declared or
                    // the declared one is unsupported.
                    charset = contentType.charset(this.charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String bodyString = buffer.clone().readString(charset);
            // An empty body is reported with code -1.
            if (TextUtils.isEmpty(bodyString)) {
                UrlReportUtils.reportBizError(request.url().toString(), "-1", "无响应内容", "", "");
            } else {
                BaseResultBean resultBean = GsonUtils.fromJson(bodyString, BaseResultBean.class);
                if (resultBean != null && resultBean.getError()) {
                    UrlReportUtils.reportBizError(request.url().toString(), resultBean.getErrCode(), resultBean.getMsg(), "", "");
                }
            }
        } catch (Exception e) {
            // Inspection failures, such as unparseable JSON or a missing body, are swallowed so
            // that reporting does not break the request.
            e.printStackTrace();
        }

        return response;
    }

}
