package com.valtebex.ibxmodule;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hz.wzsdk.labor.LaborBackend;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import stubs.run.AppDriver;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "玩赚赏金" (OPEN_IBX_SDK): from the app's start: the route from the main screen sets the reward module up
 * with the app's user and shows it (LaborQuickProcessor.initIbx); its signed
 * task wall opens, an app's play is started and its reward claimed once played long enough (too early is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class IbxRewardJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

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

    private int claim(String session, String appId) throws Exception {
        return new JSONObject((String) backend.post("/ibx/api/claim",
                new JSONObject().put("session", session).put("appId", appId).put("playTime", 0).toString())[1]).getInt("code");
    }

    @Test
    public void opensTheSignedWallPlaysAnAppAndClaimsItsReward() throws Exception {
        // from the main screen the route asks for storage and phone (granted at the start), then opens the wall
        AppDriver d = LaborBackend.openRoute("OPEN_IBX_SDK");
        LaborBackend.await(d, "the wall", () -> d.top() instanceof IbxWebActivity);
        IbxWebActivity wall = (IbxWebActivity) d.top();
        WebView page = webView(wall.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.server.baseUrl() + "/ibx/h5/index?appkey="));

        // the wall the web view shows accepts the module's signature and names the user's session
        String html = (String) backend.call("GET", Uri.parse(url).getPath() + "?" + Uri.parse(url).getEncodedQuery(), null, null)[1];
        Matcher m = Pattern.compile("var session='([^']+)'").matcher(html);
        assertTrue(html, m.find());
        String session = m.group(1);

        // "试玩": the play starts with the server, the app is not installed so the bridge says so
        IbxWebActivity.Bridge ibxsdk = (IbxWebActivity.Bridge) shadowOf(page).getJavascriptInterface("ibxsdk");
        assertEquals(0, new JSONObject((String) backend.post("/ibx/api/play",
                "{\"session\":\"" + session + "\",\"appId\":\"g701\"}")[1]).getInt("code"));
        assertFalse(ibxsdk.openApp("com.example.xiaoxiaole"));

        // the harmless mistake: claiming at once is refused; after the play time it is paid
        assertEquals(400, claim(session, "g701"));
        backend.server.setClockOffset(61_000);
        assertEquals(0, claim(session, "g701"));
        assertEquals(409, claim(session, "g701"));
    }
}
