/*
 * Touch listener that consumes every event by returning true, so the view's own touch handling
 * never runs. The reader passed to the constructor is ignored.
 */
package app.reader.menu3;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

public class ConfigManager2 implements View.OnTouchListener {

    public ConfigManager2(FBReader reader) {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
