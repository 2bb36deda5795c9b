package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.run.AppDriver;
import stubs.server.NovelPayAndCommentState;
import stubs.server.TestServer;

/**
 * Comments: in a book of the store, the reader menu's "评论" first asks the name to comment under (the
 * backend checks it), then shows the book's comments; "写评论" refuses an empty comment and posts a written one, which
 * the comment page lists on return (a second one too), and when opened again - straight away, the name being kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aNamedReaderPostsACommentAndAnEmptyOneIsRefused() {
        AppDriver d = AppDriver.toMainScreen();
        NovelReaderSupport.openBook(d, "星河旅人");
        NovelReaderSupport.menu(d);
        d.tap("bdreader_menu_comment");
        assertTrue("the name page: " + d.dump(), d.waitFor(() -> d.shows("novel_input_user_name"), 5000));
        d.type("novel_input_user_name", "书虫");
        d.tap("确定");
        assertTrue("the comment page: " + d.dump(), d.waitFor(() -> d.top() instanceof DiscoveryNovelCommentActivity
                && d.shows("暂无评论，快来抢沙发"), 15000));
        assertTrue(d.shows("书虫"));

        d.tap("写评论");
        assertTrue(d.waitFor(() -> d.top() instanceof DiscoveryNovelWriteCommentActivity, 5000));
        d.tap("发表");
        assertTrue("an empty comment is refused: " + d.dump(), d.shows("评论内容不能为空"));
        d.type("novel_write_comment_input", "罗盘会说话，这个开头有意思");
        d.tap("发表");
        assertTrue("posted: " + d.dump(), d.waitFor(() -> d.shows("评论发表成功"), 15000));
        NovelPayAndCommentState st = backend.server.state("novel3", NovelPayAndCommentState.class);
        List<Map<String, Object>> kept = st.commentsOf("4001");
        assertEquals(1, kept.size());
        assertEquals("书虫", kept.get(0).get("uname"));
        // back on the comment page, which lists it (and a second one) straight away
        assertTrue("listed after posting: " + d.dump(), d.waitFor(() -> d.top() instanceof DiscoveryNovelCommentActivity
                && d.shows("罗盘会说话，这个开头有意思") && d.shows("全部评论(1)"), 15000));
        d.tap("写评论");
        assertTrue(d.waitFor(() -> d.top() instanceof DiscoveryNovelWriteCommentActivity, 5000));
        d.type("novel_write_comment_input", "货船的人物写得好");
        d.tap("发表");
        assertTrue("both listed: " + d.dump(), d.waitFor(() -> d.top() instanceof DiscoveryNovelCommentActivity
                && d.shows("货船的人物写得好") && d.shows("全部评论(2)"), 15000));

        // the book's comments opened again from the reader: the name is kept, the comment is listed
        d.back();
        assertTrue(d.waitFor(() -> d.top() instanceof FBReader, 5000));
        NovelReaderSupport.menu(d);
        d.tap("bdreader_menu_comment");
        assertTrue("the comments listed: " + d.dump(), d.waitFor(() -> d.top() instanceof DiscoveryNovelCommentActivity
                && d.shows("罗盘会说话，这个开头有意思") && d.shows("全部评论(2)"), 15000));
    }
}
