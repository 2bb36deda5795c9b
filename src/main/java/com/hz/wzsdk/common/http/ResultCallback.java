/*
 * Receives a request's outcome: the parsed data, or an error code string.
 */
package com.hz.wzsdk.common.http;

/**
 * @desc   : 网络请求输出
 */

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFail(String errorCode);
}
