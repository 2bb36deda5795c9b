package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.ReaderLoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.novel.guide.popup.FloatGuideInfo;
import app.novel.guide.popup.LoginGuideView;
import app.novel.reader.NovelPrefs;
import app.novel.reader2.ActManager;
import app.novel.reader2.ReaderBottomInfo;
import app.novel.reader2.RewardCountDownTask;
import app.novel.util.NovelUtils;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import novel.newuser.task.AddGuestCouponTask;
import novel.newuser.task.NewUserTask;
import novel.newuser.task.NovelNewUserManager;
import reader.platform.bridge.task.TaskSyncHelper;
import stubs.server.TestServer;

/** The rules the new user's tasks and guides rest on: when a task guide shows, what is reported, the coupon's once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewUserRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    Application app;

    @Before
    public void start() {
        app = NovelReaderSupport.startSdk();
        NovelUtils.setUserId("reader-" + System.nanoTime());
        NovelHomeActivity.homeAlive = true;
    }

    static JSONObject task(int adopted, String title) throws Exception {
        return new JSONObject().put("is_new_user", 1).put("task_type", "read").put("adopted", adopted)
                .put("activity_content", new JSONObject().put("title", title).put("bonus_description", "3天免费读")
                        .put("bonus_img_day", "d.png").put("bonus_img_night", "n.png").put("next_task_description", "next")
                        .put("left_btn_description", "详情").put("right_btn_description", "知道了").put("left_btn_cmd", "http://x/"));
    }

    Intent nextGuide() {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (NovelFloatGuideActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aTaskGuideShowsOnlyForAnAdoptedCompleteTaskAndWaitsWhenNoNovelPageIsOpen() throws Exception {
        NovelNewUserManager m = NovelNewUserManager.getInstance();
        m.showTaskGuide(NewUserTask.fromJson(task(0, "未采纳")));
        m.showTaskGuide(NewUserTask.fromJson(task(1, "")));                // no title: incomplete
        assertNull(nextGuide());

        NovelHomeActivity.homeAlive = false;                                // neither the home nor the reader is open
        m.showTaskGuide(NewUserTask.fromJson(task(1, "稍后")));
        assertNull(nextGuide());
        String kept = app.getSharedPreferences("pref_new_user", 0).getString("sync_result", "");
        assertEquals("稍后", new JSONObject(kept).getJSONObject("activity_content").getString("title"));

        NovelHomeActivity.homeAlive = true;
        m.showTaskGuide(NewUserTask.fromJson(task(1, "现在")));
        Intent guide = nextGuide();
        assertNotNull(guide);
        assertEquals("complete_new_user_task", guide.getStringExtra("guide_type"));
        assertEquals("", app.getSharedPreferences("pref_new_user", 0).getString("sync_result", "x"));
    }

    @Test
    public void onlyDoneAndUnsyncedTasksAreReported() throws Exception {
        NovelPrefs.saveTaskInfo("pref_new_user", "read", new JSONObject().put("pref_json_read_task_done", false), true);
        NovelPrefs.saveTaskInfo("pref_new_user", "tts", new JSONObject().put("pref_json_tts_task_done", true)
                .put("pref_json_tts_task_sync", false), true);
        int before = NovelReaderSupport.calls(backend.server, "taskrewardget").size();
        TaskSyncHelper.syncNewUserTasks();
        TaskSyncHelper.syncNewUserTasks();
        NovelReaderSupport.waitFor(() -> nextGuideSeen(), 5000);
        assertEquals("only tts, once", before + 1, NovelReaderSupport.calls(backend.server, "taskrewardget").size());
        assertTrue(String.valueOf(NovelReaderSupport.calls(backend.server, "taskrewardget").get(before).get("data"))
                .contains("\"taskId\":\"tts\""));
        assertFalse(NovelPrefs.getTaskInfo("pref_new_user", "read").optBoolean("pref_json_read_task_sync"));
    }

    @Test
    public void aReaderActsCountdownReportsItsTask() {
        ActManager acts = new ActManager();
        ReaderBottomInfo act = new ReaderBottomInfo(acts, null);
        act.taskId = "read";
        act.sourceTag = "#1F1F1F";                                          // the act's night colour
        acts.actList.add(act);
        int before = NovelReaderSupport.calls(backend.server, "taskrewardget").size();
        NovelCoreReaderManagerCallbackImpl.isReaderShowing = true;
        new RewardCountDownTask(acts).run();
        NovelCoreReaderManagerCallbackImpl.isReaderShowing = false;
        assertTrue(NovelReaderSupport.waitFor(() -> NovelReaderSupport.calls(backend.server, "taskrewardget").size() > before, 5000));
        assertTrue(String.valueOf(NovelReaderSupport.calls(backend.server, "taskrewardget").get(before).get("data"))
                .contains("\"taskId\":\"read\""));
    }

    private boolean seen;

    private boolean nextGuideSeen() {
        seen = seen || nextGuide() != null;
        return seen;
    }

    @Test
    public void theNewUsersCouponGuideShowsOnceThenTheServersTip() throws Exception {
        new AddGuestCouponTask(false).executeAsync();
        assertTrue(NovelReaderSupport.waitFor(() -> nextGuideSeenKeep(), 5000));
        assertEquals("new_user_bonus", kept.getStringExtra("guide_type"));
        assertTrue(app.getSharedPreferences("novel_one_time_flags", 0).getBoolean("novel_1day_free_claim_state", false));

        // the guide shows the coupon's picture
        ActivityController<NovelFloatGuideActivity> shown = Robolectric.buildActivity(NovelFloatGuideActivity.class, kept).setup();
        LoginGuideView view = (LoginGuideView) shown.get().rootView.getChildAt(0);
        NovelContainerImageView picture = view.findViewById(R.id.novel_new_user_bonus_image);
        assertTrue(picture.imageUrl.endsWith("/novel3a/ad/bonus.png"));
        assertEquals("1days_adopted_popup", LoginGuideView.getPopupType((FloatGuideInfo) kept.getParcelableExtra("extra")));
        // signing in from the guide (免费读) is a login done, not abandoned
        view.freeReadImage.performClick();
        ActivityController<ReaderLoginActivity> login = Robolectric.buildActivity(ReaderLoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        login.get().findViewById(R.id.novel_reader_login_confirm).performClick();
        assertFalse(view.loginPending);
        shown.pause().stop().destroy();

        kept = null;
        new AddGuestCouponTask(false).executeAsync();
        assertTrue(NovelReaderSupport.waitFor(() -> "你已领取过新人免费读".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull("no second guide", nextGuide());
    }

    private Intent kept;

    private boolean nextGuideSeenKeep() {
        if (kept == null) {
            kept = nextGuide();
        }
        return kept != null;
    }
}
