package com.velnevia.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import com.hz.wzsdk.labor.LaborBackend;
import com.velnevia.sdk.fragment.MiniAppEarnFragment;
import com.velnevia.sdk.web.WebAppInterface;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import stubs.run.AppDriver;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5 "小程序赚" (OPEN_APPLET_EARN): from the app's start: the route from the main screen gives the mini-app SDK the
 * app's user and opens MiniAppFragment with the SDK's page;
 * the page logs the user in with the signature of the SDK's JS interface, starts a game and takes its reward after the
 * game's time; a reward asked for too early is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AppletEarnJobTest {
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

    private JSONObject post(String path, JSONObject body) throws Exception {
        return new JSONObject((String) backend.post(path, body.toString())[1]);
    }

    @Test
    public void logsInWithTheSdkSignaturePlaysAndIsRewarded() throws Exception {
        // from the main screen: the route gives the SDK the app's user and opens MiniAppFragment with the SDK's page
        AppDriver d = LaborBackend.openRoute("OPEN_APPLET_EARN");
        String devId = com.hz.wzsdk.core.bll.UserInfoManager.getInstance().getUserInfo().getDevId();
        LaborBackend.await(d, "the applet page", () -> LaborBackend.view(d, WebView.class,
                w -> shadowOf(w).getJavascriptInterface(MiniAppEarnFragment.JS_NAME) != null) != null);
        WebView page = LaborBackend.view(d, WebView.class, w -> shadowOf(w).getJavascriptInterface(MiniAppEarnFragment.JS_NAME) != null);
        assertEquals(backend.server.baseUrl() + "/velnevia/?wzUserId=" + devId, shadowOf(page).getLastLoadedUrl());

        // what the page does: read the configured user, have the SDK sign it, log in
        WebAppInterface android = (WebAppInterface) shadowOf(page).getJavascriptInterface(MiniAppEarnFragment.JS_NAME);
        JSONObject cfg = new JSONObject(android.getWzConfig());
        JSONObject login = post("/velnevia/api/login", new JSONObject().put("wzUserId", cfg.getString("wzUserId"))
                .put("wzUserName", cfg.getString("wzUserName"))
                .put("sign", android.getSign(cfg.getString("wzUserId"), cfg.getString("wzUserName"))));
        assertEquals(0, login.getInt("code"));
        String session = login.getJSONObject("data").getString("session");

        JSONObject game = new JSONObject().put("session", session).put("gameId", "m801");
        assertEquals(0, post("/velnevia/api/play", game).getInt("code"));
        // the harmless mistake: the reward asked for before the game's time is refused
        assertEquals(400, post("/velnevia/api/reward", game).getInt("code"));
        backend.server.setClockOffset(31_000);
        JSONObject reward = post("/velnevia/api/reward", game);
        assertEquals(0, reward.getInt("code"));
        assertEquals(50, reward.getJSONObject("data").getInt("gold"));
        assertTrue(post("/velnevia/api/games", new JSONObject().put("session", session)).toString().contains("\"rewarded\":true"));
    }
}
