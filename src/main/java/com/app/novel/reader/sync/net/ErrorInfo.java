package com.app.novel.reader.sync.net;

/**
 * The error part of a novel API answer: its errno and message (0 = none).
 */
public class ErrorInfo {
    public int errno;
    public String errmsg;

    public ErrorInfo(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }
}
