package com.velnevia.sdk;

import android.content.ClipboardManager;
import android.content.Context;

import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.labor.LaborBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * "小程序赚" (OPEN_APPLET_EARN): from the main screen, "更多" → 小程序赚 gives the mini-app SDK the app's user and
 * opens its page (MiniAppFragment) for that user; the page's invite code is copied through the SDK's bridge; leaving
 * the page offers the other ways to earn before it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppletEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void opensThePageForTheUserCopiesTheCodeAndLeaves() {
        AppDriver d = LaborBackend.open("小程序赚");
        LaborBackend.awaitShown(d, "复制邀请码");
        assertTrue(d.dump(), d.dump().contains("/velnevia/?wzUserId=" + UserInfoManager.getInstance().getUserInfo().getDevId()));

        LaborBackend.tap(d, "复制邀请码");
        ClipboardManager clip = (ClipboardManager) d.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("WZ"));

        d.back();
        LaborBackend.awaitShown(d, "别走，还有这些赚钱方式");
        LaborBackend.tap(d, "狠心离开");
        assertEquals(false, d.waitFor(() -> d.shows("复制邀请码"), 2000));
    }
}
