package platform.novel.common.util.thread.ui;

import app.novel.pay.listener.NetworkErrorToastTask;
import novel.pay.preview.ApplyPreviewDataRunnable;
public class UiThreadHelper {

    public static void runOnUiThread(ApplyPreviewDataRunnable applyPreviewDataRunnable) {
    }

    public static void runOnUiThread(NetworkErrorToastTask networkErrorToastTask) {
    }
}
