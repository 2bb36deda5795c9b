package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * New-user tasks, from the main screen by taps: 小说 -> 免费书城 -> a book, whose page offers the new
 * reader's bonus (新人福利); in the book the reader signs in (asked when sending a bullet comment) and listens (the
 * menu's 听书): the listening task is done, reported to the backend ("taskrewardget" afterComplete) and its guide
 * shows "新人听书任务完成" -- once: listening again reports and shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserTaskJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void listeningFinishesTheNewUserTaskOnce() {
        AppDriver d = AppDriver.toMainScreen();
        NovelTestSupport.openStore(d, "星河旅人");
        d.tap("星河旅人");
        assertTrue("the detail page: " + d.dump(), d.waitFor(() -> d.top() instanceof DiscoveryNovelDetailActivity
                && d.dump().contains("web-action \"新人福利\""), 15000));
        d.tap("新人福利");
        assertTrue("the bonus: " + d.started, d.waitFor(() -> d.top() instanceof NovelFloatGuideActivity, 5000));
        d.back();
        assertTrue(d.waitFor(() -> d.top() instanceof DiscoveryNovelDetailActivity, 5000));
        d.tap("开始阅读");
        assertTrue("the book's page", d.waitFor(() -> d.top() instanceof FBReader
                && !NovelReaderSupport.pageText().isEmpty(), 15000));

        // a guest listening finishes no task: signed in first (a bullet comment asks for it)
        NovelReaderSupport.menu(d);
        d.tap("bdreader_menu_more");
        d.tap("开启弹幕");
        assertTrue("the page's comments: " + d.dump(), d.waitFor(() -> d.shows("发弹幕"), 15000));
        d.back();
        d.waitMs(600);
        d.tap("发弹幕");
        assertTrue("the input: " + d.dump(), d.waitFor(() -> d.shows("novel_comment_edit_text"), 5000));
        d.type("novel_comment_edit_text", "好听");
        d.tap("rl_send_layout");
        assertTrue("sign in: " + d.dump(), d.waitFor(() -> d.shows("novel_reader_login_confirm"), 5000));
        d.tap("novel_reader_login_confirm");
        assertTrue(d.waitFor(() -> d.top() instanceof FBReader, 5000));

        listen(d);
        assertTrue("reported: " + d.started, d.waitFor(() -> count(d) == 2, 15000));
        assertTrue("the task's guide: " + d.dump(), d.waitFor(() -> d.top() instanceof NovelFloatGuideActivity
                && d.shows("新人听书任务完成"), 5000));
        assertEquals("complete_new_user_task", ((NovelFloatGuideActivity) d.top()).guideType);
        assertEquals(1, NovelReaderSupport.calls(backend.server, "taskrewardget").size());
        d.tap("知道了");
        toPlayerOrGuide(d);
        assertTrue("back in the book: " + d.started, d.waitFor(() -> d.top() instanceof FBReader, 5000));

        NovelReaderSupport.touch(d, 0.5f, 0.5f);                  // while it reads aloud: the speech menu
        d.tap("退出听书");
        listen(d);
        assertTrue("listening again: " + d.started, d.waitFor(() -> d.top() instanceof NovelVoicePlayerActivity, 5000));
        d.waitMs(1500);
        assertEquals("reported once", 1, NovelReaderSupport.calls(backend.server, "taskrewardget").size());
        assertEquals("no second guide", 2, count(d));
    }

    /** The reader's menu -> 听书 (the mobile-data prompt agreed). */
    private static void listen(AppDriver d) {
        NovelReaderSupport.menu(d);
        d.tap("听书");
        d.waitMs(600);
        if (d.shows("tv_btn_1")) {
            d.tap("tv_btn_1");
        }
    }

    /** Under the guide, the voice player (its mobile-data prompt agreed), and back from it to the book. */
    private static void toPlayerOrGuide(AppDriver d) {
        if (d.waitFor(() -> d.top() instanceof NovelVoicePlayerActivity, 2000)) {
            if (d.waitFor(() -> d.shows("tv_btn_1"), 1000)) d.tap("tv_btn_1");
            d.back();
        }
    }

    private static int count(AppDriver d) {
        int n = 0;
        for (String s : d.started) {
            if (s.endsWith("NovelFloatGuideActivity")) {
                n++;
            }
        }
        return n;
    }
}
