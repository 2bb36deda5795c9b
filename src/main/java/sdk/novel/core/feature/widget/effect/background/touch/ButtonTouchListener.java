package sdk.novel.core.feature.widget.effect.background.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed look of an icon button: dimmed while the finger is down. The touch is not consumed, so the click still
 * happens.
 */
public class ButtonTouchListener implements View.OnTouchListener {
    public static final float PRESSED_ALPHA = 0.5f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
