/*
 * Passes a click through to the fragment's retry listener and does nothing while that listener is
 * null.
 */
package app.reader.menu2;

import android.view.View;

/**
 * 转发点击事件
 */
public class ForwardClickListener implements View.OnClickListener {
    public final ChapterMenuFragment2 owner;

    public ForwardClickListener(ChapterMenuFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (ChapterMenuFragment2.getRetryListener(owner) != null) {
            ChapterMenuFragment2.getRetryListener(owner).onClick(view);
        }
    }
}
