package com.yj.obrovia;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.labor.LaborBackend;
import com.yj.obrovia.module.zb.ZB_MainActivity;
import com.yj.obrovia.module.zb.ZB_TaskDetailsActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import stubs.run.AppDriver;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "帮帮赚" (OPEN_HELPOTHER_EARN): from the app's start: a new user on the main screen takes the route, which installs
 * the help-earn SDK and logs the user in (LaborQuickProcessor.startHelpSdk); the hall lists the tasks, one is signed up for, done and handed in with its proof, and passes review.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpOtherEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void start(String appKey) {
        int logins = backend.server.calls("/help/api/user/login").size();
        SDKManager.builder(app).setAppId(LaborBackend.partner("helpConfig", "appId")).setAppKey(appKey)
                .setAppTitle("帮帮赚").floatingWindow(true).install();
        SDKManager.get().startSDk("ch-uuid-1", "oaid-1");
        backend.awaitCalls("/help/api/user/login", logins + 1);
        LaborBackend.settle(300);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signsUpForATaskHandsItInAndItPasses() {
        // from the main screen: the route asks for storage and phone (granted at the start), installs the SDK with
        // the helpConfig keys and logs the app's user (chUuid) in; the task hall opens
        AppDriver d = LaborBackend.openRoute("OPEN_HELPOTHER_EARN");
        LaborBackend.await(d, "task hall", () -> d.top() instanceof ZB_MainActivity);
        assertEquals(com.hz.wzsdk.core.bll.UserInfoManager.getInstance().getUserInfo().getChUuid(),
                backend.lastCall("/help/api/user/login").str("userId"));
        ZB_MainActivity hall = (ZB_MainActivity) d.top();
        RecyclerView list = hall.findViewById(R.id.mRecyclerView);
        LaborBackend.await(d, "task list", () -> list.getAdapter().getItemCount() > 0);

        SDKManager.get().startZBaonTaskDetailsWithUI("h601", "1");
        LaborBackend.await(d, "task page", () -> d.top() instanceof ZB_TaskDetailsActivity);
        ZB_TaskDetailsActivity task = (ZB_TaskDetailsActivity) d.top();
        LaborBackend.await(d, "task title", () -> "帮好友助力砍价".equals(text(task, R.id.tv_title)));
        assertEquals("未报名", text(task, R.id.tv_status));

        task.findViewById(R.id.btn_signup).performClick();
        LaborBackend.await(d, "signed up", () -> "进行中".equals(text(task, R.id.tv_status)));
        assertEquals(View.VISIBLE, task.findViewById(R.id.btn_submit).getVisibility());

        ((EditText) task.findViewById(R.id.et_proof)).setText("HELP-8842");
        task.findViewById(R.id.btn_submit).performClick();
        LaborBackend.await(d, "reviewed", () -> "已通过".equals(text(task, R.id.tv_status)));
        assertEquals(1, backend.server.calls("/help/api/task/submit").size());
    }

    @Test
    public void aLoginSignedWithAnotherKeyIsRefusedAndNothingOpens() {
        start("not-the-app-key");
        LaborBackend.await("refusal", () -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
