package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.novel.detail.js.NovelCoreJsInterface;
import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder;
import app.novel.sync.BookShelfSync;
import app.readflow.ReadTimeSyncTask;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * Job 4: the shelf and the reading time go to the novel backend (the stand-in on 127.0.0.1:18080) and its answer
 * comes back into the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncJobTest {

    @Rule
    public TestServer backend = new TestServer();

    static String follow(String gid, String name) {
        return "{\"gid\":\"" + gid + "\",\"type\":\"\",\"name\":\"" + name + "\",\"author\":\"\",\"image\":\"\","
                + "\"newchapter\":\"\",\"cpsrc\":\"\",\"follow\":\"1\",\"needToast\":0}";
    }

    @Test
    public void shelfSyncSendsTheShelfAndTakesTheServersBookData() throws Exception {
        Application application = NovelTestSupport.startSdk();
        NovelCoreJsInterface tab = new NovelCoreJsInterface(application, null);
        assertTrue(tab.follow(follow("4001", "星河旅人")));
        assertTrue(tab.follow(follow("4004", "x")));
        NovelTestSupport.flushStore();

        AtomicReference<Object> answer = new AtomicReference<>();
        AdTaskHolder.ResultListener<VideoConfigData> listener = new AdTaskHolder.ResultListener<VideoConfigData>() {
            @Override
            public void onResult(VideoConfigData result) {
                answer.set(result == null ? "null" : result);
            }

            @Override
            public void execute() {
                answer.set("error");
            }
        };
        // a reader who is not logged in: the shelf goes up as "syncshelf"
        BookShelfSync.startSync(application, listener, listener, true, false, "test");
        assertTrue("answer arrived", NovelTestSupport.waitFor(() -> answer.get() != null, 10000));
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof VideoConfigData);

        List<Call> calls = backend.server.calls("/searchbox");
        assertFalse(calls.isEmpty());
        assertEquals("syncshelf", calls.get(calls.size() - 1).str("type"));
        List<app.novel.model.OnlineBookInfo> books = ((VideoConfigData) answer.get()).bookList;
        assertEquals(2, books.size());
        // the server's name of book 4004 replaces the page's placeholder
        boolean named = false;
        for (app.novel.model.OnlineBookInfo b : books) {
            named |= b.groupId == 4004 && "雨落南城".equals(b.novelName);
        }
        assertTrue(named);
    }

    @Test
    public void readingTimeAddsUpOnTheServer() throws Exception {
        NovelTestSupport.startSdk();
        AtomicReference<Object> answer = new AtomicReference<>();
        for (long seconds : new long[]{120, 60}) {
            answer.set(null);
            ReadTimeSyncTask task = new ReadTimeSyncTask(seconds, "");
            task.listener = new AdTaskHolder.ResultListener<app.readflow.ReadFlowRecord2>() {
                @Override
                public void onResult(app.readflow.ReadFlowRecord2 result) {
                    answer.set(result == null ? "null" : result);
                }

                @Override
                public void execute() {
                    answer.set("error");
                }
            };
            assertTrue(task.executeAsync());
            assertTrue(NovelTestSupport.waitFor(() -> answer.get() != null, 10000));
        }
        assertNotNull(answer.get());
        assertTrue("the server answered the reading time: " + answer.get(),
                answer.get() instanceof app.readflow.ReadFlowRecord2);
        assertEquals(180, ((app.readflow.ReadFlowRecord2) answer.get()).weekReadTime);
    }
}
