/*
 * Dialog click handler that finishes the given activity unless the source is "reader".
 */
package app.novel.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final String source;
    public final Activity activity;

    public FinishOnClickListener(String source, Activity activity) {
        this.source = source;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // TextUtils.equals accepts null, so a null source counts as not "reader" and the activity
        // is finished. Which button was pressed makes no difference.
        if (!TextUtils.equals(this.source, "reader")) {
            this.activity.finish();
        }
    }
}
