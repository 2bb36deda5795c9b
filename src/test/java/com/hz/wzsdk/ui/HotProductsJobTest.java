package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** The home's hot apps and hot games: each "全部" opens its product page with its categories and products. */
@RunWith(RobolectricTestRunner.class)
public class HotProductsJobTest extends UiJobs {

    @Test
    public void hotAllOpensTheAppAndGamePages() {
        AppDriver d = UiJobs.toMain();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("热门应用"), 15000));
        d.tap("tv_hot_all");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("工具") && d.shows("快乐消消乐"), 15000));

        d.back();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("热门游戏"), 10000));
        d.waitMs(400);
        d.tap("tv_hot_all#2");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("棋牌") && d.shows("三国战纪"), 15000));
    }
}
