package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvifen.wzoltr.MorePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubs.run.AppDriver;
import stubs.server.UiState;

/**
 * The invite team (更多 -> 邀请赚钱): a new user has no team yet; once a friend's phone signs up on the user's invite
 * page with the user's code, the page shows the team and the invite reward, and the team page lists the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FissionTeamJobTest extends UiJobs {

    @Test
    public void invitedFriendJoinsTheTeam() throws Exception {
        AppDriver d = UiJobs.toMain();
        MorePage.open(d);
        MorePage.tap(d, "邀请赚钱");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("还没有团队\n邀请好友注册，组建你的团队一起赚钱"), 15000));
        assertEquals("未激活身份", UiJobs.text(d, "tv_level"));

        // A second phone opens the shared link and signs up with the code the backend texted it.
        String inviter = backend.server.core().users.keySet().iterator().next();
        String friendPhone = "13900000021";
        post("/h5/invite/sendcode", "code=" + inviter + "&mobile=" + friendPhone);
        String code = backend.server.state("ui", UiState.class).smsCodes.get(friendPhone);
        String page = post("/h5/invite/register", "code=" + inviter + "&mobile=" + friendPhone + "&smsCode=" + code);
        assertTrue(page, page.contains("注册成功"));

        d.pull("swiper");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> "会员".equals(UiJobs.text(d, "tv_level")), 15000));
        assertEquals("1", UiJobs.text(d, "tv_my_team_count"));
        assertEquals("¥1.00", UiJobs.text(d, "tv_availableWithdrawal"));

        d.waitMs(400);                                     // a user's moment (QuickManager drops a route within 300 ms)
        d.tap("ll_team_name");
        String friend = "用户" + backend.server.core().users.keySet().toArray()[1];
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows(friend), 15000));
        assertTrue(d.shows("新用户 · ID " + backend.server.core().users.keySet().toArray()[1] + " · 团队0人"));
    }

    /** A form post to the backend, as the friend's phone browser sends the invite page's form. */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }
}
