package sdk.novel.reader.manager.menu;

import android.os.Handler;
import android.os.Looper;

import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMenuManager;

/** Shows and hides the reader's menus from outside the reading screen (e.g. dismissing them after a delay). */
public final class ReaderMenuController {

    private static final ReaderMenuController INSTANCE = new ReaderMenuController();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ReaderMenuController getInstance() {
        return INSTANCE;
    }

    /** Hides the open menu (the main menu and its sub-menus) after delayMillis. */
    public void dismissDelayed(long delayMillis) {
        handler.postDelayed(this::dismiss, Math.max(0L, delayMillis));
    }

    public void dismiss() {
        ReaderMenuManager menus = ReaderBridge.getMenuManager();
        if (menus != null) {
            menus.hideMenus();
        }
    }
}
