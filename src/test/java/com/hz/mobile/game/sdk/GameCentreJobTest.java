package com.hz.mobile.game.sdk;

import com.hz.mobile.game.sdk.callback.home.HomeCallback;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.mission.presenter.MissionPresenter;
import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import stubs.run.AppDriver;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game centre: "游戏中心" on the more page opens the mission hall with the backend's game types and games
 * (after its recommended game's pop-up, closed once its ad's countdown is over); a game's page is collected and
 * played (the check answers the H5 game, opened in the app's web page); the hall's "在玩" then lists the played game,
 * and so does the home's "在玩" tab, pulled to refresh (the apps the user plays).
 */
@RunWith(RobolectricTestRunner.class)
public class GameCentreJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aGameFromTheMissionHallIsPlayedAndRecorded() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        MorePage.tap(d, "游戏中心");
        assertTrue(d.waitFor(() -> !backend.server.calls("/game/api/wz/mission/types").isEmpty(), 15000));
        assertTrue("the recommended game's pop-up: " + d.dump(), d.waitFor(() -> d.shows("rl_close"), 15000));
        d.waitMs(3500);
        for (int i = 0; i < 10 && d.shows("rl_close"); i++) {
            d.tap("rl_close");
            d.waitMs(300);
        }
        assertTrue(d.dump(), d.waitFor(() -> d.shows("棋牌") && d.shows("三国战纪"), 15000));

        d.tap("三国战纪");
        assertTrue(d.waitFor(() -> d.shows("试玩3分钟"), 15000));
        d.tap("收藏");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("已收藏"), 15000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        d.waitMs(1000);
        d.tap("开始试玩");
        assertTrue(d.waitFor(() -> !backend.server.calls("/game/api/wz/game/check").isEmpty(), 15000));
        assertTrue("the H5 game is opened: " + d.dump(), d.waitFor(() -> d.shows("web_view"), 15000));

        d.back();
        assertTrue(d.waitFor(() -> d.shows("试玩3分钟"), 15000));
        d.back();
        assertTrue(d.waitFor(() -> d.shows("ctv_play"), 15000));
        d.waitMs(1000);
        d.tap("ctv_play");
        assertTrue("the played game is in the play record: " + d.dump(),
                d.waitFor(() -> d.shows("已下架") && d.shows("三国战纪"), 15000));
        for (int i = 0; i < 4 && !d.shows("精选"); i++) {
            d.back();
            d.waitMs(1000);
        }
        d.tap("在玩");
        int asked = backend.server.calls("/app/api/wz/app/v2/playing-list").size();
        d.pull("swipe_play_list");
        assertTrue("the home's playing list holds the game: " + d.dump(), d.waitFor(
                () -> backend.server.calls("/app/api/wz/app/v2/playing-list").size() > asked && d.shows("三国战纪"), 15000));

        // The task page's "another game" asks the backend for another game, and hands it to the page.
        GameOther[] other = new GameOther[1];
        MissionPresenter hall = new MissionPresenter();
        hall.attachView((HomeCallback) Proxy.newProxyInstance(HomeCallback.class.getClassLoader(), new Class<?>[]{HomeCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onGetAnotherXad")) other[0] = (GameOther) args[0];
                    return null;
                }));
        int others = backend.server.calls("/game/api/wz/game/other").size();
        hall.loadAnotherXad();
        assertTrue(d.waitFor(() -> other[0] != null, 15000));
        assertEquals(others + 1, backend.server.calls("/game/api/wz/game/other").size());
    }
}
