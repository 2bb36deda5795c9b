package app.novel3b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import app.danmu.send.DanmuSendView;
import app.novel.NovelTestSupport;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.modules.danmaku.comment.send.CommentHelper;
import app.novel.util.NovelUtils;
import app.reader.data2.ReaderManager;
import app.reader.menu.ReaderBridge;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;
import stubs.server.Call;
import stubs.server.NovelState3;
import stubs.server.TestServer;

/**
 * Job 3, bullet comments: in the reader opened from the detail page, with the reader's bullet-comment switch on,
 * the page's comments come from the novel backend and show over the page; the send button opens the input, a
 * reader not signed in signs in first, the comment is posted, shown at once and kept by the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulletCommentJobTest {

    @Rule
    public TestServer backend = new TestServer();

    static final String GID = "4001";
    static final String CID = "4001001";

    int calls(String type) {
        int n = 0;
        for (Call c : backend.server.calls("/searchbox")) {
            if (type.equals(c.str("type"))) {
                n++;
            }
        }
        return n;
    }

    static void tapAfterGuard(View view) {
        // the send view takes one tap per half second
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600));
        view.performClick();
    }

    @Test
    public void pageCommentsShowAndASentCommentIsPostedAndShown() throws Exception {
        Application app = NovelTestSupport.startSdk();
        CommentHelper.instance = null;
        // the reader as the detail page opens it
        ReaderManager.getInstance(app).openFBReaderWithBook(app, new NovelBookInfo(GID, "书", 2, null, null), false);
        Intent started = shadowOf(app).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, started).setup().get();
        assertTrue("chapter 1 on the page", NovelTestSupport.waitFor(() -> ReaderBridge.getReaderController() != null
                && !ReaderBridge.getReaderController().getCurrentPageText().isEmpty(), 20000));

        // the menu's bullet-comment switch on: the reader tells the page shown (its chapter and paragraphs)
        ReaderBridge.setBarrageEnabled(true);
        JSONObject page = new JSONObject(ReaderBridge.danmuPageInfo(
                ReaderBridge.getReaderController().textView.getCurrentPage()));
        assertEquals(GID, page.getString("gid"));
        assertEquals(CID, page.getString("cid"));
        CommentHelper danmu = CommentHelper.getInstance(app);
        assertTrue("page comments shown", NovelTestSupport.waitFor(() -> danmu.shown.size() == 3, 10000));
        ViewGroup layer = reader.Oqi7GƸOqi7GୱƸ();
        assertTrue("send button is the layer's first child", layer.getChildAt(0) instanceof DanmuSendView);
        assertEquals(3, danmu.overlay.getChildCount());
        assertEquals("前排围观", ((TextView) danmu.overlay.getChildAt(0)).getText().toString());

        // the send button opens the input card
        DanmuSendView send = (DanmuSendView) layer.getChildAt(0);
        tapAfterGuard(send.sendTextLayout);
        NovelTestSupport.waitFor(() -> false, 500);
        app.novel.hudong.comment.input.submit.danmu.AdCardHolder card = (app.novel.hudong.comment.input.submit.danmu.AdCardHolder)
                reader.getSupportFragmentManager().findFragmentByTag("danmu_input");
        assertNotNull("input card shown", card);
        EditText input = card.commentEditText;
        assertFalse("nothing typed: send greyed", card.sendButton.isEnabled());
        input.setText("这一段写得真好");
        assertTrue(card.sendButton.isEnabled());
        assertEquals("7", card.currentCountView.getText().toString());

        // not signed in: the sign-in page first; once signed in the comment goes out
        card.sendLayout.performClick();
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals(ReaderLoginActivity.class.getName(), signIn.getComponent().getClassName());
        ReaderLoginActivity login = Robolectric.buildActivity(ReaderLoginActivity.class, signIn).setup().get();
        login.findViewById(R.id.novel_reader_login_confirm).performClick();

        assertTrue("posted", NovelTestSupport.waitFor(() -> calls("sendbulletscreen") == 1, 10000));
        assertTrue("shown at once", NovelTestSupport.waitFor(() -> danmu.shown.contains("这一段写得真好"), 10000));
        NovelState3 st = backend.server.state("novel3", NovelState3.class);
        List<Map<String, Object>> kept = st.bulletsOf(GID, CID, 0);
        assertEquals(4, kept.size());
        assertEquals("这一段写得真好", kept.get(3).get("text"));
        assertEquals(NovelUtils.getUserId(), kept.get(3).get("uid"));

        // the page shown again (as the reader tells it after a repaint): the backend lists it among the page's comments
        ReaderBridge.updateDanmu(ReaderBridge.getReaderController().textView.getCurrentPage());
        assertTrue(NovelTestSupport.waitFor(() -> danmu.shown.size() == 4, 10000));

        // the switch off: the comments go
        ReaderBridge.setBarrageEnabled(false);
        assertEquals(0, danmu.overlay.getChildCount());
    }
}
