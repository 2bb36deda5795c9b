/*
 * Delivers a parsed result to a listener when run: a non-null result goes to onSuccess with the
 * status code, while null becomes an IOException passed to onFailure.
 */
package app.net.request;

import okhttp3.Response;

import java.io.IOException;

import app.novel.net.http.callback.RequestListener;

public class ResponseRunnable implements Runnable {

    public final Response response;
    public final Object parsed;
    public final RequestListener listener;

    public ResponseRunnable(Logger2 dispatcher, Object parsed, RequestListener callback, Response response) {
        this.parsed = parsed;
        this.listener = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // response must be non-null whenever parsed is, since its code is read.
        if (parsed != null) {
            listener.onSuccess(parsed, response.code());
        } else {
            listener.onFailure(new IOException("parse response return null"));
        }
    }

}
