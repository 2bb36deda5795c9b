/*
 * Marks a chapter-tail ad as being checked, then posts a ChapterTailAdTask to the reader
 * activity's UI thread once the ad's display count reaches TailConfig.adsById.
 */
package ads.cache;

import android.app.Activity;

import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;

public class BannerCheckTask implements Runnable {
    public final ChapterTailAd showTask;

    public BannerCheckTask(ChapterTailAd task) {
        showTask = task;
    }

    @Override
    public void run() {
        showTask.state = 1;

        boolean isDataCanBeParsed = showTask.getDisplayCount() >= TailConfig.adsById;
        if (isDataCanBeParsed) {
            isDataCanBeParsed = false;
            ReaderViewHost readerViewHost = ReaderBridge.getReaderViewHost();
            if (readerViewHost != null) {
                Activity activity = ReaderBridge.getFBReader();
                if (activity != null) {
                    activity.runOnUiThread(new ChapterTailAdTask(showTask, readerViewHost));
                    isDataCanBeParsed = true;
                }
            }
        }
        // Ends as 2 only when the UI task was posted; a low count or missing host or activity
        // resets it to 0.
        showTask.state = isDataCanBeParsed ? 2 : 0;
    }
}
