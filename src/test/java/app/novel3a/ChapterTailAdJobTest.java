package app.novel3a;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.reader.ui.ReadingController;
import app.reader.menu.ReaderBridge;
import app.tasks.AdConfigHolder;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 4 (chapter-tail ad), from the main screen by taps: a book of the store read to its first chapter's last page,
 * that page bookmarked (menu -> 更多 -> 添加书签) and opened again from the catalog's bookmark tab; the jump prepares
 * the chapter end's tail ad (BookmarkItemClickListener -> DelayedShowTask), which asks the novel backend ("ad") and
 * lays the answer's card out below the chapter's text (ClearSelectionTask -> handleAdEvent(0) -> ChapterTailLayoutTask).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterTailAdJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theBookmarkedChapterEndShowsTheBackendsAdCard() throws Exception {
        AppDriver d = AppDriver.toMainScreen();
        Novel3aSupport.openBook(d, "星河旅人");
        ReadingController rc = ReaderBridge.getReaderController();
        int first = rc.getChapterIndex();
        for (int i = 0; i < 30 && rc.getChapterIndex() == first; i++) {
            Novel3aSupport.touch(d, 0.9f, 0.5f);
        }
        Novel3aSupport.touch(d, 0.1f, 0.5f);
        assertTrue("back at the chapter's end", d.waitFor(() -> rc.getChapterIndex() == first, 15000));
        String end = Novel3aSupport.pageText();

        Novel3aSupport.menu(d);
        d.tap("bdreader_menu_more");
        d.tap("添加书签");
        Novel3aSupport.menu(d);
        d.tap("bdreader_menu_catalog");
        d.tap("bdreader_chapter_menu_bookmark_tab");
        d.tap(end.substring(0, 8));
        assertTrue("ad asked for: " + d.dump(), d.waitFor(() -> !Novel3aSupport.calls(backend.server, "ad").isEmpty(), 15000));
        assertTrue("the chapter's end again", d.waitFor(() -> end.equals(Novel3aSupport.pageText()), 15000));
        d.back();                                              // the catalog panel closes over the page
        assertTrue("the backend's ad card: " + d.dump(), d.waitFor(() -> d.shows("小说广告"), 15000));
        int[] at = new int[2];
        d.find("小说广告").getLocationOnScreen(at);
        AdConfigHolder page = ReaderBridge.getChapterHolder();
        assertTrue("the card under the chapter's last line, at " + at[1],
                at[1] >= page.getTextBottom(ReaderBridge.getCurrentPageState()) - page.getReadingPage());
        d.png(new java.io.File("/tmp/novel3-tail.png"));
    }
}
