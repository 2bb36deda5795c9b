/*
 * Turns a builder's settings into one okhttp Request and runs it. The constructor copies the
 * builder's fields, adds a trace header, then calls the subclass hooks applyParams, buildBody and
 * buildRequest in that order. execute returns the Response directly and enqueue reports through a
 * ResponseCallback, each using a new Logger2 task. With debug on, an HttpMonitor records the URL,
 * error and timing.
 */
package app.net.request;

import android.os.Handler;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.UUID;

import org.json.JSONObject;

import app.novel.net.http.HttpDispatcher;
import app.http.HttpManager;
import app.http.HttpMarker;
import app.novel.net.http.callback.RequestListener;
import app.http.cookie.WebViewCookieStore;
import app.reader.data2.BookInfo;
import app.http.HttpMonitor;
import app.novel.net.http.monitor.MonitorCallback;
import app.novel.util.NovelUtils;

public abstract class HttpRequest<T extends RequestBuilderBase> {
    public HttpManager requestContext;
    public Request request;

    public HttpUrl url;
    public Headers headers;
    public int connectTimeout = 0;
    public int maxRetries = 0;
    public int readTimeout = 0;
    public Object tag;
    public String traceId;

    public boolean debug;
    public HttpMonitor metrics = null;
    public WebViewCookieStore metricsRecord;
    public JSONObject params;

    public Handler responseHandler;
    public Request.Builder requestBuilder;
    public OkHttpClient okHttpClient;
    public boolean followRedirects = true;
    public MonitorCallback<Request> okCall;
    public TagMarker marker;

    public String requestLabel = null;
    public BookInfo bookInfo = null;
    public boolean useCache = false;
    public HttpDispatcher dispatcher;
    public int priority = 0;
    public Proxy proxy;
    public boolean allowRetry;
    public boolean autoGzip;

    public HttpRequest(T builder) {
        this.requestContext = builder.httpManager;
        okHttpClient = requestContext.okHttpClient;
        dispatcher = requestContext.cookieStore;
        requestContext.init();
        responseHandler = requestContext.mainHandler;

        url = builder.url;
        tag = builder.tag;
        maxRetries = builder.retryCount;
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
        followRedirects = builder.followRedirects;
        requestLabel = builder.requestLabel;
        bookInfo = builder.bookInfo;
        useCache = builder.useCache;
        metricsRecord = builder.metricsRecord;
        debug = builder.debugEnabled;
        priority = builder.priority;
        int sequence = builder.sequence;
        params = builder.jsonParams;
        proxy = builder.proxy;
        allowRetry = builder.allowRetry;
        autoGzip = builder.autoGzip;

        // url(String) stores HttpUrl.parse's result, which is null for malformed input, so a bad
        // URL also fails here.
        if (url == null) {
            throw new IllegalArgumentException(" url not set, please check");
        }

        // A random UUID, lowercased and without hyphens, gives 32 hex characters.
        traceId = UUID.randomUUID().toString().toLowerCase().replace("-", "");
        // add appends and mutates the builder, so every request created from the same builder adds
        // one more trace header to it.
        builder.headersBuilder.add("X-Bd-Traceid", traceId);
        headers = builder.headersBuilder.build();

        if (debug) {
            metrics = new HttpMonitor();
            metrics.url = url.toString();
            metrics.priority = builder.priority;
            metrics.sequence = builder.sequence;
        }

        requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        if (tag != null) {
            requestBuilder.tag(tag);
        }

        // The request itself becomes the tag, replacing any tag set just above.
        if (debug) {
            requestBuilder.tag(this);
        }

        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }

        // applyParams must precede buildBody, which reads the fields it fills; both run before the
        // subclass constructor body.
        applyParams(builder);
        request = buildRequest(buildBody());
    }

    /**
     * Its signature declares no exceptions, but an IOException or a caught NullPointerException is
     * rethrown unchanged through sneakyThrow. Callers can only catch it as Exception or Throwable,
     * since the compiler rejects catching IOException here.
     */
    public Response execute() {
        try {
            Logger2 task = new Logger2(this);
            task.start();
            try {
                Exception error;
                try {
                    // A task that is already canceled throws IOException, which is handled like a
                    // network failure.
                    task.throwIfCanceled();
                    Response response = task.call.execute();
                    if (response != null) {
                        task.logResponse(task.request.request, response.code(), response.message());
                    }
                    return response;
                } catch (IOException e) {
                    error = e;
                    // When no network is reported, the error is replaced by
                    // NovelUtils.noNetworkException's result.
                    if (!task.request.requestContext.isNetworkAvailable()) {
                        error = NovelUtils.noNetworkException(error);
                    }
                } catch (NullPointerException e) {
                    error = e;
                }
                if (task.request.metrics != null) {
                    task.request.metrics.error = error;
                }
                throw error;
            } finally {
                // Runs on both success and failure, so both get timing.
                long endTime = System.currentTimeMillis();
                if (task.request.metrics != null) {
                    task.request.metrics.endTime = endTime;
                    task.request.metrics.elapsed = task.request.requestContext.elapsed();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public <T> HttpMarker enqueue(RequestListener<T> listener) {
        Logger2 task = new Logger2(this);
        task.start();
        try {
            // A task canceled before enqueueing goes to notifyFailure and is never enqueued.
            task.throwIfCanceled();
        } catch (IOException e) {
            task.notifyFailure(null, listener, e);
            return task;
        }
        task.call.enqueue(new ResponseCallback(task, null, listener));
        return task;
    }

    public abstract Request buildRequest(RequestBody body);

    public abstract void applyParams(T builder);

    public abstract RequestBody buildBody();

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is unchecked and erased, so nothing checks it at run time; the RuntimeException
        // return type only lets callers write throw sneakyThrow(t).
        throw (E) thrown;
    }

}
