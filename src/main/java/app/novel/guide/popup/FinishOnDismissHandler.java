/*
 * Dismiss listener that finishes the float guide activity whenever its dialog is dismissed, so the
 * host activity stays open no longer than the dialog, whatever closed it.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishOnDismissHandler implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity activity;

    public FinishOnDismissHandler(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
