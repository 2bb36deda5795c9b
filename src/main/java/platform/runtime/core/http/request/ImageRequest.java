package platform.runtime.core.http.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.image.request.RequestBuilder2;
import app.image.request.ResponseWrapper;
import app.image.request.ResultCallback;
import lib.novel.base.core.net.NetResponse;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A built request of the novel HTTP client (OkHttp): run at once, or in the background with a callback. */
public class ImageRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final RequestBuilder2 builder;

    public ImageRequest(RequestBuilder2 builder) {
        this.builder = builder;
    }

    private Response call() throws IOException {
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(builder.timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(builder.timeoutMs, TimeUnit.MILLISECONDS)
                .followRedirects(builder.followRedirects)
                .followSslRedirects(builder.followRedirects)
                .build();
        Request.Builder request = new Request.Builder().url(builder.url).tag(builder.tag);
        for (Map.Entry<String, String> h : builder.headers.entrySet()) {
            request.addHeader(h.getKey(), h.getValue());
        }
        if (!builder.params.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : builder.params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            request.post(form.build());
        }
        return client.newCall(request.build()).execute();
    }

    /** Runs the request on this thread; null when it could not be made. */
    public NetResponse execute() {
        try {
            return new NetResponse(call());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs the request in the background. The callback reads the body there (parseResponse) and
     * gets the text (onResult, with the HTTP code) or the failure (onError) on the main thread.
     */
    public void enqueue(ResultCallback callback) {
        POOL.execute(() -> {
            try (Response response = call()) {
                Object parsed = callback.parseResponse(new ResponseWrapper(response));
                int code = response.code();
                MAIN.post(() -> {
                    if (parsed == null) {
                        callback.onError(new IOException("empty answer"));
                    } else {
                        callback.onResult(String.valueOf(parsed), code);
                    }
                });
            } catch (Exception e) {
                MAIN.post(() -> callback.onError(e));
            }
        });
    }
}
