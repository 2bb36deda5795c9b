package novel.cache.download;

import bridge.impl.NovelSdk;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;

import app.novel.util.NovelUtils;
import app.novel.reader.NovelBookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.db.BookDataStore;
import app.discovery.novel.listener.NovelBookShelfManager;
import app.toast.ui.ToastHelper;
import app.novel.ad.ThemeSupport;
import app.reader.data2.ReaderViewHost;
import app.reader.data2.BookInfo;
import app.download.provider.CacheKeyUtil;
import app.novel.model.AbstractReaderModel;

/**
 * Converts between stored book records and reader book info.
 */
public class NovelCacheManager {

	public static NovelCacheManager instance;

	/**
	 * Checks whether the stored record with the given id has type 0 or 1
	 */
	public boolean isDownloaded(long bookId) {
		OnlineBookInfo bookInfo = BookDataStore.getInstance().findByCid(bookId);
		return bookInfo != null && (bookInfo.type == 1 || bookInfo.type == 0);
	}

	public void syncRecord(BookInfo bookInfo) {
		final String bookId;
		long cid = -1;
		if (bookInfo.type != 4) {
			bookId = bookInfo.bookId;
			cid = -NovelUtils.parseLongSafe(bookId);
		}
		// The lookup uses the negated id under which the record is saved. For example, bookId
		// "123" gives cid -123 and a lookup by -123. Type 4 keeps cid -1 and looks up id -1.
		OnlineBookInfo record = BookDataStore.getInstance().findByCid(cid);
		if (record != null) {
			// An existing record keeps all its fields; its cid is set to the same negated value.
			record.groupId = cid;
		} else {
			NovelBookInfo localBookInfo = new NovelBookInfo(bookInfo.bookId, bookInfo.name, 1, null, bookInfo.cacheId);
			localBookInfo.parseJson(bookInfo.json);
			record = new OnlineBookInfo();
			record.groupId = cid;
			record.novelName = bookInfo.name;
			record.latestChapter = localBookInfo.lastChapter;
			record.novelSrc = localBookInfo.directoryId;
			record.coverUrl = localBookInfo.coverImageUrl;
			record.downloadInfo = localBookInfo.downloadInfo;
			record.author = localBookInfo.author;
			record.type = 2;
		}
		BookDataStore.getInstance().save(record);
	}

	public final BookInfo buildLocalBook(OnlineBookInfo bookInfo) {
		Context context = NovelSdk.getContext();
		File book = new File(bookInfo.bookPath);
		ToastHelper toast;
		// Either failure shows a toast and returns null, so findEntry may show one toast per
		// failing record.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			toast = ToastHelper.makeText(context.getApplicationContext(), R.string.novel_common_no_sdcard).setDuration(2);
		} else if (book.exists() && book.isFile() && book.canRead()) {
			String bookName = CacheKeyUtil.buildCacheKey(bookInfo.novelName);
			NovelBookInfo localBookInfo = new NovelBookInfo(String.valueOf(bookInfo.groupId), bookName, bookInfo.type, bookInfo.currentCid, bookInfo.cacheId,
					Uri.fromFile(book).getPath(), bookInfo.startOffset, bookInfo.endOffset);
			localBookInfo.downloadInfo = bookInfo.downloadInfo;
			localBookInfo.fontLevel = bookInfo.getLastOffset();
			localBookInfo.json = localBookInfo.toJson();
			return localBookInfo;
		} else {
			toast = ToastHelper.makeText(context.getApplicationContext(), R.string.novel_init_fail).setDuration(2);
		}
		toast.show(false);
		return null;
	}

	/**
	 * Builds reader book info from a stored record
	 * @return (NovelBookInfo) struct containing data for display
	 */
	public BookInfo buildDownloadEntry(final OnlineBookInfo bookInfo) {
		final String bookName = CacheKeyUtil.buildCacheKey(bookInfo.novelName);
		// The result type is 1 when the stored record for this cid has type 0 or 1, otherwise 2.
		int type = isDownloaded(bookInfo.groupId) ? 1 : 2;
		NovelBookInfo bookInfoTmp = new NovelBookInfo(String.valueOf(bookInfo.groupId), bookName, type, bookInfo.currentCid, bookInfo.cacheId, bookInfo.novelSrc,
				null, null, bookInfo.author, bookInfo.coverUrl, bookInfo.latestChapter, bookInfo.updateTime);
		bookInfoTmp.downloadInfo = bookInfo.downloadInfo;
		bookInfoTmp.fontLevel = bookInfo.getLastOffset();
		// The json is serialized after downloadInfo and fontLevel are assigned; chapterProgress
		// and totalPages are set only afterwards.
		bookInfoTmp.json = bookInfoTmp.toJson();
		bookInfoTmp.chapterProgress = bookInfo.chapterProgress;
		bookInfoTmp.totalPages = bookInfo.totalPages;
		return bookInfoTmp;
	}

	/**
	 * Finds the first stored record for the book that yields reader book info
	 * @param bookId novelId
	 */
	public BookInfo findEntry(String bookId) {
		final long cid = app.novel.util.NovelUtils.parseLongSafe(bookId);
		ArrayList<OnlineBookInfo> bookInfos = BookDataStore.getInstance().findAllByCid(cid);
		BookInfo localBookInfo = null;
		if (bookInfos.size() > 0) {
			for (int i = 0; i < bookInfos.size(); i++) {
				OnlineBookInfo bookInfo = bookInfos.get(i);
				try {
					// Type 1 records need no file; all other types must have a readable file at
					// bookPath, or they yield null and the next record is tried.
					if (bookInfo.type == 1) {
						localBookInfo = buildDownloadEntry(bookInfo);
					} else {
						localBookInfo = buildLocalBook(bookInfo);
					}
					// The first record that builds successfully wins; later records are never
					// examined.
					if (localBookInfo != null) return localBookInfo;
				} catch (Exception e) {
					// a failing record counts as no entry; the next record is tried
				}
			}
		}
		return null;
	}

	/**
	 * Query stored record
	 * @return first non-null record, or null
	 */
	public OnlineBookInfo findRecord(String cacheId) {
		final long cid = app.novel.util.NovelUtils.parseLongSafe(cacheId);
		ArrayList<OnlineBookInfo> bookInfos = BookDataStore.getInstance().findAllByCid(cid);
		if (bookInfos.size() > 0) {
			for (int i = 0; i < bookInfos.size(); i++) {
				OnlineBookInfo bookInfo = bookInfos.get(i);
				// Null entries in the list are skipped; an empty list gives null.
				if (bookInfo != null) {
					return bookInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Saves a book whose type is not 4 to the bookshelf
	 * @param bookInfo  (BookInfo) containing book info
	 */
	public void insertRecord(BookInfo bookInfo) {
		if (bookInfo != null) {
			long cid = -1;
			if (bookInfo.type != 4) {
				// The shelf cid is the negated book id, matching the negated id that isStored
				// queries.
				cid = -NovelUtils.parseLongSafe(bookInfo.bookId);
			}
			// Type 4 books are never saved, so the -1 default cid is never stored here.
			if (bookInfo.type != 4) {
				OnlineBookInfo bookInfoTmp = new OnlineBookInfo();
				bookInfoTmp.groupId = cid;
				bookInfoTmp.novelName = bookInfo.name;
				bookInfoTmp.endOffset = -1L;
				bookInfoTmp.type = 2;
				bookInfoTmp.fontLevel = bookInfo.fontLevel;
				bookInfoTmp.contentType = 1;
				if (bookInfo instanceof NovelBookInfo) {
					NovelBookInfo novelBookInfo = (NovelBookInfo) bookInfo;
					bookInfoTmp.author = novelBookInfo.author;
					bookInfoTmp.coverUrl = novelBookInfo.coverImageUrl;
				}
				NovelBookShelfManager.getInstance(NovelSdk.getContext()).saveBookToShelf(bookInfoTmp, true);
			}
		}
	}

	/**
	 * Check if already stored (downloaded)
	 */
	public boolean isStored(BookInfo bookInfo) {
		if (bookInfo != null && !TextUtils.isEmpty(bookInfo.bookId)) {
			return NovelBookShelfManager.getInstance(NovelSdk.getContext()).isBookDownloaded(-NovelUtils.parseLongSafe(bookInfo.bookId));
		}
		return false;
	}

	/**
	 * Builds reader book info from a reader model
	 * @param bookInfo reader model
	 * @return (NovelBookInfo) book info
	 */
	public BookInfo buildEntry(AbstractReaderModel bookInfo) {
		final String bookName = CacheKeyUtil.buildCacheKey(bookInfo.novelName);
		int type = getInstance().isDownloaded(bookInfo.groupId) ? 1 : 2;
		NovelBookInfo bookInfoTmp = new NovelBookInfo(String.valueOf(bookInfo.groupId), bookName, type, bookInfo.currentCid,
				TextUtils.isEmpty(bookInfo.currentCid) ? bookInfo.cacheId : null, bookInfo.bookPath, null, null,
				bookInfo.author, bookInfo.coverUrl, bookInfo.latestChapter, bookInfo.updateTime);
		bookInfoTmp.downloadInfo = bookInfo.downloadInfo;
		bookInfoTmp.fontLevel = bookInfo.getLastOffset();
		bookInfoTmp.json = bookInfoTmp.toJson();
		bookInfoTmp.currentChapter = bookInfo.getCurrentChapter();
		return bookInfoTmp;
	}

	/** get singleton instance */
	public static NovelCacheManager getInstance() {
		if (instance == null) {
			synchronized (NovelCacheManager.class) {
				// The second check under the lock keeps callers that raced past the first check
				// from each creating an instance.
				if (instance == null) {
					instance = new NovelCacheManager();
				}
			}
		}
		return instance;
	}

	/** Passes the book info through the reader host when one is available */
	public BookInfo applyInterceptor(BookInfo bookInfo) {
		ReaderViewHost readerManager = NovelUtils.getCoreReaderManager();
		// Without a reader host, the book info is returned unchanged.
		return readerManager != null ? readerManager.getNextChapter(bookInfo) : bookInfo;
	}

    public BookInfo currentBook;

    public NovelCacheManager setCurrentBook(BookInfo value) {
        this.currentBook = value;
        return this;
    }
}
