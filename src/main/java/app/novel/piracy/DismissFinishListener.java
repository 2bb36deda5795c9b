/*
 * Finishes the pirated-site dialog activity when a dialog it shows is dismissed, however that
 * dismissal happens.
 */
package app.novel.piracy;

import android.content.DialogInterface;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

public class DismissFinishListener implements DialogInterface.OnDismissListener {

    public final NovelPiratedDialogActivity activity;

    public DismissFinishListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
