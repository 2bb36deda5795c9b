package com.hz.wzsdk.labor;

import com.hz.wzsdk.core.bll.UserInfoManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * "体验赚" (OPEN_EXPERIENCE_EARN): from the main screen, "更多" → 体验赚 lists the Yw CPA tasks for the app's user
 * (signed with the app's Yw key); a task tapped opens its page in the Yw SDK for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void listsTheTasksAndOpensOne() {
        AppDriver d = LaborBackend.open("体验赚");
        LaborBackend.awaitShown(d, "记账本");
        String user = UserInfoManager.getInstance().getUserInfo().getChUuid();
        assertEquals(user, backend.server.calls("/yw/v2/cpa-advert-list/index").get(0).str("mediaUserId"));

        LaborBackend.tap(d, "开心消消乐");
        assertTrue(d.dump(), d.waitFor(() -> d.dump().contains("/yw/v2/task/detail?taskId=7001&detailType=1&appId=ywLabor01&mediaUserId=" + user), 15000));
    }
}
