package app.tips.hint.touch;

import android.widget.TextView;
import android.view.MotionEvent;
public interface LinkTouchCallback {

    void onLinkTouchCancel(TextView rest, MotionEvent event);

    void onLinkTouch(TextView rest, MotionEvent event);
}
