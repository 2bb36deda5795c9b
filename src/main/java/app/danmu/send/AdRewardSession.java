/*
 * Editor-action listener that consumes Enter key events so they go no further.
 */
package app.danmu.send;

import android.view.KeyEvent;
import android.widget.TextView;

public class AdRewardSession implements TextView.OnEditorActionListener {
    public AdRewardSession(CommentInputDialog commentInputDialog) {
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME action-button presses arrive with a null KeyEvent, so they return false and keep
        // their default handling.
        return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
