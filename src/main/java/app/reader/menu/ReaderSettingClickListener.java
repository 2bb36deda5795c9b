/*
 * Handles a toolbar click by passing the presenter, context and book info to the member top-icon
 * handler. It then records a "vip_purchase" statistics event and closes the menu.
 */
package app.reader.menu;

import android.view.View;

import app.discovery.novel.listener.MemberTopIconHandler;
import app.novel.util2.ReaderUtils;
import app.reader.callback.ReaderEvents;

import com.baidu.searchbox.reader.view.MainMenuView;

public class ReaderSettingClickListener implements View.OnClickListener {
    public final MainMenuView menuView;
    public final MenuItem2 presenter;

    public ReaderSettingClickListener(MainMenuView menuView, MenuItem2 presenter) {
        this.menuView = menuView;
        this.presenter = presenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Drops clicks made while the menu is animating, or ones ReaderBridge.isFastClick flags
        // within its 500 ms window. This keeps a double tap from running the handler twice or
        // hiding the menu mid-animation.
        if (menuView.isAnimating() || ReaderBridge.isFastClick(500L)) {
            return;
        }
        MemberTopIconHandler topIcon = MainMenuView.getTopIconProvider(menuView).query();
        // The provider's query may return null; in that case the statistics event is still sent
        // and the menu still hidden.
        if (topIcon != null) {
            topIcon.handleTopIconClick(presenter, menuView.getContext(), MainMenuView.getBookInfo(menuView));
        }
        ReaderUtils.sendStatEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK,
                "reader_setting", "vip_purchase");
        menuView.hideMenu();
    }
}
