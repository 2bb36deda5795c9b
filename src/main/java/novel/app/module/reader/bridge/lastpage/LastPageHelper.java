/*
 * Drives the end-of-book "last page" flow. loadLastPageCatalog records the chapter count, notifies
 * the view host, cancels pending loads and queues a LastPageDataTask; its CatalogLoadListener
 * later fetches any new chapters. showLastPage throttles repeated calls, ends an active scroll,
 * and asks the host whether the card for a command is shown, updating loaded flags.
 * showOrLoadLastPage shows directly when a command is known, otherwise it requests one through
 * LastPageManager, whose listener calls back into showLastPage.
 */
package novel.app.module.reader.bridge.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.cache2.FileCache;
import app.novel.util2.ReaderUtils;
import app.online.catalog.load.CatalogTaskController;
import app.online.catalog.load.LastPageDataTask;
import app.tasks.AdConfigHolder;

import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import reader.util.ThreadUtils;

import app.book.text.ModelListCache;
import engine.core.model.view.page.turn.ScrollRenderer;
import app.reader.page.ShiftPageViewController;

public abstract class LastPageHelper {

    private static final long MIN_SHOW_TIME = 2 * 1000; //最短展示时间间隔，2s
    /**
     * Timestamp in milliseconds of the last accepted showLastPage call, shared by all callers; -1
     * means none yet.
     */
    public static long lastShowTime = -1;

    public static void loadLastPageCatalog(Context context, String switchNovelId, Book newBook, ModelListCache catalogCache) {
        ReaderViewHost readerViewHost = ReaderBridge.getReaderViewHost();
        if (context == null || catalogCache == null || catalogCache.bookDirectory == null) {
            return;
        }

        if (readerViewHost == null) {
            // Without a view host, no catalog request is made; the method falls back to showing or
            // loading the last page.
            LastPageHelper.showOrLoadLastPage();
            return;
        }

        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return;
        }

        // Captured before any loading so CatalogLoadListener can later tell whether chapters were
        // added.
        int oldCatalogSize = catalogCache.bookDirectory.chapters.size();

        JSONObject goto_catalog_data_param = new JSONObject();

        try {
            goto_catalog_data_param.put("old_catalog_size", oldCatalogSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String const_goto_catalog_data_cmd = "beforelastpage";
        readerViewHost.buildUrl(const_goto_catalog_data_cmd, goto_catalog_data_param.toString());

        CatalogTaskController controller = ReaderUtils.getNovelLoader(applicationContext);
        if (controller == null) {
            return;
        }

        // Pending loads are cancelled before the new last-page task is queued.
        controller.cancelAll();

        String requestFileName = FileCache.buildPageFileName(switchNovelId, newBook.getReadType(), 8, true);
        LastPageDataTask task = new LastPageDataTask(applicationContext, requestFileName, newBook,
                catalogCache, new CatalogLoadListener(catalogCache, oldCatalogSize, applicationContext, newBook, controller));

        // ViewRefreshTask calls execute on the task when it runs; here it is posted with zero
        // delay.
        ThreadUtils.postDelayedOnElastic(new ViewRefreshTask(task), 0L);
    }

    public static boolean showLastPage(final String cmd) {
        // Throttle: with lastShowTime 10000, a call at 11500 (gap 1500) or exactly 12000 returns
        // false, while one at 12001 proceeds.
        if (lastShowTime > 0 && (MIN_SHOW_TIME >= System.currentTimeMillis() - lastShowTime)) {
            return false;
        }

        // The window restarts here, before the later checks, so a call that then returns false
        // still blocks calls for the next 2 s.
        lastShowTime = System.currentTimeMillis();

        Log.d("lastPage", "show lastpage ,cmd = " + cmd);
        boolean result = false;
        boolean isCardValid = false;

        ModelListCache cache = ReaderBridge.getCurrentBookData();
        if (cache == null) {
            return false;
        }

        if (ShiftPageViewController.isActive()) {
            ShiftPageViewController shiftPageViewController = ReaderBridge.getPageView();
            if (shiftPageViewController != null) {
                shiftPageViewController.hasNextPage();
            }
        }

        // While scrolling, the scroll is ended and true is returned without touching the card or
        // loaded flags.
        if (ScrollRenderer.scrollActive) {
            ScrollRenderer.onScrollEnd();
            return true;
        }

        final ZLAndroidWidget widget = ReaderBridge.getReaderWidget();
        if (TextUtils.isEmpty(cmd) || widget == null)
            return false;

        ReaderViewHost readerViewHost = ReaderBridge.getReaderViewHost();
        isCardValid = readerViewHost != null && readerViewHost.isCardShown(cmd);

        // A shown card marks the cache not loaded; a missing card marks it loaded and returns
        // false.
        if (isCardValid) {
            result = true;
            widget.onLastPageShown();
            cache.loaded = false;
            ReaderBridge.invokeNovelApi("show_last_page", "");
        } else {
            cache.loaded = true;
            result = false;
        }

        AdConfigHolder adHolder = ReaderBridge.getChapterHolder();
        // The ad holder's cache is marked not loaded in both branches.
        if (adHolder != null && adHolder.cache != null) {
            adHolder.cache.loaded = false;
        }
        return result;
    }

    public static void showOrLoadLastPage() {
        Log.d("lastPage", "call show LastPage");
        String cmd = LastPageManager.getInstance().getLastPageCmd();
        if (!TextUtils.isEmpty(cmd)) {
            showLastPage(cmd);
            return;
        }

        ModelListCache cache = ReaderBridge.getCurrentBookData();
        if (cache == null) {
            return;
        }

        LastPageManager.getInstance().loadLastPageData(cache);
    }


}
