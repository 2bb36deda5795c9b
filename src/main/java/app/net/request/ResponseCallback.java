/*
 * Adapts okhttp's asynchronous Callback to a Logger2 task: failures go to Logger2.query and
 * responses to Logger2.loading, each with the task, handler and listener given at construction.
 */
package app.net.request;

import android.os.Handler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import app.novel.net.http.callback.RequestListener;

public class ResponseCallback implements Callback {

    public final Logger2 task;
    public final Handler handler;
    public final RequestListener callback;

    public ResponseCallback(Logger2 httpTask, Handler handler, RequestListener callback) {
        this.task = httpTask;
        // May be null; HttpRequest.enqueue passes null.
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger2.query(task, handler, callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Logger2.loading(task, handler, callback, response);
    }


}
