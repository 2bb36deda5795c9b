/*
 * Keeps one shared, in-memory map of reader chapter records, along with per-chapter preload times
 * and hijack ids. Chapters enter the map through loadChapterIntoMemory or putChapterRecord and are
 * read back with getChapterFromMemory. preloadAround uses the current record to pick uncached
 * neighbours and hands each one to preloadChapter. preloadChapter limits requests per chapter id
 * by preloadInterval and asks the pirated page bridge for content only once its JS interface
 * reports initialised. clear and keepOnlyChapter empty the map, and reportCacheInfo stores
 * cacheData as a JSON preference.
 */
package app.reader.data;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.ReaderLogger;
import app.encoding.util.Utils;
import app.json.JsonConverter;
import app.discovery.novel.listener.DbBase;
import app.novel.model.ChapterInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.piracy.PiratedNovelBridge;
import app.novel.piracy.PiratedNovelInfo;
import app.novel.util.NovelUtils;
import app.novel.sync.AdTaskHolder;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;
import bridge.impl.AppContextHolder;

public class ChapterCache {

    /** Site ids of books read on other sites, by the reader's hijack key (the shelf sync reads it). */
    public final java.util.Map<String, String> hijackIdMap = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Created lazily by getInstance with double-checked locking; being volatile, it is never seen
     * half-built by another thread.
     */
    public static volatile ChapterCache instance;
    /**
     * Entries are stored under each record's recordKey by putChapterRecord and read back with
     * whatever id the caller passes, so the two must match for a hit.
     */
    public ConcurrentHashMap<String, ClickRecord> chapterMemoryCache; //缓存章节信息
    /**
     * When set, loadChapterIntoMemory rebuilds new records from it instead of building fresh ones;
     * clear and keepOnlyChapter reset it to null.
     */
    public ClickRecord loadingChapter;
    /**
     * Epoch milliseconds of the last preload request for each chapter id, checked by
     * preloadChapter.
     */
    public ConcurrentHashMap<String, Long> preloadTimes; //章节加载时间
    /**
     * reportCacheInfo stores nothing when this is negative, and turns a ChapterInfo into a key map
     * when it is 2.
     */
    public int dataType;
    public Object cacheData; //数据缓存
    /**
     * With the default 1000, a second preloadChapter for the same id 400 ms after the first is
     * dropped, while one 1000 ms or more later goes through.
     */
    public long preloadInterval = 1000; //预加载最小间隔（毫秒）
    public String bookId;
    /** The book (url) and chapter the pirated page bridge was last asked about. */
    public String currentBookId;
    public String currentChapterId;
    public String pageKey;
    public ConcurrentHashMap<String, String> hijackIds; //章节被劫持ID
    /** Chapters cached under their loader's cache key (ChapterStatusTask puts them here; null until a map is set). */
    public ConcurrentHashMap<String, lib.novel.core.data.model.NovelChapter> cacheMap;

    public ChapterCache(){
        chapterMemoryCache = new ConcurrentHashMap<>();
        preloadTimes = new ConcurrentHashMap<>();
        hijackIds = new ConcurrentHashMap<>();
    }

    public static ChapterCache getInstance(){
        if (instance == null) {
            synchronized (ChapterCache.class) {
                if (instance == null) {
                    instance = new ChapterCache();
                }
            }
        }
        return instance;
    }

    /** Forgets every chapter kept in memory (a new book's catalog is being loaded). */
    public void clear() {
        // Leaves hijackIdMap and cacheMap untouched.
        chapterMemoryCache.clear();
        preloadTimes.clear();
        hijackIds.clear();
        loadingChapter = null;
    }

    /***
     * 预加载章节
     * @param currentChapterId 当前章节ID
     */
    public void preloadAround(String currentChapterId){
        // An empty id falls back to the chapter id of the reader's current book, if a book is
        // loaded.
        if (TextUtils.isEmpty(currentChapterId)){
            BookInfo book = ReaderHolder.instance.bookInfo;
            if (book != null){
                currentChapterId = book.chapterId;
            }
        }
        // A non-empty id whose record is not in memory stops here; an empty id gets past this
        // check but finds no record below, so nothing is preloaded either way.
        if (!TextUtils.isEmpty(currentChapterId)
                && getChapterFromMemory(currentChapterId) == null){ //当前章节不在内存缓存
            return;
        }

        //取后续两章内第一个未缓存的章节进行预加载
        String nextChapterId = null;
        ClickRecord currentChapter = getChapterFromMemory(currentChapterId);
        if (currentChapter != null){
            //下一章在缓存
            ClickRecord nextChapter = getChapterFromMemory(currentChapter.chapterId);
            if (nextChapter == null){
                nextChapterId = currentChapter.chapterId;
            }else {//再下一章
                // nextChapterId stays null only when both lookups hit.
                ClickRecord twoNextChapter = getChapterFromMemory(nextChapter.chapterId);
                if (twoNextChapter == null){
                    nextChapterId = nextChapter.chapterId;
                }
            }
        }

        //取当前页上一章进行预加载
        String prevChapterId = null;
        ClickRecord currentChapter2 = getChapterFromMemory(currentChapterId);
        if (currentChapter2 != null){
            //上一章在缓存
            ClickRecord prevChapter = getChapterFromMemory(currentChapter2.prevChapterId);
            if (prevChapter == null){
                prevChapterId = currentChapter2.prevChapterId;
            }
        }

        // Each call makes at most one forward and one backward request, forward first.
        if (!TextUtils.isEmpty(nextChapterId)){
            preloadChapter(nextChapterId);
        }
        if (!TextUtils.isEmpty(prevChapterId)){
            preloadChapter(prevChapterId);
        }
    }

    /***
     * 加载章节信息进内存
     * @param book 章节包装类
     */
    public void loadChapterIntoMemory(ChapterInfo book){
        // Nothing is built when a record for this chapter's vipText is already cached.
        if (getChapterFromMemory(book.getVipText()) == null){
            ChapterCache cache = getInstance();
            ClickRecord record = null;
            try {
                // Rebuilds from the chapter currently loading when there is one, otherwise builds
                // a new record, passing "1".
                if (cache.loadingChapter != null){
                    record = NovelUtils.rebuildPageInfo(cache.loadingChapter, book);
                }else {
                    record = NovelUtils.buildPageInfo("1", book);
                }
            }catch (Exception e){
                ReaderLogger.logErrorMessage("updateChapterToMemoryCache", e.toString());
            }
            // A failed build leaves record null, which putChapterRecord ignores, so the chapter
            // simply stays uncached.
            putChapterRecord(record);
        }
    }

    /***
     * 预加载单章
     *
     * @param chapterId 章节ID
     */
    public final void preloadChapter(String chapterId){
        if (TextUtils.isEmpty(chapterId)){
            return;
        }
        // Chapters already cached are never requested again.
        if (chapterMemoryCache != null && chapterMemoryCache.containsKey(chapterId)){
            return;
        }

        // The timestamp is stored before the bridge check, so a call skipped because the bridge is
        // not ready still starts a new interval.
        Long lastLoadTime = preloadTimes.get(chapterId);
        if (lastLoadTime != null && System.currentTimeMillis() - lastLoadTime < preloadInterval){
            return;
        }

        //更新加载时间
        preloadTimes.put(chapterId, System.currentTimeMillis());

        JSONObject params = new JSONObject();
        try {
            // JSONObject.put throws only for a null key; the catch satisfies the checked
            // exception.
            params.put("preloadChapter", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppContextHolder.getContext();

        // Until the pirated page bridge is up only the timestamp changes and no content request goes out.
        if (app.novel.detail.js.NovelCoreJsInterface.sIsInitialized) {
            PiratedNovelBridge.getInstance().handleAction("getContent", chapterId, params.toString());
        }
    }

    public void updateHijackId(String vipText, String hijackId){
        // The id is kept in memory first, so it stays even if the database update below fails.
        hijackIds.put(vipText, hijackId);
        try {
            // vipText must parse as a long; a non-numeric value, a null currentChapter2 or invalid
            // JSON throws, and the exception is only logged.
            OnlineBookInfo bookInfo = DbBase.BookDataStore.getInstance().getOnlineBookInfo(Long.parseLong(vipText));
            if (bookInfo != null){
                String currentChapter = bookInfo.currentChapter2;
                JSONObject jsonObject = new JSONObject(currentChapter);
                // Adds or overwrites the hijackid field in the stored current-chapter JSON before
                // the book is saved back.
                jsonObject.put("hijackid", hijackId);
                bookInfo.currentChapter2 = jsonObject.toString();
                //更新数据库
                DbBase.BookDataStore.getInstance().saveOnlineBookInfo(bookInfo);
            }
        }catch (Exception e){
            ReaderLogger.logException(e);
        }
    }

    /***
     * 获取缓存章节信息
     *
     * @param chapterId 章节ID
     * @return 内存中的章节对象
     */
    public ClickRecord getChapterFromMemory(String chapterId){
        // Returns null for an empty id or a null map instead of throwing.
        return TextUtils.isEmpty(chapterId) || chapterMemoryCache == null ?
                null : chapterMemoryCache.get(chapterId);
    }

    /***
     * 缓存内存章节信息
     * @param book 章节包装对象
     */
    public void putChapterRecord(ClickRecord book){
        // Records without a key are dropped; a record whose key already exists replaces the old
        // one.
        if (book == null || TextUtils.isEmpty(book.recordKey)){
            return;
        }
        chapterMemoryCache.put(book.recordKey, book);
    }

    /***
     * 清除缓存，只保留当前章节
     *
     * @param vipText 当前章节ID
     */
    public void keepOnlyChapter(String vipText) {
        if (TextUtils.isEmpty(vipText)) {
            return;
        }

        // Read before the clear so it can be put back; with chapters a, b and c cached and vipText
        // b, only b remains, and if b was not cached the map ends empty.
        ClickRecord current = chapterMemoryCache.get(vipText);

        loadingChapter = null;
        if (chapterMemoryCache != null) {
            chapterMemoryCache.clear();
        }
        if (current != null){
            chapterMemoryCache.put(vipText, current);
        }
    }

    public void reportCacheInfo(){
        // Nothing is stored when dataType is negative or cacheData prints as empty.
        if (dataType < 0 || TextUtils.isEmpty(cacheData.toString())){
            return;
        }
        Object cacheData = null;
        // For type 2 only a ChapterInfo is reported, as its id, content and title; any other
        // object leaves the local value null, and that null is stored.
        if (dataType == 2){
            // 章节数据按键值形式上报
            try {
                if (this.cacheData instanceof ChapterInfo){
                    ChapterInfo book = (ChapterInfo) this.cacheData;
                    Map<String, Object> map = new HashMap<>();
                    map.put("cid", book.getVipText());
                    map.put("content", book.getContent());
                    map.put("title", book.getTitle());
                    cacheData = map;
                }
            }catch (Exception e){
                ReaderLogger.logError(e.toString());
            }
        }else {
            cacheData = this.cacheData;
        }

        Map<String, Object> json = new HashMap<>();
        json.put("dataType", dataType);
        json.put("cacheData", cacheData);
        // The dataType and cacheData map is stored as JSON under the updatePiratedReaderCacheInfo
        // preference key.
        Utils.putPreference("updatePiratedReaderCacheInfo", new JsonConverter().toJson(json));
    }
}
