package com.talbenia.kankanzhuan.mvp.controller.data;

/**
 * A model's answer to its presenter or view, on the main thread: the data of request type
 * {@code type} (see TaskEnumerate), or the failure with its error code and message.
 */
public interface RequestDataListener {
    void onLoadDatas(Object datas, int type, int page);

    void onFailure(Throwable throwable, int type, int code, String msg);
}
