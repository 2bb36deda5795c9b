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

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.db.BookDataStore;
import app.novel.detail.js.NovelCoreJsInterface;
import stubs.run.AppDriver;
import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder;
import app.novel.sync.BookShelfSync;
import app.readflow.ReadTimeSyncTask;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * Job 4: the shelf (pulled down on the novel home) and the reading time go to the novel backend (the stand-in on
 * 127.0.0.1:18080) and its answer comes back into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @Rule
    public TestServer backend = new TestServer();

    static boolean synced(TestServer backend, String type) {
        for (Call call : backend.server.calls("/searchbox")) {
            if (type.equals(call.str("type"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pullingTheShelfSyncsItAndTakesTheServersBookData() throws Exception {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);
        NovelCoreJsInterface store = NovelTestSupport.storePage(d, home);
        assertTrue(store.follow(NovelTestSupport.follow(4001, "星河旅人")));
        assertTrue(store.follow(NovelTestSupport.follow(4004, "x")));
        NovelTestSupport.flushStore();
        NovelBookShelfTab shelf = NovelTestSupport.shelf(d, home);

        // the shelf pulled down: a reader who is not logged in sends the device's shelf ("syncshelf")
        NovelBookShelfTab.getPullRefreshLayout(shelf).refreshHeader();
        assertTrue("the shelf went to the server", d.waitFor(() -> synced(backend, "syncshelf"), 10000));
        // the server's latest chapter of book 4004 (9 chapters) comes into the shelf
        d.waitFor(() -> "第9章".equals(BookDataStore.getInstance().findByGid(4004).latestChapter), 5000);
        assertEquals("第9章", BookDataStore.getInstance().findByGid(4004).latestChapter);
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
