package com.yj.obrovia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.labor.LaborBackend;
import com.yj.obrovia.module.zb.ZB_MainActivity;
import com.yj.obrovia.module.zb.ZB_TaskDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "帮帮赚" (OPEN_HELPOTHER_EARN): the help-earn SDK installed and started as LaborQuickProcessor.startHelpSdk does
 * it; the hall lists the tasks, one is signed up for, done and handed in with its proof, and passes review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpOtherEarnJobTest {
    @Rule
    public LaborBackend backend = new LaborBackend();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void start(String appKey) {
        SDKManager.builder(app).setAppId(LaborBackend.partner("helpConfig", "appId")).setAppKey(appKey)
                .setAppTitle("帮帮赚").floatingWindow(true).install();
        SDKManager.get().startSDk("ch-uuid-1", "oaid-1");
        backend.awaitCalls("/help/api/user/login", 1);
        LaborBackend.settle(300);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signsUpForATaskHandsItInAndItPasses() {
        start(LaborBackend.partner("helpConfig", "appKey"));
        Intent hallIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ZB_MainActivity.class.getName(), hallIntent.getComponent().getClassName());
        ZB_MainActivity hall = Robolectric.buildActivity(ZB_MainActivity.class, hallIntent).setup().get();
        RecyclerView list = hall.findViewById(R.id.mRecyclerView);
        LaborBackend.await("task list", () -> list.getAdapter().getItemCount() > 0);

        SDKManager.get().startZBaonTaskDetailsWithUI("h601", "1");
        ZB_TaskDetailsActivity task = Robolectric.buildActivity(ZB_TaskDetailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        LaborBackend.await("task page", () -> "帮好友助力砍价".equals(text(task, R.id.tv_title)));
        assertEquals("未报名", text(task, R.id.tv_status));

        task.findViewById(R.id.btn_signup).performClick();
        LaborBackend.await("signed up", () -> "进行中".equals(text(task, R.id.tv_status)));
        assertEquals(View.VISIBLE, task.findViewById(R.id.btn_submit).getVisibility());

        ((EditText) task.findViewById(R.id.et_proof)).setText("HELP-8842");
        task.findViewById(R.id.btn_submit).performClick();
        LaborBackend.await("reviewed", () -> "已通过".equals(text(task, R.id.tv_status)));
        assertEquals(1, backend.server.calls("/help/api/task/submit").size());
    }

    @Test
    public void aLoginSignedWithAnotherKeyIsRefusedAndNothingOpens() {
        start("not-the-app-key");
        LaborBackend.await("refusal", () -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
