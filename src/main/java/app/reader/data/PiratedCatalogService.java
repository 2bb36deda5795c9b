/*
 * Loads book catalogs for reading. It answers from the shared repository's catalog cache when that
 * holds a non-empty catalog, and otherwise hands the work to background tasks on
 * DbTask.Dispatcher. It also routes JSON messages to the chapter cache and the novel bridge. Both
 * catalog paths read the same ReaderHolder.repository cache, and loadPiratedCatalog also records
 * the current book on that repository. Results go to the caller's callback, with error code 2 for
 * invalid ids.
 */
package app.reader.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.sdk.common.utils.DebugLogger;
import app.novel.ad.view.tracking.event.DbTask;
import app.novel.model.Catalog;
import app.novel.piracy.PiratedNovelBridge;
import app.novel.piracy.PiratedNovelInfo;
import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;
import app.reader.data2.ChapterSection;
import reader.listener.ResultCallback;
public class PiratedCatalogService {
   
    
    /**
     * Dispatches a catalog preload for the book unless its catalog is already cached,
     * in which case the callback gets a null result.
     */
    public static void preloadPiratedCatalog(long bookId, ResultCallback<ChapterSection> callback) {
        // Only negative ids are rejected, so an id of zero passes through to the cache lookup.
        if (bookId < 0) {
            DebugLogger.logDebugWithTag("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
            if (callback != null) callback.onError(2, "bookid is invalid");
            return;
        }
        
        ReaderDataRepository repo = ReaderHolder.repository;
        Catalog localCat = null;
        // The size check skips the lookup on an absent or empty cache. A cached catalog with no
        // items is treated the same as a miss.
        if (repo.catalogCache != null && repo.catalogCache.size() > 0) {
            localCat = repo.catalogCache.get(bookId);
        }
        
        if (localCat != null && !localCat.getItems().isEmpty()) {
            // Success here carries no section, so the caller learns only that nothing needs
            // loading.
            if (callback != null) callback.onSuccess(null);
            return;
        }
    
        
        // On a miss, the preload runs as a PreloadTask under the name shown, and the callback is
        // passed along for that task to answer.
        DbTask.Dispatcher.execute(new PreloadTask(bookId, callback), "preloadPiratedCatalog", 1);
    }
    



    
    public void loadPiratedCatalog(
            BookInfo bookInfo, 
            boolean bypassCache, 
            ResultCallback<ChapterSection> callback) {
        
        // These early failures call the callback without a null check, so callers must pass one.
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.bookId)) {
            DebugLogger.logDebugWithTag("ReaderDataService", "loadPiratedCatalog: bookid is empty");
            callback.onError(2, "bookid is empty");
            return;
        }
        
        long bookId = NovelUtils.parseLongSafe(bookInfo.bookId);
        if (bookId < 0) {
            DebugLogger.logDebugWithTag("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
            callback.onError(2, " bookid is invalid");
            return;
        }
        
        // Case 1: Local Novel
        if (bookInfo.fromLocal) {
            // Local books come from getCatalogByGid and skip both the cache and the repository's
            // bookInfo update. The converted section goes straight to onSuccess.
            Catalog mappedLocal = ReaderHolder.repository.getCatalogByGid(bookId);
            ChapterSection localSec = NovelUtils.transferCatalog(mappedLocal);
            callback.onSuccess(localSec);
            return;
        }
        
        // Case 2: Online Novel
        ReaderDataRepository repo = ReaderHolder.repository;
        // This is set before the cache check, so the repository tracks this book even when the
        // answer comes from cache.
        repo.bookInfo = bookInfo;
        
        // Try cache first
        Catalog cachedCatalog = null;
        if (repo.catalogCache != null && repo.catalogCache.size() > 0) {
            cachedCatalog = repo.catalogCache.get(bookId);
        }
        
        boolean hasValidCache = (cachedCatalog != null && !cachedCatalog.getItems().isEmpty());
        
        if (hasValidCache) {
            ChapterSection cachedSec = NovelUtils.transferCatalog(cachedCatalog);
            // If conversion yields null or there is no callback, control falls through and a load
            // task is still dispatched despite the cache hit.
            if (cachedSec != null && callback != null) {
                callback.onSuccess(cachedSec);
                return;
            }
        }
        
        // The bypassCache flag and the parsed id go to PiratedCatalogLoadTask, which then answers
        // the callback.
        DbTask.Dispatcher.execute(new PiratedCatalogLoadTask(this, bypassCache, bookInfo, callback, bookId), "loadPiratedCatalog", 1);
    }
    
    
    /**
     * Handles a JSON message according to its "type" field.
     */
    public void handlePiratedMessage(String jsonMessage) {
        // Any failure, such as malformed JSON or a data-reading type arriving without a data
        // object, is printed and swallowed. Unknown types do nothing.
        try {
            JSONObject json = new JSONObject(jsonMessage);
            String type = json.optString("type");
            JSONObject data = json.optJSONObject("data");
            
            if ("pirated_just_request".equals(type)) {
                 // The current chapter and book ids come from the ChapterCache singleton. Nothing
                 // is sent when no chapter id is set, while the book id may still be empty.
                 String chapId = ChapterCache.getInstance().currentChapterId;
                 String bkId = ChapterCache.getInstance().currentBookId;
                 if (!TextUtils.isEmpty(chapId)) {
                     // The payload is a JSON object whose justRequest flag is true, passed to the
                     // bridge as text.
                     JSONObject m = new JSONObject();
                     try {
                         m.put("justRequest", true);
                     } catch (JSONException e) { e.printStackTrace(); }
                     
                     PiratedNovelBridge.getInstance().handleAction(chapId, bkId, m.toString());
                 }
            } else if ("pirated_preload_chapter".equals(type)) {
                 String url = data.optString("url");
                 ChapterCache.getInstance().preloadChapter(url);
            } else if ("pirated_reader_map_url_to_menu".equals(type)) {
                 String menuUrl = data.optString("url");
                 if (!TextUtils.isEmpty(menuUrl)) {
                     // Here the bridge gets the fixed action name mapUrlToMenu in the first slot
                     // and the URL in the second, with no payload.
                     PiratedNovelBridge.getInstance().handleAction("mapUrlToMenu", menuUrl, null);
                 }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
