package com.hz.wzsdk.labor;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/**
 * "悬赏赚" (OPEN_EARN_SDK): from the main screen, "更多" → 悬赏赚 loads the reward-task page for the app's user,
 * signed as the partner checks it (XsEarnFragment, its host pointed at the backend by the labor settings); a task's
 * "save QR code" reaches the app's bridge ("native".saveImg), which saves the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class XsEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void showsTheSignedTaskPageAndSavesATasksQrCode() {
        AppDriver d = LaborBackend.open("悬赏赚");
        LaborBackend.tap(d, "保存二维码·关注公众号");
        backend.awaitCalls(d, "/xsearn/qr/x301.png", 1);
        LaborBackend.awaitShown(d, "图片保存成功!");
    }
}
