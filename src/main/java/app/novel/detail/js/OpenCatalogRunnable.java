package app.novel.detail.js;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.reader.NovelBookInfo;

/**
 * Shows the book's chapter list on the detail page (on the main thread).
 */
public class OpenCatalogRunnable implements Runnable {
    public final NovelCoreJsInterface jsInterface;
    public final DiscoveryNovelDetailActivity activity;
    public final NovelBookInfo book;
    public final boolean timeLimitFree;

    public OpenCatalogRunnable(NovelCoreJsInterface jsInterface, DiscoveryNovelDetailActivity activity,
            NovelBookInfo book, boolean timeLimitFree) {
        this.jsInterface = jsInterface;
        this.activity = activity;
        this.book = book;
        this.timeLimitFree = timeLimitFree;
    }

    @Override
    public void run() {
        activity.showCatalog(book, timeLimitFree);
    }
}
