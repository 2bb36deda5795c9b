package com.talbenia.kankanzhuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hz.wzsdk.labor.LaborBackend;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.ui.main.KanNewsH5Activity;
import com.talbenia.kankanzhuan.mvp.ui.main.SdkWebViewActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.NewsWebViewOtherActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import stubs.run.AppDriver;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4 "浏览赚" (OPEN_TIANZAONEWS_EARN): from the app's start: the route from the main screen opens the news SDK with the
 * app's user (LaborQuickProcessor.startKanNews); a reading
 * task picked on the home page runs its countdown and is ended with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    private Activity host;

    @Before
    public void setUp() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        KanNewsSDK.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private SdkWebViewActivity.JsInterface openHome() {
        assertTrue(KanNewsSDK.getInstance().startKanNewActivity(host, "ch-uuid-1",
                LaborBackend.partner("kanNewsConfig", "appKey"), "浏览赚", false, false));
        Intent started = shadowOf(host).getNextStartedActivity();
        KanNewsH5Activity home = Robolectric.buildActivity(KanNewsH5Activity.class, started).setup().get();
        WebView page = webView(home.getWindow().getDecorView());
        LaborBackend.await("home page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(backend.server.baseUrl() + "/kkz/h5/home", shadowOf(page).getLastLoadedUrl());
        return (SdkWebViewActivity.JsInterface) shadowOf(page).getJavascriptInterface("kankanzhuan");
    }

    /** The task as the home page hands it to clickTask (its list answer). */
    private String task(String id) throws Exception {
        String token = backend.server.calls("/kkz/sdk/v1/check").isEmpty() ? "" : KanNewsSDK.getInstance().getToken();
        JSONArray tasks = new JSONObject((String) backend.call("GET", "/kkz/h5/tasks?token=" + token, null, null)[1]).getJSONArray("data");
        for (int i = 0; i < tasks.length(); i++) {
            if (tasks.getJSONObject(i).getString("taskId").equals(id)) return tasks.getJSONObject(i).toString();
        }
        throw new AssertionError(id);
    }

    private NewsWebViewOtherActivity read(SdkWebViewActivity.JsInterface js, String taskJson) {
        js.clickTask(taskJson);
        Intent reading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the reading page is started", reading);
        return Robolectric.buildActivity(NewsWebViewOtherActivity.class, reading).setup().get();
    }

    @Test
    public void readsATaskToItsEndAndARepeatIsRefused() throws Exception {
        // from the main screen: the route hands the app's user (chUuid) and the kanNews app key to the SDK
        AppDriver d = LaborBackend.openRoute("OPEN_TIANZAONEWS_EARN");
        LaborBackend.await(d, "home", () -> d.top() instanceof KanNewsH5Activity
                && webView(d.top().getWindow().getDecorView()) != null
                && shadowOf(webView(d.top().getWindow().getDecorView())).getLastLoadedUrl() != null);
        WebView home = webView(d.top().getWindow().getDecorView());
        assertEquals(backend.server.baseUrl() + "/kkz/h5/home", shadowOf(home).getLastLoadedUrl());
        assertEquals(com.hz.wzsdk.core.bll.UserInfoManager.getInstance().getUserInfo().getChUuid(),
                backend.lastCall("/kkz/sdk/v1/check").str("userId"));
        SdkWebViewActivity.JsInterface js = (SdkWebViewActivity.JsInterface) shadowOf(home).getJavascriptInterface("kankanzhuan");
        int starts = backend.server.calls("/kkz/sdk/v2/startTask").size();
        int ends = backend.server.calls("/kkz/sdk/v2/endTask").size();
        JSONObject k502 = new JSONObject(task("k502"));
        read(js, k502.toString());
        backend.awaitCalls("/kkz/sdk/v2/startTask", starts + 1);
        LaborBackend.settle(500);
        // the article is read for its reading time (the server's clock moves with the app's)
        backend.server.setClockOffset(k502.getInt("readTime") * 1000L + 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(k502.getInt("readTime") + 1));
        backend.awaitCalls("/kkz/sdk/v2/endTask", ends + 1);
        LaborBackend.await("task done", () -> {
            try {
                return new JSONObject(task("k502")).getInt("status") == 1;
            } catch (Exception e) {
                return false;
            }
        });
        Call end = backend.lastCall("/kkz/sdk/v2/endTask");
        assertEquals(starts + 1, backend.server.calls("/kkz/sdk/v2/startTask").size());
        assertTrue(end.str("uuid").length() > 0);

        // the harmless mistake: the finished task picked again is refused when it starts
        Thread.sleep(1100); // the SDK ignores clicks closer than its throttle
        read(js, task("k502"));
        backend.awaitCalls("/kkz/sdk/v2/startTask", starts + 2);
        LaborBackend.await("refusal toast", () -> "该任务执行开始失败，请重新打开该页面".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingAnArticleBeforeItsReadingTimeEndsNothing() throws Exception {
        int done = backend.server.calls("/kkz/sdk/v2/ongoingTask").size() + backend.server.calls("/kkz/sdk/v2/endTask").size();
        int started = backend.server.calls("/kkz/sdk/v2/startTask").size();
        SdkWebViewActivity.JsInterface js = openHome();
        JSONObject k501 = new JSONObject(task("k501"));
        js.clickTask(k501.toString());
        org.robolectric.android.controller.ActivityController<NewsWebViewOtherActivity> reading = Robolectric.buildActivity(
                NewsWebViewOtherActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        backend.awaitCalls("/kkz/sdk/v2/startTask", started + 1);
        LaborBackend.settle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(k501.getInt("readTime") / 2));
        reading.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(k501.getInt("readTime") * 2));
        LaborBackend.settle(300);
        assertEquals(done, backend.server.calls("/kkz/sdk/v2/ongoingTask").size() + backend.server.calls("/kkz/sdk/v2/endTask").size());
    }
}
