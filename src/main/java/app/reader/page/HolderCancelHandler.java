/*
 * Runs when a reader menu is cancelled: it re-enables the widget's menu, then either ends reading,
 * switches off an enabled cache, or refreshes the page. The choice depends on the host reading
 * controller and on the model list cache held by its main menu view. It also checks the novel
 * loader's cache index to see whether the current chapter's file is present. Each path that
 * refreshes the widget resets it before repainting.
 */
package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.book.text.ReadType;
import app.tasks.AdConfigHolder;
import app.novel.util2.ReaderUtils;
import app.cache2.FileCache;
import app.online.catalog.load.CatalogTaskController;
import app.online.content.load.cache.CatalogCacheIndex;
import app.reader.menu.CancelListener;
import app.reader.menu.ReaderMenuManager;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

public class HolderCancelHandler implements CancelListener {

    public final WidgetRepaintRunnable runnable;

    @Override
    public void onCancel() {

        ReaderMenuManager menuManager = ZLAndroidWidget.getMenuManager(this.runnable.widget);
        if (menuManager != null) {
            ZLAndroidWidget.getMenuManager(this.runnable.widget).menuEnabled = true;
        }

        ReadingController r = (ReadingController) ReaderHost.instance;
        if (r != null && r.getMainMenuView() != null) {

            AdConfigHolder v = r.getMainMenuView();
            ModelListCache d = v.cache;


            // An enabled cache is only switched off here, so the reader stays open and nothing is
            // repainted.
            if (d != null && d.enabled) {
                d.enabled = false;
                return;
            }

            // Without a cache, or for either offline read type, cancelling ends the reading
            // session.
            if (d == null || d.readType == ReadType.PLAIN_OFFLINE || d.readType == ReadType.ORGANIZED_OFFLINE) {
                r.finishReading();
                return;
            }

            if (r.pendingStop) {
                r.finishReading();
                return;
            }

            CatalogTaskController s = ReaderUtils.getNovelLoader(this.runnable.widget.getContext());
            if (s != null) {

                boolean loaded = true;

                // For a dirty cache, loaded stays true when the loader has no index. The page is
                // refreshed only when the chapter's file key is found, and the method returns
                // either way.
                if (d.dirty) {
                    String pageKey = FileCache.buildFileKey(d.bookId, v.getChapterIndex(), d.readType, 4);
                    CatalogCacheIndex cacheIndex = s.index;
                    if (cacheIndex != null) {
                        loaded = cacheIndex.contains(pageKey);
                    }

                    if (loaded) {
                        d.dirty = false;
                        this.runnable.widget.reset();
                        this.runnable.widget.repaint();
                    }

                    return;
                }


                // A clean cache means the chapter is marked as failed with a network data error
                // before the page is refreshed.
                d.setLoadState(v.getChapterIndex(), 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                this.runnable.widget.reset();
                this.runnable.widget.repaint();
                return;
            }

            this.runnable.widget.reset();
            this.runnable.widget.repaint();
        }

    }

    public HolderCancelHandler(WidgetRepaintRunnable runnable) {
        this.runnable = runnable;
    }
}
