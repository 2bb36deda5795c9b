package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The main screen's one-key-earn drawer: its red ball opens the panel the backend's config names (a new user's
 * newcomer tasks), "查看新人红包" opens the newcomer red packet page, "不感兴趣" moves on to the next panel (reading earn).
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyEarnJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void redBallOpensTheNewcomerPanelThenTheNextOne() {
        AppDriver d = AppDriver.toMainScreen();
        assertTrue(d.dump(), d.waitFor(() -> d.shows("one_key_ball"), 15000));

        d.tap("one_key_ball");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("layout_newer") && d.shows("绑定手机号"), 5000));
        d.tap("查看新人红包");
        assertTrue("the newcomer page asks for its tasks", d.waitFor(
                () -> !backend.server.calls("/app/api/wz/activity/newer/cfg").isEmpty(), 15000));

        d.back();
        int configs = backend.server.calls("/app/api/wz/app/fastCash/cfg").size();
        d.tap("不感兴趣");
        assertTrue(d.waitFor(() -> backend.server.calls("/app/api/wz/app/fastCash/cfg").size() > configs, 15000));
        assertTrue(d.dump(), d.waitFor(() -> d.shows("阅读赚") && d.shows("保存二维码去微信") && !d.shows("绑定手机号"), 15000));
    }
}
