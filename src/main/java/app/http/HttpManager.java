package app.http;

import android.os.Handler;
import okhttp3.OkHttpClient;
import app.novel.net.http.HttpDispatcher;
public class HttpManager {

    public HttpDispatcher cookieStore;
    public Handler mainHandler;
    public OkHttpClient okHttpClient;

    public void init() {
    }
}
