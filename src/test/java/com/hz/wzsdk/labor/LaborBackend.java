package com.hz.wzsdk.labor;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the labor tests: a fresh server on the port the labor settings name (tests run in their
 * own network namespace), the settings read from the app's asset, and small helpers to wait for the app's calls
 * and to make the calls a partner's web page makes.
 */
public class LaborBackend extends ExternalResource {
    public StubServer server;
    private File dir;

    @Override
    protected void before() throws Throwable {
        dir = Files.createTempDirectory("labor-backend").toFile();
        server = StubServer.start(StubServer.DEFAULT_PORT, new File(dir, "state.json"));
        LaborSettings.init(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        server.stop();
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
