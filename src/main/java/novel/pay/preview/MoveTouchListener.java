/*
 * Returns true only for ACTION_MOVE, so move events are consumed and every other action passes on
 * to normal handling.
 */
package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

// Move touch listener that consumes move events
public class MoveTouchListener implements View.OnTouchListener {
    public MoveTouchListener(ChapterPurchaseView host) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
