package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/**
 * One-money withdrawal (the earn tab's first daily entry, route ONE_MONEY): the products to try, the progress, 1 yuan
 * out once three are tried.
 */
@RunWith(RobolectricTestRunner.class)
public class OneMoneyJobTest extends UiJobs {

    @Test
    public void tryThreeProductsThenWithdrawOneYuan() {
        AppDriver d = UiJobs.toMain();
        weChatBoundBefore(backend.server);
        d.install("com.tencent.mm");
        // The earn tab's daily list starts with the one-money entry; its button opens the page (route ONE_MONEY).
        d.tap("nav_wz_earn");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("一元提现"), 10000));
        tapRowButton(d, "一元提现", "tv_operate");
        // The rule, the progress (none tried yet, no withdraw button) and the task hall's tasks.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("试玩3个产品，即可提现1.00元")
                && d.shows("已完成0/3个") && d.shows("下载注册领现金"), 10000));
        assertFalse(d.shows("iv_btn"));

        // Three games of the games tab played (each from its detail page).
        d.tap("互赚游戏");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("三国战纪"), 10000));
        for (String game : new String[]{"三国战纪", "仙侠传说", "开心斗地主"}) {
            int before = backend.server.calls("/game/api/wz/game/check").size();
            // A user's pause: the app drops a second page start within 300 ms of the last one.
            d.waitMs(400);
            d.tap(game);
            assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_play"), 10000));
            d.waitMs(400);
            d.tap("tv_play");
            assertTrue(UiJobs.why(d, backend), d.waitFor(() -> backend.server.calls("/game/api/wz/game/check").size() > before, 10000));
            // the game's page opens; back from it to the game's details, then back to the games
            assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.webView() != null
                    && String.valueOf(d.webView().getUrl()).contains("/h5/game/"), 15000));
            d.back();
            assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_play"), 10000));
            d.back();
            assertTrue(UiJobs.why(d, backend), d.waitFor(() -> !d.shows("tv_play"), 10000));
        }

        // The head reloads the progress: done, the withdraw button shows. The trials paid 0.30 each, under the 1 yuan:
        // refused (the app knows of the WeChat binding since the earn tab's sign shortcut fetched the user's info).
        d.tap("rl_all_progress");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("iv_btn"), 10000));
        d.tap("iv_btn");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/activity/one-money/withdraw-apply", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null && d.shows("btn_withdrawal_poor_earn_more"), 10000));
        String userId = backend.server.core().users.keySet().iterator().next();
        assertEquals(0.9, backend.server.user(userId).cash, 1e-9);
        UiJobs.closeDialogs(d);

        // With 1.50 yuan earned the page pays 1 yuan out; the three games are used up.
        backend.server.addCash(userId, 0.6, "test earnings");
        d.back();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("一元提现") && !d.shows("iv_btn"), 10000));
        tapRowButton(d, "一元提现", "tv_operate");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("iv_btn"), 10000));
        d.tap("iv_btn");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() ->
                backend.server.calls("/app/api/wz/activity/one-money/withdraw-apply").size() >= 2, 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null && d.shows("1.00") && d.shows("继续赚钱"), 10000));
        assertEquals(0.5, backend.server.user(userId).cash, 1e-9);
        d.tap("继续赚钱");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("已完成0/3个") && !d.shows("iv_btn"), 10000));
    }

    /** Taps the button (by id) in the list row that shows title. */
    private static void tapRowButton(AppDriver d, String title, String buttonId) {
        View row = d.find(title);
        while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View button = byId(row, buttonId);
        assertTrue(UiJobs.why(d, backend), button != null);
        button.performClick();
        d.settle();
    }

    private static View byId(View v, String id) {
        if (id.equals(AppDriver.idName(v))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = byId(((ViewGroup) v).getChildAt(i), id);
                if (c != null) return c;
            }
        }
        return null;
    }
}
