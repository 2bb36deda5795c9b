/*
 * A Runnable that makes the reader's ad layout INVISIBLE, which keeps its space in the parent,
 * unlike GONE; it does nothing when the reader has no ad layout.
 */
package ads.cache;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class HideLayoutTask implements Runnable {
    public final FBReader reader;

    public HideLayoutTask(ReaderCanvasAd ad, FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout relativeLayout = reader.getAdLayout();
        if (relativeLayout == null) {
            return;
        }
        relativeLayout.setVisibility(View.INVISIBLE);
    }
}
