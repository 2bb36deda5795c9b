/*
 * Touch listener that never consumes touches: onTouch always returns false, so events reach the
 * view's normal handling.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MenuTouchBlocker implements View.OnTouchListener {

    public MenuTouchBlocker(MainMenuView mainMenuView) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
