/*
 * Dialog click listener that finishes the float guide activity for whichever button it is attached
 * to. It does not dismiss the dialog itself and reports nothing.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public FinishOnClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
