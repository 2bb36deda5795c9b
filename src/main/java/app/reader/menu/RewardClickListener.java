/*
 * Handles a reward item click in the main reader menu. Clicks are ignored during menu animation or
 * when repeated too quickly. Otherwise the item goes to the controller's action handler, a click
 * statistic is sent with book and chapter ids, and the menu closes. The statistic needs a running
 * FBReader, but the close runs for every click that gets past the two checks.
 */
package app.reader.menu;

import app.reader.ui.ReadingController;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import java.util.HashMap;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.reader.novel.member.handler.MenuActionHandler;
import app.novel.util2.ReaderUtils;
import app.reader.core.ReaderApp;
import app.reader.lite.core.render.repository.PiratedBookLoader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import reader.listener.ReaderHost;

public class RewardClickListener implements View.OnClickListener {

    public final MainMenuView menuView;
    public final MenuItem2 readerContext;

    public RewardClickListener(MainMenuView view, MenuItem2 ctx) {
        menuView = view;
        readerContext = ctx;
    }

    @Override
    public void onClick(View v) {
        // Ignore the click while the menu is busy or when it repeats within 500 ms
        if (menuView.isAnimating()) return;
        if (ReaderBridge.isFastClick(500L)) return;

        MenuActionHandler handler = MainMenuView.getController(menuView).getActionHandler();
        // With no action handler the item does nothing, but the statistic and close still run.
        if (handler != null) {
            handler.onMenuItemClick(readerContext, menuView.getContext(),
                    MainMenuView.getMenuCallback(menuView));
        }

        // Statistics: gid and cid from the current book and chapter
        FBReader fbReader = null;
        ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
        if (readerApp != null) fbReader = readerApp.getReader();
        if (fbReader != null) {
            PiratedBookLoader loader =
                    PiratedBookLoader.getInstance();
            Book lbBook = loader != null ? loader.currentBook : null;
            String gid = lbBook != null ? lbBook.getNovelId() : "";
            // Falls back to the reading controller's book when the pirated-book loader has no
            // current book or gives an empty id; ReaderHost.instance must be a ReadingController
            // or the cast throws.
            if (TextUtils.isEmpty(gid) && ReaderHost.instance != null
                    && ((ReadingController) ReaderHost.instance).book != null)
                gid = ((ReadingController) ReaderHost.instance).book.getNovelId();
            // cid is the chapter title, or empty when there is no host.
            String cid = ReaderHost.instance != null
                    ? ((ReadingController) ReaderHost.instance).getChapterTitle() : "";
            HashMap<String, String> params = new HashMap<>();
            params.put("gid", gid);
            params.put("cid", cid);
            ReaderUtils.sendStat(fbReader, "753", "click", "reader_setting", "reward", "novel", null, params);
        }

        menuView.closeMenu();
    }
}
