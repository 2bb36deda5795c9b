package com.hz.wzsdk.labor;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stubs.run.AppDriver;
import stubs.server.TestServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the labor tests (the spine's TestServer: a fresh server on the port the app's settings
 * name; use it as a {@code @ClassRule}, the Application's start calls it), the way a user reaches a labor job from
 * the app's start ({@link #openRoute}), and small helpers to wait for the app's calls and to make the calls a
 * partner's web page makes.
 */
public class LaborBackend extends TestServer {

    /**
     * A new user's first launch up to the main screen (AppDriver.toMainScreen), then the route key as the app's
     * entries hand it to QuickManager (a home icon, a banner, a task's "去完成": startWithAndroid(top, key, param)),
     * which LaborQuickProcessor answers. Returns the driver after the route's screens have opened.
     */
    public static AppDriver openRoute(String route) {
        AppDriver d = AppDriver.toMainScreen();
        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(d.top(), route, "");
        d.settle();
        return d;
    }

    /** The first view on the screen (shown or not) of this class that matches, or null. */
    public static <T extends android.view.View> T view(AppDriver d, Class<T> cls, java.util.function.Predicate<T> which) {
        return view(d.top() == null ? null : d.top().getWindow().getDecorView(), cls, which);
    }

    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> T view(android.view.View v, Class<T> cls, java.util.function.Predicate<T> which) {
        if (v == null) return null;
        if (cls.isInstance(v) && which.test((T) v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = view(((android.view.ViewGroup) v).getChildAt(i), cls, which);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits (driving the app) until cond holds. */
    public static void await(AppDriver d, String what, BooleanSupplier cond) {
        if (!d.waitFor(cond, 15000)) fail("timed out waiting for " + what + "; screen: " + d.dump());
    }

    /** A partner id or key the app is given (the tt_config.json asset). */
    public static String partner(String section, String key) {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("tt_config.json")) {
            return new JSONObject(read(in)).getJSONObject(section).getString(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until cond holds (the app's requests run on real threads). */
    public static void await(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers in flight reach the main thread (runs the main looper for ms of wall time). */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest call of path (the server keeps its calls for the whole test class). */
    public stubs.server.Call lastCall(String path) {
        java.util.List<stubs.server.Call> calls = server.calls(path);
        if (calls.isEmpty()) fail("no call of " + path);
        return calls.get(calls.size() - 1);
    }

    /** Waits until the app has called path n times. */
    public void awaitCalls(String path, int n) {
        await(path, () -> server.calls(path).size() >= n);
    }

    /** A JSON POST as a partner's page makes it: {status, body}. */
    public Object[] post(String path, String json) {
        return call("POST", path, json, null);
    }

    public Object[] call(String method, String path, String json, String authorization) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (authorization != null) c.setRequestProperty("authorization", authorization);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes("UTF-8"));
                }
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            return new Object[]{status, in == null ? "" : read(in)};
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
