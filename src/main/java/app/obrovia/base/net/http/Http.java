package app.obrovia.base.net.http;

import android.os.Handler;
import android.os.Looper;

import app.obrovia.base.net.http.callback.Response;
import app.obrovia.base.net.http.callback.ResponseCallback;

import com.hz.wzsdk.labor.LaborSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests of the help-earn SDK: Http.get(url) / Http.post(url), headers and a JSON body, then
 * execute(callback); the answer (body as text) reaches the callback on the main thread.
 */
public final class Http {
    static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int TIMEOUT_MS = 15000;
    /** Tags of the requests running now. */
    static final java.util.Set<String> RUNNING = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    private Http() {
    }

    public static Request get(String url) {
        return new Request("GET", url);
    }

    public static Request post(String url) {
        return new Request("POST", url);
    }

    /** One request being put together. */
    public static final class Request {
        final String method;
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        JsonBody body;
        String tag;

        Request(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Request header(String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public Request body(JsonBody body) {
            this.body = body;
            return this;
        }

        /** A name for the request (one request per tag runs at a time). */
        public Request tag(String tag) {
            this.tag = tag;
            return this;
        }

        public void execute(final ResponseCallback<String> callback) {
            if (tag != null && !RUNNING.add(tag)) {
                return;
            }
            callback.onStart();
            POOL.execute(() -> {
                final Response<String, String> response = run();
                if (tag != null) {
                    RUNNING.remove(tag);
                }
                MAIN.post(() -> {
                    try {
                        if (response == null) {
                            callback.onError();
                        } else {
                            callback.onResponse(response);
                        }
                    } finally {
                        callback.onFinish();
                    }
                });
            });
        }

        /** Sends the request on the calling thread; null when no answer came. */
        public Response<String, String> run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(LaborSettings.rewrite(url)).openConnection();
                conn.setRequestMethod(method);
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                if ("POST".equals(method)) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", body == null ? "application/json; charset=utf-8" : body.contentType());
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write((body == null ? "{}" : body.json).getBytes("UTF-8"));
                    }
                }
                int code = conn.getResponseCode();
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String text = in == null ? "" : read(in);
                return code >= 200 && code < 300 ? new Response<>(code, text, null) : new Response<>(code, null, text);
            } catch (Exception e) {
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
