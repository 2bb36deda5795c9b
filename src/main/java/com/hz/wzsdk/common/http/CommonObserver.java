/*
 * Base RxJava Observer that turns stream events into ResultCallback calls. onNext reports through
 * UrlReportUtils and reads "code" from the item's toString() JSON; code 100001 starts a throttled
 * re-registration on a background executor, and then onSuccess runs with any throw only logged.
 * onError maps the throwable to an ExceptionReason and then to an onFail message. Both onError and
 * onComplete dispose the stored subscription. onSuccess and onFail do nothing here and are left to
 * subclasses.
 */
package com.hz.wzsdk.common.http;

import com.google.gson.JsonParseException;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.UrlReportUtils;

import app.stat.event.UserRegistrar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class CommonObserver<T> implements Observer<T>,ResultCallback<T> {
    private static final String TAG = "CommonObserver";

    protected Disposable disposable;
    /**
     * Kept per observer instance, so the throttle only spans calls on the same observer.
     */
    private long lastRefreshTime;
    private void refreshToken() {
        // E.g. after a refresh at 10000 ms, a call at 12500 ms (2500 ms later) returns, while one
        // at 13000 ms runs; starting from 0 lets the first call through.
        if (System.currentTimeMillis() - lastRefreshTime < 3000) return;
        lastRefreshTime = System.currentTimeMillis();
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserRegistrar.getInstance().register(null);
            }
        });
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        try {
            UrlReportUtils.reportError();
            // Items whose toString() is not a JSON object throw JSONException here, which is only
            // printed; onSuccess still runs below.
            JSONObject jsonObject=new JSONObject(t.toString());
            if (jsonObject.has("code")) {
                String code = jsonObject.optString("code", "0000");
                if ("100001".equals(code)) {
                    refreshToken();
                    //验证无效就刷新令牌
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A throw from subscriber code is caught and logged, so it does not reach the
            // Observer's onError path.
            onSuccess(t);
        } catch (Throwable e) {
            SdkLogger.error2(TAG,"HTTP Exception ==>" + e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        SdkLogger.info2(TAG,"HTTP onError1 ==>" + e.getMessage());
        // Order matters: SocketTimeoutException is an InterruptedIOException, so socket timeouts
        // land on CONNECT_TIMEOUT.
        if (e instanceof HttpException) {     //HTTP错误
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //连接错误
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {   //连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //解析错误
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }

        // Disposed only after the failure has been reported through onFail.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        SdkLogger.info2(TAG,"onCompleted被调用了");
    }

    /**
     * 失败后的处理
     */
    public void onException(ExceptionReason reason) {
        // BAD_NETWORK and CONNECT_ERROR produce the same message; UNKNOWN_ERROR and any other
        // value fall to default.
        switch (reason) {
            case CONNECT_ERROR:
                onFail("无法连接网络，请检查网络");
                break;
            case CONNECT_TIMEOUT:
                onFail("连接超时");
                break;
            case BAD_NETWORK:
                onFail("无法连接网络，请检查网络");
                break;
            case PARSE_ERROR:
                onFail("解析数据失败");
                break;
            default:
                onFail("未知错误");
                break;
        }
    }

    @Override
    public void onSuccess(T data) {

    }

    @Override
    public void onFail(String message) {

    }

}
