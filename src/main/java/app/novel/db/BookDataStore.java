package app.novel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.provider.DownloadColumn;
import app.novel.db2.DbConfig;
import app.novel.db2.NovelDbHelper;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;

/**
 * The shelf's data layer over the searchboxdownload table of SearchBoxNovel.db: one row per book
 * (gid), online books with download_id -1, downloaded ones with their download id. A row whose
 * operatestatus is "delete" is removed from the shelf but kept until the cloud has been told.
 * Writes run in order on one background thread; reads run on the caller's thread.
 */
public class BookDataStore {

    private static final String TABLE = "searchboxdownload";
    private static volatile BookDataStore instance;

    public final SQLiteOpenHelper helper;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Set by callers before they queue a write whose result the shelf must re-read. */
    public volatile boolean needSync;
    public volatile boolean batchMode;
    public volatile boolean hasDownloading;
    /** True while a shelf load is running. */
    public volatile boolean loading;
    /** Download ids whose rows are being removed. */
    public final Set<long[]> downloadCache = new HashSet<>();

    public BookDataStore(Context context) {
        helper = NovelDbHelper.create(context.getApplicationContext(), "SearchBoxNovel.db", DbConfig.defaultConfig);
    }

    public static BookDataStore getInstance() {
        if (instance == null) {
            synchronized (BookDataStore.class) {
                if (instance == null) {
                    instance = new BookDataStore(NovelSdk.getAppContext());
                }
            }
        }
        return instance;
    }

    public static BookDataStore getStore() {
        return getInstance();
    }

    public static BookDataStore getBookDao() {
        return getInstance();
    }

    public static SQLiteOpenHelper getHelper(BookDataStore store) {
        return store.helper;
    }

    // ---- running writes

    /** Queues the transaction; the callback runs after it has committed. */
    public void execute(SqliteTransaction transaction, Task callback) {
        executor.execute(new DbInitRunnable(this, transaction, callback));
    }

    public void runTask(SqliteTransaction transaction, Task callback) {
        execute(transaction, callback);
    }

    public void runBatch(SqliteTransaction transaction, Task callback) {
        execute(transaction, callback);
    }

    // ---- SQL pieces

    /**
     * " AND operatestatus != 'delete' AND booktype != 2": leaves out the rows removed from the shelf and the books
     * only browsed (see insertBook).
     */
    public String notDeletedClause() {
        return " AND " + DownloadColumn.operatestatus.name() + " != 'delete' AND "
                + DownloadColumn.booktype.name() + " != 2";
    }

    /** "gid IN (?,?,...)" for count ids. */
    public static String placeholders(int count) {
        StringBuilder sb = new StringBuilder(DownloadColumn.gid.name()).append(" IN (");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(")").toString();
    }

    public static String idWhereClause(int count) {
        return placeholders(count);
    }

    public static String[] toStringArgs(long[] ids) {
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
        }
        return args;
    }

    // ---- row <-> book

    public static ContentValues buildBookValues(BookDataStore store, AbstractReaderModel book) {
        ContentValues cv = new ContentValues();
        cv.put(DownloadColumn.gid.name(), book.groupId);
        cv.put(DownloadColumn.bookname.name(), book.novelName);
        cv.put(DownloadColumn.bookauthor.name(), book.author);
        cv.put(DownloadColumn.bookcoverurl.name(), book.coverUrl);
        cv.put(DownloadColumn.booknewchapter.name(), book.latestChapter);
        cv.put(DownloadColumn.bookupdatetime.name(), book.updateTime);
        cv.put(DownloadColumn.bookreadtime.name(), book.readTime);
        cv.put(DownloadColumn.bookaccesstime.name(), book.accessTime);
        cv.put(DownloadColumn.viewposition.name(), book.readPosition);
        cv.put(DownloadColumn.viewprogress.name(), book.viewProgress);
        cv.put(DownloadColumn.bookdownloadinfo.name(), book.downloadInfo);
        cv.put(DownloadColumn.download_id.name(), book.downloadId);
        cv.put(DownloadColumn.bookneednew.name(), Math.max(0, book.needNew));
        cv.put(DownloadColumn.attachment.name(), book.attachment);
        cv.put(DownloadColumn.lastcid.name(), book.lastCid);
        cv.put(DownloadColumn.lastchapter.name(), book.lastOfflineChapter);
        cv.put(DownloadColumn.currentcid.name(), book.currentCid);
        cv.put(DownloadColumn.chapterprogress.name(), book.chapterProgress);
        cv.put(DownloadColumn.txtid.name(), book.txtId);
        cv.put(DownloadColumn.bookfree.name(), book.isFree());
        cv.put(DownloadColumn.uid.name(), NovelUtils.getCuid());
        cv.put(DownloadColumn.operatestatus.name(), TextUtils.isEmpty(book.operateStatus) ? "add" : book.operateStatus);
        cv.put(DownloadColumn.operatetime.name(), book.operateTime > 0 ? book.operateTime : System.currentTimeMillis());
        return cv;
    }

    public static ContentValues buildOnlineBookValues(BookDataStore store, OnlineBookInfo book) {
        ContentValues cv = buildBookValues(store, book);
        cv.put(DownloadColumn.download_id.name(), -1);
        cv.put(DownloadColumn.booksrc.name(), book.novelSrc);
        cv.put(DownloadColumn.bookcurrentchapter.name(), book.currentChapter2);
        cv.put(DownloadColumn.contenttype.name(), book.contentType);
        cv.put(DownloadColumn.bookneednewtime.name(), Math.abs(book.responseTime - book.updateTime));
        if (book.extraInfo != null) {
            cv.put("extra1", book.extraInfo);
        }
        return cv;
    }

    private static void fill(AbstractReaderModel book, Cursor c) {
        book.groupId = c.getLong(c.getColumnIndexOrThrow(DownloadColumn.gid.name()));
        book.downloadId = c.getLong(c.getColumnIndexOrThrow(DownloadColumn.download_id.name()));
        book.isRead = c.getInt(c.getColumnIndexOrThrow(DownloadColumn.is_read.name())) == 1;
        book.type = c.getInt(c.getColumnIndexOrThrow(DownloadColumn.booktype.name()));
        book.novelName = c.getString(c.getColumnIndexOrThrow(DownloadColumn.bookname.name()));
        book.author = c.getString(c.getColumnIndexOrThrow(DownloadColumn.bookauthor.name()));
        book.coverUrl = c.getString(c.getColumnIndexOrThrow(DownloadColumn.bookcoverurl.name()));
        book.latestChapter = c.getString(c.getColumnIndexOrThrow(DownloadColumn.booknewchapter.name()));
        book.updateTime = c.getLong(c.getColumnIndexOrThrow(DownloadColumn.bookupdatetime.name()));
        book.readTime = c.getLong(c.getColumnIndexOrThrow(DownloadColumn.bookreadtime.name()));
        book.accessTime = c.getLong(c.getColumnIndexOrThrow(DownloadColumn.bookaccesstime.name()));
        book.readPosition = c.getString(c.getColumnIndexOrThrow(DownloadColumn.viewposition.name()));
        book.viewProgress = c.getFloat(c.getColumnIndexOrThrow(DownloadColumn.viewprogress.name()));
        book.readProgress = book.viewProgress;
        book.downloadInfo = c.getString(c.getColumnIndexOrThrow(DownloadColumn.bookdownloadinfo.name()));
        book.needNew = c.getInt(c.getColumnIndexOrThrow(DownloadColumn.bookneednew.name()));
        book.attachment = c.getString(c.getColumnIndexOrThrow(DownloadColumn.attachment.name()));
        book.lastCid = c.getString(c.getColumnIndexOrThrow(DownloadColumn.lastcid.name()));
        book.lastOfflineChapter = c.getString(c.getColumnIndexOrThrow(DownloadColumn.lastchapter.name()));
        book.currentCid = c.getString(c.getColumnIndexOrThrow(DownloadColumn.currentcid.name()));
        book.chapterProgress = c.getFloat(c.getColumnIndexOrThrow(DownloadColumn.chapterprogress.name()));
        book.txtId = c.getString(c.getColumnIndexOrThrow(DownloadColumn.txtid.name()));
        book.bookFree = c.getString(c.getColumnIndexOrThrow(DownloadColumn.bookfree.name()));
        book.operateStatus = c.getString(c.getColumnIndexOrThrow(DownloadColumn.operatestatus.name()));
        book.operateTime = c.getLong(c.getColumnIndexOrThrow(DownloadColumn.operatetime.name()));
        book.currentChapter = c.getString(c.getColumnIndexOrThrow(DownloadColumn.bookcurrentchapter.name()));
    }

    private static OnlineBookInfo readOnline(Cursor c) {
        OnlineBookInfo book = new OnlineBookInfo();
        fill(book, c);
        book.novelSrc = c.getString(c.getColumnIndexOrThrow(DownloadColumn.booksrc.name()));
        book.currentChapter2 = book.currentChapter;
        book.contentType = c.getInt(c.getColumnIndexOrThrow(DownloadColumn.contenttype.name()));
        // the column's default '{}' means the book has no extra info (only web-source books carry one)
        String extra = c.getString(c.getColumnIndexOrThrow("extra1"));
        book.extraInfo = "{}".equals(extra) ? null : extra;
        return book;
    }

    private static OfflineBookInfo readOffline(Cursor c) {
        OfflineBookInfo book = new OfflineBookInfo();
        fill(book, c);
        return book;
    }

    private static AbstractReaderModel readBook(Cursor c) {
        long downloadId = c.getLong(c.getColumnIndexOrThrow(DownloadColumn.download_id.name()));
        return downloadId == -1 ? readOnline(c) : readOffline(c);
    }

    // ---- reads

    /** The rows on the shelf matching the selection, most recently used first. */
    private <T> ArrayList<T> queryBooks(String selection, String[] args, boolean online) {
        ArrayList<T> list = new ArrayList<>();
        String where = DownloadColumn.download_id.name() + (online ? " = -1" : " != -1") + notDeletedClause()
                + (selection == null ? "" : " AND " + selection);
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, null, where, args, null, null,
                    DownloadColumn.bookaccesstime.name() + " DESC");
            while (c.moveToNext()) {
                list.add((T) (online ? readOnline(c) : readOffline(c)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /** The shelf's book with this gid (online or downloaded), or null. */
    public AbstractReaderModel findBook(long gid) {
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, null, DownloadColumn.gid.name() + " = ?" + notDeletedClause(),
                    new String[]{String.valueOf(gid)}, null, null, null);
            if (c.moveToFirst()) {
                return readBook(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    public AbstractReaderModel findBook(String gid) {
        return findBook(NovelUtils.parseLongSafe(gid));
    }

    public AbstractReaderModel getBookById(String gid) {
        return findBook(gid);
    }

    public AbstractReaderModel queryBook(long gid) {
        return findBook(gid);
    }

    /**
     * The stored book with this gid, on the shelf or only browsed (deleted books are not kept, so the flag changes
     * nothing).
     */
    public AbstractReaderModel queryBook(long gid, boolean includeDeleted) {
        return queryRecord(gid);
    }

    /** Drops what is cached of a removed book (its catalog and chapters) when asked to. */
    public void deleteBookData(boolean deleteFiles, long gid) {
        if (deleteFiles) {
            app.novel.util.NovelUtils.deleteCatalog(String.valueOf(gid));
        }
    }

    /** The shelf's online book with this gid, or null. */
    public OnlineBookInfo findByGid(long gid) {
        List<OnlineBookInfo> list = queryBooks(DownloadColumn.gid.name() + " = ?", new String[]{String.valueOf(gid)}, true);
        return list.isEmpty() ? null : list.get(0);
    }

    public OnlineBookInfo findByGid(String gid) {
        return findByGid(NovelUtils.parseLongSafe(gid));
    }

    public OnlineBookInfo getOnlineBookInfo(long gid) {
        return findByGid(gid);
    }

    /** The online book whose extra info is exactly this text, or null. */
    public OnlineBookInfo findByExtraInfo(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return null;
        }
        List<OnlineBookInfo> list = queryBooks("extra1 = ?", new String[]{extraInfo}, true);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<OnlineBookInfo> getAllBooks() {
        return queryBooks(null, null, true);
    }

    public ArrayList<OnlineBookInfo> getOnlineBooks() {
        return getAllBooks();
    }

    public ArrayList<OnlineBookInfo> getAllOnlineBooks() {
        return getAllBooks();
    }

    public ArrayList<OnlineBookInfo> getBookList() {
        return getAllBooks();
    }

    public ArrayList<OfflineBookInfo> getOfflineBooks() {
        return queryBooks(null, null, false);
    }

    public ArrayList<OfflineBookInfo> getAllOfflineBooks() {
        return getOfflineBooks();
    }

    /** Every book on the shelf, online and downloaded. */
    public List<AbstractReaderModel> getShelfBooks() {
        List<AbstractReaderModel> books = new ArrayList<>();
        books.addAll(getAllBooks());
        books.addAll(getOfflineBooks());
        return books;
    }

    /**
     * Books not on the shelf: those whose detail page was visited (booktype 2, see insertBook) and those opened in the
     * reader that are no longer on the shelf (their rows kept, marked removed): with getShelfBooks they make the
     * reading history, each book once.
     */
    public List<AbstractReaderModel> getBrowsedBooks() {
        List<AbstractReaderModel> books = new ArrayList<>();
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, null,
                    "(" + DownloadColumn.operatestatus.name() + " = ? AND " + DownloadColumn.bookreadtime.name()
                            + " > 0) OR " + DownloadColumn.booktype.name() + " = ?",
                    new String[]{"delete", "2"}, null, null, DownloadColumn.bookaccesstime.name() + " DESC");
            while (c.moveToNext()) {
                books.add(readBook(c));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return books;
    }

    public ArrayList<Long> getBookIds() {
        ArrayList<Long> ids = new ArrayList<>();
        for (AbstractReaderModel book : getShelfBooks()) {
            ids.add(book.groupId);
        }
        return ids;
    }

    /** Online books by gid. */
    public Map<Long, OnlineBookInfo> getOnlineBookMap() {
        Map<Long, OnlineBookInfo> map = new HashMap<>();
        for (OnlineBookInfo book : getAllBooks()) {
            map.put(book.groupId, book);
        }
        return map;
    }

    /** Every shelf book by its gid as text. */
    public Map<String, AbstractReaderModel> getBookModelMap() {
        Map<String, AbstractReaderModel> map = new HashMap<>();
        for (AbstractReaderModel book : getShelfBooks()) {
            map.put(String.valueOf(book.groupId), book);
        }
        return map;
    }

    /** Online books of the content types that are read by the chapter (not picture books). */
    public List<OnlineBookInfo> getContentBooks() {
        List<OnlineBookInfo> books = new ArrayList<>();
        for (OnlineBookInfo book : getAllBooks()) {
            if (book.contentType == 1) {
                books.add(book);
            }
        }
        return books;
    }

    /** Online books that carry a cover hint. */
    public List<OnlineBookInfo> getCoverHintBooks() {
        List<OnlineBookInfo> books = new ArrayList<>();
        for (OnlineBookInfo book : getAllBooks()) {
            if (!TextUtils.isEmpty(book.coverHint)) {
                books.add(book);
            }
        }
        return books;
    }

    /** Downloaded books whose download has not finished (no file yet). */
    public ArrayList<OfflineBookInfo> getDownloadingBooks() {
        ArrayList<OfflineBookInfo> books = new ArrayList<>();
        for (OfflineBookInfo book : getOfflineBooks()) {
            if (TextUtils.isEmpty(getChapterCacheFile(String.valueOf(book.groupId)))) {
                books.add(book);
            }
        }
        return books;
    }

    /** Every row of the table, removed ones included, for the reading history. */
    public Cursor queryAll() {
        return helper.getReadableDatabase().query(TABLE, null, null, null, null, null,
                DownloadColumn.bookreadtime.name() + " DESC");
    }

    /** All rows of a table of the novel SDK's old database; null when it has no such table. */
    public Cursor queryTable(String table) {
        try {
            SQLiteDatabase old = app.novel.store.NovelDbHelper.getInstance(NovelSdk.getAppContext(),
                    "com.baidu.searchbox.novel_SearchBox_Novel.db", 4, null).getReadableDatabase();
            return old.query(table, null, null, null, null, null, null);
        } catch (Exception e) {
            return null;
        }
    }

    public Cursor query(String table) {
        return queryTable(table);
    }

    /** The autobuy flag ("1"/"0") of the book, empty when it is not on the shelf. */
    public String getAutoBuyState(long gid) {
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, new String[]{DownloadColumn.autobuy.name()},
                    DownloadColumn.gid.name() + " = ?", new String[]{String.valueOf(gid)}, null, null, null);
            if (c.moveToFirst()) {
                String state = c.getString(0);
                return state == null ? "" : state;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return "";
    }

    // ---- members the reader, pay and download code reads the store by

    /** Set by writers whose change the open shelf must re-read. */
    public volatile boolean dataChanged;

    /** The book the reader has open (set by the reader; null when none is open). */
    public volatile com.baidu.searchbox.discovery.novel.book.NovelBookInfo currentBook;

    public com.baidu.searchbox.discovery.novel.book.NovelBookInfo getBookInfo() {
        return currentBook;
    }

    public void setBookInfo(com.baidu.searchbox.discovery.novel.book.NovelBookInfo book) {
        this.currentBook = book;
    }

    /** Every shelf row of this gid read as an online book (online and downloaded rows alike). */
    public ArrayList<OnlineBookInfo> findAllByCid(long gid) {
        ArrayList<OnlineBookInfo> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, null, DownloadColumn.gid.name() + " = ?" + notDeletedClause(),
                    new String[]{String.valueOf(gid)}, null, null, DownloadColumn.bookaccesstime.name() + " DESC");
            while (c.moveToNext()) {
                list.add(readOnline(c));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /** The first shelf row of this gid (see findAllByCid), or null. */
    public OnlineBookInfo findByCid(long gid) {
        ArrayList<OnlineBookInfo> list = findAllByCid(gid);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<OnlineBookInfo> findBooks(long gid) {
        return findAllByCid(gid);
    }

    /**
     * The shelf row whose txt id (a local file's md5) or gid is this id, read as an online book;
     * null for an empty id or when none matches.
     */
    public OnlineBookInfo findById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, null,
                    "(" + DownloadColumn.txtid.name() + " = ? OR " + DownloadColumn.gid.name() + " = ?)" + notDeletedClause(),
                    new String[]{id, id}, null, null, null);
            if (c.moveToFirst()) {
                return readOnline(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /** The stored row of this gid (including one marked removed), or null. */
    public AbstractReaderModel queryRecord(long gid) {
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, null, DownloadColumn.gid.name() + " = ?",
                    new String[]{String.valueOf(gid)}, null, null, null);
            if (c.moveToFirst()) {
                return readBook(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /** Whether a shelf book's stored catalog is out of date (the shelf saw new chapters). */
    public boolean needsRefresh(AbstractReaderModel book) {
        return book != null && book.hasNewChapter;
    }

    /** True for a book read from its downloaded file (a shelf row with a download id). */
    public boolean isOffline(AbstractReaderModel book) {
        return book != null && book.downloadId != -1 && book.downloadId != 0;
    }

    /** The autobuy flag as a number: 1 on, 0 off or unknown. */
    public int getAutoBuy(long gid) {
        return "1".equals(getAutoBuyState(gid)) ? 1 : 0;
    }

    /** The stored autobuy flag text ("1", "0", or "" when the book is not on the shelf). */
    public String getBookField(long gid) {
        return getAutoBuyState(gid);
    }

    /** Stores the autobuy flag ("1"/"0") of the book. */
    public void updateStatus(long gid, String autoStatus) {
        setAutoBuyState(gid, "1".equals(autoStatus));
    }

    /**
     * The permission source the pay statistics report for a book: the book type stored for its id
     * ("legal", "pirated" ...), empty when none is stored.
     */
    public String convertDownloadTask(long gid) {
        String type = app.novel.reader.NovelPrefs.getBookType(String.valueOf(gid));
        return type == null ? "" : type;
    }

    /** The online books on the shelf, newest first, at most limit of them (all for limit <= 0). */
    public ArrayList<OnlineBookInfo> getBooksByTab(int limit) {
        ArrayList<OnlineBookInfo> all = getAllBooks();
        if (limit <= 0 || all.size() <= limit) {
            return all;
        }
        return new ArrayList<>(all.subList(0, limit));
    }

    /** The offline file stored for this offline key (txt id or gid); empty when there is none. */
    public String getChapterCacheFile(String offlineKey) {
        if (TextUtils.isEmpty(offlineKey)) {
            return "";
        }
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, new String[]{DownloadColumn.offlineurl.name()},
                    DownloadColumn.txtid.name() + " = ? OR " + DownloadColumn.gid.name() + " = ?",
                    new String[]{offlineKey, offlineKey}, null, null, null);
            if (c.moveToFirst()) {
                String path = c.getString(0);
                return path == null ? "" : path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return "";
    }

    /** Gids of the rows removed from the shelf whose removal the cloud has not been told of yet. */
    public Set<Long> getDeletedIds() {
        Set<Long> ids = new HashSet<>();
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, new String[]{DownloadColumn.gid.name()},
                    DownloadColumn.operatestatus.name() + " = ?", new String[]{"delete"}, null, null, null);
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ids;
    }

    /**
     * The shelf's rows (not the books only browsed) with a change (add, update or delete) the cloud has not been told
     * of yet.
     */
    public List<AbstractReaderModel> getDirtyBooks() {
        List<AbstractReaderModel> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(TABLE, null,
                    DownloadColumn.operatestatus.name() + " IS NOT NULL AND " + DownloadColumn.operatestatus.name()
                            + " != ? AND " + DownloadColumn.booktype.name() + " != 2", new String[]{""}, null, null, null);
            while (c.moveToNext()) {
                list.add(readBook(c));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /** Stores the book type column of the book's rows. */
    public void markBookType(long gid, int type) {
        ContentValues cv = new ContentValues();
        cv.put(DownloadColumn.booktype.name(), type);
        execute(new UpdateBookDownloadValues(cv, DownloadColumn.gid.name() + " = ?", new String[]{String.valueOf(gid)}), null);
    }

    /**
     * Saves the online book's row on the shelf (inBook: saved from within the reader; the shelf's preset and card
     * books are put on the shelf with false).
     */
    public void saveBookRecord(OnlineBookInfo book, boolean inBook, boolean notify) {
        saveBook(book);
        if (notify) {
            dataChanged = true;
        }
    }

    public void saveOnlineBookInfo(OnlineBookInfo book) {
        saveBook(book);
    }

    /** A one-line summary of the store for logs. */
    public String getInfo() {
        return "BookDataStore{online=" + getAllBooks().size() + ", offline=" + getOfflineBooks().size()
                + ", loading=" + loading + ", dataChanged=" + dataChanged + "}";
    }

    // ---- writes

    /** Adds the online book to the shelf, or refreshes its row when it is there already. */
    public void saveBook(OnlineBookInfo book) {
        if (book == null || book.groupId <= 0) {
            return;
        }
        execute(new RunListenerTask(this, book), null);
    }

    public void save(OnlineBookInfo book) {
        saveBook(book);
    }

    /** Keeps a book whose detail page was visited, off the shelf (booktype 2): the reading history lists it. */
    public void insertBook(OnlineBookInfo book) {
        execute(new InsertBookTransaction(this, book), null);
    }

    /** Takes the book off the shelf (the row is removed; a downloaded file stays). */
    public void removeBook(long gid) {
        removeBook(gid, false, false);
    }

    public void removeBook(long gid, boolean deleteFile, boolean notify) {
        execute(new BookRemoveTask(this, gid, deleteFile), null);
    }

    public void removeBooks(List<Long> gids, boolean deleteFile) {
        execute(new BatchBookTask(this, gids, deleteFile), null);
    }

    /** Marks the row removed (operatestatus "delete") so that the next cloud sync reports it. */
    public void setBookState(boolean deleted, long gid) {
        ContentValues cv = new ContentValues();
        cv.put(DownloadColumn.operatestatus.name(), deleted ? "delete" : "add");
        cv.put(DownloadColumn.operatetime.name(), System.currentTimeMillis());
        execute(new UpdateBookDownloadValues(cv, DownloadColumn.gid.name() + " = ?", new String[]{String.valueOf(gid)}), null);
    }

    public void updateAccessTime(long accessTime, long gid) {
        execute(new BookAccessUpdateTask(this, accessTime, DownloadColumn.gid.name() + " = ?",
                new String[]{String.valueOf(gid)}), null);
    }

    public void setAutoBuyState(long gid, boolean autoBuy) {
        ContentValues cv = new ContentValues();
        cv.put(DownloadColumn.autobuy.name(), autoBuy ? "1" : "0");
        execute(new UpdateBookDownloadValues(cv, DownloadColumn.gid.name() + " = ?", new String[]{String.valueOf(gid)}), null);
    }

    /**
     * Applies a cloud merge: books on both sides get the server's fields, books only on the server
     * are added; when ids of books only on this device are given, they are uploaded afterwards.
     */
    public void updateShelf(List<OnlineBookInfo> updated, List<Long> localOnlyIds, List<OnlineBookInfo> added) {
        final List<OnlineBookInfo> all = new ArrayList<>();
        if (updated != null) {
            all.addAll(updated);
        }
        if (added != null) {
            all.addAll(added);
        }
        List<OnlineBookInfo> upload = new ArrayList<>();
        if (localOnlyIds != null) {
            for (Long id : localOnlyIds) {
                OnlineBookInfo book = findByGid(id);
                if (book != null) {
                    upload.add(book);
                }
            }
        }
        Task callback = upload.isEmpty() ? new NoOpTask(this)
                : new ListCheckTask(this, !TextUtils.isEmpty(NovelUtils.getUserId()), upload);
        execute(new DbBase(this, null, null, all), callback);
    }

    // ---- the steps the transactions run

    public static void saveOnlineBook(BookDataStore store, SQLiteDatabase db, OnlineBookInfo book) {
        ContentValues cv = buildOnlineBookValues(store, book);
        String[] args = {String.valueOf(book.groupId)};
        if (book.accessTime <= 0) {
            // a book handed over without its access time (a page's "加入书架") keeps the one stored (the reading history)
            cv.remove(DownloadColumn.bookaccesstime.name());
        }
        if (db.update(TABLE, cv, DownloadColumn.gid.name() + " = ?", args) <= 0) {
            db.insert(TABLE, null, cv);
        }
    }

    public static void recordBook(BookDataStore store, SQLiteDatabase db, OnlineBookInfo book) {
        saveOnlineBook(store, db, book);
    }

    /** Writes the server's copy of a book: its row is updated, or added when missing. */
    public static void syncBook(BookDataStore store, SQLiteDatabase db, OnlineBookInfo book, boolean force) {
        if (force || book.groupId > 0) {
            saveOnlineBook(store, db, book);
        }
    }

    /** Updates the book's row with the given book type. */
    public static void updateOnlineBook(BookDataStore store, SQLiteDatabase db, OnlineBookInfo book, int bookType) {
        ContentValues cv = buildOnlineBookValues(store, book);
        cv.put(DownloadColumn.booktype.name(), bookType);
        db.update(TABLE, cv, DownloadColumn.gid.name() + " = ?", new String[]{String.valueOf(book.groupId)});
    }

    public static void updateDownloadState(BookDataStore store, SQLiteDatabase db, OnlineBookInfo book, int bookType) {
        ContentValues cv = new ContentValues();
        cv.put(DownloadColumn.booktype.name(), bookType);
        cv.put(DownloadColumn.bookdownloadinfo.name(), book.downloadInfo);
        cv.put(DownloadColumn.download_id.name(), book.downloadId);
        db.update(TABLE, cv, DownloadColumn.gid.name() + " = ?", new String[]{String.valueOf(book.groupId)});
    }

    /** Writes each book of the list (server fields of a merge) into its row, adding missing rows. */
    public static void updateTags(BookDataStore store, SQLiteDatabase db, List books) {
        for (Object o : books) {
            if (o instanceof OnlineBookInfo) {
                saveOnlineBook(store, db, (OnlineBookInfo) o);
            }
        }
    }

    /** Deletes the rows of the given gids (as text). */
    public static void deleteKeys(BookDataStore store, SQLiteDatabase db, List keys) {
        for (Object key : keys) {
            db.delete(TABLE, DownloadColumn.gid.name() + " = ?", new String[]{String.valueOf(key)});
        }
    }

    public static void deleteBook(BookDataStore store, SQLiteDatabase db, long gid, boolean deleteFile) {
        db.delete(TABLE, DownloadColumn.gid.name() + " = ?", new String[]{String.valueOf(gid)});
    }

    public static void deleteBookRecord(BookDataStore store, SQLiteDatabase db, long gid, boolean deleteFile) {
        deleteBook(store, db, gid, deleteFile);
    }

    public static void removeBook(BookDataStore store, SQLiteDatabase db, long gid, boolean deleteFile) {
        deleteBook(store, db, gid, deleteFile);
    }

    /** An update of the rows the where clause picks with the given values. */
    static final class UpdateBookDownloadValues extends SqliteTransaction {
        private final ContentValues values;
        private final String where;
        private final String[] args;

        UpdateBookDownloadValues(ContentValues values, String where, String[] args) {
            this.values = values;
            this.where = where;
            this.args = args;
        }

        @Override
        public boolean runInTransaction(SQLiteDatabase db) {
            db.update(TABLE, values, where, args);
            return true;
        }
    }

    /** The shelf record of a book (null when it is not on the shelf). */
    public AbstractReaderModel queryItem(long gid) {
        return findBook(gid);
    }

    /** Whether a downloaded book changed since it was taken offline (new chapters came). */
    public boolean isOfflineChanged(AbstractReaderModel book) {
        return book != null && book.hasNewChapter;
    }
}
