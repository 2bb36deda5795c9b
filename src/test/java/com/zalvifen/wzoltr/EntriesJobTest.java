package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The way in to every job: the home's quick entries (the backend's home_quick list, cut at the dynamic config's
 * homeEntryMaxLimit with "更多" last), "更多" opening the more page with the entries by name in their groups, an entry
 * there opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class EntriesJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void homeMoreListsEntriesByNameAndOpensOne() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        assertTrue(d.dump(), d.shows("常用功能") && d.shows("签到") && d.shows("提现"));

        MorePage.tap(d, "摇钱树");
        assertTrue("the money tree page asks for its tree", d.waitFor(
                () -> !backend.server.calls("/app/api/wz/facai/detail").isEmpty(), 15000));
    }
}
