package com.hz.bridge.cocoscreator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.hz.bridge.cocoscreator.splash.SplashAdActivity;
import com.hz.task.sdk.ActApp;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 6, the Cocos game bridge: the game's splash (SplashAdActivity) loads and shows its splash ad, then the
 * anti-addiction notice, then starts the game's activity (org.cocos2dx.javascript.AppActivity, the engine's
 * stand-in); a relaunch within a minute goes straight to the game. The game asks the native side for a dialog
 * (SystemBridge.showDialog); the user's answer reaches the game's script engine. The game's full-screen video
 * (VideoAdBridge) is loaded, played to its end and closed, each event reaching the game's listener; shown again
 * without a new load, the game hears the play failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CocosBridgeJobTest {
    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void theSplashLeadsToTheGameAndTheGameHearsTheNativeSide() {
        ActApp app = new ActApp(backend.server).start();
        Activity from = app.d.top();
        from.startActivity(new Intent(from, SplashAdActivity.class));
        app.d.settle();
        assertTrue("the splash ad is shown, then the game", app.d.waitFor(
                () -> app.d.top() != null && "org.cocos2dx.javascript.AppActivity".equals(app.d.top().getClass().getName()), 15000));
        assertTrue(app.d.wasStarted("SplashAdActivity"));

        // back within a minute: the splash goes straight on to the game
        Activity game = app.d.top();
        int splashes = app.d.started.size();
        game.startActivity(new Intent(game, SplashAdActivity.class));
        app.d.settle();
        assertEquals("org.cocos2dx.javascript.AppActivity", app.d.top().getClass().getName());
        assertEquals(splashes + 2, app.d.started.size());

        // the game asks for a dialog; the user's "确定" reaches the game's script
        SystemBridge.showDialog("退出游戏", "确定退出吗？", true, "取消", "", "确定", "");
        app.d.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the answer reaches the game", app.d.waitFor(
                () -> Cocos2dxJavascriptJavaBridge.getScripts().contains("window.nativeDialogCallback(\"0\", \"1\");"), 5000));

        // the game's full-screen video: loaded, shown to its end, closed; each event reaches the game's listener
        VideoAdBridge.setAdListener("videoListener");
        VideoAdBridge.init();
        assertTrue("loaded", app.d.waitFor(
                () -> Cocos2dxJavascriptJavaBridge.getScripts().contains("videoListener.onFullVideoLoaded();"), 10000));
        assertTrue(VideoAdBridge.isAdReady());
        VideoAdBridge.showAd();
        app.d.settle();
        assertTrue(app.d.waitFor(() -> app.d.shows("Interstitial ad stand-in"), 5000));
        app.d.waitMs(stubs.sdk.ad.AdStandIn.PLAY_MS + 500);
        app.d.tap("Close");
        assertTrue("played to its end and closed", app.d.waitFor(() -> Cocos2dxJavascriptJavaBridge.getScripts()
                .containsAll(java.util.Arrays.asList("videoListener.onFullVideoPlayEnd();", "videoListener.onFullVideoClose();")), 5000));
        assertEquals("org.cocos2dx.javascript.AppActivity", app.d.top().getClass().getName());

        // shown again without a new load: the game hears the play failure
        VideoAdBridge.showAd();
        assertTrue(app.d.waitFor(
                () -> Cocos2dxJavascriptJavaBridge.getScripts().contains("videoListener.onFullVideoPlayFail();"), 5000));
    }
}
