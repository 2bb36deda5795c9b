/*
 * Singleton that requests last-page data for the book open in the reader. The request is a
 * BookLoadTask dispatched in LAST_PAGE_DATA mode, with a ShowLastPageListener that shows the
 * result. getLastPageCmd reads the reader controller's commentUrl, returning null when no
 * controller exists.
 */
package novel.app.module.reader.bridge.lastpage;

import android.content.Context;
import android.util.Log;

import org.geometerplus.fbreader.book.Book;

import app.cache2.FileCache;
import app.novel.util2.ReaderUtils;
import app.online.catalog.load.BookLoadTask;
import app.online.catalog.load.CatalogTaskController;

import novel.app.module.reader.load.LoadMode;
import app.reader.menu.ReaderBridge;

import app.reader.ui.ReadingController;
import app.book.text.ModelListCache;

public class LastPageManager {

    /**
     * Created lazily by getInstance; the outer null check skips locking once the instance exists.
     */
    public static LastPageManager instance;

    public void loadLastPageData(ModelListCache currentBookData) {
        Log.d("lastPage", "requestLastPageData");

        ReadingController reader = ReaderBridge.getReaderController();
        Context context = ReaderBridge.getReaderContext();
        CatalogTaskController taskController = ReaderUtils.getNovelLoader(context);

        // Returns silently if the reader, its context or the loader is unavailable, so nothing is
        // requested.
        if (reader == null || context == null || taskController == null) {
            return;
        }

        Book book = reader.book;
        if (book == null) {
            return;
        }

        // Cache file name built from the book's novel id and read type.
        String requestCommentFileName = FileCache.buildPageFileName(book.getNovelId(), book.getReadType(), 5, true);
        BookLoadTask task = new BookLoadTask(context, requestCommentFileName, book, currentBookData, new ShowLastPageListener());
        taskController.dispatchResult(1, book.getNovelId(), LoadMode.LAST_PAGE_DATA, task, false);
    }

    public String getLastPageCmd() {
        ReadingController controller = ReaderBridge.getReaderController();
        return controller == null ? null : controller.commentUrl;
    }

    public static LastPageManager getInstance() {
        if (instance == null) {
            synchronized (LastPageManager.class) {
                if (instance == null)
                    instance = new LastPageManager();
            }
        }
        return instance;
    }


}
