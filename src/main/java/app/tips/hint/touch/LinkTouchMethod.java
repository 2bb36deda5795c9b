package app.tips.hint.touch;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import app.tips.ui.dialog.alert.callback.MessageLinkHandler;
import ui.dialog.internal.host.view.dialog.LinkTouchListener;

/**
 * Link taps in a dialog's message: the links act as usual, and the dialog is told of the touch (it colours
 * the pressed link) and of its end.
 */
public class LinkTouchMethod extends LinkMovementMethod {
    public MessageLinkHandler callback;
    public LinkTouchListener linkTouchListener;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        LinkTouchCallback target = linkTouchListener != null ? linkTouchListener : callback;
        if (target != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_CANCEL) {
                target.onLinkTouchCancel(widget, event);
            } else {
                target.onLinkTouch(widget, event);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
