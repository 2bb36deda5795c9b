/*
 * Fetches a URL with a single HTTP GET and returns the whole body as a string decoded with
 * BaseCodec.CHARSET. The two-argument fetch does the work, and the one-argument form passes a null
 * user agent, which falls back to "Android".
 */
package com.hz.sdk.core.http;

import android.text.TextUtils;

import com.hz.sdk.core.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BackgroundColorUpdater {
    public static String fetch(String url) throws Throwable {
        return fetch(url, null);
    }

    public static String fetch(String url, String userAgent) throws Throwable {
        HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
        urlConn.setRequestMethod("GET");
        urlConn.setRequestProperty("User-Agent", TextUtils.isEmpty(userAgent) ? "Android" : userAgent);
        urlConn.setUseCaches(false);
        // Redirects are not followed, so a 3xx reply reaches the status check below and throws.
        urlConn.setInstanceFollowRedirects(false);
        urlConn.setReadTimeout(20000);
        urlConn.setConnectTimeout(20000);
        urlConn.connect();
        InputStream in = null;
        try {
            final int statusCode = urlConn.getResponseCode();
            // Only 200 yields a body; every other code, 204 included, throws an IOException
            // carrying that code.
            if (statusCode == 200) {
                in = new BufferedInputStream(urlConn.getInputStream());
                return readStream(in);
            }
            throw new IOException("Http Status Code Error: " + statusCode);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private static String readStream(InputStream is) throws Throwable {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int i;
        // Reads in 1024-byte chunks until read returns -1, so the entire body is buffered in
        // memory before it is decoded.
        while ((i = is.read(buff)) != -1) {
            bo.write(buff, 0, i);
        }
        return new String(bo.toByteArray(), BaseCodec.CHARSET);
    }
}
