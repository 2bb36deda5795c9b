package com.hz.mobile.game.sdk;

import com.hz.task.sdk.ActApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 3, the game centre (GameQuickProcessor): the mission hall lists the backend's game types and games; a game's
 * page (GAME_GAME_DETAILS) is collected and played (the check answers the H5 game, opened in the game web page),
 * and the played game then stands in the play record (GAME_PLAY_RECORD_ON). A game the backend does not know is
 * refused on its page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCentreJobTest {
    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void aGameFromTheMissionHallIsPlayedAndRecorded() {
        ActApp app = new ActApp(backend.server).start();
        app.openHall();
        app.dismissRecommend();
        app.route("GAME_MISSION_HALL", "");
        app.awaitCalls("/game/api/wz/mission/types", 1, 15000);
        // the hall greets with a recommended game over the page; it closes once its ad's countdown is over
        app.await("rl_close", 15000);
        app.d.waitMs(3500);
        for (int i = 0; i < 10 && app.d.shows("rl_close"); i++) {
            app.d.tap("rl_close");
            app.d.waitMs(300);
        }
        app.await("棋牌", 15000);
        app.await("三国战纪", 15000);

        app.d.tap("三国战纪");
        app.awaitCalls("/game/api/wz/game/detail", 1, 15000);
        app.await("开始试玩", 15000);
        app.d.tap("tv_collect");
        app.await("已收藏", 15000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        app.d.waitMs(1000);
        app.d.tap("tv_play");
        app.awaitCalls("/game/api/wz/game/check", 1, 15000);
        assertTrue("the H5 game is opened", app.d.waitFor(() -> app.d.shows("web_view"), 15000));

        app.d.back();
        app.d.back();
        app.d.waitMs(1000);
        app.route("GAME_PLAY_RECORD_ON", "");
        app.awaitCalls("/game/api/wz/play/list", 1, 15000);
        app.await("在玩", 15000);
        assertTrue("the played game is in the play record", app.d.waitFor(() -> app.showsIn("nsv_game_play_record", "三国战纪"), 15000));

        // a game the backend does not know: its page shows the backend's refusal
        app.route("GAME_GAME_DETAILS", "999");
        assertTrue(app.d.waitFor(() -> "该游戏暂时不可用".equals(ShadowToast.getTextOfLatestToast()), 15000));
    }
}
