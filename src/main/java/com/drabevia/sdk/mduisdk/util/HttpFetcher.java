package com.drabevia.sdk.mduisdk.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.BackgroundExecutor;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.hz.wzsdk.labor.LaborSettings;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * The SDK's HTTP requests. They run on the worker threads; the callback (may be null) is called on the
 * main thread: onSuccess with the body for a 2xx answer, onFailure with a message otherwise. Hosts the
 * labor settings map are sent to the configured backend.
 */
public final class HttpFetcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int TIMEOUT_MS = 15000;

    private HttpFetcher() {
    }

    /** GET without extra headers. */
    public static void fetch(String url, HttpCallback callback) {
        get(url, "", callback);
    }

    /** GET with the headers of a JSON object ("" or null for none). */
    public static void get(final String url, final String headerJson, final HttpCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(request("GET", url, headerJson, null, null), callback);
            }
        });
    }

    /** POST of a body with the given content type; used by {@link HttpsUtils}. */
    static void post(final String url, final String headerJson, final String contentType, final String body, final HttpCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(request("POST", url, headerJson, contentType, body), callback);
            }
        });
    }

    /** One finished request: the HTTP status (-1 when none came) and the body or error text. */
    static final class Answer {
        final int code;
        final String body;

        Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }

        boolean ok() {
            return code >= 200 && code < 300;
        }
    }

    /** Runs one request on the calling thread. */
    static Answer request(String method, String url, String headerJson, String contentType, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(LaborSettings.rewrite(url)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (!TextUtils.isEmpty(headerJson)) {
                JSONObject headers = new JSONObject(headerJson);
                Iterator<String> keys = headers.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    conn.setRequestProperty(k, headers.optString(k));
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                if (contentType != null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new Answer(code, in == null ? "" : readAll(in));
        } catch (Exception e) {
            return new Answer(-1, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static String readAll(InputStream in) throws java.io.IOException {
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

    private static void deliver(final Answer answer, final HttpCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (answer.ok()) {
                    callback.onSuccess(answer.body);
                } else {
                    callback.onFailure(answer.code < 0 ? answer.body : "HTTP " + answer.code + " " + answer.body);
                }
            }
        });
    }
}
