package app.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import app.novel.net.http.HttpDispatcher;

/** The shared parts of the app.net.request calls: one okhttp client and the main-thread handler for answers. */
public class HttpManager {

    public HttpDispatcher cookieStore;
    public Handler mainHandler;
    public OkHttpClient okHttpClient;
    public long createdAt = System.currentTimeMillis();

    public synchronized void init() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public boolean isNetworkAvailable() {
        return app.novel.utils.NovelActivityUtils.isNetworkAvailable();
    }

    /** Milliseconds since this manager was made. */
    public long elapsed() {
        return System.currentTimeMillis() - createdAt;
    }
}
