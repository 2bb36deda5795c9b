/*
 * Handles the outcome of an online chapter-directory request. On a result it turns the CatalogInfo
 * into a ChapterSection of pages with cid/url params and offset and data-path stat fields. It then
 * updates the stored catalog and sends the section to the ReaderManager with status 0. An empty or
 * unusable result instead reports error -133 and sends status 1 with no payload. execute is the
 * failure path and reports -131. Both paths first report the time elapsed since startTime.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.util.Log;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.List;

import app.reader.data2.BookInfo;
import app.reader.data2.BookPage;
import app.reader.data2.ChapterSection;
import app.reader.data2.ReaderManager;
import app.reader.data2.StatParams;
import app.novel.core.reader.model.CatalogInfo;
import app.novel.model.CatalogItem;
import app.novel.utils.ResultListener;
import app.novel.core.stat.report.ReaderStats;
import app.encoding.util.Utils;

public class ChapterRequestCallback implements ResultListener {

    public final BookInfo chapter;
    public final long chapterId;
    public final String bookId;
    public final String bookPath;
    public final long startTime;
    public final DataServiceCallbackImpl serviceCallback;

    /**
     * id becomes chapterId, the first argument of every sendStatEvent call this callback makes.
     */
    public ChapterRequestCallback(DataServiceCallbackImpl serviceCallback, long startTime,
                                  BookInfo chapter, long id, String bookId, String bookPath) {
        this.serviceCallback = serviceCallback;
        this.startTime = startTime;
        this.chapter = chapter;
        this.chapterId = id;
        this.bookId = bookId;
        this.bookPath = bookPath;
    }

    @Override
    public void onResult(Object obj) {
        // A null result passes the cast and reaches the empty-catalog branch; a result of another
        // type would throw ClassCastException.
        CatalogInfo catalogInfo = (CatalogInfo) obj;
        // Latency is reported before any checks, so it is logged even for a null catalog. For
        // example, startTime 1000 and a current time of 1450 report "450".
        ReaderStats.reportReaderVelocity("request_return", "chapter", "" + (System.currentTimeMillis() - startTime), chapter.bookId, "");
        List<CatalogItem> catalogList;
        BookPage page;
        String params;
        // Continues only when the catalog is non-null and has at least one item. The assignment
        // inside the condition captures the item list.
        if (catalogInfo != null && (catalogList = catalogInfo.getItems()) != null && catalogList.size() > 0) {
            // The section is keyed by the bookId field, while the stats and the catalog update use
            // chapter.bookId.
            ChapterSection section = new ChapterSection(bookId, catalogInfo.isOptimized(), null);
            for (CatalogItem catalogItem : catalogList) {
                if (catalogItem != null) {
                    // Page params are built from the parallel key and value arrays: cid maps to
                    // the item's cid and url to its link URL.
                    params = NovelUtils.buildJsonFromArrays(
                            new String[]{"cid", "url"},
                            new String[]{catalogItem.getCid(), catalogItem.getLinkUrl()}
                    );
                    page = new BookPage(catalogItem.getCid(), catalogItem.getChapterTitle(), params, 1);
                    // Start and end offsets are stored as strings, alongside the item's data path,
                    // URL and encrypt value.
                    page.statParams = new StatParams(
                            catalogItem.getCid(),
                            String.valueOf(catalogItem.getContentOffsetStart()),
                            String.valueOf(catalogItem.getContentOffsetEnd()),
                            catalogItem.getDataPath(),
                            catalogItem.getUrl(),
                            catalogItem.getEncrypt(),
                            null
                    );
                    page.pageTag = catalogItem.getFree();
                    page.pageType = catalogItem.getPageType();
                    section.addPage(page);
                }
            }
            // Every item in the list may have been null, so the section can still be empty here.
            if (section.getPageCount() > 0) {
                if (DataServiceCallbackImpl.DEBUG) {
                    Log.d("DataServiceCallbackImpl", Utils.newBuilder("onOnlineDirectoryLoading onSuccess directory size: ")
                            .append(section.getPageCount()).toString());
                }
                // The catalog is updated first; then the reader is sent status 0 with the section
                // as its only payload.
                NovelUtils.updateCatalogIfNeeded(this.chapter.bookId, "", this.bookPath, catalogInfo, 2, true, catalogInfo.isOptimized());
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.serviceCallback))
                        .sendStatEvent(this.chapterId, 0, new Object[]{section});

            } else {
                if (DataServiceCallbackImpl.DEBUG) {
                    Log.d("DataServiceCallbackImpl", "onOnlineDirectoryLoading onSuccess failed");
                }
                // Same -133 report and status-1 event as the outer else branch, here for a list
                // whose items were all null.
                ReaderStats.reportReadError("-133", "parse catalog null in chapter", this.chapter.bookId, "");
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.serviceCallback))
                        .sendStatEvent(this.chapterId, 1, new Object[0]);
            }
        } else {
            if (DataServiceCallbackImpl.DEBUG) {
                Log.d("DataServiceCallbackImpl", "onOnlineDirectoryLoading onSuccess failed");
            }
            ReaderStats.reportReadError("-133", "parse catalog null in chapter", this.chapter.bookId, "");
            ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.serviceCallback))
                    .sendStatEvent(this.chapterId, 1, new Object[0]);
        }
    }

    /**
     * Mirrors the latency report of onResult, then reports -131 as a network exception and sends
     * status 1 with an empty payload.
     */
    @Override
    public void execute() {
        ReaderStats.reportReaderVelocity("request_return", "chapter", "" + (System.currentTimeMillis() - startTime), chapter.bookId, "");

        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onOnlineDirectoryLoading onFail");
        }
        ReaderStats.reportReadError("-131", "net exception in chapter", chapter.bookId, "");
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(serviceCallback))
                .sendStatEvent(chapterId, 1, new Object[0]);
    }


}
