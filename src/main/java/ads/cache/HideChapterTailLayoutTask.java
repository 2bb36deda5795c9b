package ads.cache;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Hides the reader's chapter-tail layout but keeps its space in the layout. Does nothing when
 * there is none.
 */
public class HideChapterTailLayoutTask implements Runnable {
    public final FBReader reader;

    public HideChapterTailLayoutTask(final ChapterTailAd chapterTailAd, final FBReader fbReader) {
        this.reader = fbReader;
    }

    @Override
    public void run() {
        final RelativeLayout root = reader.getChapterTailLayout();
        if (root != null) {
            root.setVisibility(View.INVISIBLE);
        }
    }
}
