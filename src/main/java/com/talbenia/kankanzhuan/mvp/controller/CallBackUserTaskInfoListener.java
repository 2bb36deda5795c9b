package com.talbenia.kankanzhuan.mvp.controller;

import com.talbenia.kankanzhuan.entity.entry.UserTaskInfo;

/** Result of a user task query of KanNewsSDK, on the main thread. */
public interface CallBackUserTaskInfoListener {
    void onSuccess(UserTaskInfo info);

    void onFailed(int code, String msg);
}
