/*
 * Touch listener that consumes every touch while the ListScrollTracker's touching flag is true and
 * lets touches pass through otherwise.
 */
package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

public class TouchInterceptListener implements View.OnTouchListener {

    public final ListScrollTracker owner;

    public TouchInterceptListener(ListScrollTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.owner.touching;
    }
}
