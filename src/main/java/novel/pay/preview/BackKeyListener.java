/*
 * Closes the given PreviewDialog when the back or menu key is released, consuming that event;
 * every other key event, including the ACTION_DOWN of those two keys, is passed on unhandled.
 */
package novel.pay.preview;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final PreviewDialog dialog;

    public BackKeyListener(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 监听返回键的任务ACTION_UP
        if ((event.getAction() == KeyEvent.ACTION_UP) &&
                (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
