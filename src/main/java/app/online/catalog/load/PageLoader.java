/*
 * Switches the chapter source for one chapter of an online book on its own thread and passes the
 * returned promotion pages to the reader menu. run checks the app, the voice session's LoadResult,
 * the book id, the page cache, its chapter directory and the index in turn, and on any missing
 * piece calls cancel on the PendingTaskCanceller. Otherwise it hands the chapter to the chapter
 * listener and waits on the LoadResult, then dismisses the bubble, shows the chapter with its
 * promotion pages, or cancels. cancel, which may run on another thread, sets a flag that run reads
 * after the wait and refreshes the session's LoadResult.
 */
package app.online.catalog.load;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.core.ReaderApp;
import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.cache2.LoadResult;
import app.novel.util2.ReaderUtils;
import app.reader.data2.BookInfo;
import app.reader.data2.ChapterSection;
import app.reader.data2.ClickRecord;
import app.reader.data2.PromoBookPage;
import app.reader.menu.BubbleDismissTask;
import app.reader.menu.ChapterLoadTask;
import app.reader.menu.PendingTaskCanceller;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMenuManager;

public class PageLoader extends Thread {

    /**
     * Set by cancel and read by run only after the listener call and the wait have returned, so a
     * cancel made during the wait still takes the dismiss path.
     */
    public boolean cancelled;

    public final Book book;

    /**
     * Index into the chapter directory, and run accepts only 0 up to size minus one, so with 10
     * chapters index 9 passes and 10 cancels.
     */
    public final int pageIndex;

    public final PendingTaskCanceller listener;

    public final ModelListCache pages;

    public void cancel() {
        this.cancelled = true;
        ReaderApp zLibrary = (ReaderApp) ZLibrary.Instance();
        if (zLibrary != null && zLibrary.getContext() != null) {
            CatalogCallbackHolder callbackHolder =
                    ReaderUtils.getVoiceSession(zLibrary.getContext());
            // Refreshes the voice session's LoadResult only when the session and its handler both
            // exist, and without them only the flag is set.
            if (!(callbackHolder == null || callbackHolder.handler == null)) {
                callbackHolder.handler.refresh();
            }
        }
    }

    @Override
    public void run() {
        ReaderApp zLibrary = (ReaderApp) ZLibrary.Instance();
        if (!(zLibrary == null || zLibrary.getContext() == null)) {
            CatalogCallbackHolder callbackHolder =
                    ReaderUtils.getVoiceSession(zLibrary.getContext());
            if (callbackHolder == null) {
                if (this.listener != null) {
                    this.listener.cancel();
                }
            } else {
                LoadResult loadResult = callbackHolder.handler;
                if (loadResult == null) {
                    if (this.listener != null) {
                        this.listener.cancel();
                    }
                } else if (this.book == null || TextUtils.isEmpty(this.book.getNovelId())) {
                    if (this.listener != null) {
                        this.listener.cancel();
                    }
                } else if (this.pages == null) {
                    if (this.listener != null) {
                        this.listener.cancel();
                    }
                } else {
                    NovelChapterDirectory novelChapterDirectory = this.pages.bookDirectory;
                    if (novelChapterDirectory == null) {
                        if (this.listener != null) {
                            this.listener.cancel();
                        }
                    } else if (this.pageIndex < 0 || this.pageIndex >= novelChapterDirectory.chapters.size()) {
                        if (this.listener != null) {
                            this.listener.cancel();
                        }
                    } else {
                        // The click record, book info and section built here from the chapter and
                        // its directory are what onChangeSource receives.
                        Chapter chapter = novelChapterDirectory.getChapter(this.pageIndex);
                        ClickRecord clickRecord = new ClickRecord(chapter.chapterId, chapter.chapterName, null, chapter.extraInfo);
                        ReaderBridge.copyChapterBinding(clickRecord, chapter);
                        BookInfo bookInfo = this.book.createBookInfo();
                        ChapterSection chapterSection = new ChapterSection(novelChapterDirectory.bookName, novelChapterDirectory.encrypted, novelChapterDirectory.extraInfo);
                        if (loadResult.chapterListener != null) {
                            long loadId = loadResult.getLoadId();
                            if (loadResult.chapterListener != null) {
                                loadResult.chapterListener.onChangeSource(loadId, bookInfo, chapterSection, clickRecord);
                                // Blocks this thread through LoadResult.await with a limit of
                                // 20000 before notifyLoaded and the result checks run.
                                loadResult.await(20000L);
                            }
                            loadResult.notifyLoaded();
                        }
                        // A cancel wins over any result the load produced, and the result fields
                        // are not read in this case.
                        if (this.cancelled) {
                            // Clear the promotion pages and dismiss on the UI thread
                            PendingTaskCanceller canceller = this.listener;
                            if (canceller != null) {
                                ReaderMenuManager menuManager = canceller.menuManager;
                                menuManager.promoPages = null;
                                FBReader reader = menuManager.reader;
                                if (reader != null) {
                                    reader.getActivity().runOnUiThread(new BubbleDismissTask(canceller));
                                }
                            }
                        } else if (loadResult.resultCode == 0
                                && loadResult.results != null
                                && loadResult.results.length > 1
                                && (loadResult.results[0] instanceof List)) {
                            // Success needs resultCode 0 and at least two result slots, with slot
                            // 0 a List of entries and slot 1 the string handed to ChapterLoadTask.
                            List list = (List) loadResult.results[0];
                            String str = (String) loadResult.results[1];
                            // Keep only the promotion page entries of the result list
                            List<PromoBookPage> promoPages = new ArrayList<>();
                            // Null entries and entries of other types are dropped, so a list of
                            // page, null, text, page yields two pages.
                            for (int i = 0; i < list.size(); i++) {
                                Object obj = list.get(i);
                                if (obj != null && obj instanceof PromoBookPage) {
                                    promoPages.add((PromoBookPage) obj);
                                }
                            }
                            PendingTaskCanceller canceller = this.listener;
                            if (canceller != null) {
                                ReaderMenuManager menuManager = canceller.menuManager;
                                // The menu's promotion pages are set on this thread before
                                // ChapterLoadTask is posted to the UI thread.
                                menuManager.promoPages = promoPages;
                                FBReader reader = menuManager.reader;
                                if (reader != null) {
                                    reader.getActivity().runOnUiThread(new ChapterLoadTask(canceller, str));
                                }
                            }
                        } else if (this.listener != null) {
                            this.listener.cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the arguments and starts uncancelled, and loading begins only when the thread is
     * started and run executes.
     */
    public PageLoader(Book book, ModelListCache modelListCache, int i, PendingTaskCanceller bubbleAnimListener) {
        this.book = book;
        this.pages = modelListCache;
        this.pageIndex = i;
        this.listener = bubbleAnimListener;
        this.cancelled = false;
    }
}
