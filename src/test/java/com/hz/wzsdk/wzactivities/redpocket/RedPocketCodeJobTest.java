package com.hz.wzsdk.wzactivities.redpocket;

import android.content.ClipboardManager;
import android.content.Context;

import com.hz.wzsdk.wzactivities.ActJobs;
import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * The Alipay red pocket code (OPEN_ALIPAY_RED_POCKET_CODE): the page shows the code the backend keeps for
 * this user (the same code on every visit) and copies it for Alipay.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPocketCodeJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theUsersCodeIsShownAndCopied() {
        ActJobs app = ActJobs.open(backend.server, "兑换红包码");
        app.awaitCalls("/app/api/ali/redBagConfig/redCode", 1, 5000);
        app.await("HB", 5000);
        String code = String.valueOf(((android.widget.TextView) app.d.find("tv_code")).getText());

        app.d.tap("tv_copy");
        assertEquals("红包码已复制，打开支付宝搜索即可领取", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) app.d.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()));

        // a second visit shows the same code
        app.d.back();
        MorePage.tap(app.d, "兑换红包码");
        app.awaitCalls("/app/api/ali/redBagConfig/redCode", 2, 5000);
        app.await(code, 5000);
    }
}
