package com.talbenia.kankanzhuan.net.interfaces;

/**
 * Answer of a {@link com.talbenia.kankanzhuan.net.HttpClient} call, on the network thread: the body
 * of a 2xx answer, or the HTTP status (-1 without one) and a message.
 */
public interface NetCallback {
    void success(String content);

    void failed(int code, String msg);
}
