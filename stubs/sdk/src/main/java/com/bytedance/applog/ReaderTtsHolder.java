// Stand-in for the AppLog sdk's instance as its upload task sees it: the network client it posts through.
package com.bytedance.applog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ReaderTtsHolder {
    private final NetClient netClient = new NetClient();

    public NetClient getNetClient() {
        return netClient;
    }

    /** Posts over HTTP; a status other than 2xx is an IOException. */
    public static class NetClient {
        public byte[] post(String url, byte[] body, Map<String, String> headers) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
                }
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
                int status = c.getResponseCode();
                if (status / 100 != 2) throw new IOException("HTTP " + status + " from " + url);
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) answer.write(buf, 0, n);
                }
                return answer.toByteArray();
            } finally {
                c.disconnect();
            }
        }
    }
}
