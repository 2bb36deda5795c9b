package app.reader.jobs;

import static app.reader.jobs.OnlineBookSupport.paragraphs;
import static app.reader.jobs.OnlineBookSupport.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.novel.db.BookDataStore;
import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * Job 1 from the app's start (launcher, privacy and permissions agreed, the novel home): a book put on the shelf
 * from the store page and tapped on the shelf opens on its first chapter (catalog and text from the server), pages
 * forward into the next chapter and back; left, the shelf row holds its position, and tapped again it opens where
 * it was left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadOnlineBookJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void opensOnItsFirstChapterPagesThroughAndReopensWhereLeft() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart(4001, "星河旅人");
        ReadingController rc = app.openFromShelf(4001);
        assertEquals(0, rc.getChapterIndex());
        assertEquals("the server's catalog", 12, rc.getChapterCount());
        List<String> first = paragraphs(backend.server, "4001", 0);
        assertTrue("the first chapter's text: " + rc.getCurrentPageText(),
                rc.getCurrentPageText().replace("\n", "").contains(first.get(0)));

        // page forward through chapter 1 into chapter 2, one back is chapter 1's last page
        String firstPage = rc.getCurrentPageText();
        int turns = 0;
        while (rc.getChapterIndex() == 0 && turns < 60) {
            turn(true);
            turns++;
        }
        assertEquals("reached the second chapter", 1, rc.getChapterIndex());
        assertTrue("the first chapter has several pages: " + turns, turns >= 2);
        String page = rc.getCurrentPageText();
        assertTrue(page.replace("\n", "").contains(paragraphs(backend.server, "4001", 1).get(0)));
        turn(false);
        assertEquals(0, rc.getChapterIndex());
        assertNotEquals(firstPage, rc.getCurrentPageText());
        turn(true);
        assertEquals(page, rc.getCurrentPageText());

        // back to the home: the shelf row holds the position; tapped again, the same page
        app.leaveReader();
        assertTrue("the shelf's position", app.d.waitFor(() -> String.valueOf(
                BookDataStore.getInstance().findByGid("4001").readPosition).startsWith("1_"), 5000));
        ReadingController again = app.openFromShelf(4001);
        assertEquals(1, again.getChapterIndex());
        assertEquals(page, again.getCurrentPageText());
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }
}
