package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drabevia.sdk.mduisdk.jsbridge.WebJsInterface;
import com.hz.wzsdk.labor.LaborBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import stubs.run.AppDriver;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2 "轻松赚" (OPEN_CHEERFUL_EARN) from the app's start: a new user on the main screen takes the route, which
 * registers the user with the hall's server (LaborQuickProcessor.startCheerfulEarn) and opens the hall; an outside (news reading) task picked there, read page by page with its stay countdown
 * and rewarded; a task the hall never started is refused its reward.
 */
@RunWith(RobolectricTestRunner.class)
public class CheerfulEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static WebView webView(View v) {
        if (v.getVisibility() == View.GONE) return null;
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private AtomicReference<String> register(String key) {
        AtomicReference<String> outcome = new AtomicReference<>();
        SdkConfig2.getInstance(host).request(host, LaborBackend.partner("cheerfulearn", "cid"), "ch-uuid-1", key, "dev-1",
                "{\"brand\":\"robolectric\"}", new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        outcome.set("ok");
                        SdkConfig2.getInstance(host).startTask(host, 1);
                        SdkConfig2.getInstance(host).setTaskName("轻松赚");
                    }

                    @Override
                    public void onFailure(String error) {
                        outcome.set(error);
                    }
                });
        LaborBackend.await("registration", () -> outcome.get() != null);
        return outcome;
    }

    /** Reads the outside task's current article for its stay time. */
    private void readOnePage(WebView article, int seconds) {
        shadowOf(article).getWebChromeClient().onProgressChanged(article, 100);
        backend.server.setClockOffset(backend.server.now() - System.currentTimeMillis() + seconds * 1000L + 500);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1));
    }

    @Test
    public void readsAHallTaskToItsRewardAndAnUnstartedOneIsRefused() throws Exception {
        // from the main screen: the route asks for storage and phone (granted at the start), registers the app's
        // user with the hall's server (cheerfulearn cid/key) and opens the hall
        AppDriver d = LaborBackend.openRoute("OPEN_CHEERFUL_EARN");
        LaborBackend.await(d, "the hall", () -> d.top() instanceof AsoWebViewActivity
                && webView(d.top().getWindow().getDecorView()) != null);
        Activity hall = d.top();
        WebView hallPage = webView(hall.getWindow().getDecorView());
        String hallUrl = shadowOf(hallPage).getLastLoadedUrl();
        assertTrue(hallUrl, hallUrl.startsWith(backend.server.baseUrl() + "/drabevia/h5/hall?type=1"));

        // what the hall page does for "去阅读": start the task with the server, hand it to the bridge
        String html = (String) backend.call("GET", Uri.parse(hallUrl).getPath() + "?" + Uri.parse(hallUrl).getEncodedQuery(), null, null)[1];
        Matcher m = Pattern.compile("data-task=\"([^\"]*)\"").matcher(html);
        assertTrue(m.find());
        JSONObject task = new JSONObject(m.group(1).replace("&quot;", "\"").replace("&amp;", "&").replace("&#39;", "'"));
        String start = "/drabevia/h5/start?m=" + Uri.encode(Uri.parse(hallUrl).getQueryParameter("m")) + "&task=" + task.getString("taskId");
        assertEquals(1, new JSONObject((String) backend.call("GET", start, null, null)[1]).getInt("code"));
        WebJsInterface midong = (WebJsInterface) shadowOf(hallPage).getJavascriptInterface("midong");
        midong.openYyzOutsideTask(task.toString());

        Activity reading = Robolectric.buildActivity(AsoWebViewActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();
        WebView article = webView(reading.getWindow().getDecorView());
        assertNotNull(article);
        for (int page = 0; page < task.getInt("readtimes"); page++) {
            readOnePage(article, task.getInt("duration"));
        }
        backend.awaitCalls("/drabevia/api/cps/outsidetaskok", 1);
        LaborBackend.settle(300);
        JSONArray list = new JSONObject((String) backend.call("GET", "/drabevia/api/cps/outsidetasks?"
                + Uri.parse(hallUrl).getEncodedQuery(), null, null)[1]).getJSONObject("data").getJSONArray("list");
        assertEquals(1, list.getJSONObject(0).getInt("status"));

        // the harmless mistake: a task handed over without the hall starting it earns nothing
        JSONObject other = new JSONObject(task.toString()).put("taskId", "102").put("readtimes", 1);
        midong.openYyzOutsideTask(other.toString());
        Activity second = Robolectric.buildActivity(AsoWebViewActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();
        readOnePage(webView(second.getWindow().getDecorView()), other.getInt("duration"));
        backend.awaitCalls("/drabevia/api/cps/outsidetaskok", 2);
        LaborBackend.await("refusal", () -> "任务未开始".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRegistrationSignedWithAnotherKeyIsRefused() {
        assertEquals("签名错误", register("not-the-channel-key").get());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
