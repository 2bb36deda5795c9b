/*
 * Dialog button handler that dismisses the dialog it belongs to and then finishes the guide
 * activity hosting it, whichever button index is passed.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public DismissClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
