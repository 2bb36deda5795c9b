/*
 * Dismisses its AdCardHolder when the Back key is pressed down and consumes that event. The
 * release and every other key return false, so other handlers still receive them.
 */
package app.danmu.send;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {

    public final AdCardHolder host;

    public BackKeyListener(AdCardHolder host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                host.dismiss();
                return true;
            }
        }
        return false;
    }

}
