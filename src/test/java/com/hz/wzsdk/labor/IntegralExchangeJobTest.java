package com.hz.wzsdk.labor;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static org.junit.Assert.assertTrue;

/**
 * "积分兑换" (OPEN_EXCHANGE_H5): from the main screen, "更多" → 积分兑换 loads the partner's points exchange page
 * (IntegralExchangeFragment, its host pointed at the backend by the labor settings), whose actions reach the app's
 * bridge ("android", WebJsBridge): its "返回" leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralExchangeJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void showsTheExchangePageWhoseBackLeavesIt() {
        AppDriver d = LaborBackend.open("积分兑换");
        LaborBackend.awaitShown(d, "绑定手机号兑换");
        backend.awaitCalls(d, "/changyoyo/activity/", 1);
        LaborBackend.tap(d, "返回");
        assertTrue(d.dump(), d.waitFor(() -> !d.shows("tv_node_name"), 15000));
        LaborBackend.awaitShown(d, "更多功能");
    }
}
