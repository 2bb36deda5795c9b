/*
 * Bundles an activity, a source description and reader settings into a runnable whose run method
 * does nothing with them.
 */
package app.novel.reader;

import android.app.Activity;

import app.novel.util2.SourceInfo;

public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final SourceInfo source;
    public final ReaderActivityHelper settings;

    public ActivityTask(Activity activity, SourceInfo source, ReaderActivityHelper settings) {
        this.activity = activity;
        this.source = source;
        this.settings = settings;
    }

    @Override
    public void run() {
    }
}
