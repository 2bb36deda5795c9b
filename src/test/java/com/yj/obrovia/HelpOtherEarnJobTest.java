package com.yj.obrovia;

import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.labor.LaborBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static org.junit.Assert.assertEquals;

/**
 * "帮帮赚" (OPEN_HELPOTHER_EARN): from the main screen, "更多" → 帮帮赚 installs the help-earn SDK and logs the
 * app's user in (LaborQuickProcessor.startHelpSdk); the hall lists the tasks, one is signed up for, its proof typed
 * and handed in, and it passes review.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpOtherEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void signsUpForATaskHandsItInAndItPasses() {
        AppDriver d = LaborBackend.open("帮帮赚");
        LaborBackend.awaitShown(d, "帮好友助力砍价");
        assertEquals(UserInfoManager.getInstance().getUserInfo().getChUuid(), backend.server.calls("/help/api/user/login").get(0).str("userId"));

        LaborBackend.tap(d, "帮好友助力砍价");
        LaborBackend.awaitShown(d, "未报名");
        LaborBackend.tap(d, "报名");
        LaborBackend.awaitShown(d, "报名成功");
        LaborBackend.tap(d, "知道了");
        LaborBackend.awaitShown(d, "进行中");

        d.type("et_proof", "HELP-8842");
        LaborBackend.tap(d, "提交任务");
        LaborBackend.awaitShown(d, "已通过");
        assertEquals("HELP-8842", backend.server.calls("/help/api/task/submit").get(0).str("proof"));
    }
}
