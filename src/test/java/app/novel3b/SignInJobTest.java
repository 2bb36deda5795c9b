package app.novel3b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.novel.NovelTestSupport;
import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;
import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * Job 1, signed-out reader: the pay preview of a chapter that needs a signed-in reader shows the sign-in block; its
 * button opens the sign-in page, and once signed in the novel API knows the reader by the login cookie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void theSignInBlockOpensTheSignInPageAndTheReaderIsKnownAfterwards() throws Exception {
        Application app = NovelTestSupport.startSdk();
        NovelUtils.setUserId("");
        NovelActivityUtils.loggedIn = false;
        assertFalse(NovelActivityUtils.isLoggedIn());

        ClickRecord record = new ClickRecord("1006", "第6章", "正文", "online");
        JSONObject extra = new JSONObject();
        extra.put("gid", 4001L);
        extra.put("cid", "1006");
        record.sourceKey = extra.toString();
        record.status = PayStatus.STATUS_NOT_LOGIN;
        PayPreviewManager preview = new PayPreviewManager(app);
        assertTrue("a signed-out reader's record is shown", preview.updateDataToView(record));
        View root = PayPreviewManager.getRootView(preview);
        View loginBlock = root.findViewById(R.id.relative_novel_pay_login_root);
        assertEquals(View.VISIBLE, loginBlock.getVisibility());

        root.findViewById(R.id.btn_novel_pay_login).performClick();
        Intent signIn = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals(ReaderLoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("novel_pay", signIn.getStringExtra(ReaderLoginActivity.EXTRA_SOURCE));

        ReaderLoginActivity page = Robolectric.buildActivity(ReaderLoginActivity.class, signIn).setup().get();
        page.findViewById(R.id.novel_reader_login_confirm).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertTrue(NovelActivityUtils.isLoggedIn());
        String uid = NovelUtils.getUserId();
        assertTrue(uid.startsWith("novel_"));

        // the next novel API call carries the login cookie: the backend knows the reader
        app.novel.sync.BuyChapterTask2 task = new app.novel.sync.BuyChapterTask2(4001L, "1006", "reader", "chapter", 1, 0);
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        task.listener = new app.novel.sync.AdTaskHolder.ResultListener() {
            @Override
            public void onResult(Object result) {
                done.set(true);
            }

            @Override
            public void execute() {
                done.set(true);
            }
        };
        task.executeAsync();
        assertTrue(NovelTestSupport.waitFor(done::get, 10000));
        Call last = null;
        for (Call c : backend.server.calls("/searchbox")) {
            last = c;
        }
        assertEquals(uid, PayJobTest.readerOf(last));
    }
}
