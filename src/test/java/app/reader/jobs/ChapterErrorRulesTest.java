package app.reader.jobs;

import static app.reader.jobs.OnlineBookSupport.open;
import static app.reader.jobs.OnlineBookSupport.paragraphs;
import static app.reader.jobs.OnlineBookSupport.rc;
import static app.reader.jobs.OnlineBookSupport.startReading;
import static app.reader.jobs.ReaderJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.reader.menu.FailedPageView;
import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * The error path of reading online: a chapter the server cannot give (it is unreachable) shows the error page with
 * "reload"; once the server answers again, "reload" loads the chapter and the error page goes away.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ChapterErrorRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Before
    public void startSdk() {
        app.novel.NovelTestSupport.startSdk();
    }

    @Test
    public void anUnreachableChapterShowsReloadWhichLoadsItLater() throws Exception {
        ActivityController<FBReader> reader = open(startReading("4001", "星河旅人"));
        ReadingController rc = rc();
        backend.stop();
        // a chapter the server gives free (below its FREE_CHAPTERS: later ones answer "must be bought")
        rc.onChapterSelected(3, null);
        FailedPageView page = rc.getFailedPage();
        assertNotNull(page);
        assertTrue("the error page", waitFor(() -> page.isShowing() && !rc.loadingFlag, 30_000));
        assertEquals(3, rc.getChapterIndex());
        assertEquals(View.VISIBLE, page.retryButton.getVisibility());

        backend.restart();
        page.retryButton.performClick();
        String first = paragraphs(backend.server, "4001", 3).get(0);
        assertTrue("the chapter after reload: " + rc.getCurrentPageText(), waitFor(() -> !page.isShowing()
                && rc.getChapterIndex() == 3 && rc.getCurrentPageText().replace("\n", "").contains(first), 20_000));
        reader.pause().stop().destroy();
    }
}
