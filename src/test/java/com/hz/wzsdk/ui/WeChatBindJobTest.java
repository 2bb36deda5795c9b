package com.hz.wzsdk.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.hz.wzsdk.core.ui.dialog.login.WxLoginDialog;

import stubs.run.AppDriver;
import stubs.server.CoreState;

/** WeChat binding from the settings page (mine tab, 设置, WeChat row): refused without WeChat, then bound. */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindJobTest extends UiJobs {

    @Test
    public void bindWeChat() {
        AppDriver d = UiJobs.toMain();
        UiJobs.mine(d, "tv_mine_setting");
        d.tap("rl_exit");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 5000));
        UiJobs.smsLogin(d, backend, "13800000015");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("未绑定"), 10000));

        d.waitMs(2100);
        d.tap("rl_wechat");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("未安装微信"), 5000));

        d.install("com.tencent.mm");
        d.waitMs(2100);
        d.tap("rl_wechat");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/user/api/wz/user/wx-bind", 10000));
        CoreState.User u = backend.server.core().users.values().iterator().next();
        assertNotNull(u.openid);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows(u.nickname) && !d.shows("未绑定"), 10000));

        // the start's WeChat sign-in dialog, shown with no one to tell, closes once WeChat is bound
        new WxLoginDialog(d.top(), null).show();
        d.waitMs(2100);
        d.tap("btn_wx_login");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> !d.shows("btn_wx_login"), 10000));
    }
}
