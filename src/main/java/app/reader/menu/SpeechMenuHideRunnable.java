/*
 * Hides the speech control menu's countdown display when run, by calling setCountDownVisible with
 * false.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

public class SpeechMenuHideRunnable implements Runnable {

    public final SpeechControlMenuView speechMenu;

    public SpeechMenuHideRunnable(SpeechControlMenuView menu) {
        speechMenu = menu;
    }

    @Override
    public void run() {
        SpeechControlMenuView.setCountDownVisible(speechMenu, false);
    }
}
