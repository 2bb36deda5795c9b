/*
 * Refreshes the cached chapter directory of the current book with the latest section that the
 * catalog listener returns. loadContent first checks for the novel loader, its catalogInfo and a
 * book with a novel id. It then describes the directory's last chapter as a ChapterSection and
 * hands it to the chapterListener. After waiting on catalogInfo, it reads the listener's result
 * from catalogInfo.loading[0] and merges each page into resultHolder.bookDirectory, replacing
 * chapters whose id it already has and appending the others.
 */
package app.online.catalog.load;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.cache2.EventListener2;
import app.cache2.FileCache;
import app.cache2.LoadResult;
import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;
import app.reader.data2.BookInfo;
import app.reader.data2.BookPage;
import app.reader.data2.ChapterSection;
import app.novel.util2.ReaderUtils;

/**
 * Merges a freshly loaded chapter section into resultHolder.bookDirectory. Notifies 1 on setup failure
 * and 0 otherwise.
 */
public class LoadBookTask extends FileCache {

    public Book book;
    public ModelListCache resultHolder;

    public LoadBookTask(Context appContext, String cacheKey, Book book, ModelListCache resultHolder, EventListener2 parameters) {
        super(appContext, cacheKey, parameters);
        this.book = book;
        this.resultHolder = resultHolder;
    }

    @Override
    public void loadContent() {
        FileCache.ensureDirectories();

        CatalogTaskController novelLoader = ReaderUtils.getNovelLoader(appContext);
        // Each of the three guards marks resultHolder.failed before notifying, so code reading the
        // holder sees the failure without needing the notification; none of them reach the
        // listener.
        if (novelLoader == null) {
            resultHolder.failed = true;
            notifyListener(1);
            return;
        }

        LoadResult catalogInfo = novelLoader.catalogInfo;
        if (catalogInfo == null) {
            resultHolder.failed = true;
            notifyListener(1);
            return;
        }

        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            resultHolder.failed = true;
            notifyListener(1);
            return;
        }

        NovelChapterDirectory catalog = resultHolder.bookDirectory;

        // Stays null when no directory is cached yet, in which case the listener receives null as
        // the last position.
        ChapterSection lastPositionChapter = null;
        if (catalog != null) {
            lastPositionChapter = new ChapterSection(catalog.bookName, catalog.encrypted, catalog.extraInfo);
            // Index size - 1 is the last chapter; with an empty chapter list this passes -1, and a
            // null result falls back to an empty section name.
            Chapter lastChapter = catalog.getChapter(catalog.chapters.size() - 1);
            lastPositionChapter.sectionName = lastChapter != null ? lastChapter.extraInfo : "";
        }

        BookInfo info = book.createBookInfo();
        if (catalogInfo.chapterListener != null) {
            // The id is read before the listener call so the listener can tie its answer to this
            // request.
            final long taskId = catalogInfo.getId();
            if (catalogInfo.chapterListener != null)
                catalogInfo.chapterListener.onLoadLastChapter(taskId, info, lastPositionChapter);
            // The listener is expected to fill status and loading on catalogInfo; they are read
            // only after this wait and notifyCompleted.
            catalogInfo.await(10000L);
            catalogInfo.notifyCompleted();
        }

        // 更新
        if (catalogInfo.status == 0 && catalogInfo.loading != null && catalogInfo.loading.length > 0 && catalogInfo.loading[0] instanceof ChapterSection) {
            ChapterSection section = (ChapterSection) catalogInfo.loading[0];
            // Re-read after the listener call; merging is skipped while it is still null.
            catalog = resultHolder.bookDirectory;
            if (catalog != null && section != null && section.getPageCount() != 0) {
                // Size before merging, used afterwards to tell whether any chapter was appended
                // and passed to the listener as the first new index.
                int oldCatalogSize = catalog.chapters.size();

                for (int i = 0; i < section.getPageCount(); i ++) {
                    BookPage chap = section.getPage(i);
                    // Pages without a chapter id cannot be matched or added, so they are skipped.
                    if (chap == null || TextUtils.isEmpty(chap.chapterId)) {
                        continue;
                    }

                    final String chapterId = chap.chapterId;
                    int catalogMaxChapterIndex = -1;
                    if (chapterId != null && !TextUtils.isEmpty(chapterId)) {
                        // 判断是否已存在，存在即更新
                        for (int curChapterIndex = 0; curChapterIndex < catalog.chapters.size(); curChapterIndex ++) {
                            Chapter it = catalog.getChapter(curChapterIndex);
                            if (it.chapterId != null && it.chapterId.equals(chapterId)) {
                                catalogMaxChapterIndex = curChapterIndex;
                                break;
                            }
                        }

                        ReadType readType = book.getReadType();
                        if (catalogMaxChapterIndex != -1) {
                            catalog.replaceChapterFromPage(catalogMaxChapterIndex, chap, readType);
                        } else {
                            catalog.appendChapter(chap, readType);
                        }
                    }
                }

                // Replacing chapters never changes the size, so only appends count: old size 100
                // with 2 replaced and 3 appended gives 103 > 100 and notifies (0, true, 100),
                // while 2 replaced alone gives (0, false).
                if (catalog.chapters.size() > oldCatalogSize) {
                    catalog.hasMarkA = true;

                    resultHolder.failed = false;
                    resultHolder.setBookDirectory(catalog);
                    notifyListener(0, true, oldCatalogSize);
                } else {
                    notifyListener(0, false);
                }
                // Returning here keeps the final notification from firing a second time.
                return;
            }
        }
        notifyListener(0, false);
    }
}
