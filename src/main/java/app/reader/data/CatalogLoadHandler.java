/*
 * Handles a server catalog response for one book by merging the fetched catalog with the copy the
 * repository already holds for bookId, caching the result and handing it to the callback as a
 * ChapterSection. A missing catalog or a failed merge goes to onError with code 2, and a null
 * callback silently drops the outcome.
 */
package app.reader.data;

import app.reader.data2.ChapterSection;
import app.discovery.novel.listener.NovelLogger;
import app.novel.util.NovelUtils;
import app.novel.sdk.reader.ads.Consumer;
import app.novel.model.Catalog;
import reader.listener.ResultCallback;

public class CatalogLoadHandler implements Consumer {

    public final ReaderDataRepository repository;
    public final ResultCallback callback;
    public final long bookId;

    public CatalogLoadHandler(ReaderDataRepository repository, ResultCallback callback, long bookId) {
        this.repository = repository;
        this.callback = callback;
        this.bookId = bookId;
    }

    @Override
    public void accept(Object catalogApiResultObj) {
        ApiResults.ContentEnvelope catalogApiResult = (ApiResults.ContentEnvelope) catalogApiResultObj;
        if(catalogApiResult != null && catalogApiResult.getCatalog() != null) {
            NovelLogger.logDebugWithTag("ReaderDataRepository", "load server ChapterList success");
            Catalog serverCatalog = catalogApiResult.getCatalog();
            // The merge takes the locally stored catalog for bookId plus the server one, and a
            // null result means the merge failed.
            serverCatalog = NovelUtils.mergeCatalog(repository.getCatalogByGid(bookId), "", serverCatalog, serverCatalog.resolveAccess(), true, serverCatalog.isOptimized(), false);
            if (serverCatalog == null) {
                if (callback != null) {
                    callback.onError(2, "updateBookDirectory error");
                }
            } else {
                // The merged catalog's name becomes the book id as text, so 1024 turns into
                // "1024", before it is converted and cached.
                serverCatalog.setName(String.valueOf(bookId));
                ChapterSection tocResult = NovelUtils.transferCatalog(serverCatalog);
                repository.cacheCatalog(serverCatalog);
                repository.isCatalogComplete(serverCatalog);
                if (callback != null) {
                    callback.onSuccess(tocResult);
                }
            }
        } else {
            if (callback != null) {
                callback.onError(2, "server return catalogApiResult is null");
            }
        }
    }
}
