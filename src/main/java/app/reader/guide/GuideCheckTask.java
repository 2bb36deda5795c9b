/*
 * After a delay, decides whether to show the danmu open or closed guide, and records it so each
 * state's guide shows once. It returns early unless a book is open, the reader is not frozen, the
 * reader exists, the reader's isBookOpened reports false, and the danmu layout is visible. It then
 * reads the preference flag for the current danmu state, asks the manager to show the matching
 * guide, and sets that flag.
 */
package app.reader.guide;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderBridge;

public class GuideCheckTask implements Runnable {
    public final DanmuGuideManager danmuGuideManager;

    public GuideCheckTask(DanmuGuideManager danmuGuideManager) {
        this.danmuGuideManager = danmuGuideManager;
    }

    @Override
    public void run() {
        if (!ReaderBridge.isBookOpen()) {
            return;
        }

        if (ReaderBridge.isFreezeState()) {
            return;
        }

        FBReader reader = ReaderBridge.getFBReader();
        if (reader == null) {
            return;
        }
        // Guides appear only while isBookOpened returns false.
        if (reader.isBookOpened()) {
            return;
        }
        RelativeLayout bottom = reader.getDanmuLayout();

        if (bottom == null || bottom.getVisibility() != View.VISIBLE) {
            return;
        }

        boolean isDanmuOpened = ReaderBridge.isDanmuEnabled();
        DanmuGuideManager manager = DanmuGuideManager.getInstance();
        Context context = reader.getApplicationContext();

        boolean shown = isDanmuOpened ? manager.isOpenGuideShown(context)
                : manager.isCloseGuideShown(context);

        if (shown) {
            return;
        }

        this.danmuGuideManager.showDanmuGuide(reader);

        // Marking right after showing means a later check in the same state returns at the shown
        // test.
        if (isDanmuOpened) {
            DanmuGuideManager.getInstance().markOpenGuideShown(reader.getApplicationContext());
        } else {
            DanmuGuideManager.getInstance().markCloseGuideShown(reader.getApplicationContext());
        }
    }
}
