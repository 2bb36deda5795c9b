/*
 * Global layout listener that reads the window's visible frame on each layout pass and resizes the
 * container's infoContainer to match.
 */
package app.browser.container.presenter.webclient;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Keeps the root view's height equal to the height of the visible display frame.
 */
public class ReaderTtsHolder  implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BannerAdContainerView container;
    /**
     * Starts at -1, so the first positive height seen is always applied.
     */
    public int lastHeight;

    public ReaderTtsHolder(BannerAdContainerView presenter) {
       this.container = presenter;
        this.lastHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        try{
            // If infoContainer is null, the pass is skipped and the view is left unchanged.
            this.container.infoContainer.getWindowVisibleDisplayFrame(r);
        }catch (NullPointerException e){
            e.printStackTrace();
            return;
        }
        int visibleHeight = r.bottom - r.top;
        // For example, a frame with top 0 and bottom 1800 sets the height to 1800 once. Later
        // passes at 1800 do nothing, which stops requestLayout from setting off endless layout
        // passes.
        if (this.lastHeight != visibleHeight && visibleHeight > 0) {
            this.lastHeight = visibleHeight;
            this.container.infoContainer.getLayoutParams().height = visibleHeight;
            this.container.infoContainer.requestLayout();
        }

    }
}
