package com.talbenia.kankanzhuan.mvp.controller;

/** Result of KanNewsSDK.login: both the app check and the channel fetch succeeded, or why not. */
public interface LoginCallListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
