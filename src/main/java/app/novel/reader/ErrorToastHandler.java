/*
 * Turns a message posted to this handler into a toast for the download-directory runner it was
 * built for. The runner is held only weakly, so once it has been collected, handleMessage does
 * nothing. A String in msg.obj becomes the toast text. Any other payload, a null or an empty
 * string selects the stored network-error text instead.
 */
package app.novel.reader;


import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import app.toast.ui.ToastHelper;

public class ErrorToastHandler extends Handler {
    /**
     * Weak so that messages still queued on this handler cannot keep the runner reachable after
     * everything else has released it.
     */
    public WeakReference<NovelDownloadDirectoryRunnable> runnerRef;

    public ErrorToastHandler(NovelDownloadDirectoryRunnable runner) {
        runnerRef = new WeakReference<>(runner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (runnerRef != null) {
            NovelDownloadDirectoryRunnable obj = runnerRef.get();
            if (obj != null) {
                Object arg = msg.obj;
                String message = null;
                if (arg instanceof String) {
                    message = (String) arg;
                }

                // Fall back to the generic network error text when no message was supplied
                ToastHelper toast;
                if (!TextUtils.isEmpty(message)) {
                    toast = ToastHelper.makeToast(NovelDownloadDirectoryRunnable.getContext(obj), message);
                } else {
                    toast = ToastHelper.makeToast(NovelDownloadDirectoryRunnable.getContext(obj), NovelDownloadDirectoryRunnable.getContext(obj).getString(R.string.novel_net_error));
                }

                toast.setCancelable(false);
            }
        }
    }


}
