/*
 * Touch listener that marks every touch as handled, so the view's onTouchEvent never runs.
 */
package ads.cache;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
