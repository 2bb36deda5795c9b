/*
 * Holds, as a lazily created singleton, the state of the book being read aloud, and answers
 * questions about the reader. Most query methods send a message key through
 * ReaderTtsBridge.request and keep the reply only when it has the expected type. Otherwise they
 * return a fixed default such as null, false, -1, 0 or an empty string. setReadBook stores the
 * book that getBookUrl, getBookId, getShelfKey and getCurrentBook read, and passes it on to
 * NovelCacheManager. Apart from the volatile instance, the fields are public and unsynchronized.
 */
package app.reader.chapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.ChapterCatalogManager;
import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;
import app.reader.data2.BookPage;
import app.reader.data2.ReaderFlags;
import app.reader.data2.ReaderViewHost;
import novel.cache.download.NovelCacheManager;
import reader.playback.ReaderTtsBridge;
import reader.playback.TtsGuideHelper;
import app.discovery.novel.listener.DbBase;
import app.discovery.novel.listener.Logger;

/**
 * Tracks the reading state of the current novel, including TTS status.
 */
public class ReaderState {
    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads see a fully
     * constructed object.
     */
    public static volatile ReaderState instance;
    /**
     * Starts as REFRESHING; isPlaying is true only while this is PLAYING.
     */
    public PlayState state = PlayState.REFRESHING;
    public BookInfo bookInfo;
    public String bookKey;
    public String chapterName;
    /**
     * Both start true, so canShowMenu returns true until one of them is cleared.
     */
    public boolean ready = true;
    public boolean enabled = true;
    public tts.blur.callback.ReaderHost cursor;
    public boolean sameBook;
    /** Whether the player may go to the previous / next chapter. */
    public boolean previousEnabled = true;
    public boolean nextEnabled = true;

    public static ReaderState getInstance() {
        if (instance == null) {
            synchronized (ReaderState.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) { instance = new ReaderState(); }
            }
        }
        return instance;
    }

    public boolean isPlaying() { return state == PlayState.PLAYING; }
    /** The book queued to play after this one (set by the player's book list), null when none. */
    public BookInfo nextBook;
    public boolean menuVisible;
    public BookInfo getNextBook() { return nextBook; }
    public boolean isMenuVisible() { return menuVisible; }
    /** The player's menu may show while the reader is ready and enabled. */
    public boolean canShowMenu() { return ready && enabled; }
    public boolean isReady() { return ready; }
    public String getChapterName() { return chapterName; }
    public String getBookUrl() { return bookInfo != null ? bookInfo.url : null; }

    // --- Queries answered by the reader ---

    public String queryTextSizeBefore() {
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE", null);
        return res instanceof String ? res.toString() : null;
    }

    public BookInfo queryReadBookInfo() {
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_READ_BOOK_INFO", null);
        if (res != null && res instanceof BookInfo) {
            return BookInfo.class.cast(res);
        }
        return null;
    }

    public boolean queryIsSameBook() {
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_IS_SAME_BOOK", null);
        return res instanceof Boolean && (Boolean) res;
    }

    public int queryChapterTotalTime() {
        // When isNotGuideAndPause(bookKey) is false, the default total time is returned without
        // asking the reader.
        if (!TtsGuideHelper.isNotGuideAndPause(bookKey)) return TtsGuideHelper.getDefaultTotalTime();
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME", null);
        return res instanceof Integer ? (Integer) res : -1;
    }

    public boolean queryIsWordInPageForJump() {
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP", null);
        return res instanceof Boolean && (Boolean) res;
    }

    public String queryChapterCid() {
        // Only this query catches exceptions from the bridge, answering an empty string just as it
        // does for a non-String reply.
        try {
            Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_CURRENT_CHAPTER_CID", null);
            return res instanceof String ? (String) res : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int querySpeedSelectedIndex() {
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_SPEED_SELECTED_INFO", null);
        return res instanceof Integer ? (Integer) res : 0;
    }

    public String queryChapterName() {
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_CURRENT_CHAPTER_NAME", null);
        return res instanceof String ? (String) res : null;
    }

    public List<BookPage> getCurrentChapterCatalogs() {
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_CURRENT_CHAPTER_CATALOGS", null);
        List<BookPage> pages = new ArrayList<>();
        // A non-List reply yields null, not an empty list. Within a List, elements that are not
        // BookPage are dropped, so a List of two pages and one string gives two pages.
        if (res instanceof List) {
            for (Object o : (List<?>) res) {
                if (o instanceof BookPage) { pages.add((BookPage) o); }
            }
            return pages;
        }
        return null;
    }

    public boolean isReaderFlagEnabled() {
        // Returns the multi-role flag, or false when the reader manager or its flags are missing.
        ReaderViewHost rm = NovelUtils.getCoreReaderManager();
        if (rm != null) {
            ReaderFlags flags = rm.getReaderFlags();
            if (flags != null) return flags.multiRoleEnabled;
        }
        return false;
    }

    public String getBookTitle() {
        // The title comes from the chapter catalog's current entry, not from bookInfo, and is
        // empty when there is none.
        BookInfo info = ChapterCatalogManager.getInstance().currentChapter;
        return (info != null) ? info.title : "";
    }

    public boolean isBookFinished() {
        BookInfo info = queryReadBookInfo();
        // True only when the reader returns book info whose status is 4; a missing reply counts as
        // not finished.
        return info != null && info.status == 4;
    }

    /**
     * Releases the current reading cursor/host reference.
     */
    public void releaseCursor() {
        if (cursor != null) {
            cursor.close();
        }
    }

    public int getChapterIndex() {
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null);
        return res instanceof Integer ? (Integer) res : -1;
    }

    public void setReadBook(BookInfo info) {
        this.bookInfo = info;
        // Also hands the book to NovelCacheManager, so both hold the same entry; BookLoadCallback
        // calls this after building a download entry.
        NovelCacheManager.getInstance().setCurrentBook(info);
    }

    public boolean queryIsWordInPage() {
        Object res = ReaderTtsBridge.getInstance().request("READER_GET_MSG_IS_WORD_IN_PAGE", null);
        return res instanceof Boolean && (Boolean) res;
    }

    public int getRpsIndex(long nid) {
        // The record is stored under the negated id: nid 123 is looked up as -123.
        app.cache.book.BookInfo record = DbBase.BookDataStore.getInstance().queryRecord(nid * -1);
        if (record == null) return 0;
        String rp = record.readPosition;
        String identifier = "rps:";
        if (TextUtils.isEmpty(rp) || !rp.startsWith(identifier)) return 0;
        // A read position of "rps:12_340" is split into "12" and "340" and yields 12. A missing
        // record, another prefix, a part count other than two, or a non-numeric first part all
        // give 0.
        String[] arr = rp.substring(identifier.length()).split("_");
        if (arr == null || arr.length != 2) return 0;
        try {
            return Integer.valueOf(arr[0]).intValue();
        } catch (NumberFormatException e) {
            Logger.logErrorWithThrowable("getRpsIndex", e);
        }
        return 0;
    }

    /** The id of the book read aloud, or null. */
    public String getBookId() {
        return bookInfo != null ? bookInfo.bookId : null;
    }

    /** The book read aloud. */
    public BookInfo getCurrentBook() {
        return bookInfo;
    }

    /** The player's position is the reader's: the same book is read aloud where it is read. */
    public boolean isProgressLatest() {
        // Asks the reader on every call, through queryIsSameBook.
        return queryIsSameBook();
    }

    /** The key the shelf keeps the book under (its id). */
    public String getShelfKey() {
        // Same value as getBookId.
        return bookInfo != null ? bookInfo.bookId : null;
    }

    /** Whether the listener is a VIP (the purchase state the listening flow holds). */
    public boolean isVip() {
        // Reads the purchase state held statically by TtsTaskHolder's flow controller; false when
        // there is none.
        app.novel.bookfree.PurchaseState state = app.novel.reader.TtsTaskHolder.flowController.listener;
        return state != null && state.isVip;
    }
}
