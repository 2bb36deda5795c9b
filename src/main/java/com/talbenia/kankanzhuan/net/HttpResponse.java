package com.talbenia.kankanzhuan.net;

/** The kankanzhuan answer wrapper: code 1 is success, msg the reason otherwise, data the payload. */
public class HttpResponse {
    public int code;
    public String msg;
    public Object data;

    public boolean isSuccess() {
        return code == 1;
    }
}
