package app.novel.reader;

import app.novel.util.NovelUtils;

import android.content.Context;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.List;

import app.novel.common.util.NovelFlowService;

import app.reader.data2.BookInfo;

import app.reader.data2.BookPage;

import app.reader.data2.ChapterSection;

import app.reader.data2.ReaderManager;

import app.novel.model.Catalog;

import app.novel.model.CatalogItem;

import app.novel.utils.ResultListener;

/**
 * Turns a fetched catalog into a chapter section and hands it to the reader.
 */
public final class ChapterRequestCallback2 implements ResultListener {
    public final long startTime;
    public final BookInfo chapter;
    public final String bookId;
    public final boolean premium;
    public final String batchTag;
    public final Context context;

    public ChapterRequestCallback2(long startTime, BookInfo chapter, String bookId, boolean premium, String batchTag, Context context) {
        this.startTime = startTime;
        this.chapter = chapter;
        this.bookId = bookId;
        this.premium = premium;
        this.batchTag = batchTag;
        this.context = context;
    }

    @Override
    public void execute() {
    }

    @Override
    public void onResult(Object object) {
        Catalog catalog = (Catalog) object;
        // Reported before the null check, so failed requests are still timed. Example: started at
        // 1000, returned at 1350, reports "350".
        NovelFlowService.reportEvent(
                "request_return",
                "chapter",
                "" + (System.currentTimeMillis() - startTime),
                this.chapter.bookId,
                "");
        if (catalog == null) return;
        List<CatalogItem> items = catalog.getItems();
        // Only a full, non-empty update replaces the section; partial updates are dropped.
        if (!catalog.isUpdateAll() || items == null || items.size() <= 0) {
            return;
        }
        ChapterSection chapterSection = new ChapterSection(bookId, catalog.isOptimized(), null);
        for (CatalogItem catalogItem : items) {
            // Null entries are skipped, so the page count can be lower than the item count.
            if (catalogItem != null) {
                String extraInfo = NovelUtils.buildJsonFromArrays(new String[]{"cid", "url"},
                        new String[]{catalogItem.getCid(), catalogItem.getLinkUrl()});
                BookPage page = new BookPage(catalogItem.getCid(), catalogItem.getChapterTitle(), extraInfo, 1);
                page.pageTag = catalogItem.getFree();
                page.pageType = catalogItem.getPageType();
                chapterSection.addPage(page);
            }
        }
        // An all-null list leaves the stored catalog and reader untouched.
        if (chapterSection.getPageCount() > 0) {
            NovelUtils.updateCatalogIfNeeded(chapter.bookId, "",
                    batchTag, catalog, !this.premium ? 0 : 2,
                    true,
                    catalog.isOptimized());
            ReaderManager instance = ReaderManager.getInstance(context);
            instance.notifyReady(chapter, chapterSection);
            String bookId = chapter.bookId;
            // The shared chapter list is reloaded only when it already holds this book;
            // String.valueOf makes a null id compare as "null".
            if (DataServiceCallbackImpl.chapterList == null || !String.valueOf(bookId).equals(DataServiceCallbackImpl.chapterList.sectionId)) {
                return;
            }
            DataServiceCallbackImpl.chapterList = NovelUtils.transferCatalog(NovelUtils.loadCatalogWithFallback(bookId));
        }
    }


}
