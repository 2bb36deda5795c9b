/*
 * Turns a book into text models held in a shared ModelListCache and reports the outcome through
 * notifyListener codes: 0 for success, 1 for missing input, 3 for cancellation and 4 for a load or
 * storage failure. loadContent first checks the catalog loader, its LoadResult and the novel id.
 * It then restores a saved chapter directory when caching is allowed and finds the book file,
 * asking the catalog listener for a local file if the book has none. From there it takes one of
 * three routes: build the directory from a freshly opened model, reopen every cached chapter
 * model, or parse with chapter analysis under a threshold. storeChapters and finishLoading close
 * each route, and startLoad raises the cancel flags that loadContent checks after opening a model.
 */
package app.online.catalog.load;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.reader.data2.BookInfo;
import novel.app.module.reader.load.LoadMode;

import app.novel.util2.ReaderUtils;
import app.cache2.EventListener2;
import app.cache2.FileCache;
import app.cache2.LoadResult;
import app.book.text.BookDirectory;
import app.book.text.ChapterPosition;
import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;

import app.reader.core.ReaderApp;

public class BookLoadTask2 extends FileCache {

    /**
     * Static, so it is shared by every instance; loadContent overwrites it with the threshold
     * chosen for the analysing parse.
     */
    public static int chapterThreshold = 200;
    public NativeBookModel bookModel;
    /** Set by the cancel (startLoad): the batch loop stops after the batch it is in. */
    public volatile boolean cancelled;
    public Book book;
    public ModelListCache cache;
    /**
     * When true, no saved directory is read and the first-open route is skipped, so loading goes
     * straight to the analysing parse.
     */
    public boolean noCache;

    @Override
    public void loadContent() {
        ensureDirectories();
        CatalogTaskController novelLoader = ReaderUtils.getNovelLoader(appContext);
        // Each early exit marks the cache failed and sends code 1 before returning; the
        // catalog-info and novel-id checks below follow the same pattern.
        if (novelLoader == null) {
            cache.failed = true;
            notifyListener(1);
            return;
        }
        LoadResult catalogInfo = novelLoader.catalogInfo;
        if (catalogInfo == null) {
            cache.failed = true;
            notifyListener(1);
            return;
        }
        Book book = this.book;
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            cache.failed = true;
            notifyListener(1);
            return;
        }

        NovelChapterDirectory directory = null;
        boolean hasCache = false;
        String page = null;
        // The protobuf cache is tried before the file cache. If neither form of the directory
        // loads, hasCache is reset so a later route rebuilds the models.
        if (!noCache) {
            ReadType type = ReadType.PLAIN_OFFLINE;
            hasCache = cache.hasPbCache(book.getNovelId(), type);
            if (!hasCache) {
                hasCache = cache.hasFileCache(book.getNovelId(), type);
            }
            if (hasCache) {
                directory = new NovelChapterDirectory();
                if (!directory.loadFromPbFile(book.getNovelId(), type)) {
                    if (!directory.loadFromFile(book.getNovelId(), type)) {
                        directory = null;
                        hasCache = false;
                    }
                }
            }
        }
        String bookId = book.getNovelId();
        ZLFile bookFile = book.File;
        if (bookFile != null) {
            page = bookFile.getPath();
            bookFile = book.File;
        } else {
            Book book2 = this.book;
            BookInfo bookInfo = book2.createBookInfo();
            // With no file on the book, the listener is asked for a local file for the current
            // chapter id, and this thread then blocks for up to 10000 ms. The listener is detached
            // afterwards so it is not called again.
            if (catalogInfo.listener != null) {
                long key = catalogInfo.getChapterId();
                if (catalogInfo.listener != null) {
                    catalogInfo.listener.onLoadLocalFile(key, bookInfo);
                    catalogInfo.await(10000L);
                }
                catalogInfo.detachListener();
            }
            if (catalogInfo.errorCode != 0) {
                cache.failed = true;
                notifyListener(1);
                return;
            }
            // The path is taken only from a String first argument; otherwise page stays null when
            // it reaches createFileByPath.
            if (catalogInfo.args != null && catalogInfo.args.length > 0
                    && (catalogInfo.args[0] instanceof String)) {
                page = (String) catalogInfo.args[0];
            }
            bookFile = ZLFile.createFileByPath(page);
        }
        if (bookFile == null) {
            cache.failed = true;
            notifyListener(1);
            return;
        }

        // The new Book carries over the old read position type and value, so the reopened model
        // keeps the reader's place.
        Book newBook = new Book(bookFile, bookId);
        int oldPosType = book.getOldReadPositionType();
        newBook.setOldReadPosition(oldPosType, book.getOldReadPosition());
        int size;
        boolean understoodCharset;
        bookModel = new NativeBookModel(newBook, false);
        // First-open route: the chapter names come from the model's own directory and are stored
        // in one call starting at index 0. A model without a book directory falls through to the
        // later routes.
        if (!hasCache && !noCache && bookModel.mInit) {
            directory = new NovelChapterDirectory(book.getNovelId(), bookModel.getBookName(), -1L, ReadType.PLAIN_OFFLINE, null, true);
            this.cache.setBookDirectory(directory);
            ZLTextModel textModel = bookModel.getTextModel();
            BookDirectory bookDir = textModel.getBookDirectory();
            if (bookDir != null) {
                for (size = 0; size < bookDir.size(); ++size) {
                    directory.addChapter("", bookDir.getChapterName(size), page, -1L, ReadType.PLAIN_OFFLINE);
                }
                if (!storeChapters(directory, textModel, ReadType.PLAIN_OFFLINE, page, bookId, 0, bookModel.mInit)) {
                    return;
                }
                finishLoading(directory, true);
                return;
            }
        }
        // Cache route: each cached ChapterPosition's modelSite is opened as its own model, and
        // their lengths are summed. For example, models of 1000, 2500 and 800 give textLength
        // 4300. One missing position or uninitialised model drops the whole route and falls
        // through to the analysing parse.
        if (hasCache && !noCache) {
            int chapIdx = 0;
            size = 0;
            while (chapIdx < cache.modelList.size()) {
                ChapterPosition pos = cache.getChapterPosition(chapIdx);
                if (pos != null) {
                    newBook.setNovelId(pos.modelSite);
                    bookModel = new NativeBookModel(newBook, false);
                    ZLTextModel zlTextModel4 = bookModel.getTextModel();
                    if (bookModel.mInit && zlTextModel4 != null) {
                        size += zlTextModel4.getTextLength(zlTextModel4.getParagraphsNumber());
                        pos.model = zlTextModel4;
                        ++chapIdx;
                        continue;
                    }
                }
                hasCache = false;
                break;
            }
            if (hasCache) {
                cache.textLength = size;
                cache.setBookDirectory(directory);
                finishLoading(directory, true);
                return;
            }
        }
        try {
            String group = FileCache.parseGroup(book.getAuxInfo());
            int chapterNum = 0;
            NovelChapterDirectory directory2 = new NovelChapterDirectory(this.book.getNovelId(), bookModel.getBookName(), -1,
                    ReadType.PLAIN_OFFLINE, null, true);
            this.cache.setBookDirectory(directory2);
            int i = 0;
            // Threshold choice: it is 0 for old position types 1 and 0 or in OFFLINE mode. For
            // type -1 with an offset shaped like three colon-separated numbers and a chapter index
            // above 200, it is index plus 200; otherwise it is 200. For example, index 350 with
            // offset "12:0:40" gives 550.
            if (this.book.getOldReadPositionType() == 1
                    || this.book.getOldReadPositionType() == 0
                    || this.group == LoadMode.OFFLINE) {
                i = 0;
            } else {
                understoodCharset = book != null && book.getOldReadPositionType() == -1 && !TextUtils.isEmpty(book.getChapterOffset())
                        && Pattern.compile("\\d+:\\d+:\\d+").matcher(book.getChapterOffset()).matches()
                        && book.getChapterIndex() > 200;
                if (understoodCharset) {
                    i = this.book.getChapterIndex() + 200;
                } else {
                    i = 200;
                }
            }
            chapterThreshold = i;
            ((NativeBookModel) this.bookModel).setAnalyzeChapterThreshold(i);
            // clearOnLoad stays false while models are added. The finally block sets it back to
            // true and saves a modified cache on every exit, including the early returns inside
            // the loop.
            this.cache.clearOnLoad = false;
            // Parse further batches of chapters until the model reports it is fully initialized
            while (true) {
                // chapterNum is read before this pass adds chapters, so it is both the start index
                // given to storeChapters and the test for firstLoad, which is true only when it is
                // 0.
                chapterNum = directory2.chapters.size();
                // The key combines read type, novel id, the number of chapters added so far and
                // the group. It becomes the model's novel id and the site stored with the model.
                String pageKey = buildPageKey(this.book.getReadType(), this.book.getNovelId(), directory2.chapters.size(), group);
                newBook.setNovelId(pageKey);
                // The next batch: the model is opened again with chapter analysis (it reads the whole text).
                this.bookModel = new NativeBookModel(newBook, true);
                // An uninitialised model counts as a failure (code 4) only when no cancel arrived;
                // a cancel always ends with code 3, whatever mInit is.
                if (!this.bookModel.mInit && !this.cancelled) {
                    cache.failed = true;
                    notifyListener(4);
                    return;
                }
                if (this.cancelled) {
                    notifyListener(3);
                    return;
                }
                ZLTextModel zlTextModel = this.bookModel.getTextModel();
                for (i = 0; i < zlTextModel.getBookDirectory().size(); ++i) {
                    directory2.addChapter("", zlTextModel.getBookDirectory().getChapterName(i), page, -1L, ReadType.PLAIN_OFFLINE);
                }
                if (!storeChapters(directory2, zlTextModel, ReadType.PLAIN_OFFLINE, page, pageKey, chapterNum, this.bookModel.mInit)) {
                    return;
                }
                if (!finishLoading(directory2, chapterNum == 0)) {
                    return;
                }
                ((NativeBookModel) this.bookModel).setAnalyzeChapterThreshold(200);
                if (this.bookModel.mInit) {
                    return;
                }
            }
        } catch (Exception e) {
            cache.failed = true;
            notifyListener(4);
        } finally {
            cache.clearOnLoad = true;
            if (cache.modified) {
                cache.save();
            }
        }
    }

    /**
     * Adds one parsed model to the cache and marks the directory's chapters from index 0 to its
     * size as READY. A null model, a null directory or a model without a book directory ends with
     * code 1 and false.
     */
    public final boolean storeChapters(NovelChapterDirectory directory,
                                  ZLTextModel model, ReadType psType, String page, String site, int startIndex,
                                  boolean finished) {
        if (model == null || directory == null) {
            this.cache.failed = true;
            notifyListener(1);
            return false;
        }
        if (model.getBookDirectory() == null) {
            this.cache.failed = true;
            notifyListener(1);
            return false;
        }
        int paraNum = model.getBookDirectory().size();
        // An empty model at the start still registers one entry, so a book with no detected
        // chapters is stored as a single chapter.
        if (paraNum == 0 && startIndex == 0) {
            paraNum = 1;
        }
        this.cache.addModel(startIndex, paraNum, model, psType, site, page);
        this.cache.setLoadState(0, directory.chapters.size(), LoadState.READY);
        // On the final pass the cache must report ready and the directory must save to file;
        // either failure gives code 4 and false, and the caller returns without finishing.
        if (finished) {
            if (!this.cache.isCacheReady(this.book.getNovelId(), psType)) {
                this.cache.failed = true;
                notifyListener(4);
                return false;
            }
            if (!directory.saveToFile(this.book.getNovelId(), psType)) {
                this.cache.failed = true;
                notifyListener(4);
                return false;
            }
        }
        return true;
    }

    /**
     * Cancels on three levels: the current model's mCancel flag, this task's cancelled flag, and
     * the current book's catalog LoadResult, which the local-file request in loadContent waits on.
     */
    @Override
    public void startLoad() {
        if (this.bookModel != null) {
            this.bookModel.mCancel = true;
        }
        this.cancelled = true;
        ReaderApp book = (ReaderApp) ZLibrary.Instance();
        if (book != null && book.getCurrentBook() != null) {
            CatalogTaskController reader = ReaderUtils.getNovelLoader(book.getCurrentBook());
            if (reader != null) {
                LoadResult result = reader.catalogInfo;
                if (result != null) {
                    result.cancel();
                }
            }
        }
    }

    /**
     * Marks a directory as loaded: it sets hasMarkA, clears the failure flag, updates progress as
     * READY over the chapter count (at least 1) and sends code 0 with firstLoad. A null directory
     * gives code 1 and false.
     */
    public final boolean finishLoading(NovelChapterDirectory directory, boolean firstLoad) {
        if (directory == null) {
            this.cache.failed = true;
            notifyListener(1);
            return false;
        }
        directory.hasMarkA = true;
        this.cache.failed = false;
        int chapters = directory.chapters.size();
        if (chapters == 0) {
            chapters = 1;
        }
        this.cache.updateProgress(0, chapters, LoadState.READY);
        notifyListener(0, firstLoad);
        return true;
    }

    /**
     * The context, path and listener go to the superclass; the boolean cache2 becomes noCache.
     */
    public BookLoadTask2(Context context, String path, Book book, ModelListCache cache, boolean cache2, EventListener2 chapter2) {
        super(context, path, chapter2);
        this.book = book;
        this.cache = cache;
        this.noCache = cache2;
    }
}
