package app.reader.jobs;

import static app.reader.jobs.OnlineBookSupport.open;
import static app.reader.jobs.OnlineBookSupport.paragraphs;
import static app.reader.jobs.OnlineBookSupport.rc;
import static app.reader.jobs.OnlineBookSupport.startReading;
import static app.reader.jobs.OnlineBookSupport.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * Job 1: a book of the server's catalog put on the shelf and opened from its detail page: it shows its first chapter
 * (catalog and text from the server), pages forward into the next chapter and back, and opened again from the shelf
 * it is where it was left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ReadOnlineBookJobTest {

    /** The novel SDK started as the host starts it (NovelSDKConfig.attachBaseContext). */
    @Before
    public void startSdk() {
        app.novel.NovelTestSupport.startSdk();
    }

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void opensOnItsFirstChapterPagesThroughAndReopensWhereLeft() throws Exception {
        ActivityController<FBReader> reader = open(startReading("4001", "星河旅人", true));
        ReadingController rc = rc();
        assertNotNull("the book opened", rc);
        assertEquals(0, rc.getChapterIndex());
        assertEquals("the server's catalog", 12, rc.getChapterCount());
        List<String> first = paragraphs(backend.server, "4001", 0);
        assertTrue("the first chapter's text: " + rc.getCurrentPageText(),
                rc.getCurrentPageText().replace("\n", "").contains(first.get(0)));
        List<String> asked = OnlineBookSupport.novelTypes(backend.server);
        assertTrue(asked.toString(), asked.contains("chapter") && asked.contains("content"));

        // page forward through chapter 1 into chapter 2
        String firstPage = rc.getCurrentPageText();
        int turns = 0;
        while (rc.getChapterIndex() == 0 && turns < 60) {
            turn(true);
            turns++;
        }
        assertEquals("reached the second chapter", 1, rc.getChapterIndex());
        assertTrue("the first chapter has several pages: " + turns, turns >= 2);
        String secondChapterPage = rc.getCurrentPageText();
        assertTrue(secondChapterPage.replace("\n", "").contains(paragraphs(backend.server, "4001", 1).get(0)));

        // one page back is the first chapter's last page
        turn(false);
        assertEquals(0, rc.getChapterIndex());
        assertNotEquals(firstPage, rc.getCurrentPageText());
        turn(true);
        assertEquals(1, rc.getChapterIndex());
        assertEquals(secondChapterPage, rc.getCurrentPageText());

        // leave the book: the shelf row shows where it stands; opened again from the shelf: the same page
        reader.pause().stop().destroy();
        assertTrue("the shelf's position", app.novel.NovelTestSupport.waitFor(() -> String.valueOf(
                app.novel.db.BookDataStore.getInstance().findByGid("4001").readPosition).startsWith("1_"), 5_000));
        ActivityController<FBReader> again = open(OnlineBookSupport.openFromShelf("4001"));
        ReadingController rc2 = rc();
        assertEquals(1, rc2.getChapterIndex());
        assertEquals(secondChapterPage, rc2.getCurrentPageText());
        again.pause().stop().destroy();
    }
}
