/*
 * Handles menu cancellation for a reader widget by re-enabling the widget's menu. For books not
 * read as plain offline, it may then clear the cache's dirty flag and refresh the page. That
 * refresh happens only for a dirty cache whose current chapter file key is in the novel loader's
 * cache index, or when no index exists. It never ends the reading session.
 */
package app.reader.page;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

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

public class WidgetCancelListener implements CancelListener {

    public final ZLAndroidWidget widget;

    @Override
    public void onCancel() {

        ReaderMenuManager menuManager = ZLAndroidWidget.getMenuManager(this.widget);
        if (menuManager != null) {
            ZLAndroidWidget.getMenuManager(this.widget).menuEnabled = true;
        }

        ReadingController r = (ReadingController) ReaderHost.instance;
        if (r != null && r.getMainMenuView() != null) {
            Book b = r.book;
            // A null book counts as not plain offline, so the cache path still runs.
            boolean isPla = b != null && b.getReadType() == ReadType.PLAIN_OFFLINE;
            if (!isPla) {

                AdConfigHolder v = r.getMainMenuView();
                ModelListCache d = v.cache;
                if (d != null) {

                    CatalogTaskController s = ReaderUtils.getNovelLoader(this.widget.getContext());
                    if (s != null) {
                        boolean loaded = true;
                        // A clean cache leaves the page untouched; no reset or repaint happens.
                        if (d.dirty) {
                            // The key is built from the cache's book id, the menu view's chapter
                            // index and the cache's read type.
                            String pageKey = FileCache.buildFileKey(d.bookId, v.getChapterIndex(), d.readType, 4);
                            CatalogCacheIndex cacheIndex = s.index;
                            if (cacheIndex != null) {
                                loaded = cacheIndex.contains(pageKey);
                            }

                            if (loaded) {
                                d.dirty = false;
                                this.widget.reset();
                                this.widget.repaint();
                            }

                            return;

                        }

                    }
                }
            }
        }

    }

    public WidgetCancelListener(ZLAndroidWidget widget) {
        this.widget = widget;
    }
}
