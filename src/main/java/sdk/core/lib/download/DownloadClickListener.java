package sdk.core.lib.download;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.DownloadManager2;
import app.download.InstallRecord;
import app.task.AppUtils2;

/**
 * Click handler of a task's download button. By the record's state a click opens the installed
 * app, installs the downloaded apk, pauses a running download or starts the download; the
 * callback may take over each of the three actions (returning true).
 */
public class DownloadClickListener implements View.OnClickListener {

    public interface Callback {
        /** Before a download starts. */
        boolean onDownloadClick();

        /** Before the downloaded apk is installed. */
        boolean onInstallClick();

        /** Before the installed app is opened. */
        boolean onLaunchClick();
    }

    public final InstallRecord record;
    public final TextView button;
    public final ProgressBar progressBar;
    public final String from;
    public Callback callback;

    public DownloadClickListener(InstallRecord record, TextView button, ProgressBar progressBar, String from) {
        this.record = record;
        this.button = button;
        this.progressBar = progressBar;
        this.from = from;
        if (!record.isDownloading() && button.getText().length() == 0) {
            button.setText(record.getStatusText());
        }
        progressBar.setProgress(record.isFinished() ? 100 : record.progress);
    }

    @Override
    public void onClick(View v) {
        Activity activity = v.getContext() instanceof Activity ? (Activity) v.getContext() : null;
        if (record.isFinished()) {
            if (callback != null && callback.onLaunchClick()) return;
            AppUtils2.openApp(v.getContext(), record.packageName);
        } else if (record.isDownloaded()) {
            if (callback != null && callback.onInstallClick()) return;
            AppUtils2.installApk(record.filePath);
        } else if (record.isDownloading()) {
            DownloadManager2.getInstance().pauseTask(record.packageName);
        } else {
            if (callback != null && callback.onDownloadClick()) return;
            launchOrInstall(activity, record, from);
        }
    }

    /** Opens the app when installed, installs a finished download, else starts the download. */
    public static void launchOrInstall(Activity activity, InstallRecord record, String from) {
        if (record == null) return;
        if (record.isFinished()) {
            AppUtils2.openApp(activity, record.packageName);
        } else if (record.isDownloaded()) {
            AppUtils2.installApk(record.filePath);
        } else if (!record.isDownloading()) {
            DownloadManager2.getInstance().installApk(record, from);
        }
    }
}
