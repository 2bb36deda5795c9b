package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.NovelTestSupport;
import app.novel.guide.popup.RewardDialogView;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 5 (new-user tasks and their guide): a signed-in reader finished the new user's reading task in the reader; on
 * the novel home's shelf the finished task is reported to the backend ("taskrewardget", hook afterComplete), which
 * adopts it, and the task's guide (NovelFloatGuideActivity "complete_new_user_task") shows its reward -- once: the
 * next visit of the shelf reports nothing and shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserTaskJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void aFinishedReadTaskShowsItsGuideOnce() throws Exception {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);
        NovelUtils.setUserId("reader-7");              // as ReaderLoginActivity keeps the signed-in reader
        // what ReadFlowManager.markReadTaskDone keeps after the reading minutes of the task
        JSONObject read = new JSONObject().put("pref_json_read_task_done", true).put("pref_json_read_task_sync", false);
        NovelPrefs.saveTaskInfo("pref_new_user", "read", read, true);

        NovelBookShelfTab shelf = NovelTestSupport.shelf(d, home);
        shelf.onTabSelected();
        assertTrue("guide shown: " + d.started, d.waitFor(() -> d.top() instanceof NovelFloatGuideActivity, 10000));
        assertEquals(1, Novel3aSupport.calls(backend.server, "taskrewardget").size());
        NovelFloatGuideActivity guide = (NovelFloatGuideActivity) d.top();
        assertEquals("complete_new_user_task", guide.guideType);
        RewardDialogView card = (RewardDialogView) guide.rootView.getChildAt(0);
        assertEquals("新人阅读任务完成", String.valueOf(((TextView) card.titleView).getText()));
        assertEquals(1, card.rewardList.getAdapter().getCount());
        card.knownButton.performClick();
        d.settle();
        assertTrue(d.waitFor(() -> d.top() instanceof NovelHomeActivity, 5000));

        int guides = count(d);
        shelf.onTabSelected();
        d.waitMs(1500);
        assertEquals("reported once", 1, Novel3aSupport.calls(backend.server, "taskrewardget").size());
        assertEquals("no second guide", guides, count(d));
        assertTrue(NovelPrefs.getTaskInfo("pref_new_user", "read").optBoolean("pref_json_read_task_sync"));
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
