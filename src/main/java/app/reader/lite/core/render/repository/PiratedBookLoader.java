package app.reader.lite.core.render.repository;

import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.book.text.ModelListCache;
import app.reader.data2.ChapterSection;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderDataHolder;
import app.reader.guide.ReaderLog;
import reader.listener.ResultCallback;

/**
 * The book the lite reader shows (a web novel read through the lite reader), its text model and the extra data
 * of its current chapter. The directory and chapter answers come in through {@link PiratedDirectoryCallback} and
 * {@link PiratedChapterCallback}; the lite reader's views read the state from {@link #getInstance()}.
 */
public class PiratedBookLoader {

    private static final PiratedBookLoader INSTANCE = new PiratedBookLoader();

    public static PiratedBookLoader getInstance() {
        return INSTANCE;
    }

    /** The open book; currentBook and config are the same book (its settings answer getPiratedWebsiteReadExp). */
    public Book book;
    public Book currentBook;
    public Book config = new Book((ZLFile) null, null);
    /** The open book's text model, under the names its readers use. */
    public ModelListCache bookModel;
    public ModelListCache modelCache;
    public ModelListCache modelListCache;
    /** The current chapter's extra data (ads, progress), null until loaded. */
    public ReaderDataHolder bookData;
    /** The chapter section of the directory answer and the last chapter record processed. */
    public ChapterSection directory;
    public ClickRecord lastChapter;
    public int lastChapterIndex = -1;
    public final String log = "ReaderBookRepository";

    public static String getLog(PiratedBookLoader loader) {
        return loader.log;
    }

    /** Opens book with its text model (null model: none yet). */
    public synchronized void setBook(Book book, ModelListCache model) {
        this.book = book;
        this.currentBook = book;
        if (book != null) {
            this.config = book;
        }
        setModel(model);
        bookData = null;
        directory = null;
        lastChapter = null;
        lastChapterIndex = -1;
    }

    public synchronized void setModel(ModelListCache model) {
        bookModel = model;
        modelCache = model;
        modelListCache = model;
    }

    /** The read position of the directory answer: the requested chapter id wins over the book's own. */
    public void applyReadProgress(Book book, ChapterSection data, String chapterId) {
        if (book == null) {
            return;
        }
        if (!TextUtils.isEmpty(chapterId)) {
            book.setChapterId(chapterId);
        } else if (data != null && !TextUtils.isEmpty(data.sectionId)) {
            book.setChapterId(data.sectionId);
        }
    }

    /** Keeps the directory answer; false (invalid data) when there is no book or no answer. */
    public boolean loadDirectoryChapters(Book book, String log, ChapterSection data) {
        if (book == null || data == null) {
            ReaderLog.debugTagged(log, "loadDirectoryChapters: invalid data");
            return false;
        }
        directory = data;
        return true;
    }

    /** Keeps a chapter answer and hands it on; a missing chapter is the "fe return chapter is null" error. */
    public void processChapterResult(Book book, int chapterIndex, String log, ClickRecord data, int mode,
            ResultCallback callback) {
        if (data == null) {
            ReaderLog.debugTagged(log, "processChapterResult: chapter is null " + chapterIndex);
            if (callback != null) {
                callback.onError(2, "fe return chapter is null");
            }
            return;
        }
        lastChapter = data;
        lastChapterIndex = chapterIndex;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /** The current chapter's extra data, when there is one. */
    public void loadChapterExtra(ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (bookData != null) {
            callback.onSuccess(bookData);
        } else {
            callback.onError(2, "data is null");
        }
    }
}
