package com.talbenia.kankanzhuan.mvp.controller;

/** Whether the news home could be opened (credentials accepted) or not. */
public interface KanNewsStartListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
