/*
 * Loads one novel chapter and hands its parsed text model to the reader's model cache, reporting
 * the outcome through numeric listener codes. It checks its prerequisites, then submits a request
 * to the shared catalog loader and blocks until that loader answers. If the directory is not
 * encrypted, it rebuilds a fresh chapter directory from the returned section. It then downloads
 * the chapter into a temporary file, parses it into a text model and updates the chosen directory
 * and the reader. Codes used here: 0 success (with the chapter index), 1 failure, 2 passed through
 * from the loader, 3 cancelled, 4 download or parse failure.
 */
package app.online.catalog.load;

import app.cache2.LoadResult;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import engine.reader.core.model.BookModelFactory;
import app.book.text.Chapter;
import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.cache2.EventListener2;
import app.cache2.FileCache;
import app.cache2.LoadTask;
import app.novel.util2.ReaderUtils;
import app.reader.data2.BookPage;
import app.reader.data2.ChapterSection;
import app.reader.data2.ClickRecord;

/**
 * 小说章节加载任务
 *
 */
public class BookOpenTask extends FileCache {
    public Book book;
    /**
     * Index into the reader's current chapter directory; it must fall in [0, chapter count) or the
     * load ends with code 1.
     */
    public int position;
    public ModelListCache readerView;
    public String title, language, cacheDir;


    public BookOpenTask(Context context, String cacheName, Book book, int position, String title, String language, String cacheDir, ModelListCache readerView, EventListener2 listener) {
        super(context, cacheName, listener);
        this.book = book;
        this.position = position;
        this.title = title;
        this.language = language;
        this.cacheDir = cacheDir;
        this.readerView = readerView;
    }

    @Override
    public void loadContent() {
        FileCache.ensureDirectories();

        CatalogTaskController taskController = ReaderUtils.getNovelLoader(appContext);
        if (taskController == null) {
            notifyListener(1);
            return;
        }
        LoadResult infoBuilder = taskController.catalogTask;
        if (infoBuilder == null) {
            notifyListener(1);
            return;
        }

        // Every missing prerequisite ends the task with code 1 before any request is made.
        if (book == null || TextUtils.isEmpty(book.getNovelId()) || readerView == null) {
            notifyListener(1);
            return;
        }
        NovelChapterDirectory dir = readerView.bookDirectory;
        if (dir == null) {
            notifyListener(1);
            return;
        }
        // For example, with 5 chapters only positions 0 to 4 pass; 5 or -1 fails.
        if (position < 0 || position >= dir.chapters.size()) {
            notifyListener(1);
            return;
        }

        String linkPageKey = dir.bookId;
        // An unencrypted directory means the answer carries a whole section, from which a fresh
        // directory is rebuilt below; an encrypted one is updated in place.
        boolean markUnlock = !dir.encrypted;
        infoBuilder.submitLoad(book.createBookInfo(),
                new ChapterSection(linkPageKey, dir.encrypted, dir.extraInfo),
                new ClickRecord(title, language, null, cacheDir), markUnlock);
        // Blocks this thread for up to 20000 ms; cancellation is checked only after the wait
        // returns.
        infoBuilder.await(20000L);
        if (cancelled) {
            notifyListener(3);
            return;
        }
        // Only code 0 goes on to parse the answer, code 2 is passed straight through and any other
        // code is reported as 1.
        int loadResult = infoBuilder.resultCode;
        if (loadResult == 0) {
            Object[] resultArgs = infoBuilder.args;
            // The answer's first argument must be a ClickRecord; otherwise control falls through
            // to the code 1 at the end.
            if (resultArgs != null && resultArgs.length > 0 && resultArgs[0] instanceof ClickRecord) {
                ClickRecord content = (ClickRecord) resultArgs[0];
                NovelChapterDirectory oldDir = new NovelChapterDirectory();
                int oldPageIndex = position;
                if (markUnlock) {
                    ChapterSection section = content.section;
                    if (section == null) {
                        notifyListener(1);
                        return;
                    }
                    oldDir.bookId = section.sectionId;
                    oldDir.extraInfo = section.title;
                    oldDir.bookName = book.getDisplayName();
                    oldDir.readType = book.getReadType();
                    oldDir.encrypted = section.locked;
                    // Pages that are null or have no chapter id are skipped, so the size check
                    // below rejects the whole section if any such page exists.
                    for (int i = 0; i < section.getPageCount(); i++) {
                        BookPage page = section.getPage(i);
                        if (page != null && !TextUtils.isEmpty(page.chapterId)) {
                            oldDir.appendChapter(page, book.getReadType());
                        }
                    }
                    // For example, 10 pages with one missing chapter id give 9 chapters, so 9 !=
                    // 10 ends with code 1.
                    if (oldDir.chapters.size() != section.getPageCount()) {
                        notifyListener(1);
                        return;
                    }
                    // In the rebuilt directory, the chapter is located by the answer's key rather
                    // than by position, because its order may differ from the old one.
                    oldPageIndex = FileCache.findPageIndex(oldDir, contentKey(content), false);
                    if (oldPageIndex < 0) {
                        notifyListener(1);
                        return;
                    }
                }
                String pageKey = contentKey(content);
                if (!TextUtils.isEmpty(pageKey)) {
                    Chapter item = markUnlock ? oldDir.getChapter(oldPageIndex) : dir.getChapter(oldPageIndex);
                    if (item != null) {
                        String pageName = item.chapterName;
                        String html = content.link;
                        // The temporary file name is the current time in milliseconds, so each
                        // download gets its own name.
                        String cacheName = String.valueOf(System.currentTimeMillis());
                        int buildResult = LoadOnlineChapterTask.downloadChapter(cacheName, pageName, content.contentUrl, html);
                        // A negative download result removes the partial file; -2 maps to code 4
                        // and any other negative value maps to code 1.
                        if (buildResult < 0) {
                            LoadOnlineChapterTask.deleteTempFile(cacheName);
                            if (buildResult == -2) {
                                notifyListener(4);
                            } else {
                                notifyListener(1);
                            }
                            return;
                        }
                        String key = LoadOnlineChapterTask.normalizeKey(pageKey);

                        // The page key combines read type, novel id, chapter index and normalized
                        // chapter key; it names both the parsed book and the cached model.
                        String eBookKey = FileCache.buildPageKey(book.getReadType(), book.getNovelId(), oldPageIndex, key);
                        Book eBook = new Book(ZLFile.createFileByPath(LoadOnlineChapterTask.getTempFilePath(cacheName)), eBookKey);
                        ZLTextModel textModel = null;
                        try {
                            textModel = BookModelFactory.create(eBook, true).getTextModel();
                        } catch (Exception e) {
                            LoadOnlineChapterTask.deleteTempFile(cacheName);
                            notifyListener(4);
                            return;
                        }
                        // The temporary file is only needed while parsing, so it is removed before
                        // the cancellation check.
                        LoadOnlineChapterTask.deleteTempFile(cacheName);
                        if (cancelled) {
                            notifyListener(3);
                            return;
                        }
                        if (textModel != null) {
                            if (markUnlock) {
                                oldDir.updateChapter(oldPageIndex, content, pageName, content.sourceKey, -1L, book.getReadType(), item.encryptMode, "1");
                                // Old models are cleared before the rebuilt directory replaces the
                                // reader's one, so no model stays tied to the previous chapter
                                // order.
                                readerView.clearModels();
                                readerView.setBookDirectory(oldDir);
                                // The flag is set before saving, so it is written to the file as
                                // well.
                                oldDir.hasMarkA = true;
                                oldDir.saveToFile(book.getNovelId(), book.getReadType());
                            } else {
                                dir.updateChapter(oldPageIndex, content, pageName, content.sourceKey, -1L, book.getReadType(), item.encryptMode, "1");
                                dir.saveToFile(book.getNovelId(), book.getReadType());
                            }
                            // Caches one model at the chapter index, marks the novel as cached and
                            // sets that chapter to READY before success is reported with the
                            // index.
                            readerView.addModel(oldPageIndex, 1, textModel,
                                    book.getReadType(), eBookKey, null);
                            readerView.markCached(book.getNovelId(), book.getReadType());
                            readerView.setLoadState(oldPageIndex, 1, LoadState.READY);
                            notifyListener(0, oldPageIndex);
                            return;
                        }
                    }
                }
            }
            // Reached when the answer has no usable record, an empty key, no chapter at the index,
            // or a null text model.
            notifyListener(1);
        } else if (loadResult == 2) {
            notifyListener(2);
        } else {
            notifyListener(1);
        }
    }

    /** Set when the load is cancelled; checked after the service call and after parsing. */
    public volatile boolean cancelled;

    /** The chapter key of a service answer: its chapter id, else its event name (the id it was built with). */
    private static String contentKey(ClickRecord content) {
        return !TextUtils.isEmpty(content.chapterId) ? content.chapterId : content.eventName;
    }
}
