/*
 * Manages the novel bookshelf through a lazily created singleton that holds the application
 * context. One set of methods turns input into OnlineBookInfo entries and saves them through
 * BookDataStore: a JSON string wrapping an intent URI, or a reader BookInfo record. Each save
 * writes a "pirated" or "legal" tag to NovelPrefs, stores the book, marks its type 0 and records a
 * refresh time. The open paths build a NovelBookInfo, make it the ChapterCatalogManager's current
 * chapter, call NovelUtils.prepareReaderState and then hand it to ReaderManager. openBookFromCard
 * chooses among these paths using the offline list, the id's suffix and the database matches.
 */
package app.discovery.novel.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import novel.cache.download.NovelCacheManager;
import app.base.store.prefs.book.impl.PrefsWrapper;
import app.model.data.ItemRecord;
import app.toast.ui.ToastHelper;
import app.novel.db.BookDataStore;
import app.download.provider.CacheKeyUtil;
import app.novel.reader.ChapterCatalogManager;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.reader.data.ChapterCache;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.sync.BookSyncInfo;
import app.novel.utils.NovelActivityUtils;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderManager;
import sdk.base.lib.config.NovelConfig;
import sdk.novel.business.shelf.model.ShelfBook;
import sdk.novel.business.stats.NovelStats;

public final class NovelBookShelfManager {

    /**
     * Gates stack-trace printing in the catch blocks. It is copied from NovelConfig.DEBUG once at
     * class load, and the "& true" leaves its value unchanged.
     */
    public static final boolean DEBUG;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction has finished.
     */
    public static volatile NovelBookShelfManager instance;

    /**
     * Holds the application context rather than the caller's context, so the long-lived singleton
     * does not keep an Activity reachable.
     */
    public Context context;

    static {
        // Runs once when the class loads. The initializer object is constructed but not stored.
        new ShelfManagerInitializer();
        DEBUG = NovelConfig.DEBUG & true;
    }

    public NovelBookShelfManager(Context context) {
        // The listener receives this before the context field is assigned, so its constructor
        // would see a null context if it read the field.
        new ShelfManagerListener(this);
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static NovelBookShelfManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NovelBookShelfManager.class) {
                if (instance == null) {
                    instance = new NovelBookShelfManager(context);
                }
            }
        }
        return instance;
    }

    //Adapter数率接口获得书架的一些书的信息
    public static List getSyncBookList() {
        ArrayList<OnlineBookInfo> onlineBookInfoList = BookDataStore.getInstance().getAllBooks();
        List<BookSyncInfo> bookSyncInfoList = new ArrayList<BookSyncInfo>();
        for (OnlineBookInfo onlineBookInfo : onlineBookInfoList) {
            BookSyncInfo bookSyncInfo = new BookSyncInfo();
            bookSyncInfo.gid = String.valueOf(onlineBookInfo.groupId);
            bookSyncInfo.lastReadChapterId = onlineBookInfo.currentCid;
            bookSyncInfo.lastReadChapterName = onlineBookInfo.readPosition;
            bookSyncInfoList.add(bookSyncInfo);
        }
        return bookSyncInfoList;
    }

    //新增一本书的下载
    public void startStoryDownload(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        Intent extraIntent = null;
        String card, gid, downloadUrl, filename, coverUrl, cpsrc, readPosition;
        Float progress = null;
        long groupId = 0L;
        try {
            // getString throws JSONException when "data" is absent. The catch leaves extraIntent
            // null, so the method returns at the null check below.
            JSONObject jsonObject = new JSONObject(params);
            String dataString = jsonObject.getString("data");
            if (!TextUtils.isEmpty(dataString)) {
                extraIntent = Intent.parseUri(dataString, 0);
            }
        } catch (URISyntaxException e1) {
            if (DEBUG) {
                e1.printStackTrace();
            }
        } catch (JSONException e2) {
            if (DEBUG) {
                e2.printStackTrace();
            }
        }
        if (extraIntent == null) {
            return;
        }
        downloadUrl = extraIntent.getStringExtra("download_url");
        gid = extraIntent.getStringExtra("gid");
        filename = extraIntent.getStringExtra("filename");
        coverUrl = extraIntent.getStringExtra("cover_url");
        cpsrc = extraIntent.getStringExtra("cpsrc");
        String latestChapterName = extraIntent.getStringExtra("newchapter");
        card = extraIntent.getStringExtra("card");
        readPosition = extraIntent.getStringExtra("position");
        String progressStr = extraIntent.getStringExtra("progress");
        // Any gid that yields 0 or less stops the method before anything is saved. For example,
        // "123" proceeds with groupId 123.
        groupId = NovelUtils.parseLongSafe(gid);
        if (!TextUtils.isEmpty(progressStr)) {
            progress = Float.parseFloat(progressStr);
        }
        if (groupId <= 0) {
            return;
        }
        // Builds a second intent carrying card, download URL and gid. Its toURI string becomes the
        // book's downloadInfo, restricted to this app's package.
        Intent intent = new Intent("com.baidu.searchbox.action.DOWNLOADSTORY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("card", card);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("gid", gid);
        OnlineBookInfo bookInfo = new OnlineBookInfo();
        bookInfo.groupId = groupId;
        bookInfo.novelName = filename;
        bookInfo.latestChapter = latestChapterName;
        bookInfo.novelSrc = cpsrc;
        bookInfo.coverUrl = coverUrl;
        bookInfo.downloadInfo = intent.toURI();
        bookInfo.downloadId = -1;
        bookInfo.readPosition = readPosition;
        bookInfo.progress = progress;
        // Goes through the singleton rather than this, with isInBook true.
        NovelBookShelfManager.getInstance(context).saveBookToShelf(bookInfo, true);
    }

    //刷新本地一本书的状态
    public boolean refreshBookStatus(BookInfo bookInfo) {
        // Returns false when the record cannot be converted, following the rules in
        // createBookFromRecord. Otherwise it performs the same tag, store, mark and refresh steps
        // as saveBookToShelf, but stores the book with saveBook instead of saveBookRecord.
        OnlineBookInfo onlineBookInfo = createBookFromRecord(bookInfo);
        if (onlineBookInfo == null) {
            return false;
        }
        long bookId = onlineBookInfo.groupId;
        // The prefs key is the decimal book id, and the value depends only on ShelfBook.isPirated
        // for that id.
        String key = "" + bookId;
        boolean isPirated = ShelfBook.isPirated(bookId);
        String value = "";
        if (isPirated) {
            value = "pirated";
        } else {
            value = "legal";
        }
        NovelPrefs.putBookType(key, value);

        BookDataStore.getInstance().saveBook(onlineBookInfo);
        BookDataStore.getInstance().markBookType(bookId, 0);
        RefreshTimeStore.getInstance(context).saveRefreshTime();
        return true;
    }

    //打开本地已下载的书籍文件
    public final void openLocalBook(Context context, AbstractReaderModel model, String chapterName, boolean newTask) {
        // The checks run in order: null model or path, external storage not mounted, then file
        // missing, not a regular file or unreadable. The last two show a toast before returning;
        // the first returns silently.
        if (model == null || model.bookPath == null) {
            return;
        }
        File bookFile = new File(model.bookPath);
        String externalStorageState = Environment.getExternalStorageState();
        if (!externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper.makeText(this.context.getApplicationContext(),
                    R.string.novel_common_no_sdcard)
                    .setDuration(2).show(false);
            return;
        }

        if (!bookFile.exists() || !bookFile.isFile() || !bookFile.canRead()) {
            ToastHelper.makeText(this.context.getApplicationContext(), R.string.novel_init_fail)
                    .setDuration(2).show(false);
            return;
        }
        String bookId = String.valueOf(model.groupId);
        String name = CacheKeyUtil.normalizeName(model.novelName);
        int type = model.type;
        String readPosition = model.readPosition;
        // Uri.fromFile(...).getPath() gives back the path of the File built from bookPath.
        String  filePath = Uri.fromFile(bookFile).getPath();
        long fileSize = model.totalSize;
        long downloadId = model.downloadId;
        String downloadInfo = model.downloadInfo;
        // The caller's chapterName is passed only when the model has no readPosition, so a saved
        // read position takes precedence.
        NovelBookInfo novelBookInfo = new NovelBookInfo(bookId, name, type, readPosition,
                TextUtils.isEmpty(readPosition) ? chapterName : null, filePath, fileSize,
                downloadId);
        novelBookInfo.downloadInfo = downloadInfo;
        novelBookInfo.readerType = model.getReaderType();
        novelBookInfo.json = novelBookInfo.toJson();
        // The current chapter is set and reader state prepared before the reader opens, so the
        // reader can find this book through ChapterCatalogManager.
        ChapterCatalogManager.getInstance().currentChapter = novelBookInfo;
        NovelUtils.prepareReaderState();
        ReaderManager manager = ReaderManager.getInstance(context);
        manager.openFBReaderWithBook(context, novelBookInfo, newTask);
    }

    //将书保存到书架
    public void saveBookToShelf(OnlineBookInfo onlineBook, boolean isInBook) {
        // Records the pirated/legal tag first, then saves with saveBookRecord, passing isInBook
        // through with a second flag of true. After that it marks the book's type 0 and stores the
        // refresh time.
        if (onlineBook == null) {
            return;
        }

        long bookId = onlineBook.groupId;
        String key = "" + bookId;
        boolean isPirated = ShelfBook.isPirated(bookId);
        String value = "";
        if (isPirated) {
            value = "pirated";
        } else {
            value = "legal";
        }
        NovelPrefs.putBookType(key, value);

        BookDataStore.getInstance().saveBookRecord(onlineBook, isInBook, true);
        BookDataStore.getInstance().markBookType(bookId, 0);
        RefreshTimeStore.getInstance(context).saveRefreshTime();
    }

    //以在线方式打开书籍
    public final void openOnlineNovel(Context context, OnlineBookInfo onlineBook, String chapterName, boolean newTask) {
        if (onlineBook == null) {
            return;
        }
        String bookId = String.valueOf(onlineBook.groupId);
        String name = CacheKeyUtil.normalizeName(onlineBook.novelName);
        // Falls back to the raw novel name when normalizeName yields an empty string.
        if (TextUtils.isEmpty(name)) {
            name = onlineBook.novelName;
        }
        // Type 1 when the store already holds the book with type 0 or 1, otherwise 2.
        int type = isBookDownloaded(onlineBook.groupId) ? 1 : 2;
        String readPosition = onlineBook.readPosition;
        String novelSrc = onlineBook.novelSrc;
        String author = onlineBook.author;
        String coverUrl = onlineBook.coverUrl;
        String latestChapter = onlineBook.latestChapter;
        long updateTime = onlineBook.updateTime;
        // As in openLocalBook, chapterName is used only when readPosition is empty.
        NovelBookInfo novelBookInfo = new NovelBookInfo(bookId, name, type,
                readPosition, TextUtils.isEmpty(readPosition) ? chapterName : null,
                novelSrc, null, null, author, coverUrl, latestChapter, updateTime);
        novelBookInfo.downloadInfo = onlineBook.downloadInfo;
        novelBookInfo.readerType = onlineBook.getReaderType();
        novelBookInfo.json = novelBookInfo.toJson();
        ChapterCatalogManager.getInstance().currentChapter = novelBookInfo;
        NovelUtils.prepareReaderState();
        ReaderManager manager = ReaderManager.getInstance(context);
        manager.openFBReaderWithBook(context, novelBookInfo, newTask);
    }

    //判断数据库中的书是否已下载
    public boolean isBookDownloaded(long bookId) {
        // A book absent from the store counts as not downloaded. Only types 1 and 0 count as
        // downloaded; for example, type 2 returns false.
        app.novel.model.AbstractReaderModel book = BookDataStore.getInstance().findBook(bookId);
        if (book == null) {
            return false;
        } else {
            return book.type == 1 || book.type == 0;
        }
    }

    //根据一本书基本信息来获取一个OnlineBookInfo对象
    public OnlineBookInfo createBookFromRecord(BookInfo bookInfo) {
        // id, title and pageCount must all be non-empty, or no book is created.
        if (bookInfo == null ||
                TextUtils.isEmpty(bookInfo.id) ||
                TextUtils.isEmpty(bookInfo.title) ||
                TextUtils.isEmpty(bookInfo.pageCount)) {
            return null;
        }
        OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
        try {
            onlineBookInfo.groupId = NovelUtils.parseLongSafe(bookInfo.id);
            onlineBookInfo.novelName = bookInfo.title;
            onlineBookInfo.pageCount = bookInfo.pageCount;
            // For a hijack record, contentType 3 is set. The chapter title, jsParam, website URL
            // and chapter id are packed into a JSON string in currentChapter2, and coverHint
            // becomes {"public_status":"1"}.
            if (bookInfo.hijack) {
                onlineBookInfo.contentType = 3;
                onlineBookInfo.author = bookInfo.author;
                onlineBookInfo.coverUrl = bookInfo.coverUrl;
                onlineBookInfo.hijack = true;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hijack_current_chapter_title", bookInfo.chapterTitle);
                jsonObject.put("hijack_jsparam", bookInfo.jsParam);
                jsonObject.put("hijack_website_url", bookInfo.websiteUrl);
                jsonObject.put("hijack_chapter_id", bookInfo.chapterId);
                ChapterCache chapterCache = ChapterCache.getInstance();
                String id = String.valueOf(onlineBookInfo.groupId);
                // The hijack id is looked up by the decimal groupId. If the map has no entry, put
                // with a null value leaves the "hijackid" key out of the JSON.
                jsonObject.put("hijackid", chapterCache.hijackIdMap.get(id));
                onlineBookInfo.currentChapter2 = jsonObject.toString();
                onlineBookInfo.novelName = bookInfo.title;
                onlineBookInfo.novelSrc = bookInfo.novelSrc;
                onlineBookInfo.currentCid = bookInfo.chapterId;
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("public_status", "1");
                onlineBookInfo.coverHint = jsonObject1.toString();
            } else {
                // Non-hijack records need extraJson; without it, null is returned. Fields missing
                // from that JSON come back from optString as empty strings.
                if (TextUtils.isEmpty(bookInfo.extraJson)) {
                    return null;
                }
                onlineBookInfo.contentType = 2;
                if (!TextUtils.isEmpty(bookInfo.extraJson)) {
                    JSONObject object = new JSONObject(bookInfo.extraJson);
                    onlineBookInfo.novelSrc = object.optString("cpsrc");
                    onlineBookInfo.coverUrl = object.optString("image");
                    onlineBookInfo.author = object.optString("author");
                }
            }

        } catch (JSONException e) {
            // A malformed extraJson or a failing put lands here. The stack trace is logged and
            // null is returned, so callers treat it like invalid input.
            NovelLog.logStackTrace("NovelBookShelfManager");
            return null;
        }
        return onlineBookInfo;
    }

    //将本地的book添加到书架
    public boolean addRecordToShelf(BookInfo bookInfo) {
        // Returns false when conversion fails. Otherwise it forces type 2 and saves as in-book.
        OnlineBookInfo bookFromRecord = createBookFromRecord(bookInfo);
        if (bookFromRecord == null) {
            return false;
        }
        bookFromRecord.type = 2;
        NovelBookShelfManager.getInstance(context).saveBookToShelf(bookFromRecord, true);
        return true;
    }

    /**
     * The arguments are used by position rather than by name. title is the chapter name;
     * chapterTitle is the book title; chapterid is the author; time is the cover URL; and start is
     * the update time.
     */
    public void openBookFromCard(Context context, String bookid, String card, int pageNumber, String title,
                                 String chapterTitle, String chapterid, String time, boolean newTask,String start) {
    	// The stats event is sent before the id check, so an empty bookid still produces an event.
    	NovelStats.sendReaderEvent(card, pageNumber, bookid);
        if (TextUtils.isEmpty(bookid)) {
            return;
        }
        boolean isBookSource = false;

        // Only the first offline book whose groupId equals the parsed bookid is examined.
        ArrayList<OfflineBookInfo> offlineBooks = BookDataStore.getInstance().getAllOfflineBooks();

        if (offlineBooks.size() > 0) {

            for (OfflineBookInfo offlineBook : offlineBooks) {
                OfflineBookInfo offlineBookInfo = offlineBook;
                long tempid = NovelUtils.parseLongSafe(bookid);
                if (tempid == offlineBookInfo.groupId) {
                    int status = offlineBookInfo.downloadStatus;
                    //找到对应的离线书籍时，根据下载状态决定是否跳转到小说首页
                    isBookSource = status == 190 || status != 200;
                    if (isBookSource) {
                        Intent intent = new Intent(this.context, NovelHomeActivity.class);
                        intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
                        intent.putExtra("key_novel_from_params", "0_0");
                        intent.setPackage(this.context.getPackageName());
                        NovelActivityUtils.launchActivity(this.context, intent, false, true);
                    }
                    break;
                }
            }
        } else {
            isBookSource = false;
        }

        if (isBookSource) {
            return;
        }

        // Ids ending in "-1", for example "123-1", skip the database entirely. An ItemRecord is
        // saved to prefs under "shelf", where empty arguments fall back to the cached
        // NovelBookInfo's author, cover and title.
        if (bookid != null && bookid.endsWith("-1")) {
            BookInfo bookInfo = NovelCacheManager.getInstance().findEntry(bookid);
            String newTitle;
            String newAuthor;
            String newCoverUrl;
            if (bookInfo instanceof NovelBookInfo) {
                newAuthor = TextUtils.isEmpty(chapterid) ? ((NovelBookInfo) bookInfo).author : chapterid;
                newCoverUrl = TextUtils.isEmpty(time) ? ((NovelBookInfo) bookInfo).coverImageUrl : time;
                newTitle = TextUtils.isEmpty(chapterTitle) ? bookInfo.title : chapterTitle;
            } else {
                newTitle = chapterTitle;
                newAuthor = chapterid;
                newCoverUrl = time;
            }
            ItemRecord record = new ItemRecord();
            record.bookId = bookid;
            record.chapterName = title;
            record.title = newTitle;
            record.author = newAuthor;
            record.coverUrl = newCoverUrl;
            record.updateTime = start;
            PrefsWrapper.saveRecord(record, "shelf");
            return;
        }

        try {
            // All stored entries with this id are fetched, and the id is marked type 0 before one
            // is chosen to open.
            ArrayList<OnlineBookInfo> onlineBookList = BookDataStore.getInstance().findBooks(NovelUtils.parseLongSafe(bookid));
            BookDataStore.getInstance().markBookType(NovelUtils.parseLongSafe(bookid), 0);
            // With a single match, type 1 opens online and every other type opens as a local file.
            if (onlineBookList.size() == 1) {
                OnlineBookInfo onlineBook = onlineBookList.get(0);
                int type = onlineBook.type;
                TextUtils.isEmpty(card);
                if (type == 1) {
                    openOnlineNovel(context, onlineBook, title, newTask);
                } else {
                    openLocalBook(context, onlineBook, title, newTask);
                }
                return;
            } else if (onlineBookList.size() > 1){
                // With several matches, the first type 1 entry opens online. Failing that, the
                // first type 0 entry opens locally, and if neither type is present nothing opens.
                for (int i = 0; i < onlineBookList.size(); i++) {
                    if (onlineBookList.get(i).type == 1) {
                        TextUtils.isEmpty(card);
                        openOnlineNovel(context, onlineBookList.get(i), title, newTask);
                        return;
                    }
                }
                for (int i = 0; i < onlineBookList.size(); i++) {
                    if (onlineBookList.get(i).type == 0) {
                        TextUtils.isEmpty(card);
                        openLocalBook(context, onlineBookList.get(i), title, newTask);
                        return;
                    }
                }
            }else{
                "personal_card_recommend".equals(card);
                TextUtils.isEmpty(card);
                // When nothing is stored, a minimal book is built from the card arguments with
                // pageCount "0" and opened online. openOnlineNovel gives it type 2 because it is
                // not in the store.
                OnlineBookInfo onlineBook = new OnlineBookInfo();
                onlineBook.pageCount = "0";
                onlineBook.groupId = NovelUtils.parseLongSafe(bookid);
                onlineBook.novelName = chapterTitle;
                onlineBook.author = chapterid;
                onlineBook.coverUrl = time;
                onlineBook.updateTime = NovelUtils.parseLongSafe(start);
                openOnlineNovel(context, onlineBook, title, newTask);
            }
        } catch (Throwable tr) {
            // Every Throwable from lookup or opening is swallowed. It is printed only when DEBUG
            // is set.
            if (DEBUG) {
                tr.printStackTrace();
            }
        }
    }

    public void addBookToShelf(BookInfo bookInfo) {
    }

    /**
     * Returns false for every input without any lookup.
     */
    public boolean isDownloaded(BookInfo bookInfo) {
        return false;
    }

    public void removeBook(long time) {
    }
}
