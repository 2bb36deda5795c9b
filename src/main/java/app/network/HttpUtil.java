package app.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain GETs of the search SDK. */
public class HttpUtil {

    /** The body of a 200 answer as UTF-8 text; null on any failure. */
    public static String getText(Context context, URL url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != 200) return null;
            try (InputStream in = conn.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            Logger.error("AGS.HttpUtil", "get " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
