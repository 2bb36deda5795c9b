/*
 * Keeps one reader's book data in memory and requests missing pieces from the server through
 * AuthTipsUtil.postAuthTips. Three ConcurrentHashMaps hold the data: catalogs and extra chapter
 * info keyed by numeric book id, and chapter records keyed by record key. Getters read these maps
 * without any network call, and only the catalog getter falls back to a file load. Request results
 * go to handler objects or callbacks, and the extra-info callback caches its own result. Public
 * fields such as bookInfo and snapshot are shared state: bookInfo changes what the extra-info
 * request sends, and each preloadChapter call replaces snapshot.
 */
package app.reader.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ads.HypertextAdManager;
import app.discovery.novel.listener.Logger;
import app.novel.piracy.PiratedNovelBridge;
import app.novel.piracy.PiratedNovelInfo;
import app.novel.util.NovelUtils;
import app.novel.sdk.reader.ads.Consumer;
import app.novel.model.Catalog;
import app.novel.model.CatalogItem;
import app.novel.model.ChapterInfo;
import app.novel.freeadauth.AuthTipsUtil;
import app.novel.sync.AdTaskHolder;
import app.reader.data2.BookInfo;
import app.reader.data2.ChapterSection;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderDataHolder;
import app.reader.data2.StatParams;
import app.encoding.util.Utils;
import app.novel.detail.js.NovelCoreJsInterface;
import reader.listener.ResultCallback;
import reader.listener.StringListener;

// ========================
// 数据仓库, 数据层
// ========================
public class ReaderDataRepository {

    /**
     * Replaced on every preloadChapter call, so only the most recent request's snapshot and
     * callback are held here.
     */
    public ReaderSnapshot snapshot; // 当前想要加载的chapter

    /**
     * preloadChapter sets this back to false before it starts a new load.
     */
    public boolean isPreloading = false;
    public ClickRecord loading;
    /**
     * Written only through setPreloadEnabled in this class.
     */
    public boolean preloadEnabled = false; // 预加载开关


    /**
     * Read by getCurrentChapterInfo and loadChapterExtraFromServer; a null value makes the first
     * return null and the second send a plain gid request.
     */
    public BookInfo bookInfo;

    /**
     * Keeps a book taken over from a site (the shelf's hijacked book): its catalog is the one item
     * it was opened at, until the server's catalog replaces it.
     */
    public void putBook(long gid, BookInfo book, CatalogItem item) {
        // A negative gid or a null book stores nothing.
        if (gid < 0 || book == null) {
            return;
        }
        // With a null item nothing is cached. Otherwise any catalog already held for gid is
        // overwritten by the one-item list, which getCatalogByGid will then return.
        if (item != null) {
            Catalog catalog = new Catalog();
            java.util.List<CatalogItem> items = new java.util.ArrayList<>();
            items.add(item);
            catalog.setItems(items);
            catalogCache.put(gid, catalog);
        }
    }

    /** The chapter being shown. */
    public ClickRecord currentChapter;
    /**
     * Starts at 1 rather than 0.
     */
    public int startIndex = 1;

    // ========================
    // 内存缓存层（数据缓存）
    // ========================
    // 1. gid -> 目录 catalog 缓存
    public ConcurrentHashMap<Long, Catalog> catalogCache = new ConcurrentHashMap<>();
    // 2. gid -> 章节额外信息 chapterInfo 缓存
    public ConcurrentHashMap<Long, ReaderDataHolder> chapterInfoCache = new ConcurrentHashMap<>();
    // 3. cid -> 章节正文内容 chapter 缓存
    public ConcurrentHashMap<String, ClickRecord> chapterCache = new ConcurrentHashMap<>();

    // ========================
    // 构造函数
    // ========================
    public ReaderDataRepository(CatalogLoadHandler catalogExtraLoader) {
    }

    // 从本地获取章节信息
    public ReaderDataHolder loadChapterExtraInfoFromLocal(BookInfo bookInfo) {
        // parseLongSafe yields a negative value for a gid it cannot use, which is rejected here.
        // The lookup reads only the in-memory map and never touches disk or the network.
        long longGid = NovelUtils.parseLongSafe(bookInfo.gid);
        if (longGid < 0) {
            return null;
        }
        ReaderDataHolder dataHolder = chapterInfoCache.get(longGid);
        if (null != dataHolder) {
            Logger.logDebugWithTag("ReaderDataRepository", "loadChapterExtraInfoFromLocal success");
        }
        return dataHolder;
    }

    // 接口加载章节内容
    public void requestChapterContent(final BookInfo bookInfo, final ClickRecord latestRecord, ResultCallback<ClickRecord> callback) {
        // gid is sent as parsed, without the negative check made elsewhere.
        long longGid = NovelUtils.parseLongSafe(bookInfo.gid);
        StatParams statParams = latestRecord.statParams;
        String cidStr = null;
        // Without statParams the cid stays null, and org.json's put with a null value leaves the
        // "cid" key out of the body.
        if (statParams != null) {
            cidStr = statParams.id;
        }
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("gid", longGid);
            postObj.put("cid", cidStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Logger.logDebugWithTag("ReaderDataRepository", "NovelHttpManagerKt.request");

        // The handler gets both the cid that was sent and the original record, so the response can
        // be tied back to the chapter that asked for it.
        AuthTipsUtil.postAuthTips( "piratedcontent",
                AdTaskHolder.RequestCodes.ERROR_CODE_1518, postObj,
                ApiResults.BookEnvelope.class, new ChapterLoadHandler(this, callback, cidStr, latestRecord),
                new ChapterErrorHandler(this, callback));
    }

    // 从内存缓存-index获取数据
    public ClickRecord getChapterFromMemoryCacheByIndex(int chapterIndex) {
        ClickRecord resultChapter = null;
        // 参数合法性检查：章节索引不能为负数
        if (chapterIndex < 0) {
            // A negative index returns null at once, before the map is scanned.
            return null;
        }
        // 边界条件检查：索引值检查和缓存是否为空
        if (chapterIndex >= 0 && chapterCache.size() != 0) {
            // 遍历缓存中的所有章节，寻找匹配的索引
            for (Map.Entry<String, ClickRecord> entry : chapterCache.entrySet()) {
                // This is a linear scan because the map is keyed by record key, not by index.
                // clickType is the field compared with the index. If several records share that
                // index, the one returned depends on ConcurrentHashMap's iteration order.
                ClickRecord tempChapter = entry.getValue();
                // 跳过空值，并检查章节索引是否匹配
                if (null != tempChapter && tempChapter.clickType == chapterIndex) {
                    resultChapter = tempChapter;
                    break;  // 找到后立即退出循环
                }
            }
            if (resultChapter != null) {
                Logger.logDebugWithTag("ReaderDataRepository", "getChapterFromMemoryCache success by chapterIndex" + chapterIndex);
            }
            return resultChapter;
        }
        return resultChapter;
    }

    // 添加章节到内存缓存
    public void cacheChapter(final ClickRecord chapter) {
        // Records with a null or empty recordKey are dropped, because that key is what
        // getChapterFromMemoryCache looks them up by; a second record with the same key replaces
        // the first.
        if (null != chapter && !TextUtils.isEmpty(chapter.recordKey)) {
            chapterCache.put(chapter.recordKey, chapter);
        }
    }

    public void reportHijackLog(final String name, final String piratedSource, final String author, final String category, final String coverUrl, final StringListener callback) {
        JSONObject postObj = new JSONObject();
        try {
            // The same timestamp goes into req_time and into the signed string, so the receiver
            // can rebuild the signature input from the body.
            long currentTimeMillis = System.currentTimeMillis();
            postObj.put("book_name", name);
            postObj.put("cp_name", piratedSource);
            postObj.put("author", author);
            postObj.put("category", category);
            postObj.put("cover_image", coverUrl);
            postObj.put("req_time", currentTimeMillis);
            // Add hijack book ID from ChapterCache
            postObj.put("hijackSlog", ChapterCache.getInstance().bookId);
            // 签名: 固定前缀 + 请求时间戳
            String base64Result = AdTaskHolder.NovelActivityUtils.sign(("<SIGN_SALT>_" + currentTimeMillis).getBytes(), false);
            // The signature covers only the fixed prefix and the time, not the book fields.
            postObj.put("sign", base64Result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response is parsed as PiratedNovelInfo and passed, with the caller's listener, to
        // HijackGidLoader or HijackGidErrorCallback.
        AuthTipsUtil.postAuthTips("hijackgid",
                AdTaskHolder.RequestCodes.ERROR_CODE_HIJACK_GID, postObj, PiratedNovelInfo.class,
                new HijackGidLoader(this, callback), new HijackGidErrorCallback(this, callback));
    }

    public void preloadChapter(final ClickRecord chapter, int fontSize, final ResultCallback<ClickRecord> clickTypeCallBack) {
        // The snapshot is created before the bridge check, so the latest request is kept even when
        // no content call is made.
        snapshot = new ReaderSnapshot(this, chapter, clickTypeCallBack);

        // 重置预加载判断标示
        isPreloading = false;
        // While the JS bridge is not initialized, the chapter's recordKey is parked in sCurrentUrl
        // and nothing is fetched here.
        if (NovelCoreJsInterface.sIsInitialized == false) {
            if (null != chapter && !TextUtils.isEmpty(chapter.recordKey)) {
                NovelCoreJsInterface.sCurrentUrl = chapter.recordKey;
            }
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // The false flag marks this as a direct content load rather than a preload.
            obj.put("preloadChapter", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result comes back through the bridge, not through this method.
        PiratedNovelBridge.getInstance().handleAction("getContent", chapter.recordKey, obj.toString());
    }


    // 解析目录
    public ChapterSection getChapterSection(BookInfo bookInfo) {
        // Unlike the other gid checks, this one also rejects 0, so gid "0" gives null.
        long longGid = NovelUtils.parseLongSafe(bookInfo.gid);
        if (longGid > 0) {
            // Memory is checked first, then the catalog file; the result is converted to a
            // ChapterSection by NovelUtils.transferCatalog.
            Catalog chapterlist = getCatalogByGid(longGid);
            return NovelUtils.transferCatalog(chapterlist);
        }
        return null;
    }


    // 从服务端加载当前章节的额外信息
    public void loadChapterExtraFromServer(long gid, ResultCallback<ReaderDataHolder> callback) {
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("gid", gid);
            postObj.put("infos", "adbanner|popup|ttsad");
            BookInfo currentBook = bookInfo;
            // For a hijacked book the numeric gid is replaced by an empty string, and the book is
            // described by author, query and the cached hijack id.
            if (currentBook != null && currentBook.hijack) {
                postObj.put("gid", "");
                postObj.put("author", bookInfo.author);
                postObj.put("query", bookInfo.query);
                postObj.put("fromaction", "hijack");
                // Add hijack book ID from ChapterCache
                postObj.put("hijackSlog", ChapterCache.getInstance().bookId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AuthTipsUtil.postAuthTips("piratedcontentextra",
                AdTaskHolder.RequestCodes.ERROR_CODE_1514, postObj,
                ApiResults.NovelResponse.class, new Consumer() {
                    @Override
                    public void accept(Object result) {
                        // A null result or a null content counts as empty and goes to the else
                        // branch below.
                        ApiResults.NovelResponse chapterExtraApiResult = (ApiResults.NovelResponse) result;
                        if (null != chapterExtraApiResult && chapterExtraApiResult.getContent() != null) {
                            Logger.logDebugWithTag("ReaderDataRepository", "load server ChapterExtra success");
                            // The holder is cached under the requested gid before the callback
                            // runs, so getCurrentChapterInfo can already see it from inside
                            // onSuccess.
                            ReaderDataHolder content = chapterExtraApiResult.getContent().getHolder();
                            //加入缓存
                            ReaderDataRepository.this.cacheChapterInfo(gid, content);
                            /** 启用超文本广告 */
                            HypertextAdManager.getInstance().reportHypertextEnabled(true);
                            callback.onSuccess(content);
                        } else {
                            /** 禁用超文本广告 */
                            HypertextAdManager.getInstance().reportHypertextEnabled(false);
                            // Code 2 marks an empty server result, as distinct from failures sent
                            // to ChapterErrorHandler.
                            callback.onError(2, "server return chapterExtraApiResult is null");
                        }
                    }
                }, new ChapterErrorHandler(this, callback));
    }

    /**
     * Static entry point that only forwards to loadChapterContentText on the given repository.
     */
    public static String fetchChapterContent(ReaderDataRepository repository, ChapterInfo chapterInfo) {
        return repository.loadChapterContentText(chapterInfo);
    }

    // 设置预加载开关
    public void setPreloadEnabled(boolean enabled) {
        // Sets only the flag; preloadChapter does not read it.
        this.preloadEnabled = enabled;
    }

    // 获取当前章节信息
    public ReaderDataHolder getCurrentChapterInfo() {
        // Copied into a local so a concurrent change of the field cannot make the null check and
        // the lookup see different books.
        BookInfo currentBook = bookInfo;
        if (currentBook == null) {
            return null;
        }
        return loadChapterExtraInfoFromLocal(currentBook);
    }

    // 从爬虫获取目录
    public void loadCatalogFromPiratedWebSite(long gid, BookInfo bookInfo, CatalogItem currentCatalogItem) {
        Logger.logDebugWithTag("ReaderDataRepository", "loadCatalogFromPiratedWebSite");
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<CatalogItem> nativeCatalogs = new ArrayList<>();
        // 具体逻辑为: 请求到一个章节后, 列表向前补充 500 个占位章节, 向后补充 500 个占位符章节
        int forwardRange = 500;
        int backwardRange = 500;
        for (int i = 0; i < forwardRange; i++) {
            CatalogItem fakeCatalog = new CatalogItem();
            fakeCatalog.setTitle("1"); // 这里只是占位
            nativeCatalogs.add(fakeCatalog);
        }
        nativeCatalogs.add(currentCatalogItem);
        for (int i = 0; i < backwardRange; i++) {
            CatalogItem fakeCatalog = new CatalogItem();
            fakeCatalog.setTitle("1"); // 这里只是占位
            nativeCatalogs.add(fakeCatalog);
        }
        Catalog currentCatalog = new Catalog();
        currentCatalog.setOptimized(true);
        currentCatalog.setItems(nativeCatalogs);
        // The name is the gid as text, because cacheCatalog parses it back into the map key: gid
        // 42 becomes name "42" and key 42.
        currentCatalog.setName(String.valueOf(gid));
        // 目录内存缓存
        cacheCatalog(currentCatalog);
    }

    // 从服务器加载章节正文内容
    // 注意这里使用的 ChapterInfo ，是一章，而不是内容
    public final String loadChapterContentText(ChapterInfo chapterInfo) {
        Logger.logDebugWithTag("ReaderDataRepository", Utils.newBuilder("loadChapterContentFromServer").append(chapterInfo.getVipText()).append("-").append(chapterInfo.getTitle()).toString());
        String text;
        String http = chapterInfo.getShareUrl();
        String vipText = chapterInfo.getVipText();
        // Fetches text by book id and share URL. The returned string is passed back as is, with no
        // caching in chapterCache.
        text = AuthTipsUtil.fetchRangeText(chapterInfo.getBookId(), http);
        return text;
    }

    // 加载指定章节信息
    public ClickRecord getChapterById(String cid) {
        // An empty or null cid returns null without a lookup.
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        return getChapterFromMemoryCache(cid);
    }

    // 从缓存中获取目录
    public Catalog getCatalogByGid(long gid) {
        // A memory miss falls back to the file loaded by loadCatalogWithFallback. A non-null
        // result is stored, so the next call for the same gid is served from memory; a null result
        // is not stored.
        Catalog catalog = catalogCache.get(gid);
        if (catalog == null) {
            catalog = NovelUtils.loadCatalogWithFallback(String.valueOf(gid));
            Logger.logDebugWithTag("ReaderDataRepository", "getCatalogFromLocalCatalogFile");
            if (catalog != null) {
                catalogCache.put(gid, catalog);
            }
        }
        return catalog;
    }

    /** The extra info of the chapter being read (its book's cached info). */
    public ReaderDataHolder getReaderData() {
        // Same result as getCurrentChapterInfo: null when no book is set or its info is not
        // cached.
        return getCurrentChapterInfo();
    }

    /** A chapter kept in memory by id. */
    public ClickRecord getCachedChapter(String cid) {
        // Memory-only lookup; no request is made on a miss.
        return getChapterFromMemoryCache(cid);
    }

    // 从缓存中获取章节内容
    public ClickRecord getChapterFromMemoryCache(String cid) {
        // 参数合法性检查：cid不能为空
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        // The key is the chapter's recordKey, as stored by cacheChapter.
        ClickRecord cid1 = chapterCache.get(cid);
        if (cid1 != null) {
            Logger.logDebugWithTag("ReaderDataRepository", "getChapterFromMemoryCache success: by chapterId" + cid);
        }
        return cid1;
    }

    // 加载当前章节信息
    public void loadChapterInfo(long gid, String cid, final ResultCallback<ClickRecord> callback) {
        // 参数合法性检查：cid和gid验证
        if (!TextUtils.isEmpty(cid) && gid >= 0) {
            // If cid is empty or gid is negative, no request is sent and the callback is never
            // called.
            JSONObject postObj = new JSONObject();
            try {
                postObj.put("gid", gid);
                postObj.put("cid", cid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.logDebugWithTag("ReaderDataRepository", "NovelHttpManagerKt.request");
            // Same endpoint and request code as requestChapterContent, but the handler gets only
            // the cid string, not a full record.
            AuthTipsUtil.postAuthTips("piratedcontent",
                    AdTaskHolder.RequestCodes.ERROR_CODE_1518, postObj,
                    ApiResults.BookEnvelope.class, new ChapterFetchCallback(this, callback, cid),
                    new ChapterErrorHandler(this, callback));
        }
    }

    // 从服务端获取最新的目录
    public void loadCatalogFromServer(final long gid, ResultCallback<ChapterSection> catalogCallBack) {
        Logger.logDebugWithTag("ReaderDataRepository", "loadCatalogFromServer");
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is parsed as ContentEnvelope; the gid goes to CatalogLoadHandler so the
        // result can be linked to its book.
        AuthTipsUtil.postAuthTips("piratedchapter",
                AdTaskHolder.RequestCodes.ERROR_CODE_1517, postObj,
                ApiResults.ContentEnvelope.class, new CatalogLoadHandler(this, catalogCallBack, gid),
                new ChapterListErrorCallback(this, catalogCallBack));
    }

    // 更新章节信息
    public final void cacheChapterInfo(long gid, ReaderDataHolder readbookextraapiData) {
        // A negative gid or a null holder is ignored, which also keeps null values out of the
        // ConcurrentHashMap; a second put for the same gid replaces the first.
        if (gid >= 0 && readbookextraapiData != null) {
            chapterInfoCache.put(gid, readbookextraapiData); // 添加到缓存
        }
    }

    public final boolean isCatalogComplete(Catalog catalog) {
        // Saves the catalog through saveCatalogSafely under its name and returns that call's
        // boolean.
        return NovelUtils.saveCatalogSafely(catalog, catalog.getName());
    }

    // 把目录放入缓存
    public void cacheCatalog(Catalog catalog) {
        // 1.写入内存缓存
        long longGid = NovelUtils.parseLongSafe(catalog.getName());
        // A name that does not parse to a non-negative id is not cached. Only memory is written
        // here; nothing goes to disk.
        if (longGid >= 0) {
            catalogCache.put(longGid, catalog);
        }
    }

}
