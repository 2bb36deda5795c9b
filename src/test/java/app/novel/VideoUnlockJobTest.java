package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.run.AppDriver;
import stubs.server.NovelShelfState;
import stubs.server.NovelReaderState;
import stubs.server.NovelPayAndCommentState;
import stubs.server.TestServer;

/**
 * Unlock a chapter by a reward video: from the main screen a book of the store is read to its 7th chapter,
 * which must be bought; its purchase view offers the backend's reward video ("看视频免费读本章", "eva"). The video plays
 * to its end, the user leaves it, the reward is reported ("evareward") and the chapter reads in full - without beans.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUnlockJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aWatchedVideoOpensTheLockedChapter() {
        AppDriver d = AppDriver.toMainScreen();
        NovelReaderSupport.openBook(d, "星河旅人");
        NovelReaderSupport.toChapter(d, "第7章");
        assertTrue("the purchase view's video offer: " + d.dump(), d.waitFor(() -> d.shows("看视频免费读本章"), 15000));

        d.tap("看视频免费读本章");
        assertTrue("the reward video: " + d.dump(), d.waitFor(() -> d.top() instanceof NovelAdJiliVideoActivity
                && d.shows("看视频免费读1"), 15000));
        assertEquals(1, NovelReaderSupport.calls(backend.server, "eva").size());
        d.waitMs(16000);                                       // the video's 15 s
        d.back();
        assertTrue("back in the book", d.waitFor(() -> d.top() instanceof FBReader, 5000));

        assertTrue("reward reported", d.waitFor(() -> !NovelReaderSupport.calls(backend.server, "evareward").isEmpty(), 15000));
        NovelShelfState books = backend.server.state("novel1", NovelShelfState.class);
        List<String> paragraphs = backend.server.state("novel2", NovelReaderState.class).chapters(books.book("4001")).get(6).paragraphs;
        assertTrue("chapter 7 in full: " + NovelReaderSupport.pageText(),
                d.waitFor(() -> NovelReaderSupport.pageText().contains(paragraphs.get(1)), 15000));
        assertTrue("no purchase view", !d.shows("bt_pay_submit"));
        NovelPayAndCommentState pay = backend.server.state("novel3", NovelPayAndCommentState.class);
        assertTrue("no beans spent", pay.beans.values().stream().allMatch(b -> b == NovelPayAndCommentState.START_BEANS));
    }
}
