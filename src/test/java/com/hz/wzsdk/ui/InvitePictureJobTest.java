package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/**
 * The invite picture (邀请 tab, 立即邀请好友, 二维码, 分享图片, 保存图片): the poster of the app, the user's invite code and
 * its QR code is saved as a picture in the app's image folder (ImageUtils.saveBitmapFile).
 */
@RunWith(RobolectricTestRunner.class)
public class InvitePictureJobTest extends UiJobs {

    @Test
    public void savePictureWritesThePoster() {
        AppDriver d = UiJobs.toMain();
        File images = new File(d.app().getExternalFilesDir(null), "task_image");
        d.tap("nav_wz_invite");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("iv_invite_now"), 15000));
        // a visitor is asked to log in first
        d.tap("iv_invite_now");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_login"), 15000));
        d.tap("tv_login");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 15000));
        UiJobs.smsLogin(d, backend, "13800000021");
        UiJobs.closeDialogs(d);
        d.tap("iv_invite_now");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("rl_share_qrcode"), 15000));
        d.tap("rl_share_qrcode");
        // the 扫码邀请 page, once its QR code shows
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_picture_share")
                && ((android.widget.ImageView) d.find("iv_qrcode")).getDrawable() != null, 15000));
        d.tap("tv_picture_share");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("ll_share_save"), 15000));
        d.tap("ll_share_save");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("图片保存成功!"), 10000));
        File[] saved = images.listFiles();
        assertTrue(images + " holds no picture", saved != null && saved.length == 1);
        assertTrue(saved[0] + " is empty", saved[0].length() > 0);
        android.graphics.Bitmap poster = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(d.find("ll_main_content").getWidth(), poster.getWidth());
    }
}
