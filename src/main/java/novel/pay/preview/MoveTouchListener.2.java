package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

public class MoveTouchListener implements View.OnTouchListener {

	public MoveTouchListener(ChapterPurchaseView view) {
	}

	/**
	 * Only move events are consumed; taps and other actions pass through.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
