/*
 * Splits a local plain-text book into chapters, giving each chapter a title and character offsets
 * into the decoded text. loadChapters fills the one list held by the ChapterCatalogManager
 * singleton, so every caller receives and shares that same object. When a stored catalog for the
 * book has more than 100 entries, its offsets are used as they stand. Otherwise the file is read
 * three times: to count its characters, to take a title for the opening chapter, and to find each
 * heading. That scanned result is then saved as the book's catalog. Instances also carry chapter
 * state reached through static helpers, and what completion does is left to subclasses.
 */
package app.novel.reader;

import app.novel.reader.ChapterLoader;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.novel.story.reader.model.BookCatalog;
import app.novel.model.CatalogItem;
import bridge.impl.NovelSdk;
import novelsdk.base.core.support.app.log.ErrorLogger;

/**
 * <p>提取章节
 */
public abstract class ChapterLoader {
    /**
     * Matches a heading such as "第十二章 标题": 第, then one to seven digits or Chinese numerals, a unit
     * character such as 章 or 卷, one to ten whitespace characters, and up to 30 non-space
     * characters.
     */
    public static final Pattern CHAPTER_PATTERN = Pattern.compile(
            "第[1234567890一二三四五六七八九十零百千壹贰叁肆伍陆柒捌玖拾佰仟]{1,7}([章卷节篇集部话回])\\s{1,10}\\S{0,30}");

    /**
     * Shared chunk buffer for the heading scan; each read is copied into a String of its first len
     * characters before matching, so stale characters past len are never searched.
     */
    public static final char[] readBuffer = new char[4096];

    /**
     * 解析 TextChapter 从本地文件
     */
    public static ChapterList loadChapters(String id, String chapterFilePath, String bookId) {
        // An empty path, a missing file or a zero-length file returns null before the shared list
        // is touched.
        if (TextUtils.isEmpty(chapterFilePath)) {
            return null;
        }
        File book_file = new File(chapterFilePath);
        if (!book_file.exists()) {
            return null;
        }
        if (book_file.length() == 0) {
            return null;
        }

        //每次重新获取一下，防止本地对象持有
        ChapterCatalogManager manager = ChapterCatalogManager.getInstance();
        // The list is created once on the singleton; later calls clear and refill this same
        // object.
        if (manager.chapterList == null) {
            manager.chapterList =  new ChapterList();
        }
        final ChapterList chapters = manager.chapterList;

        int endPos = 0;
        if (chapters == null) {
            return null;
        }
        String charset = ChapterCatalogManager.getInstance().getCharset(
                NovelSdk.getContext(), chapterFilePath);
        BufferedReader reader = null;

        //自己处理段落
        File file = new File(chapterFilePath);
        if (file.exists()) {
            FileInputStream fis = null;
            BufferedInputStream bufferedInputStream = null;
            //noinspection TryFinallyCanBeTryWithResources
            try {
                fis = new FileInputStream(file);
                bufferedInputStream = new BufferedInputStream(fis);
                if (file.length() > 0) {
                    String readCharset = ChapterCatalogManager.getInstance().getCharset(
                            NovelSdk.getContext(), chapterFilePath);
                    reader = new BufferedReader(new InputStreamReader(bufferedInputStream, readCharset));
                    int len = 0;
                    char[] buf = new char[4 * 1024];
                    // Only the running total is kept, so endPos is the count of decoded characters
                    // in the same charset the scan uses, putting both on one offset scale; a file
                    // decoding to 10000 characters gives endPos 10000.
                    while ((len = reader.read(buf)) != -1) {
                        endPos += len;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
                // 读取失败时总长度按 0 处理
                endPos = 0;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
                reader = null;
            }
        }

        // Old chapters are removed before either branch adds to the list, so an earlier book's
        // entries do not remain.
        if (chapters.size() > 0) {
            ArrayList<TextChapter> textChapters = chapters.chapters;
            if (textChapters != null) {
                textChapters.clear();
            }
        }

        // The stored catalog is used only with more than 100 entries; 100 or fewer falls through
        // to a fresh scan of the text.
        BookCatalog catalog = NovelUtils.loadCatalogWithFallback(bookId);
        if (catalog != null && catalog.getItems() != null && catalog.getItems().size() > 100) {
            for (int i = 0, s = catalog.getItems().size(); i < s; i++) {
                CatalogItem item = catalog.getItems().get(i);
                if (item != null) {
                    TextChapter chapter = new TextChapter();
                    // Ids join id and the catalog position, e.g. id "b1" at position 3 gives
                    // "b1_3"; a null item is skipped but later positions keep their numbers, so
                    // ids and indexes can have gaps.
                    chapter.id = id + "_"
                            + i;
                    chapter.index = i;
                    item.getCid();
                    chapter.title = item.getChapterTitle();
                    chapter.start = item.getContentOffsetStart();
                    chapter.setEnd(item.getContentOffsetEnd());
                    chapters.add(chapter);
                }
            }
            return chapters;
        }


        String firstLine = "";
        //第一行
        BufferedReader reader1 = null;
        FileInputStream fis = null;
        Context mContext = NovelSdk.getContext();
        final File myFile = new File(chapterFilePath);

        if (myFile.exists()) {
            BufferedInputStream bufferedInputStream = null;
            //noinspection TryFinallyCanBeTryWithResources
            try {
                fis = new FileInputStream(myFile);
                bufferedInputStream = new BufferedInputStream(fis);
                if (myFile.length() > 0) {
                    String lineCharset = ChapterCatalogManager.getInstance().getCharset(
                            mContext, chapterFilePath);
                    reader1 = new BufferedReader(new InputStreamReader(bufferedInputStream, lineCharset));
                    // 取第一个非空行作为首章标题
                    String line = null;
                    // Each line has full-width spaces removed and is trimmed before the emptiness
                    // test; reaching the end of the file leaves firstLine null.
                    do {
                        line = reader1.readLine();
                        if (line != null) {
                            line = line.replaceAll("　", "").trim();
                        } else {
                            firstLine = line;
                            break;
                        }
                    } while (TextUtils.isEmpty(line));
                    firstLine = line;
                }
            } catch (RuntimeException e1) {
                ErrorLogger.logError(e1);
                firstLine = null;
            } catch (Exception e1) {
                ErrorLogger.logError(e1);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                    if (reader1 != null) {
                        reader1.close();
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
                fis = null;
                reader1 = null;
            }
        }

        // If the opening line contains a heading, only the matched heading is kept as the title,
        // so it can later equal a heading found by the scan.
        if (!TextUtils.isEmpty(firstLine)) {
            Matcher matcher = CHAPTER_PATTERN.matcher(firstLine);
            if (matcher.find()) {
                String temp = matcher.group();
                if (temp.charAt(0) == 0x7b2c) {   //第
                    firstLine = temp;
                }
            }
        }

        // Chapter 0 always starts at offset 0, so any text before the first heading belongs to it.
        TextChapter chapter = new TextChapter();
        chapter.id = id + "_" + 0;
        chapter.index = 0;
        chapter.start = 0;
        chapter.title = firstLine;
        chapters.add(chapter);
        TextChapter lastChapter;


        try {
            //自己处理段落
            int chapterID = 1;
            int len = 0;
            int currentOffset = 0;


            //divide chapters
            final File book_file1 = new File(chapterFilePath);
            fis = new FileInputStream(book_file1);
            BufferedInputStream bufferedInputStream1 = new BufferedInputStream(fis);
            reader = new BufferedReader(new InputStreamReader(bufferedInputStream1, charset));
            // lastChapter and chapter name the same object until a new heading creates another, so
            // the duplicate case below edits the chapter last added.
            lastChapter = chapter;
            while ((len = reader.read(readBuffer)) != -1) {
                //切下一页
                final String chapterStr = new String(readBuffer, 0, len);
                final Matcher matcher = CHAPTER_PATTERN.matcher(chapterStr);
                while (matcher.find()) {
                    final String temp = matcher.group();
                    if (temp.charAt(0) == 0x7b2c) {   //第
                        // Offsets are absolute because currentOffset sums earlier chunk lengths,
                        // e.g. a match at 100 in the third 4096-character chunk gives 8292.
                        int chapterPos = currentOffset + matcher.start();
                        // The previous chapter ends where this heading starts, whether or not a
                        // new chapter follows.
                        lastChapter.setEnd(chapterPos);
                        if (!(chapterPos > endPos)) {
                            boolean isNextChapter = false;
                            // A heading equal to the previous title adds no chapter; only that
                            // chapter's start moves past the repeated heading. E.g. a book opening
                            // with "第一章 开始" gives chapter 0 that title, so the scan's first match
                            // shifts chapter 0's start instead of adding chapter 1.
                            if (!temp.equals(lastChapter.title)) {
                                chapter = new TextChapter();
                                isNextChapter = true;
                                chapter.id = id + "_" + chapterID;
                                chapter.index = chapterID;
                            }
                            int endIdx = temp.length();
                            // \s can take a line break when a heading has no text after it:
                            // "第一章\r\n正文" matches whole, and the cut leaves the title "第一章".
                            if (temp.contains("\r\n")) {
                                endIdx = temp.indexOf("\r\n");
                            }
                            chapter.title = temp.substring(0, endIdx);
                            if (!TextUtils.isEmpty(chapter.title)) {
                                // Adding the title length makes start point past the heading, so
                                // the heading is not part of the chapter's body range.
                                chapterPos += chapter.title.length();
                            }
                            chapter.start = chapterPos;

                            if (isNextChapter) {
                                chapters.add(chapter);
                                ++chapterID;
                                lastChapter = chapter;
                            }
                        }
                    }
                }
                currentOffset += len;
            }

            // 设置最后一章的结尾
            lastChapter.setEnd(endPos - 1);

            //设置完成
            //存储
            NovelUtils.saveCatalogSafely(
                    ChapterCatalogManager.getInstance().buildCatalog(bookId, chapters), bookId);

            // Only a completed scan is saved; the catalog branch returns earlier without saving.
            return chapters;
        } catch (Exception e) {
            // On failure the method returns null, while the shared list keeps the chapters added
            // so far.
            e.printStackTrace();
        } finally {
            //关闭
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public Object[] chapterInfo;

    /**
     * These static helpers take the instance as their first argument and read or write its public
     * fields directly, with no checks.
     */
    public static void setChapterInfo(ChapterLoader inst, Object[] value) {
        inst.chapterInfo = value;
    }

    /** The chapter this loader holds, its extra info pair and the key it is cached under (ChapterStatusTask). */
    public lib.novel.core.data.model.NovelChapter chapter;
    public android.util.Pair<?, ?> extraInfo;
    public String cacheKey;

    public static void setChapter(ChapterLoader inst, lib.novel.core.data.model.NovelChapter chapter) {
        inst.chapter = chapter;
    }

    public static lib.novel.core.data.model.NovelChapter getChapter(ChapterLoader inst) {
        return inst.chapter;
    }

    public static android.util.Pair<?, ?> getExtraInfo(ChapterLoader inst) {
        return inst.extraInfo;
    }

    public static String getCacheKey(ChapterLoader inst) {
        return inst.cacheKey;
    }

    /**
     * Delegates to the subclass's own onComplete.
     */
    public static void onComplete(ChapterLoader inst) {
        inst.onComplete();
    }

    /** Called once the loader's chapter is stored and cached: what completion does is the loader's own. */
    protected abstract void onComplete();
}
