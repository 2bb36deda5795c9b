/*
 * Dismiss callback that finishes the float guide activity whenever its dialog is dismissed, by any
 * route, so the activity closes together with the dialog.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class ExitDismissListener implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity guideActivity;

    public ExitDismissListener(NovelFloatGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.guideActivity.finish();
    }
}
