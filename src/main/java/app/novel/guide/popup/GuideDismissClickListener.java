/*
 * Click handler that finishes the guide activity, first turning ReaderManager's night mode off
 * unless the flag given at construction is true.
 */
package app.novel.guide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reader.data2.ReaderManager;

public class GuideDismissClickListener implements View.OnClickListener {

    public final NovelFloatGuideActivity activity;
    /**
     * Holds the constructor's isDark value; true leaves night mode as it is.
     */
    public final boolean keepShowing;

    public GuideDismissClickListener(NovelFloatGuideActivity act, boolean isDark) {
        this.activity = act;
        this.keepShowing = isDark;
    }

    @Override public void onClick(View view) {
        if (!keepShowing) {
            ReaderManager.getInstance(activity).setNightMode(false);
        }
        this.activity.finish();
    }
}
