package app.novel.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands a task's answer to its listener on the main thread: the parsed value to onResult (null when
 * the answer does not parse), a failed exchange to execute.
 */
public class ResponseCallback implements Callback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final NovelBaseTask task;

    public ResponseCallback(NovelBaseTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        final ResultListener listener = NovelBaseTask.getListener(task);
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.execute();
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try {
            body = response.body() != null ? response.body().string() : null;
        } finally {
            response.close();
        }
        final Object result = NovelBaseTask.lookupCache(task, body);
        final ResultListener listener = NovelBaseTask.getListener(task);
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(result);
                }
            });
        }
    }


}
