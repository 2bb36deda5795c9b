package com.hz.wzsdk.common.http;

/**
 * A REST answer of an outside service: code (0 = success), message and the typed result.
 */
public class BaseRestfulResultBean<T> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
