package app.novel;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The chapter end's comment row, from the main screen by taps: a book of the store read by swipes to its first
 * chapter's last page, which shows the row with the novel backend's answer (variouscommentslist: "本章说", no comment
 * yet: "抢沙发"); a tap on it opens the comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterCommentJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theChapterEndsCommentRowOpensTheComments() {
        AppDriver d = AppDriver.toMainScreen();
        NovelReaderSupport.openBook(d, "星河旅人");
        NovelReaderSupport.readToChapterEnd(d);
        assertTrue("the comment row: " + d.dump(), d.waitFor(() -> d.shows("本章说") && d.shows("抢沙发"), 15000));
        assertTrue(!NovelReaderSupport.calls(backend.server, "variouscommentslist").isEmpty());
        d.tap("本章说");
        assertTrue("the comments: " + d.dump(),
                d.waitFor(() -> d.top() instanceof DiscoveryNovelCommentActivity && d.shows("全部评论(0)"), 15000));
    }
}
