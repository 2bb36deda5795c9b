package com.hz.wzsdk.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/** The main screen's floating newcomer red packet: it opens the newcomer page and hides while that page shows. */
@RunWith(RobolectricTestRunner.class)
public class FloatEntryJobTest {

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
    public void newcomerFloatOpensItsPage() throws Exception {
        AppDriver d = UiJobs.toMain();
        assertTrue("the newcomer float over the main screen", d.waitFor(() -> {
            View w = window("新人红包");
            return w != null && w.getVisibility() == View.VISIBLE;
        }, 10000));
        View flt = window("新人红包");
        assertNotNull(flt);

        flt.performClick();
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/activity/newer/cfg", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("观看1个视频"), 5000));
        assertTrue("hidden over the newcomer page", d.waitFor(() -> flt.getVisibility() == View.GONE, 3000));
    }

    /** The window added through the WindowManager whose view shows text. */
    private static View window(String text) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : new java.util.ArrayList<>((List<?>) views.get(global))) {
                // (not an activity's or dialog's window: the home shows the same words as entries)
                if (!v.getClass().getSimpleName().equals("DecorView") && hasText((View) v, text)) return (View) v;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
