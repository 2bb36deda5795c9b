/*
 * Closes the float guide activity as soon as the dialog it is attached to is dismissed. It behaves
 * the same as FinishOnDismissHandler.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity activity;

    public FinishOnDismissListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
