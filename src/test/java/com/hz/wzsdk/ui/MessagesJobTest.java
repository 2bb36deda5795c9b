package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** Messages (mine tab, 消息): the official messages the backend keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest extends UiJobs {

    @Test
    public void messagesPageListsOfficialMessages() {
        AppDriver d = UiJobs.toMain();
        UiJobs.mine(d, "rl_mine_message");
        assertTrue(UiJobs.called(d, backend, "/user/api/wz/user/msg/type-list", 10000)
                || UiJobs.called(d, backend, "/user/api/wz/user/msg/msg-list", 1000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("欢迎加入") || d.shows("签到活动"), 10000));
    }
}
