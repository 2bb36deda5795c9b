package com.talbenia.kankanzhuan.mvp.controller;

import com.talbenia.kankanzhuan.entity.entry.UserRemainderTaskInfo;

/** Result of a user task query of KanNewsSDK, on the main thread. */
public interface UserTaskRemainderCallListener {
    void onSuccess(UserRemainderTaskInfo info);

    void onFailed(int code, String msg);
}
