package com.telsaria.jtrw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alnenix.download.SdkInitializer;
import com.hz.wzsdk.labor.LaborBackend;
import com.telsaria.jtrw.mzqjtrw.MzqEntranceFactory;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3 "互助赚" (OPEN_HELPEACH_EARN): from the app's start: the route from the main screen opens the task platform
 * with the app's user (LaborQuickProcessor.startKandianTask); the rule: a wrong app secret is refused. */
@RunWith(RobolectricTestRunner.class)
public class HelpEachJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    private Activity host;

    @Before
    public void setUp() {
        // a new process: nothing registered yet
        app.sdk.core.prefs.SdkPrefs.instance = null;
        SdkInitializer.isPrimaryInitDone = false;
        SdkInitializer.isSecondaryInitDone = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MzqJtrwWebActivity open(String appSecret) {
        MzqEntranceFactory.create(host).agreePrivacyStrategy(true)
                .setAppId(LaborBackend.partner("kandianconfig", "appId"))
                .setAppSecret(appSecret)
                .setHeadPortrait("")
                .setNickName("测试用户")
                .setOaId("oaid-1")
                .setUserId("ch-uuid-1").openTask();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("the task page is started", started);
        return Robolectric.buildActivity(MzqJtrwWebActivity.class, started).setup().get();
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

    @Test
    public void registersOpensTheMissionHallAndTakesAMission() throws Exception {
        // from the main screen: the route asks for storage and phone (granted at the start) and opens the task
        // entrance with the app's user and the kandian keys
        AppDriver d = LaborBackend.openRoute("OPEN_HELPEACH_EARN");
        LaborBackend.await(d, "task page", () -> d.top() instanceof MzqJtrwWebActivity);
        MzqJtrwWebActivity page = (MzqJtrwWebActivity) d.top();
        backend.awaitCalls("/telsaria/api/gateway/user/save", 1);
        LaborBackend.await(d, "mission hall", () -> webView(page.getWindow().getDecorView()) != null
                && shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl() != null);
        String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.server.baseUrl() + "/telsaria/web/mission?token="));
        String token = url.substring(url.indexOf("token=") + 6);

        // what the mission page does: take mission 301, hand in a proof naming what the last step asks for
        assertEquals(200, backend.post("/telsaria/web/api/apply", "{\"token\":\"" + token + "\",\"missionId\":\"301\"}")[0]);
        Object[] submitted = backend.post("/telsaria/web/api/submit", "{\"token\":\"" + token + "\",\"missionId\":\"301\",\"proof\":\"记账截图 账号u1\"}");
        assertEquals("passed", new JSONObject((String) submitted[1]).getJSONObject("result").getString("status"));
        // the harmless mistake: handing in a mission never taken is refused
        Object[] refused = backend.post("/telsaria/web/api/submit", "{\"token\":\"" + token + "\",\"missionId\":\"302\",\"proof\":\"签到码\"}");
        assertEquals(400, refused[0]);
        assertEquals("请先领取任务", new JSONObject((String) refused[1]).getString("message"));
    }

    @Test
    public void aWrongAppSecretIsRefusedAndNothingOpens() {
        int saves = backend.server.calls("/telsaria/api/gateway/user/save").size();
        MzqJtrwWebActivity page = open("not-the-secret");
        backend.awaitCalls("/telsaria/api/gateway/user/save", saves + 1);
        LaborBackend.await("refusal toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("appSecret错误", ShadowToast.getTextOfLatestToast());
        WebView w = webView(page.getWindow().getDecorView());
        assertTrue(w == null || shadowOf(w).getLastLoadedUrl() == null);
    }
}
