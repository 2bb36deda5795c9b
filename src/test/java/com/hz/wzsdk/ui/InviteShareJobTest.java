package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.UiState;

/**
 * Invite friends (the invite tab): sharing asks a visitor to log in first, fails without WeChat on the
 * phone, and with WeChat hands the invite link over and counts the share.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteShareJobTest extends UiJobs {

    @Test
    public void shareInviteToWeChat() throws Exception {
        AppDriver d = UiJobs.toMain();
        d.tap("nav_wz_invite");
        assertTrue(UiJobs.called(d, backend, "/app/api/wz/app/share/cfg", 20000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("微信邀请"), 15000));
        d.tap("ll_share_wx");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_login"), 15000));
        d.tap("tv_login");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 15000));
        UiJobs.smsLogin(d, backend, "13800000013");

        // No WeChat on the phone: the share fails (the share is counted when it starts).
        d.tap("ll_share_wx");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("分享失败，检查微信是否登录，稍后重试~"), 15000));

        d.install("com.tencent.mm");
        d.waitMs(1000);
        d.tap("ll_share_wx");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("分享成功!"), 15000));
        assertEquals("com.tencent.mm", d.openedApp);
        d.back();
        String userId = backend.server.core().users.keySet().iterator().next();
        assertTrue(d.waitFor(() -> backend.server.state("ui", UiState.class).of(userId).shares == 2, 15000));
        // the share's bonus offered on return, and claimed
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("立即领取"), 15000));
        d.tap("立即领取");

        // The QR code page: the code holds the same invite link.
        d.tap("ll_share_qrcode");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("iv_qrcode")
                && ((android.widget.ImageView) d.find("iv_qrcode")).getDrawable() != null, 20000));
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) d.find("iv_qrcode")).getDrawable()).getBitmap();
        assertEquals(backend.server.baseUrl() + "/h5/invite?code=" + userId, decode(qr));

        // A picture shared through the facade goes to WeChat as a picture, not as a text of its address.
        android.app.Activity page = d.top();
        com.umeng.socialize.ShareAction before = lastShare(page);
        com.hz.wzsdk.core.share.ShareFacade.shareImage(page, com.hz.wzsdk.common.hzfinal.ContentConfig.mBaseFinalBean
                .getShareMediaType().getShare_media_type_wechat(), backend.server.baseUrl() + "/poster.png", null);
        assertTrue(d.waitFor(() -> lastShare(page) != before, 15000));
        assertTrue(lastShare(page).getMedia() instanceof com.umeng.socialize.media.UMImage);
        // A link shared through the facade goes as that link, under its title.
        com.umeng.socialize.ShareAction image = lastShare(page);
        com.hz.wzsdk.core.share.ShareFacade.shareLink(page, com.hz.wzsdk.common.hzfinal.ContentConfig.mBaseFinalBean
                .getShareMediaType().getShare_media_type_wechat(), "邀请", "一起赚", backend.server.baseUrl() + "/h5/invite",
                backend.server.baseUrl() + "/poster.png", null);
        assertTrue(d.waitFor(() -> lastShare(page) != image, 15000));
        assertEquals(backend.server.baseUrl() + "/h5/invite", lastShare(page).getMedia().toUrl());
        assertEquals("邀请", lastShare(page).getMedia().getTitle());
    }

    /** The share the UMeng stand-in last handed to a platform app. */
    private static com.umeng.socialize.ShareAction lastShare(android.app.Activity activity) {
        try {
            java.lang.reflect.Field f = com.umeng.socialize.UMShareAPI.class.getDeclaredField("lastShare");
            f.setAccessible(true);
            return (com.umeng.socialize.ShareAction) f.get(com.umeng.socialize.UMShareAPI.get(activity));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String decode(android.graphics.Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        com.google.zxing.LuminanceSource src = new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        return new com.google.zxing.qrcode.QRCodeReader().decode(
                new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(src))).getText();
    }
}
