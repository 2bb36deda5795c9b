package com.hz.task.sdk.ui.detail;

import com.hz.sdk.core.utils.StorageUtils;
import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app-download task hall: "任务大厅" opens the task SDK's hall (WzTaskActivity) over its recommended task;
 * a task of its list opens the task's page, where the app can't be downloaded before the task is grabbed; grabbed,
 * its app is downloaded from the backend (DownloadManager -> FileDownloader) into the download folder and reported;
 * when the phone installs the package, PackageChangeReceiver reports the install; the task handed in goes to review,
 * and the home's "在玩" lists the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskHallDownloadJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aGrabbedTaskDownloadsItsAppAndTheInstallIsReported() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        MorePage.tap(d, "任务大厅");
        assertTrue("the hall's recommended task: " + d.dump(), d.waitFor(() -> d.shows("iv_game_recommend_close"), 15000));
        d.tap("iv_game_recommend_close");
        // the task app's offer stays until its close button folds it into the tag
        assertTrue(d.dump(), d.waitFor(() -> d.shows("下载玩赚任务App,赚钱更轻松"), 15000));
        d.tap("close_btn");
        assertTrue(d.dump(), !d.shows("下载玩赚任务App,赚钱更轻松") && d.shows("task_tag"));
        assertTrue(d.dump(), d.waitFor(() -> d.shows("下载注册领现金"), 15000));
        d.waitMs(1100); // a page takes one open a second (the app's throttle)
        d.tap("下载注册领现金");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("领取任务") && d.shows("上传截图"), 15000));

        // the harmless mistake: the app cannot be downloaded before the task is grabbed
        d.tap("下载");
        assertEquals("请先领取任务", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server.calls("/download/com.standin.t401.apk").size());

        d.tap("领取任务");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("提交审核"), 15000));
        assertEquals(1, backend.server.calls("/ad/api/wz/yad/grap").size());

        d.tap("下载");
        File apk = new File(StorageUtils.getStoragePath(), "wz/down/app/下载注册领现金com.standin.t401.apk");
        assertTrue("the app is downloaded", d.waitFor(apk::isFile, 15000));
        assertTrue("the download is reported", d.waitFor(() -> reported(3), 15000));

        // the phone installs it: the manifest's package receiver reports the install
        d.install("com.standin.t401");
        assertTrue("the install is reported", d.waitFor(() -> reported(4), 15000));

        // handed in, the task goes to review
        d.waitMs(1100); // the button takes one tap a second (ClickUtils), the last was 领取任务
        d.tap("提交审核");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("审核中"), 15000));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // the installed app is one the user plays: the home's "在玩" tab lists it once pulled to refresh
        for (int i = 0; i < 5 && !d.shows("精选"); i++) {
            d.back();
            d.waitMs(1000);
        }
        d.tap("在玩");
        d.pull("swipe_play_list");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("下载注册领现金"), 15000));
    }

    @SuppressWarnings("unchecked")
    private static boolean reported(int opt) {
        for (Call c : backend.server.calls("/app/api/wz/app/put/stat")) {
            for (Object o : (List<Object>) c.get("stats")) {
                Map<String, Object> s = (Map<String, Object>) o;
                if ("401".equals(String.valueOf(s.get("targetAppId"))) && String.valueOf(opt).equals(String.valueOf(s.get("opt")))) {
                    return true;
                }
            }
        }
        return false;
    }
}
