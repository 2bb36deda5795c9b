package app.net.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.http.HttpMarker;
import app.novel.net.http.callback.RequestListener;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One run of an HttpRequest: the okhttp call made with the request's timeouts, redirects and proxy; the
 * response is parsed on the network thread and the result or failure delivered on the request's handler (the main
 * thread unless the request names another).
 */
public class Logger2 extends HttpMarker {
    public final HttpRequest<?> request;
    public Call call;

    public Logger2(HttpRequest<?> request) {
        this.request = request;
    }

    /** Makes the call (not sent yet: execute/enqueue send it). */
    public void start() {
        OkHttpClient base = request.okHttpClient != null ? request.okHttpClient : new OkHttpClient();
        OkHttpClient.Builder b = base.newBuilder().followRedirects(request.followRedirects);
        if (request.connectTimeout > 0) {
            b.connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (request.readTimeout > 0) {
            b.readTimeout(request.readTimeout, TimeUnit.MILLISECONDS);
        }
        if (request.proxy != null) {
            b.proxy(request.proxy);
        }
        b.retryOnConnectionFailure(request.allowRetry);
        call = b.build().newCall(request.request);
        if (request.metrics != null) {
            request.metrics.startTime = System.currentTimeMillis();
        }
    }

    public void throwIfCanceled() throws IOException {
        if (isCanceled()) {
            throw new IOException("Canceled");
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (call != null) {
            call.cancel();
        }
    }

    public void logResponse(Request req, int code, String message) {
        if (request.debug) {
            Log.d("HttpRequest", req.url() + " -> " + code + " " + message);
        }
    }

    Handler handler(Handler given) {
        if (given != null) {
            return given;
        }
        if (request.responseHandler != null) {
            return request.responseHandler;
        }
        return new Handler(Looper.getMainLooper());
    }

    /** Tells the listener about a failure (on the handler). */
    @SuppressWarnings("unchecked")
    public void notifyFailure(Handler given, final RequestListener listener, final Exception e) {
        if (listener == null) {
            return;
        }
        if (request.metrics != null) {
            request.metrics.error = e;
        }
        handler(given).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(e);
            }
        });
    }

    /** okhttp's failure of an enqueued call. */
    public static void query(Logger2 task, Handler handler, RequestListener listener, IOException e) {
        task.notifyFailure(handler, listener, e);
    }

    /** okhttp's response of an enqueued call: parsed here, delivered on the handler. */
    public static void loading(Logger2 task, Handler handler, RequestListener listener, Response response) {
        if (listener == null) {
            response.close();
            return;
        }
        task.logResponse(task.request.request, response.code(), response.message());
        try {
            Object parsed = listener.parseNetworkResponse(response, response.code());
            task.handler(handler).post(new ResponseRunnable(task, parsed, listener, response));
        } catch (Exception e) {
            task.notifyFailure(handler, listener, e);
        } finally {
            response.close();
        }
    }
}
