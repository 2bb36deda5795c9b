/*
 * Loads a book's chapter directory for the online reader and reports the outcome through
 * notifyListener. It first checks that the controller, its catalogInfo channel and the book's
 * novel id exist. It then reads any directory kept on disk and hands the registered listener the
 * book info plus that local section. Next it merges the launcher's reading position into the book.
 * Finally it builds a directory from the online ChapterSection, falling back to the local one when
 * the online result is unusable. Code 0 with a page index means a directory was set; codes 1, 3
 * and 4 come with failed set to true.
 */
package app.online.catalog.load;

import app.cache2.LoadResult;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;
import app.novel.util2.ReaderUtils;
import app.cache2.EventListener2;
import app.cache2.FileCache;
import app.cache2.LoadTask;
import app.reader.data2.BookInfo;
import app.reader.data2.BookPage;
import app.reader.data2.ChapterSection;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.guide.ReaderLog;

public class OnlineDirectoryLoadTask extends FileCache {
    /** Set when the load is cancelled; checked after the service call. */
    public volatile boolean cancelled;


    /**
     * The book whose directory is loaded; its reading position may be updated during the load.
     */
    public Book book;

    /**
     * Receives the resulting directory and the failed flag.
     */
    public ModelListCache modelListCache;


    //在线目录下载task
    public OnlineDirectoryLoadTask(Context context, String cacheId, Book book, ModelListCache modelListCache,
                                   EventListener2 eventListener2) {
        super(context, cacheId, eventListener2);

        this.book = book;
        this.modelListCache = modelListCache;
    }

    /**
     * Runs the whole load in one pass, and each early exit sets failed before notifying. Code 1
     * covers a missing controller, channel or novel id, or no usable directory at all. Code 3 is
     * reported when cancelled, and code 4 when the reader closed meanwhile.
     */
    @Override
    public void loadContent() {
        ReaderLog.debugTagged("ReaderStart", "s2-end1:LoadOnlineDirectoryServiceTask run() ");
        //创建目录
        FileCache.ensureDirectories();
        CatalogTaskController controller = ReaderUtils.getNovelLoader(appContext);
        if (controller == null) {
            modelListCache.failed = true;
            notifyListener(1);
            return;
        }

        LoadResult catalogInfo = controller.catalogInfo;
        if (catalogInfo == null) {
            modelListCache.failed = true;
            notifyListener(1);
            return;
        }
        Book mBook = book;
        if (mBook == null || TextUtils.isEmpty(mBook.getNovelId())) {
            modelListCache.failed = true;
            notifyListener(1);
            return;
        }

        ChapterSection chapterSection = null;

        ReadType readType = book.getReadType();
        NovelChapterDirectory directory = null;
        // The directory kept on disk is the fallback used when the online catalog does not come.
        {
            // reBuild is only asked for when no directory is recorded; in either case the
            // directory is read back from the files below.
            boolean findZLDirectory = modelListCache.hasDirectory(book.getNovelId(), readType);
            boolean reBuild = !findZLDirectory && modelListCache.needsRebuild(book.getNovelId(), readType);
            if (findZLDirectory || reBuild) {
                //先从文件读取
                NovelChapterDirectory novelChapterDirectory = new NovelChapterDirectory();
                // The pb file is tried first and the plain file second; if both fail, directory
                // stays null and there is no local fallback.
                boolean flag = novelChapterDirectory.loadFromPbFile(book.getNovelId(), readType);
                if (!flag) {
                    flag = novelChapterDirectory.loadFromFile(book.getNovelId(), readType);
                }
                directory = (flag ? novelChapterDirectory : null);
            }
            if (directory != null) {
                // Gives the listener the local section's id, encryption and extra info; it stays
                // null when nothing was read from disk.
                chapterSection = new ChapterSection(directory.bookId, directory.encrypted, directory.extraInfo);
            }
        }
        //目录加载回调
        BookInfo bookInfo = book.createBookInfo();
        if (catalogInfo.listener != null) {
            // The chapter id is taken from the channel before the listener is called.
            long chapterId = catalogInfo.getChapterId();
            if (catalogInfo.listener != null) {
                catalogInfo.listener.onLoadOrganizedCatalog(chapterId, bookInfo, chapterSection);
                // The listener call is followed by await with a 20000L limit and then notifyDone,
                // so resultCode and results are read only after this block.
                catalogInfo.await(20000L);
            }
            catalogInfo.notifyDone();
        }

        // Checked only after the wait, so a cancel during the service call still ends here with
        // code 3.
        if (cancelled) {
            modelListCache.failed = true;
            notifyListener(3);
            return;
        }
        if (book != null) {
            ReaderViewHost launch = ReaderManager.getInstance(appContext).launcher;
            if (launch != null) {
                BookInfo nextBookInfo = launch.getNextChapter(book.createBookInfo());
                if (nextBookInfo != null) {
                    // The launcher's position fills the book only when the book lacks a valid
                    // index or offset. For example, book index -1 with next index 5 and offset "x"
                    // gives the book 5 and "x".
                    if (nextBookInfo.chapterIndex >= 0 && !TextUtils.isEmpty(nextBookInfo.chapterOffset)) {
                        if (book.getChapterIndex() < 0 || TextUtils.isEmpty(book.getChapterOffset())) {
                            book.setChapterIndex(nextBookInfo.chapterIndex);
                            book.setChapterOffset(nextBookInfo.chapterOffset);
                        }
                    }
                    // gotoLast is overwritten whenever the launcher returns info, unlike the
                    // position above.
                    book.setGotoLast(nextBookInfo.gotoLast);
                    // The old read position is copied only when its index is not -1 and its offset
                    // is non-empty.
                    if (nextBookInfo.oldReadIndex != -1 && !TextUtils.isEmpty(nextBookInfo.oldReadOffset)) {
                        book.setOldReadPosition(nextBookInfo.oldReadIndex, nextBookInfo.oldReadOffset);
                    }
                    if (!TextUtils.isEmpty(nextBookInfo.chapterId)) {
                        book.setChapterId(nextBookInfo.chapterId);
                    }
                }
            }
        }
        //在线获取目录
        boolean success = false;
        //成功返回code
        if (catalogInfo.resultCode == 0) {
            ReaderLog.debugTagged("ReaderStart", "s2-end2:onSuccessResultCode()");
            long startTime = System.currentTimeMillis();
            //结果的第一项为 ChapterSection

            Object[] results = catalogInfo.results;

            if (results != null && results.length > 0) {
                // A first result that is not a ChapterSection leaves success false, which leads to
                // the local fallback.
                if (results[0] instanceof ChapterSection) {
                    ChapterSection section = (ChapterSection) results[0];

                    NovelChapterDirectory onlineDirectory = new NovelChapterDirectory(section.sectionId, book.getTitle(),
                            -1, book.getReadType(), String.valueOf(section.order), section.locked);
                    for (int i = 0; i < section.getPageCount(); i++) {
                        BookPage page = section.getPage(i);
                        // The statParams url wins over the page url; pages with a null or empty
                        // url are skipped and never appended.
                        // A page is a chapter when it has an id (the content is asked for by it).
                        String url = page != null ? (!TextUtils.isEmpty(page.chapterId) ? page.chapterId : page.pageId)
                                : null;
                        // The url is the chapterId, or the pageId when chapterId is empty. For
                        // example, chapterId "" with pageId "p1" gives "p1", so the page is
                        // appended.
                        if (page != null && !TextUtils.isEmpty(url)) {
                            onlineDirectory.appendChapter(page, book.getReadType());
                        }
                    }

                    long endTime = System.currentTimeMillis();

                    ReaderLog.debugTagged("ReaderStart", "s2 - " + "catalog2ZLModelListDirectory--->"
                            + (endTime - startTime));
                    // Success needs every page to become a chapter. For example, 10 pages with one
                    // null page give 9 chapters, so success is false and the local directory is
                    // used instead.
                    success = section.getPageCount() == onlineDirectory.chapters.size();
                    if (success) {
                        ReaderManager readerManager = ReaderManager.getInstance(appContext);
                        // The loading view is shown only while the reader is visible.
                        if (readerManager.visible) {
                            modelListCache.showLoading();
                        }
                        boolean readerClosed = ReaderManager.getInstance(appContext).readerClosed;
                        // With the reading screen closed meanwhile, the online list is dropped and
                        // code 4 is reported; success stays true, so the local fallback is skipped.
                        if (!readerClosed) {
                            long fileStartTime = System.currentTimeMillis();
                            ReaderLog.debugTagged("ReaderStart", "s2 " + "saveToPbFile --->" + (System.currentTimeMillis() -
                                    fileStartTime));
                            onlineDirectory.hasMarkA = true;

                            modelListCache.failed = false;
                            modelListCache.setBookDirectory(onlineDirectory);
                            // If the saved chapter index is at or past the page count, the reader
                            // opens at the end. For example, 10 pages with index 10 sets gotoLast.
                            if (section.getPageCount() <= book.getChapterIndex()) {
                                book.setGotoLast(true);
                            }

                            // The page index comes from the chapter id and gotoLast, both possibly
                            // updated from the launcher above.
                            notifyListener(0,
                                    FileCache.findPageIndex(onlineDirectory, book.getChapterId(), book.getGotoLast()));
                        } else {
                            modelListCache.failed = true;
                            notifyListener(4);
                        }
                    }
                }
            }
        }

        //在线目录不可用时使用本地读取的目录
        if (!success) {

            // Reached when the result code was not 0, the results were missing or of the wrong
            // type, or a page was skipped.
            if (directory != null) {
                directory.hasMarkA = true;

                modelListCache.failed = false;
                modelListCache.setBookDirectory(directory);
                notifyListener(0,
                        FileCache.findPageIndex(directory, book.getChapterId(), book.getGotoLast()));
            } else {
                modelListCache.failed = true;
                notifyListener(1);
            }
        }
    }
}
