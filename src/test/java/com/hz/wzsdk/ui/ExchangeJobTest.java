package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** Gold exchange (mine tab, 金币兑换): the rate from the backend, an amount off the rules refused on the page. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobTest extends UiJobs {

    @Test
    public void exchangeGoldForCash() {
        AppDriver d = UiJobs.toMain();
        weChatBoundBefore(backend.server);
        String userId = backend.server.core().users.keySet().iterator().next();
        backend.server.addGold(userId, 25000, "test earnings");
        UiJobs.mine(d, "tv_mine_exchange");
        assertTrue(UiJobs.called(d, backend, "/app/api/wz/exc-gold-cfg", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("1. 10000金币可兑换1元") && d.shows("25000"), 5000));

        // 1500 is not a multiple of the 1000-gold step: the page refuses it without asking the backend.
        d.type("ed_exchange_num", "1500");
        d.tap("btn_exchange");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null && d.shows("btn_eran_more"), 5000));
        assertTrue(backend.server.calls("/user/api/wz/user/exc-gold").isEmpty());
        UiJobs.closeDialogs(d);

        d.type("ed_exchange_num", "20000");
        d.tap("btn_exchange");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/user/api/wz/user/exc-gold", 10000));
        // The success pop-up comes once the answer is read; it is closed before the next page.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() instanceof
                com.hz.wzsdk.ui.ui.dialog.ExchangeSucceededDialog, 10000));
        assertEquals(5000, backend.server.user(userId).gold);
        assertEquals(2.0, backend.server.user(userId).cash, 1e-9);

        // The page's records list it; the cash income record it made (mine tab, 收支明细).
        UiJobs.closeDialogs(d);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_record_gold") && d.shows("20000") && d.shows("2.00"), 15000));
        d.back();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> !d.shows("btn_exchange"), 15000));
        UiJobs.mine(d, "tv_mine_income");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("金币兑换（20000金币）") && d.shows("+2.00"), 15000));
    }
}
