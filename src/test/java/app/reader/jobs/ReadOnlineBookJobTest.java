package app.reader.jobs;

import static app.reader.jobs.OnlineBookSupport.paragraphs;
import static app.reader.jobs.OnlineBookSupport.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * From the main screen by taps (the novel entry, the store tab, the book, "开始阅读"): the book opens on its
 * first chapter (catalog and text from the server); touches on the page's right side page forward through the
 * chapter into the next one, on its left side back; left (back to the detail page) and opened again ("开始阅读"),
 * it is where it was left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadOnlineBookJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void opensOnItsFirstChapterPagesThroughAndReopensWhereLeft() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("星河旅人");
        ReadingController rc = app.open();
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

        // back to the detail page; "开始阅读" again: the same page
        ReadingController again = app.reopen();
        assertEquals(1, again.getChapterIndex());
        assertEquals(page, again.getCurrentPageText());
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }
}
