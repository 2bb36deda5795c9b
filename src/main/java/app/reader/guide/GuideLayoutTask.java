/*
 * Runnable that decides whether the reader's danmu layout should be visible and hands that
 * decision to a LayoutVisibilityTask posted to the layout.
 */
package app.reader.guide;

import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderBridge;

// Toggles the reader layout's visibility via LayoutVisibilityTask.
public class GuideLayoutTask implements Runnable {

    public final boolean isOpened;

    public GuideLayoutTask(DanmuGuideManager manager, boolean isOpened) {
        this.isOpened = isOpened;
    }

    @Override
    public void run() {
        FBReader fbReader = ReaderBridge.getFBReader();
        // Without an active reader there is no layout, so nothing is posted.
        if (fbReader == null) return;

        // The layout shows only when opening is requested and a book is open; for example,
        // isOpened true with no book gives false.
        boolean showLayout = isOpened && ReaderBridge.isBookOpen();

        RelativeLayout layout = fbReader.getDanmuLayout();
        // View.post queues the change onto the layout's UI thread.
        layout.post(new LayoutVisibilityTask(this, layout, showLayout));
    }
}
