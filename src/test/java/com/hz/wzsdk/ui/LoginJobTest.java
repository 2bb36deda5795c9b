package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** Phone login and log out from the settings page (mine tab, 设置): a wrong number and a wrong code are refused; the 手机号 row logs in too. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends UiJobs {

    static stubs.server.UiState state() {
        return backend.server.state("ui", stubs.server.UiState.class);
    }

    @Test
    public void smsLoginThenLogOut() {
        AppDriver d = UiJobs.toMain();
        UiJobs.mine(d, "tv_mine_setting");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> "登录".equals(UiJobs.text(d, "ctv_exit")), 5000));
        d.tap("rl_exit");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 5000));

        // A number that is not a mobile number: the tip dialog, no code sent.
        d.type("et_input_phone", "1380000");
        d.tap("tv_send_sms");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("请输入正确的手机号"), 5000));
        assertTrue(backend.server.calls("/user/api/wz/user/sendcode").isEmpty());
        d.tap("rl_close");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 5000));

        // A wrong code is refused and the dialog stays; the right one then logs in and reaches the page's listener.
        d.type("et_input_phone", "13800000011");
        d.tap("tv_send_sms");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> state().smsCodes.get("13800000011") != null, 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("验证码已发送"), 15000));
        String code = state().smsCodes.get("13800000011");
        d.type("et_input_sms", code.equals("000000") ? "111111" : "000000");
        d.tap("cbox_argee");
        d.tap("btn_phone_login");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("验证码错误") && d.shows("et_input_sms"), 15000));
        d.type("et_input_sms", code);
        d.tap("btn_phone_login");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> backend.server.calls("/user/api/wz/user/sms-register").size() == 2, 15000));
        assertEquals("13800000011", backend.server.core().users.values().iterator().next().phone);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("13800000011") && d.shows("退出登录"), 10000));

        d.waitMs(1000);
        d.tap("rl_exit");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("btn_exit"), 5000));
        d.tap("btn_exit");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/user/api/wz/user/logout", 10000));
        // The device goes on as a guest: the page offers the login again; the phone stays with its user.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> "登录".equals(UiJobs.text(d, "ctv_exit"))
                && "-".equals(UiJobs.text(d, "ctv_userid")), 10000));

        // The 手机号 row logs in through the bind operation: its listener brings the page the new user info
        // (another number: the backend sends one code a number a minute).
        d.waitMs(1000);
        d.tap("rl_phone");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 5000));
        UiJobs.smsLogin(d, backend, "13800000012");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> "13800000012".equals(UiJobs.text(d, "ctv_phone"))
                && "退出登录".equals(UiJobs.text(d, "ctv_exit")), 15000));

        // A logged-in user's 手机号 row changes the number: back on the page, the row shows the new one.
        d.waitMs(1000);
        d.tap("rl_phone");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> "13800000012".equals(UiJobs.text(d, "tv_current_phone")), 10000));
        d.type("et_phone", "13800000014");
        d.tap("tv_send_code");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> state().smsCodes.get("13800000014") != null, 10000));
        d.type("et_code", state().smsCodes.get("13800000014"));
        d.tap("tv_submit");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> !d.shows("tv_submit")
                && "13800000014".equals(UiJobs.text(d, "ctv_phone")), 15000));
    }
}
