package app.novel.ui.widget.toast.custom;

import android.view.MotionEvent;
import android.view.View;

/** Press feedback of the toast's click area: dimmed while pressed; the click itself goes on. */
public class DensityHelper implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                break;
            default:
                break;
        }
        return false;
    }
}
