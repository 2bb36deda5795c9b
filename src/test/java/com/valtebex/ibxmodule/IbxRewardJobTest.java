package com.valtebex.ibxmodule;

import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.labor.LaborBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static org.junit.Assert.assertTrue;

/**
 * "玩赚赏金" (OPEN_IBX_SDK): from the main screen, "更多" → 玩赚赏金 sets the reward module up with the app's user
 * and shows its task wall (LaborQuickProcessor.initIbx) at the address the module signs; the wall (only shown for a
 * signature the server accepts) offers the apps to play and download (the module fetches the package and hands it to
 * the installer), and its close button leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class IbxRewardJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void opensTheSignedWallAndClosesIt() {
        AppDriver d = LaborBackend.open("玩赚赏金");
        LaborBackend.awaitShown(d, "试玩消消乐");
        assertTrue(d.dump(), d.dump().contains("userid=" + UserInfoManager.getInstance().getUserInfo().getChUuid()));
        assertTrue(d.shows("下载成语大师"));

        LaborBackend.tap(d, "下载消消乐");
        backend.awaitCalls(d, "/download/com.example.xiaoxiaole.apk", 1);
        LaborBackend.awaitShown(d, "下载完成，请安装");

        LaborBackend.tap(d, "关闭");
        assertTrue(d.dump(), d.waitFor(() -> !(d.top() instanceof IbxWebActivity), 15000));
        LaborBackend.awaitShown(d, "更多功能");
    }
}
