package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/** The main screen a returning user reaches: its tabs, and the home page asking for its entries. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @BeforeClass
    public static void keepProcess() {
        UiJobs.keepProcess();
    }

    @AfterClass
    public static void releaseProcess() {
        UiJobs.releaseProcess();
    }

    @Test
    public void mainScreenShowsTabsAndLoadsHomeData() {
        AppDriver d = UiJobs.toMain();
        assertTrue(UiJobs.why(d, backend), d.shows("bottom_navigation") || d.shows("首页"));
        assertFalse("the home page asks for its entries", backend.server.calls("/app/api/wz/enter/list").isEmpty());
    }
}
