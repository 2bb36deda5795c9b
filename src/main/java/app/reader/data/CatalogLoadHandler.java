package app.reader.data;

import app.reader.data2.ReaderCallbacks;
import app.novel.sdk.api.TableOfContents;
import app.novel.sdk.discovery.listener.NovelLogger;
import app.novel.reader.NovelUtils;
import app.novel.sdk.reader.ads.Consumer;
import app.novel.sdk.reader.model.Catalog;

/**
 * Handles a catalog load: merges the server catalog with the stored one for bookId, saves it and
 * reports a TableOfContents.
 */
public class CatalogLoadHandler implements Consumer {

    public final ReaderDataRepository repository;
    public final ReaderCallbacks.ResultCallback callback;
    public final long bookId;

    public CatalogLoadHandler(ReaderDataRepository repository, ReaderCallbacks.ResultCallback callback, long bookId) {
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
            // Merges against the locally stored catalog for this book; a null result is reported
            // as error code 2.
            serverCatalog = NovelUtils.mergeCatalog(repository.getCatalogByGid(bookId), "", serverCatalog, serverCatalog.resolveAccess(), true, serverCatalog.isOptimized(), false);
            if (serverCatalog == null) {
                if (callback != null) {
                    callback.onError(2, "updateBookDirectory error");
                }
            } else {
                // The book id becomes the name as a decimal string, e.g. 12345 becomes "12345",
                // before conversion and saving.
                serverCatalog.setName(String.valueOf(bookId));
                TableOfContents tocResult = NovelUtils.transferCatalog(serverCatalog);
                repository.saveCatalog(serverCatalog);
                repository.isCatalogComplete(serverCatalog);
                // The callback is optional on every path.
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
