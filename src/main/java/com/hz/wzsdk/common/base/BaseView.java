/*
 * Callbacks a view offers for toast and error messages; presenters are typed to it.
 */
package com.hz.wzsdk.common.base;

public interface BaseView {
    void onToast(String message);

    void onError(String message);

    void onRequestError(String errorMsg);

    void onToast();
}
