/*
 * Dismiss callback that finishes the float guide activity when the attached dialog is dismissed;
 * it behaves the same as ExitDismissListener and holds no other state.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishDismissListener implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity guideActivity;

    public FinishDismissListener(NovelFloatGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.guideActivity.finish();
    }
}
