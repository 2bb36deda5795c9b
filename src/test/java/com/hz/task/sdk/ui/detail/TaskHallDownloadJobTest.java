package com.hz.task.sdk.ui.detail;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.hz.sdk.core.utils.StorageUtils;
import com.hz.task.sdk.ActApp;
import com.hz.wzsdk.core.receiver.PackageChangeReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubs.server.Call;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4, the app-download task hall: TASK_HALL opens the task SDK's hall (WzTaskActivity), TASK_DETAILS a task's
 * page; the task is grabbed, its app downloaded from the backend (DownloadManager -> DownloadManager2's
 * FileDownloader) into the download folder and reported; when the system announces the installed package,
 * PackageChangeReceiver reports the install. Downloading before grabbing is refused on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskHallDownloadJobTest {
    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void aGrabbedTaskDownloadsItsAppAndTheInstallIsReported() {
        ActApp app = new ActApp(backend.server).start();
        app.openHall();
        app.dismissRecommend();
        app.route("TASK_DETAILS", "401");
        app.await("下载注册领现金", 5000);
        app.await("领取任务", 5000);

        // the harmless mistake: the app cannot be downloaded before the task is grabbed
        app.d.tap("task_step_download_btn");
        assertEquals("请先领取任务", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.calls("/download/com.standin.t401.apk"));

        app.d.tap("tv_action");
        app.awaitCalls("/ad/api/wz/yad/grap", 1, 5000);
        app.await("提交审核", 5000);

        app.d.tap("task_step_download_btn");
        app.awaitCalls("/download/com.standin.t401.apk", 1, 10000);
        File apk = new File(StorageUtils.getStoragePath(), "wz/down/app/下载注册领现金com.standin.t401.apk");
        assertTrue("the app is downloaded", app.d.waitFor(apk::isFile, 10000));
        assertTrue("the download is reported", app.d.waitFor(() -> reported(backend, 3), 10000));

        // the system installs the package and announces it (the manifest's receiver, registered as the system does)
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.d.app().registerReceiver(new PackageChangeReceiver(), filter);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.standin.t401";
        shadowOf(app.d.app().getPackageManager()).installPackage(installed);
        app.d.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.t401")));
        assertTrue("the install is reported", app.d.waitFor(() -> reported(backend, 4), 10000));
    }

    @SuppressWarnings("unchecked")
    static boolean reported(TestServer backend, int opt) {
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
