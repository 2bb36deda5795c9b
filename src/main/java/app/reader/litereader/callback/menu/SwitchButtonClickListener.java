/*
 * On each click, toggles the activity's switch and swaps the menu's switch button image to match
 * the new state.
 */
package app.reader.litereader.callback.menu;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.menu.ReaderBridge;

/**
 * 阅读器菜单开关点击监听
 */
public class SwitchButtonClickListener implements View.OnClickListener {
    public final NADefaultMenuView menuView;
    public final LiteReaderActivity activity;

    public SwitchButtonClickListener(NADefaultMenuView menuView, LiteReaderActivity activity) {
        this.menuView = menuView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LiteReaderActivity a = activity;
        // Without an activity, nothing is toggled and the image is left unchanged.
        if (a == null) return;
        // current holds the state before the toggle: if it was on, the switch is now off and the
        // turn_off image is shown; if it was off, the turn_on image is shown.
        boolean current = a.isSwitchOn();
        a.setSwitchOn(!current);
        Drawable drawable = ReaderBridge.getNovelDrawable(
                current ? "bdreader_switch_button_turn_off"
                        : "bdreader_switch_button_turn_on"
        );
        NADefaultMenuView.getSwitchButton(menuView).setImageDrawable(drawable);
    }
}
