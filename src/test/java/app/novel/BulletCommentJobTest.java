package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.novel.util.NovelUtils;
import stubs.run.AppDriver;
import stubs.server.NovelPayAndCommentState;
import stubs.server.TestServer;

/**
 * Bullet comments: in a book of the store, the reader menu's "更多" -> "开启弹幕" shows the page's bullet
 * comments from the backend over the page, with "发弹幕"; its input can't send an empty comment; a written one asks a
 * guest to sign in first, then is posted, kept by the backend and shown at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletCommentJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void pageCommentsShowAndASentCommentIsPostedAndShown() {
        AppDriver d = AppDriver.toMainScreen();
        NovelReaderSupport.openBook(d, "星河旅人");
        NovelReaderSupport.menu(d);
        d.tap("bdreader_menu_more");
        d.tap("开启弹幕");
        assertTrue("the page's comments: " + d.dump(), d.waitFor(() -> d.shows("前排围观") && d.shows("作者加油"), 15000));
        d.back();                                              // the "更多" pop-up closed

        d.waitMs(600);                                         // the send view takes one tap per half second
        d.tap("发弹幕");
        assertTrue("the input: " + d.dump(), d.waitFor(() -> d.shows("novel_comment_edit_text"), 5000));
        assertFalse("nothing typed: nothing to send", d.find("tv_send").isEnabled());
        // a paste puts the copied words in the input (and gives them back to the clipboard)
        ClipboardManager clip = (ClipboardManager) d.find("novel_comment_edit_text").getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText(null, "复制的话"));
        ((TextView) d.find("novel_comment_edit_text")).onTextContextMenuItem(android.R.id.paste);
        d.waitMs(100);
        assertTrue("pasted: " + d.dump(), ((TextView) d.find("novel_comment_edit_text")).getText().toString().contains("复制的话"));
        d.type("novel_comment_edit_text", "这一段写得真好");
        d.tap("rl_send_layout");
        assertTrue("a guest signs in first: " + d.dump(), d.waitFor(() -> d.shows("novel_reader_login_confirm"), 5000));
        d.tap("novel_reader_login_confirm");

        assertTrue("posted", d.waitFor(() -> !NovelReaderSupport.calls(backend.server, "sendbulletscreen").isEmpty(), 15000));
        assertTrue("shown at once: " + d.dump(), d.waitFor(() -> d.shows("这一段写得真好"), 15000));
        List<Map<String, Object>> kept = backend.server.state("novel3", NovelPayAndCommentState.class).bulletsOf("4001", "4001001", 0);
        assertEquals(4, kept.size());
        assertEquals("这一段写得真好", kept.get(3).get("text"));
        assertEquals(NovelUtils.getUserId(), kept.get(3).get("uid"));
    }
}
