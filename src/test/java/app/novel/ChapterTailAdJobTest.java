package app.novel;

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
 * Chapter-tail ad, from the main screen by taps: a book of the store read by swipes to its first chapter's
 * last page; reaching it prepares the chapter end's tail ad (ReadingController -> DelayedShowTask), which asks the
 * novel backend ("ad") and lays the answer's card out below the chapter's text (ClearSelectionTask ->
 * handleAdEvent(0) -> ChapterTailLayoutTask); the next page (the next chapter's first) no longer shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterTailAdJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void readingToTheChapterEndShowsTheBackendsAdCard() throws Exception {
        AppDriver d = AppDriver.toMainScreen();
        NovelReaderSupport.openBook(d, "星河旅人");
        ReadingController rc = ReaderBridge.getReaderController();
        int first = rc.getChapterIndex();
        NovelReaderSupport.readToChapterEnd(d);
        assertTrue("the first chapter's", rc.getChapterIndex() == first);
        assertTrue("ad asked for: " + d.dump(), d.waitFor(() -> !NovelReaderSupport.calls(backend.server, "ad").isEmpty(), 15000));
        assertTrue("the backend's ad card: " + d.dump(), d.waitFor(() -> d.shows("小说广告"), 15000));
        int[] at = new int[2];
        d.find("小说广告").getLocationOnScreen(at);
        AdConfigHolder page = ReaderBridge.getChapterHolder();
        assertTrue("the card under the chapter's last line, at " + at[1],
                at[1] >= page.getTextBottom(ReaderBridge.getCurrentPageState()) - page.getReadingPage());

        d.swipe(0.85f, 0.5f, 0.1f, 0.5f);
        assertTrue("the next chapter", d.waitFor(() -> rc.getChapterIndex() == first + 1, 15000));
        assertTrue("no card over it: " + d.dump(), d.waitFor(() -> !d.shows("小说广告"), 5000));
    }
}
