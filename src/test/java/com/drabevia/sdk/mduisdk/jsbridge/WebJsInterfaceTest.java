package com.drabevia.sdk.mduisdk.jsbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page's fetch bridge: what the fetch answered reaches the page's launchPost_response as a value it can read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebJsInterfaceTest {

    @Test
    public void aFailedFetchReachesThePageAsAString() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] script = {null};
        WebView page = new WebView(activity) {
            @Override
            public void evaluateJavascript(String js, ValueCallback<String> callback) {
                script[0] = js;
            }
        };
        // nothing listens on port 1: the fetch fails with the connection's error text
        new WebJsInterface(activity, page, null, (WebJsInterface.TaskCallback) null).launchPost("http://127.0.0.1:1/", "{}");
        long end = System.currentTimeMillis() + 15000;
        while (script[0] == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(script[0]), script[0] != null
                && script[0].startsWith("javascript:launchPost_response(\"") && script[0].endsWith("\",)"));
    }
}
