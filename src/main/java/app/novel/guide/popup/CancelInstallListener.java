/*
 * Dialog button handler that only finishes the guide activity; the dialog and the button index are
 * ignored.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class CancelInstallListener implements DialogInterface.OnClickListener {

    public final NovelFloatGuideActivity activity;

    public CancelInstallListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
