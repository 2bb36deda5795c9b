package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.comment.chapter.BulletSendRequest;
import app.model.data.rules.RuleMode;
import app.novel.reader.modules.danmaku.comment.send.CommentHelper;
import app.novel.sync.AdTaskHolder;
import app.novel.util.NovelUtils;
import app.tts.config.PrefsManager;
import stubs.server.Call;
import stubs.server.NovelPayAndCommentState;
import stubs.server.TestServer;

/** The rules bullet comments rest on: who may post what, which page shows which comment, the user's switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulletCommentRulesTest {

    @Rule
    public TestServer backend = new TestServer();

    static final String GID = "4001";
    static final String CID = "4001002";

    /** Posts through the app's request and waits for its parsed answer (null = refused). */
    static RuleMode post(String text, int si) {
        AtomicReference<Object> answer = new AtomicReference<>();
        boolean[] done = {false};
        BulletSendRequest request = new BulletSendRequest(GID, CID, "0", si, si + 3, text);
        request.listener = new AdTaskHolder.ResultListener() {
            @Override
            public void onResult(Object result) {
                answer.set(result);
                done[0] = true;
            }

            @Override
            public void execute() {
                done[0] = true;
            }
        };
        assertTrue(request.executeAsync());
        assertTrue(NovelTestSupport.waitFor(() -> done[0], 10000));
        return (RuleMode) answer.get();
    }

    int listCalls() {
        int n = 0;
        for (Call c : backend.server.calls("/searchbox")) {
            if ("variouscommentslist".equals(c.str("type"))) {
                n++;
            }
        }
        return n;
    }

    static String page(int si, int ei) throws Exception {
        return new JSONObject().put("gid", GID).put("cid", CID).put("pn", "0").put("si", si).put("ei", ei).toString();
    }

    @Test
    public void onlyASignedInReadersShortCommentIsKept() {
        NovelTestSupport.startSdk();
        NovelPayAndCommentState st = backend.server.state("novel3", NovelPayAndCommentState.class);
        assertNull("not signed in: refused", post("路过", 0));
        NovelUtils.setUserId("novel_rules");
        assertNull("empty: refused", post("   ", 0));
        assertNull("21 characters: refused", post("一二三四五六七八九十一二三四五六七八九十一", 0));
        RuleMode kept = post("二十个字以内的弹幕", 0);
        assertEquals("二十个字以内的弹幕", kept.text);
        assertTrue(kept.self);
        assertEquals(4, st.bulletsOf(GID, CID, 0).size());
        assertEquals("novel_rules", st.bulletsOf(GID, CID, 0).get(3).get("uid"));
    }

    @Test
    public void aPageShowsTheCommentsOfItsParagraphsAndNothingWhenTheUserTurnedThemOff() throws Exception {
        Application app = NovelTestSupport.startSdk();
        CommentHelper.instance = null;
        PrefsManager.getPreferences("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_ONLINE", true);
        NovelUtils.setUserId("novel_rules");
        post("第七段的弹幕", 7);
        CommentHelper danmu = CommentHelper.getInstance(app);
        danmu.createView();

        danmu.onPage(page(0, 5));
        assertTrue(NovelTestSupport.waitFor(() -> danmu.shown.size() == 3, 10000));
        assertTrue("paragraph 7 is not on this page", !danmu.shown.contains("第七段的弹幕"));

        danmu.onPage(page(6, 10));
        assertTrue(NovelTestSupport.waitFor(() -> danmu.shown.size() == 1, 10000));
        assertEquals("第七段的弹幕", danmu.shown.get(0));
        assertEquals(1, danmu.overlay.getChildCount());

        // the user's switch off: the page shows nothing and nothing is asked
        PrefsManager.getPreferences("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", false);
        int before = listCalls();
        danmu.onPage(page(0, 5));
        NovelTestSupport.waitFor(() -> false, 500);
        assertEquals(0, danmu.shown.size());
        assertEquals(0, danmu.overlay.getChildCount());
        assertEquals(before, listCalls());
    }
}
