package com.hz.wzsdk.labor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;

/**
 * The settings of the bundled partner modules, read from the asset labor_settings.json:
 * <ul>
 * <li>"server": the base address of the partners' backend (the stand-in on this machine);</li>
 * <li>"hosts": partner host names the code names in fixed URLs, each mapped to a path prefix on "server", so
 * {@link #rewrite(String)} turns https://ad.adserver.example/api/x into server + "/drabevia/api/x";</li>
 * <li>one object per partner with its protocol keys (cipher names and keys), read with {@link #get(String, String)}.</li>
 * </ul>
 * The file is read once, from the context given to {@link #init(Context)} or, before that, from the
 * application context XUtil holds. Without the file every value is empty and no URL is rewritten.
 */
public final class LaborSettings {
    public static final String FILE = "labor_settings.json";

    private static JSONObject settings;

    private LaborSettings() {
    }

    /** Reads the settings file (again) through the given context. */
    public static synchronized void init(Context context) {
        settings = read(context);
    }

    /** Replaces the settings (tests point the modules at their own server this way). */
    public static synchronized void set(JSONObject json) {
        settings = json;
    }

    private static synchronized JSONObject settings() {
        if (settings == null) {
            Context context = XUtil.getContext();
            if (context == null) {
                return new JSONObject();
            }
            settings = read(context);
        }
        return settings;
    }

    private static JSONObject read(Context context) {
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The backend base address, without a trailing slash; "" when not set. */
    public static String server() {
        String s = settings().optString("server", "");
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /** A value of one partner's section, "" when missing. */
    public static String get(String section, String key) {
        JSONObject part = settings().optJSONObject(section);
        return part == null ? "" : part.optString(key, "");
    }

    /**
     * Points a URL whose host is listed under "hosts" at the backend: scheme, host and port are replaced by
     * server + the host's prefix; path, query and fragment stay. Other URLs (and null) come back unchanged.
     */
    public static String rewrite(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        JSONObject hosts = settings().optJSONObject("hosts");
        String server = server();
        if (hosts == null || server.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !hosts.has(host)) {
            return url;
        }
        String prefix = hosts.optString(host, "");
        String rest = url.substring(url.indexOf(host) + host.length());
        if (uri.getPort() != -1 && rest.startsWith(":")) {
            int i = 1;
            while (i < rest.length() && Character.isDigit(rest.charAt(i))) {
                i++;
            }
            rest = rest.substring(i);
        }
        if (!rest.isEmpty() && !rest.startsWith("/")) {
            rest = "/" + rest;
        }
        return server + prefix + rest;
    }

    /** The host names listed under "hosts". */
    public static Iterator<String> hosts() {
        JSONObject hosts = settings().optJSONObject("hosts");
        return hosts == null ? new JSONObject().keys() : hosts.keys();
    }

    /**
     * Hands the protocol keys of the settings to the modules that keep them in fields: the channel SDK's
     * cipher (app.params.crypto.Crypto, section "obrevel": key, iv). Missing values leave a module as it is.
     */
    public static void applyKeys() {
        String key = get("obrevel", "key");
        String iv = get("obrevel", "iv");
        if (!key.isEmpty() && !iv.isEmpty()) {
            app.params.crypto.Crypto.key = key;
            app.params.crypto.Crypto.IV = iv;
        }
    }
}
