package app.reader.jobs;

import static app.reader.jobs.OnlineBookSupport.paragraphs;
import static app.reader.jobs.ReaderJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.reader.menu.FailedPageView;
import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * The error path of reading online: a chapter the server cannot give (it is unreachable) shows the error page with
 * "reload"; once the server answers again, "reload" loads the chapter and the error page goes away. The book is
 * opened from the main screen by taps (the store), the chapter picked in the reader's catalog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterErrorRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void anUnreachableChapterShowsReloadWhichLoadsItLater() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("星河旅人");
        ReadingController rc = app.open();
        String chapter = OnlineBookSupport.title(backend.server, "4001", 3);
        String first = paragraphs(backend.server, "4001", 3).get(0);
        backend.stop();
        // menu -> catalog -> a chapter the server gives free (below its FREE_CHAPTERS: later ones must be bought)
        ReaderJobSupport.openMainMenu(app.reader());
        app.tap(com.example.novelaarmerge.R.id.bdreader_menu_catalog);
        app.d.tap(chapter);
        FailedPageView page = rc.getFailedPage();
        assertNotNull(page);
        assertTrue("the error page", waitFor(() -> page.isShowing() && !rc.loadingFlag, 30_000));
        assertEquals(3, rc.getChapterIndex());
        assertEquals(View.VISIBLE, page.retryButton.getVisibility());

        backend.restart();
        app.d.tap(page.retryButton.getText().toString());
        assertTrue("the chapter after reload: " + rc.getCurrentPageText(), waitFor(() -> !page.isShowing()
                && rc.getChapterIndex() == 3 && rc.getCurrentPageText().replace("\n", "").contains(first), 20_000));
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }
}
