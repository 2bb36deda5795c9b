/*
 * Click listener for one main-menu item. Once past the animation and fast-click guard, it asks the
 * reader menu for its MemberTopIconHandler, marks the current ReadingController as opened from the
 * menu, and hands the item, the view's context and the open book to that handler. The comment
 * toolbar event is logged whenever the guard passes, with or without a handler.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.callback.ReaderEvents;
import app.reader.ui.ReadingController;
import app.discovery.novel.listener.MemberTopIconHandler;
import app.novel.util2.ReaderUtils;

public class MainMenuCommentClickListener implements View.OnClickListener {
    public final MenuItem2 item;
    public final MainMenuView menuView;

    public MainMenuCommentClickListener(MainMenuView menuView2, MenuItem2 menuItem2) {
        this.menuView = menuView2;
        this.item = menuItem2;
    }

    @Override
    public void onClick(View v) {
        // Uses the same guard as the main menu click. Nothing runs while isInAnimation() is true
        // or a fast click is reported.
        if (!this.menuView.isInAnimation() && !ReaderBridge.isFastClick(500L)) {
            MemberTopIconHandler handler = MainMenuView.getReaderMenu(this.menuView).getMemberTopIconHandler();
            if (handler != null) {
                ReadingController controller = ReaderBridge.getReadingController();
                if (controller != null) {
                    // Set before handleMenuItemClick so the flag is already true when the handler
                    // runs; it is only set when a handler exists.
                    controller.fromMenu = true;
                }
                handler.handleMenuItemClick(this.item, this.menuView.getContext(), MainMenuView.getOpenBook(this.menuView));
            }
            ReaderUtils.logUbcEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "comment");
        }
    }
}
