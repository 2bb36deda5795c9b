/*
 * Holds a process-wide reader session: the current book and online book info, plus a chapter list
 * created on first use. It also opens books in the reader. Chapter lists are turned into either a
 * catalog of items with content offsets or a chapter section of pages. Each open path calls
 * NovelUtils.prepareCatalog and then hands the book to the ReaderManager for the given context.
 * setCurrentChapter and the deprecated updateCallback also record the book as currentChapter.
 * Charset detection asks a reader script and falls back to GB18030.
 */
package app.novel.reader;

import app.novel.story.reader.model.LocalTxtBook;
import app.novel.reader.NovelBookInfo;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;

import app.reader.data2.BookInfo;
import app.reader.data2.BookPage;
import app.reader.data2.ChapterSection;
import app.reader.data2.ReaderManager;
import app.novel.core.reader.model.CatalogInfo;
import app.novel.model.CatalogItem;
import app.novel.model.OnlineBookInfo;

public final class ChapterCatalogManager {

    public static ChapterCatalogManager instance = null;

    public BookInfo currentChapter;
    public OnlineBookInfo onlineBookInfo;
    public ChapterList chapterList;

    /**
     * Both null checks run under the class lock, so this method creates at most one instance and
     * every caller receives it.
     */
    public static ChapterCatalogManager getInstance() {
        ChapterCatalogManager manager;
        synchronized (ChapterCatalogManager.class) {
            if (instance == null) {
                synchronized (ChapterCatalogManager.class) {
                    if (instance == null) {
                        instance = new ChapterCatalogManager();
                    }
                }
            }
            manager = instance;
        }
        return manager;
    }

    /**
     * Creates the chapter list on the first call and returns that same list afterwards. The field
     * is public, so it can also be replaced directly.
     */
    public ChapterList getChapterList() {
        if (this.chapterList == null) {
            this.chapterList = new ChapterList();
        }
        return this.chapterList;
    }

    /**
     * Walks the list in order and copies each non-null chapter's cid, title, contentStart and end
     * into a catalog named with bookId. Null chapters are skipped, so 5 chapters with one null
     * give 4 items. A null list yields null, not an empty catalog.
     */
    public CatalogInfo buildCatalog(String bookId, ChapterList chapterList) {
        if (chapterList == null) {
            return null;
        }
        CatalogInfo catalogInfo = new CatalogInfo();
        catalogInfo.setName(bookId);
        LinkedList<CatalogItem> linkedList = new LinkedList<CatalogItem>();
        int chapterNum = chapterList.size();
        for (int i = 0; i < chapterNum; ++i) {
            CatalogItem catalogItem;
            TextChapter textChapter2 = chapterList.get(i);
            if (textChapter2 == null) continue;
            catalogItem = new CatalogItem();
            catalogItem.setCid(textChapter2.cid);
            catalogItem.setChapterTitle(textChapter2.title);
            catalogItem.setContentOffsetStart(textChapter2.contentStart);
            catalogItem.setContentOffsetEnd(textChapter2.end);
            linkedList.add(catalogItem);
        }
        catalogInfo.setItems(linkedList);
        return catalogInfo;
    }

    /**
     * Same walk as buildCatalog, but each non-null chapter becomes a page with its cid and title
     * and an empty third argument. A null list returns null.
     */
    public ChapterSection buildChapterResult(String str, ChapterList chapterList) {
        ChapterSection result;
        BookPage bookPage;
        TextChapter textChapter;
        if (chapterList == null) {
            return null;
        }
        result = new ChapterSection(str, true, "");
        int chapterNum = chapterList.size();
        for (int i = 0; i < chapterNum; ++i) {
            textChapter = chapterList.get(i);
            if (textChapter == null) continue;
            bookPage = new BookPage(textChapter.cid, textChapter.title, "");
            result.addPage(bookPage);
        }
        return result;
    }

    @Deprecated
    public void updateCallback(Context context, OnlineBookInfo onlineBookInfo, boolean isBookMarked) {
        if (onlineBookInfo != null) {
            this.onlineBookInfo = onlineBookInfo;
            NovelBookInfo bookInfo = new NovelBookInfo(String.valueOf(onlineBookInfo.groupId), onlineBookInfo.novelName,
                    onlineBookInfo.type, onlineBookInfo.sourceTag, "");
            this.currentChapter = bookInfo;

            NovelUtils.prepareCatalog();
            ReaderManager.getInstance(context).openFBReaderWithBook(context,
                    bookInfo, isBookMarked);
        }
    }

    /**
     * Asks the reader's detectFileCharset script for the file's charset. A null or empty result
     * falls back to GB18030, and a detected UTF-32LE is mapped to GB18030 too, so the returned
     * value is never null or empty.
     */
    public String detectCharset(Context context, String filepath) {
        ReaderManager readerManager = ReaderManager.getInstance(context);
        Object result = readerManager.invokeScript("detectFileCharset", filepath);
        String value = result == null ? null : String.valueOf(result);
        if (TextUtils.isEmpty(value)) {
            value = "GB18030";
        }
        if (value.equals("UTF-32LE")) {
            value = "GB18030";
        }
        return value;
    }

    /**
     * Opens the reader activity without touching currentChapter, unlike setCurrentChapter.
     */
    public void openReader(Context context, BookInfo chapterInfo, boolean z) {
        NovelUtils.prepareCatalog();
        ReaderManager.getInstance(context).openReaderActivity(chapterInfo, z);
    }

    /**
     * currentChapter is stored before the reader is opened, so it already holds this book when
     * openFBReaderWithBook runs.
     */
    public void setCurrentChapter(Context context, BookInfo currentChapter, boolean z) {
        this.currentChapter = currentChapter;
        NovelUtils.prepareCatalog();
        ReaderManager.getInstance(context).openFBReaderWithBook(context, currentChapter, z);
    }

    public LocalTxtBook currentBook;
    public NovelBookInfo currentBookInfo;

    /**
     * Alias for getInstance that returns the same singleton.
     */
    public static ChapterCatalogManager getInstanceNew() {
        return getInstance();
    }

    /** Opens the book (the shelf's name for setCurrentChapter). */
    public void addBookInfo(Context context, BookInfo bookInfo, boolean flag) {
        setCurrentChapter(context, bookInfo, flag);
    }

    /**
     * Alias for detectCharset with identical results.
     */
    public String detectEncoding(Context context, String filepath) {
        return detectCharset(context, filepath);
    }

    /**
     * Another alias for detectCharset with identical results.
     */
    public String getCharset(Context context, String filepath) {
        return detectCharset(context, filepath);
    }


}
