package com.hz.wzsdk.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 2, the start flow's splash ad: when the backend config asks for one splash, the splash stand-in is shown in the
 * start page once its progress bar has run, dismisses itself after its countdown, and the start goes on to the guide
 * pages. Pangle is filtered for a new user without risk data, so the splash comes from the next network (GDT).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void theSplashAdIsShownAtTheStartAndDismissedBeforeTheGuide() {
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        AppDriver d = AdAppStart.start(backend, 1);
        boolean b = d.waitFor(() -> d.shows("Splash ad stand-in"), 20000); // DEBUG
        System.out.println("DEBUG " + d.dump() + d.wasStarted("GuidePagesActivity"));
        assertTrue("the splash ad is shown", b);
        assertTrue(d.top() instanceof com.zalvifen.wzoltr.AppActivity);
        assertTrue(d.shows("Splash ad stand-in (GDT)"));
        assertFalse("the start waits for the splash", d.wasStarted("GuidePagesActivity"));
        assertTrue("the start goes on after the splash", d.waitFor(() -> d.wasStarted("GuidePagesActivity"), 20000));
    }
}
