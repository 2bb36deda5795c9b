package app.novel3b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.novel.NovelTestSupport;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import stubs.server.Call;
import stubs.server.NovelState3;
import stubs.server.TestServer;

/**
 * Job 3 (comments): a book's comment page lists the comments from the novel backend page by page, newest first; the
 * write page posts a comment, which the list then shows; an empty or too long comment is refused before posting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentJobTest {

    @Rule
    public TestServer backend = new TestServer();

    static final String GID = "4002";

    void seed(int n) {
        NovelState3 st = backend.server.state("novel3", NovelState3.class);
        for (int i = 1; i <= n; i++) {
            st.addComment(GID, "other", "读者" + i, "第" + i + "条评论", 1_700_000_000_000L + i * 1000L);
        }
    }

    int posts() {
        int n = 0;
        for (Call c : backend.server.calls("/searchbox")) {
            if ("comment".equals(c.str("type")) && String.valueOf(c.get("data")).contains("\"subType\":1")) {
                n++;
            }
        }
        return n;
    }

    DiscoveryNovelCommentActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelCommentActivity.class);
        intent.putExtra("gid", Long.parseLong(GID));
        return Robolectric.buildActivity(DiscoveryNovelCommentActivity.class, intent).setup().get();
    }

    DiscoveryNovelWriteCommentActivity openWrite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelWriteCommentActivity.class);
        intent.putExtra("gid", Long.parseLong(GID));
        return Robolectric.buildActivity(DiscoveryNovelWriteCommentActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsTheBooksCommentsPageByPage() {
        NovelTestSupport.startSdk();
        seed(25);
        DiscoveryNovelCommentActivity list = openList();
        assertTrue("first page", NovelTestSupport.waitFor(() -> list.commentList.size() == 20, 10000));
        assertEquals("newest first", "第25条评论", list.commentList.get(0).content);
        assertEquals(20, list.adapter.getCount());
        assertTrue(list.hasMore);
        list.loadNextPage();
        assertTrue("second page", NovelTestSupport.waitFor(() -> list.commentList.size() == 25, 10000));
        assertEquals("第1条评论", list.commentList.get(24).content);
        assertFalse(list.hasMore);
    }

    @Test
    public void aWrittenCommentIsPostedAndListed() {
        NovelTestSupport.startSdk();
        seed(2);
        DiscoveryNovelWriteCommentActivity write = openWrite();
        write.inputView.setText("主角的选择很动人");
        write.sendButton.performClick();
        assertTrue("posted and closed", NovelTestSupport.waitFor(write::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(write).getResultCode());
        List<Map<String, Object>> kept = backend.server.state("novel3", NovelState3.class).commentsOf(GID);
        assertEquals(3, kept.size());
        assertEquals("主角的选择很动人", kept.get(2).get("content"));

        DiscoveryNovelCommentActivity list = openList();
        assertTrue(NovelTestSupport.waitFor(() -> list.commentList.size() == 3, 10000));
        assertEquals("主角的选择很动人", list.commentList.get(0).content);
    }

    @Test
    public void emptyOrTooLongCommentsAreRefusedBeforePosting() {
        NovelTestSupport.startSdk();
        DiscoveryNovelWriteCommentActivity write = openWrite();
        write.inputView.setText("   ");
        write.sendButton.performClick();
        NovelTestSupport.waitFor(() -> false, 300);
        assertFalse(write.isFinishing());
        assertEquals(write.getString(com.example.novelaarmerge.R.string.novel_comment_empty), ShadowToast.getTextOfLatestToast());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < DiscoveryNovelWriteCommentActivity.MAX_LENGTH + 1; i++) {
            longText.append('字');
        }
        write.inputView.setText(longText);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        write.sendButton.performClick();
        NovelTestSupport.waitFor(() -> false, 300);
        assertFalse(write.isFinishing());
        assertEquals(0, posts());
        assertTrue(backend.server.state("novel3", NovelState3.class).commentsOf(GID).isEmpty());
    }
}
