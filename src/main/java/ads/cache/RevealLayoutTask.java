/*
 * Shows the reader's chapter-tail layout when the reader has one, then sets the chapter-tail ad's
 * display mode to 0.
 */
package ads.cache;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class RevealLayoutTask implements Runnable {
    public final FBReader reader;
    public final ChapterTailAd ad;

    @Override
    public void run() {
        RelativeLayout outerContainer = reader.getChapterTailLayout();
        if (outerContainer != null) {
            outerContainer.setVisibility(View.VISIBLE);
        }
        // Runs even when no layout exists.
        ad.setAdState(0);
    }

    public RevealLayoutTask(ChapterTailAd ad, FBReader reader) {
        this.ad = ad;
        this.reader = reader;
    }
}
