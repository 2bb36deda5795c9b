/*
 * Touch listener that asks the dialog to hide its input on any touch it sees.
 */
package app.danmu.send;

import android.view.MotionEvent;
import android.view.View;

public class TouchHideListener implements View.OnTouchListener {
    public final CommentInputDialog dialog;

    public TouchHideListener(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Runs for every motion event (down, move, up), not only the first touch.
        this.dialog.hideInput();
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }
}
