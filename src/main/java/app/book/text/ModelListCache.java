/*
 * Keeps the per-book list of chapter text models for a reader: a list of chapter ranges sorted by
 * start, each with an optional loaded ZLTextModel, plus a sorted list of load-state spans and a
 * map of saved click records. Loaders call addModel to insert chapters; it evicts old models,
 * marks load states through setLoadState and insertSpan, and posts preload work. loadFromFile and
 * saveToFile carry the range list through a .mlinfo file. Reading code turns positions into
 * "paragraph:element:char" keys and back with getPositionKey, findStrategy, recordAtOffset and
 * getProgress, each locating the chapter through the binary search in findChapterIndex. In
 * PLAIN_OFFLINE mode one model may hold several chapters, and the model's BookDirectory maps a
 * chapter number inside it to that chapter's first paragraph.
 */
package app.book.text;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.tasks.AdStrategy;
import app.novel.book.text.layout.LayoutPosition;
import app.tasks.Paragraph;
import app.novel.book.text.layout.ParagraphItem;
import app.novel.book.text.layout.WordItem;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;
import app.encoding.util.Utils;
import app.reader.data2.LinkInfo;
import app.reader.data2.ClickRecord;
import app.reader.menu.ReaderBridge;
import reader.preload.PreloadTask;
import com.baidu.searchbox.reader.ads.model.NovelInfo;
import app.novel.util2.ReaderUtils;
import reader.listener.ReaderHost;

/**
 * Entries of modelList stay in ascending chapterOffset order and cover ranges [chapterOffset,
 * chapterOffset + chapterLength). An entry's model may be null when it was never loaded or has
 * been released, so every lookup checks both that the range holds the offset and that the model is
 * present.
 */
public class ModelListCache
{
    // 书籍id
    public String bookId;

    // 阅读语言
    public String language;

    // 章节目录
    public NovelChapterDirectory bookDirectory;

    // 源目录
    public NovelChapterDirectory sourceDirectory;

    // 文本模型列表
    public LinkedList<ChapterPosition> modelList;

    // 按章节偏移保存的记录
    public ConcurrentHashMap<Integer, ClickRecord> pagePositions;

    // 文本模型页面标记列表
    public LinkedList<TextSpan> pageLocations;

    // 已加载模型的章节范围，按最近使用排在末尾
    public LinkedList<ChapterRow> chapterKeys = new LinkedList<>();

    // 阅读类型：离线读纯文本、线上读整理过的文本、离线读整理过的文本、线上线下混读、读本地txt
    public ReadType readType;

    /**
     * Running total of the text lengths of models passed to addModel, less those of overlapping
     * entries it removes. In PLAIN_OFFLINE mode getProgress divides by it, and while it is 0 that
     * progress stays 0.
     */
    public int textLength;

    public boolean fromCache;

    public boolean parsed;

    /**
     * When true, clearIfFromFile, and so copyFrom, empties modelList and pageLocations before
     * entries are copied in.
     */
    public boolean clearOnLoad;

    /**
     * 最近一次保存的记录
     */
    public ClickRecord lastPosition;

    public boolean loaded;

    public boolean enabled;

    /**
     * Raised by markCached and cleared by save.
     */
    public boolean modified;

    /** Set when the last load of this cache failed (the loaders report it). */
    public boolean failed;

    /** Set while the pages of this cache wait for a reload (a reading view's cancel clears it once the page is loaded). */
    public boolean dirty;

    /** Whether the protobuf-named cache file of the book exists. */
    public boolean hasPbCache(String bookId, ReadType readType)
    {
        // getCacheFilePath returns null for an empty bookId or a null readType, so those cases
        // give false without touching the file system.
        String path = getCacheFilePath(bookId, readType);
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Whether the .mlinfo cache file of the book exists. */
    public boolean hasFileCache(String bookId, ReadType readType)
    {
        if (TextUtils.isEmpty(bookId) || readType == null)
            return false;
        // The name is <bookId>_<code>.mlinfo in Paths.cacheDirectory(), the same path loadFromFile
        // and saveToFile build; for example bookId "b1" with code 2 gives b1_2.mlinfo.
        return new File(Paths.cacheDirectory() + File.separator + bookId + "_" + toReadTypeCode(readType) + ".mlinfo").exists();
    }

    /** Whether the book's catalog cache (.mldinfo) is on disk. */
    public boolean hasDirectory(String bookId, ReadType readType)
    {
        if (TextUtils.isEmpty(bookId) || readType == null)
            return false;
        // Same <bookId>_<code> stem as the model list file, with the .mldinfo extension instead.
        return new File(Paths.cacheDirectory() + File.separator + bookId + "_" + toReadTypeCode(readType) + ".mldinfo").exists();
    }

    /** Whether a catalog must be rebuilt from another cache form (never: only the .mldinfo form is kept). */
    public boolean needsRebuild(String bookId, ReadType readType)
    {
        return false;
    }

    /** Set while the reader shows its loading page for this book's catalog. */
    public boolean loading;

    public void showLoading()
    {
        loading = true;
    }

    /** Whether the models of the book are in memory (a load has added them). */
    public boolean isCacheReady(String bookId, ReadType readType)
    {
        // Counts entries, not loaded models: the entries loadFromFile adds have null models yet
        // make this true. An empty id on either side skips the id comparison.
        return modelList != null && !modelList.isEmpty()
                && (TextUtils.isEmpty(this.bookId) || TextUtils.isEmpty(bookId) || this.bookId.equals(bookId));
    }

    // ---- the names other callers use ----

    public static int typeCode(ReadType readType)
    {
        return toReadTypeCode(readType);
    }

    public static String createPosition(int paragraph, int element, int charIndex)
    {
        // Keys have the form paragraph:element:char, so createPosition(3, 7, 0) gives "3:7:0";
        // parseFirstField, parseSecondField and parseThirdField read them back.
        return buildKey(paragraph, element, charIndex);
    }

    public String buildPageKey(int paragraph, int element, int charIndex)
    {
        return buildKey(paragraph, element, charIndex);
    }

    /** The catalog chapter at index (null outside the catalog). */
    public Chapter getItemAt(int index)
    {
        NovelChapterDirectory d = bookDirectory;
        // Bounds are checked against chapters.size() before getChapter is called, so a missing or
        // empty catalog gives null for every index.
        return d != null && index >= 0 && index < d.chapters.size() ? d.getChapter(index) : null;
    }

    /** The model-list entry holding chapter index, -1 when none. */
    public int findChapterPosition(int chapterIndex)
    {
        // The result is never -1: findChapterIndex returns the last index its search probed, so a
        // caller must still check that the entry there covers the offset.
        return findChapterIndex(chapterIndex);
    }

    public String getTitle(int chapterIndex)
    {
        return getChapterName(chapterIndex);
    }

    public String getDisplayName(int chapterIndex)
    {
        return getChapterName(chapterIndex);
    }

    public int getPageLength(int chapterIndex)
    {
        // Returns the length getChapterLength works out, which is 0 while the chapter's model is
        // not loaded.
        return getChapterLength(chapterIndex);
    }

    public AdStrategy getStrategy(int chapterIndex, String key)
    {
        // Null when the chapter is not covered, its model is released, or the key's paragraph lies
        // past the model.
        return findStrategy(chapterIndex, key);
    }

    /** Same as computeTail (the chapter page builder's name). */
    public String resolveTail(int chapterIndex, app.tasks.AdStrategy cursor)
    {
        return computeTail(chapterIndex, cursor);
    }

    /** The position key in chapter index of a page cursor (as the reading view lays the chapter out). */
    public String computeTail(int chapterIndex, app.tasks.AdStrategy cursor)
    {
        reader.listener.ReaderHost host = reader.listener.ReaderHost.instance;
        if (host instanceof app.reader.ui.ReadingController && ((app.reader.ui.ReadingController) host).textView != null)
            return ((app.reader.ui.ReadingController) host).textView.positionKeyOf(chapterIndex, cursor);
        return buildKey(cursor.getCharOffset(), cursor.line, 0);
    }

    /** The reading progress (0..1) of a position in chapter index (the scroll offset of the position). */
    public float getScrollOffset(int chapterIndex, String key)
    {
        // Same value as getProgress: a share of the book's text in PLAIN_OFFLINE mode, otherwise
        // (chapter + fraction) divided by the catalog's chapter count.
        return getProgress(chapterIndex, key);
    }

    public float getChapterOffset(int chapterIndex, String key)
    {
        return getProgress(chapterIndex, key);
    }

    /** A content request for chapter index (the catalog chapter as a ClickRecord), null outside the catalog. */
    public ClickRecord getClickRecord(int chapterIndex)
    {
        // A record stored by putRecord under this index is returned first; addModel drops it again
        // when it inserts the chapter starting at that offset.
        ClickRecord saved = pagePositions != null ? pagePositions.get(chapterIndex) : null;
        if (saved != null)
            return saved;
        Chapter c = getItemAt(chapterIndex);
        // Otherwise the catalog chapter builds a fresh request, given the chapter's text length,
        // which is 0 while its model is not loaded.
        return c != null ? c.createTask(getChapterLength(chapterIndex)) : null;
    }

    /** The book's models changed and must be saved (the loaders mark it after adding a chapter). */
    public void markCached(String bookId, ReadType readType)
    {
        // Only raises the flag; nothing is written until save is called.
        modified = true;
    }

    /** Saves the model list (.mlinfo) of this book. */
    public boolean save()
    {
        // The flag is cleared before the write, so it reads false afterwards even when saveToFile
        // returns false.
        modified = false;
        return saveToFile(bookId, readType);
    }

    /** Marks chapters [start, start+count) with state (the loaders' progress report). */
    public void updateProgress(int start, int count, LoadState state)
    {
        setLoadState(start, count, state);
    }

    /**
     * 从缓存文件加载模型列表
     */
    public synchronized boolean loadFromFile(String bookId, ReadType readType)
    {
        String filePath = null;

        if (!TextUtils.isEmpty(bookId) && readType != null)
        {
            int iType = toReadTypeCode(readType);
            filePath = Paths.cacheDirectory() + File.separator + bookId + "_" + iType + ".mlinfo";
        }

        if (TextUtils.isEmpty(filePath))
            return false;

        File cacheFile = new File(filePath);

        if (!cacheFile.exists())
            return false;

        boolean success = false;

        InputStreamReader reader = null;

        try
        {
            // The file is read as UTF-8 characters; every int is four of them and every string is
            // an int length followed by that many chars, the layout saveToFile writes.
            reader = new InputStreamReader(new FileInputStream(cacheFile), "UTF-8");

            // 解析小说id
            this.bookId = readString(reader);

            // 解析小说语言
            this.language = readString(reader);

            // 解析阅读类型
            this.readType = readReadType(reader);

            // 解析章节数
            int cout = readInt(reader);

            // A count of zero or less reads no entries; otherwise exactly that many entries are
            // consumed. A short file throws from readChars, which leaves the entries already added
            // in modelList while the method returns false. this.readType is already replaced at
            // this point, and addModel branches on it, so the file's type decides which path the
            // entries take.
            if (cout > 0)
            {
                while (true)
                {
                    // 解析起始位置
                    int start = readInt(reader);

                    // 解析长度
                    int length = readInt(reader);

                    // 解析阅读类型
                    ReadType readType_item = readReadType(reader);

                    // 解析模型来源
                    String modelSite_item = readString(reader);

                    // 解析源地址
                    String sourceSite_item = readString(reader);

                    ChapterPosition model_item = null;

                    // An entry with a negative start or zero length is still read, since its
                    // fields are already consumed and the next entry starts at the right place,
                    // but it is not added; start -1 with length 5, for example, is skipped.
                    if (start >= 0 && length > 0)
                        model_item = new ChapterPosition(start, length, null, readType_item, modelSite_item, sourceSite_item);

                    if (null != model_item)
                    {
                        // Entries go in with no model, so textLength and chapterKeys gain nothing,
                        // but outside PLAIN_OFFLINE mode each one still runs addModel's overlap
                        // removal and eviction pass and may post a PreloadTask. While
                        // isSkipLoading() is true nothing from the file is added at all.
                        if (!ShiftPageViewController.isSkipLoading())
                        {
                            addModel(model_item.chapterOffset, model_item.chapterLength, model_item.model, model_item.readType, model_item.modelSite, model_item.sourceSite);
                        }
                    }

                    if (--cout <= 0)
                        break;
                }
            }

            // Set only after every declared entry has been read; any IOException, including the
            // UnsupportedEncodingException the read helpers throw on bad lengths or short reads,
            // leaves it false.
            success = true;
        }
        catch (IOException e)
        {
        }
        finally
        {
            try
            {
                if (null != reader)
                    reader.close();
            }
            catch (IOException e)
            {
            }
        }

        return success;
    }

    /**
     * 从protobuf缓存文件加载模型列表
     */
    public synchronized boolean loadFromProto(String bookId, ReadType readType)
    {
        // The cache is the .mlinfo file (the protobuf form of it is not kept).
        return loadFromFile(bookId, readType);
    }

    /**
     * 根据绝对章节位置和章节内的字符偏移计算相对位置key（段落:行:0），
     * 出错时返回-1:-1:-1或0:0:0
     */
    public synchronized String getPositionKey(int chapterAbsOffset, int paraInChapterOffset)
    {
        String key;

        // findChapterIndex gives the last entry it probed, so the range check below is what
        // confirms the chapter is actually present.
        int chapterIndex = findChapterIndex(chapterAbsOffset);

        do
        {
            if (chapterIndex < 0 || chapterIndex >= modelList.size())
                break;

            ChapterPosition chapterPos = modelList.get(chapterIndex);

            if (chapterPos == null)
                break;

            if (chapterAbsOffset < chapterPos.chapterOffset || chapterAbsOffset >= chapterPos.chapterOffset + chapterPos.chapterLength)
                break;

            ZLTextModel model = chapterPos.model;

            if (null == model)
                break;

            int chapterStartPos = chapterPos.chapterOffset;
            int endParaOffset = model.getParagraphsNumber();
            int beginParaOffset = 0;
            int chapterOffset = chapterAbsOffset - chapterStartPos;
            BookDirectory directory = model.getBookDirectory();

            // In PLAIN_OFFLINE mode one model holds several chapters: chapterOffset is the chapter
            // number inside the model, the directory gives its first paragraph, and the next
            // chapter's first paragraph ends it. The last chapter in the directory keeps the
            // model's paragraph count as its end, and chapter 0 starts at paragraph 0.
            if (readType == ReadType.PLAIN_OFFLINE && chapterOffset >= 0 && null != directory && directory.size() > 0)
            {
                if (chapterOffset > 0)
                    beginParaOffset = directory.getParagraphIndex(chapterOffset);

                if (chapterOffset < directory.size() - 1)
                    endParaOffset = directory.getParagraphIndex(chapterOffset + 1);
            }

            if (paraInChapterOffset < 0)
            {
                return buildKey(-1, -1, -1);
            }

            // As used here, getTextLength(n) counts the text before paragraph n, so subtracting
            // beginParaLength makes offset 0 the chapter's first character. An offset at or past
            // the chapter's text gives "-1:-1:-1".
            int totalLength = model.getTextLength(endParaOffset);
            int beginParaLength = model.getTextLength(beginParaOffset);

            if (paraInChapterOffset >= totalLength - beginParaLength)
            {
                return buildKey(-1, -1, -1);
            }

            // 所在的段落索引
            int itemIndex = beginParaOffset + 1;

            while (itemIndex <= endParaOffset && paraInChapterOffset >= model.getTextLength(itemIndex) - beginParaLength)
                ++itemIndex;

            --itemIndex;

            // 所在段落的偏移
            int paraLength = paraInChapterOffset - (model.getTextLength(itemIndex) - beginParaLength);
            int itemLength_item = model.getTextLength(itemIndex + 1) - model.getTextLength(itemIndex);
            // The key's paragraph is relative to the chapter's first paragraph, which findStrategy
            // adds back when it reads the key.
            int paraIndex = itemIndex - beginParaOffset;
            Paragraph paragraph = Paragraph.ofModel(model, itemIndex);
            int lineOffset;

            // The element index is the offset's share of the paragraph scaled to its item count:
            // 20 / 150 × 30 items gives element 4, so the key becomes "1:4:0". An offset past the
            // paragraph's end takes the last item; one equal to the paragraph length, a negative
            // one, or any offset in an empty paragraph gives 0.
            if (paraLength > itemLength_item && paragraph.items.size() > 0)
            {
                lineOffset = paragraph.items.size() - 1;
            }
            else if (paraLength < itemLength_item && paraLength >= 0 && paragraph.items.size() > 0)
            {
                lineOffset = (int) ((float) paraLength / itemLength_item * paragraph.items.size());

                if (lineOffset > paragraph.items.size())
                    lineOffset = paragraph.items.size() - 1;

            }
            else
            {
                lineOffset = 0;
            }

            key = buildKey(paraIndex, lineOffset, 0);

            return key;
        }
        while (false);

        // When the chapter is missing or not loaded, an offset of zero or more falls back to the
        // chapter start 0:0:0. A negative offset gives -1:-1:-1.
        if (paraInChapterOffset >= 0)
        {
            key = buildKey(0, 0, 0);
        }
        else
        {
            key = buildKey(-1, -1, -1);
        }

        return key;
    }

    /**
     * 离线纯文本时按模型内的偏移修正章节位置
     */
    public synchronized int adjustOffset(int chapterAbsOffset, int paraInChapterOffset, int itemOffset)
    {
        int chapterIndex;
        int offset;

        // Only PLAIN_OFFLINE changes the offset. The second argument is taken as the chapter
        // length, the entry must match start and length exactly, and the result is the start plus
        // the chapter number the model's getCurrentChapterIndex reports for itemOffset. Other
        // modes, a missing entry or an unloaded model return chapterAbsOffset unchanged.
        if (readType == ReadType.PLAIN_OFFLINE)
        {
            chapterIndex = indexOfChapter(chapterAbsOffset, paraInChapterOffset);

            if (null == modelList || chapterIndex < 0 || chapterIndex >= modelList.size())
            {
                return chapterAbsOffset;
            }

            ZLTextModel model = modelList.get(chapterIndex).model;

            if (null != model)
            {
                offset = chapterAbsOffset + model.getCurrentChapterIndex(itemOffset);
            }
            else
            {
                offset = chapterAbsOffset;
            }
        }
        else
        {
            offset = chapterAbsOffset;
        }

        return offset;
    }

    /**
     * The map is created on first use, since the three-argument constructor leaves it null.
     * Records are keyed by clickType; getClickRecord and getPageRecord look them up by chapter
     * index and addModel removes them by chapter offset.
     */
    public void putRecord(ClickRecord record)
    {

        lastPosition = record;

        if (pagePositions == null)
        {
            pagePositions = new ConcurrentHashMap<>();
        }

        pagePositions.put(record.clickType, record);
    }

    /**
     * 按章节偏移顺序插入一个模型，并移除与其重叠的旧模型
     *
     * @param chapterOffset 章节偏移
     * @param chapterLength 章节长度
     * @param model         新增的模型
     */

    public synchronized void addModel(int chapterOffset, int chapterLength, ZLTextModel model, ReadType readType_item, String modelSite, String sourceSite)
    {
        // A negative start or a length below 1 is ignored, and then nothing changes: no entry,
        // record, text total or load state.
        if (chapterOffset < 0 || chapterLength < 1)
            return;

        Log.d("ShiftPageViewController", "addModel: chapterIndex" + chapterOffset);
        ZLAndroidWidget androidWidget = ShiftPageViewController.getWidget();

        if (androidWidget != null)
        {
            ShiftPageViewController pageController = androidWidget.getPageController();

            // While page loading is skipped, the page controller is asked to prefetch the
            // chapter's start, "0:0:0", as soon as the chapter is added.
            if (ShiftPageViewController.isSkipLoading() && pageController != null)
            {
                pageController.prefetchPage(chapterOffset, buildKey(0, 0, 0));
            }
        }

        ChapterPosition chapterInfo = new ChapterPosition(chapterOffset, chapterLength, model, readType_item, modelSite, sourceSite);
        int insertIndex = 0;

        if (modelList.size() == 0)
        {
            modelList.add(chapterInfo);

        }
        else
        {
            // findChapterIndex gives an entry covering or next to the offset; if the new start
            // lies at or past that entry's end the new entry goes after it, otherwise before it.
            // Example: entries [0,10) and [20,30) with new start 12: the search returns 0, 12 ≥
            // 10, so the insert lands at index 1.
            insertIndex = findChapterIndex(chapterOffset);

            // Indices outside the list are clamped to its front or back.
            if (insertIndex < 0 || insertIndex >= modelList.size())
            {
                if (insertIndex < 0)
                {
                    insertIndex = 0;
                }
                else
                {
                    insertIndex = modelList.size();
                }
            }
            else
            {
                if (chapterOffset >= modelList.get(insertIndex).chapterOffset + modelList.get(insertIndex).chapterLength)
                {
                    ++insertIndex;
                }
            }

            modelList.add(insertIndex, chapterInfo);
        }

        // A pending record stored under this chapter offset is removed once the chapter is added,
        // with or without a model.
        if (pagePositions != null)
        {

            ClickRecord record = pagePositions.get(chapterOffset);

            if (record != null)
            {
                pagePositions.remove(chapterOffset);
            }
        }

        // textLength grows by the whole model's text; a null model, as loadFromFile adds,
        // contributes nothing.
        if (model != null)
            textLength += model.getTextLength(model.getParagraphsNumber());

        // Overlap removal, recency tracking, eviction and preloading all run only outside
        // PLAIN_OFFLINE mode.
        if (readType != ReadType.PLAIN_OFFLINE)
        {
            // Entries after the new one are removed while they overlap it; the walk stops at the
            // first one that begins at or after the new entry's end. An overlapping entry before
            // the new one is left in place.
            while (insertIndex < modelList.size() - 1)
            {
                if (modelList.get(insertIndex).chapterOffset + modelList.get(insertIndex).chapterLength <= modelList.get(insertIndex + 1).chapterOffset)
                    break;

                ChapterPosition removeItem = modelList.remove(insertIndex + 1);

                if (null != removeItem)
                {
                    if (removeItem.model != null)
                    {
                        // A removed loaded entry also loses every matching row in chapterKeys, so
                        // eviction will not later look for it.
                        ChapterRow pageRow = new ChapterRow(removeItem.chapterOffset, removeItem.chapterLength);
                        int i = 0;

                        while (i < chapterKeys.size())
                        {
                            if (pageRow.equals(chapterKeys.get(i)))
                            {
                                chapterKeys.remove(i);
                                continue;
                            }

                            i++;
                        }
                    }

                    // The parts of a removed range that lie outside the new one are marked EMPTY.
                    // Example: new [10,15) and removed [12,20): 20 > 15 and 12 ≤ 15, so [15,20)
                    // becomes EMPTY.
                    if (removeItem.chapterOffset < chapterInfo.chapterOffset)
                    {
                        if (removeItem.chapterOffset + removeItem.chapterLength > chapterInfo.chapterOffset)
                        {
                            setLoadState(
                                removeItem.chapterOffset,
                                chapterInfo.chapterOffset - removeItem.chapterOffset,
                                LoadState.EMPTY);
                        }
                        else
                        {
                            setLoadState(
                                removeItem.chapterOffset,
                                removeItem.chapterLength,
                                LoadState.EMPTY);
                        }
                    }

                    if (removeItem.chapterOffset + removeItem.chapterLength > chapterInfo.chapterOffset + chapterInfo.chapterLength)
                    {
                        if (removeItem.chapterOffset <= chapterInfo.chapterOffset + chapterInfo.chapterLength)
                        {
                            setLoadState(chapterInfo.chapterOffset + chapterInfo.chapterLength,
                                removeItem.chapterOffset + removeItem.chapterLength - (chapterInfo.chapterOffset + chapterInfo.chapterLength),
                                LoadState.EMPTY);
                        }
                        else
                        {
                            setLoadState(
                                removeItem.chapterOffset,
                                removeItem.chapterLength,
                                LoadState.EMPTY);
                        }
                    }

                    // The removed model's text leaves the running total, keeping textLength equal
                    // to the sum over entries still in the list.
                    if (removeItem.model != null)
                    {
                        textLength -= removeItem.model.getTextLength(removeItem.model.getParagraphsNumber());
                    }
                }
            }

            // chapterKeys is a recency list: adding a loaded range that is already listed moves
            // its row to the end, so the front holds the ranges added longest ago.
            if (model != null)
            {
                // 已存在则移到末尾，否则追加
                ChapterRow pageRow = new ChapterRow(chapterOffset, chapterLength);
                int chapterCount = chapterKeys.size();
                int i = 0;
                boolean isFound = false;

                while (i < chapterCount)
                {
                    if (pageRow.equals(chapterKeys.get(i)))
                    {
                        chapterKeys.remove(i);
                        chapterKeys.add(pageRow);
                        isFound = true;
                        break;
                    }

                    i++;
                }

                if (!isFound)
                {
                    chapterKeys.add(pageRow);
                }
            }

            ReadingController controller = (ReadingController) ReaderHost.instance;
            // The limit below is twice the host's prefetch number, or twice 6 when no host is set
            // or the value is below 1.
            int maxPrefetch = controller != null ? controller.prefetchNumber.getValue() : 0;

            if (maxPrefetch < 1)
                maxPrefetch = 6;

            // 超出预加载数量的最早模型被释放
            int count = chapterKeys.size() - maxPrefetch * 2;

            while (count > 0 && chapterKeys.size() > 0)
            {
                ChapterRow pageRow = chapterKeys.removeFirst();

                int index = findChapterIndex(pageRow.start);

                if (index >= 0 && index < modelList.size())
                {
                    ChapterPosition findChapter = modelList.get(index);

                    // A row releases a model only when the entry found has exactly the same start
                    // and length; otherwise the row is simply dropped.
                    if (findChapter != null && findChapter.chapterOffset == pageRow.start && findChapter.chapterLength == pageRow.row)
                    {
                        findChapter.model = null;
                        setLoadState(pageRow.start, pageRow.row, LoadState.EMPTY);
                    }
                }

                count--;
            }

            // Unless ReaderBridge reports a chapter end, a PreloadTask for this chapter is posted
            // through ThreadUtils with no delay.
            if (!ReaderBridge.isChapterEnd())
            {
                reader.util.ThreadUtils.postDelayedOnElastic(new PreloadTask(chapterOffset), 0L);
            }
        }
    }

    /**
     * 清空所有模型
     */

    public synchronized void clearModels()
    {
        // Entries keep their ranges but lose their models, and every load-state span is dropped;
        // chapterKeys, textLength and pagePositions are left as they are.
        ChapterPosition item;
        // 遍历整个链表，清空模型
        ListIterator<ChapterPosition> itemIt = modelList.listIterator();

        while (itemIt.hasNext())
        {
            item = itemIt.next();

            if (null != item)
            {
                item.model = null;
            }
        }

        pageLocations.clear();
    }

    /**
     * 获取章节的文本长度
     *
     * @return 章节的文本长度
     */

    public synchronized int getChapterLength(int chapterAbsOffset)
    {
        // Returns 0 when no entry covers the offset or its model is not loaded.
        int chapterIndex = findChapterIndex(chapterAbsOffset);

        do
        {
            if (chapterIndex < 0 || chapterIndex >= modelList.size())
                break;

            ChapterPosition chapterPos = modelList.get(chapterIndex);

            if (chapterPos == null)
                break;

            if (chapterAbsOffset < chapterPos.chapterOffset ||
                chapterAbsOffset >= chapterPos.chapterOffset + chapterPos.chapterLength)
                break;

            ZLTextModel model = chapterPos.model;

            if (null == model)
                break;

            int endParaOffset = model.getParagraphsNumber();
            int beginParaOffset = 0;
            int chapterOffset = chapterAbsOffset - chapterPos.chapterOffset;
            BookDirectory directory = model.getBookDirectory();

            // In PLAIN_OFFLINE mode the length is that of the chapter's own paragraphs inside the
            // shared model; with paragraphs 40 to 55 and getTextLength values 3200 and 5000 it is
            // 1800. In other modes it is the whole model's text.
            if (readType == ReadType.PLAIN_OFFLINE && chapterOffset >= 0 && null != directory && directory.size() > 0)
            {
                if (chapterOffset > 0)
                    beginParaOffset = directory.getParagraphIndex(chapterOffset);

                if (chapterOffset < directory.size() - 1)
                    endParaOffset = directory.getParagraphIndex(chapterOffset + 1);
            }

            int length = model.getTextLength(endParaOffset) - model.getTextLength(beginParaOffset);

            return length;
        }
        while (false);

        return 0;
    }

    /**
     * 获取指定章节模型的段落数量
     *
     * @return 段落数量
     */

    public synchronized int getParagraphCount(int chapterAbsOffset, int chapterLength)
    {
        // Needs an entry with exactly this start and length, and returns the paragraph count of
        // its whole model, so in PLAIN_OFFLINE mode the count covers every chapter sharing that
        // model.
        int chapterIndex = indexOfChapter(chapterAbsOffset, chapterLength);

        do
        {
            if (chapterIndex < 0 || chapterIndex >= modelList.size())
                break;

            ChapterPosition chapterPos = modelList.get(chapterIndex);

            if (chapterPos == null)
                return 0;

            ZLTextModel model = chapterPos.model;

            if (null == model)
                return 0;

            return model.getParagraphsNumber();
        }
        while (false);

        return 0;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * 根据章节偏移和相对key创建阅读位置
     */
    public final ReadPosition createRecord(int chapterOffset, String strategyKey)
    {
        // The strategy is null when the chapter is not covered, its model is released, or the key
        // is out of range; both branches below build the same position from it.
        AdStrategy            adStrategy = findStrategy(chapterOffset, strategyKey);
        NovelChapterDirectory directory  = bookDirectory;

        if (null != directory && chapterOffset < directory.chapters.size())
        {
            return new ReadPosition(adStrategy, chapterOffset, strategyKey);
        }

        return new ReadPosition(adStrategy, chapterOffset, strategyKey);
    }

    /**
     * 根据绝对章节位置查找该章节在链表中的索引
     */
    public int findChapterIndex(int chapterAbsOffset)
    {
        // Binary search over entries sorted by chapterOffset, with beginIndex and endIndex as
        // exclusive bounds and a step that halves each round. It stops on the entry whose range
        // holds the offset; when none does, it returns the last index probed once the step reaches
        // 0, and 0 for an empty list. It never returns -1.
        int itemIndex;

        // 二分查找
        int beginIndex = -1, endIndex = modelList.size();
        int destIndex = modelList.size() / 2;

        int chapterStart = 0;
        int chapterEnd = 0;

        while (beginIndex < destIndex && destIndex < endIndex)
        {
            chapterStart = modelList.get(destIndex).chapterOffset;
            chapterEnd = chapterStart + modelList.get(destIndex).chapterLength;

            if (chapterAbsOffset >= chapterStart && chapterAbsOffset < chapterEnd)
            {
                break;
            }
            else if (chapterAbsOffset >= chapterEnd)
            {
                // Example: entries [0,10), [10,20), [20,30) and offset 50: the first probe is 1, a
                // step of 1 moves to 2, then the step (3 − 2) / 2 = 0 returns 2, the last entry.
                int interval = (endIndex - destIndex) / 2;
                if (0 == interval)
                    return destIndex;
                beginIndex = destIndex;
                destIndex += interval;
            }
            else
            {
                int interval = (destIndex - beginIndex) / 2;
                if (0 == interval)
                    return destIndex;
                endIndex = destIndex;
                destIndex -= interval;
            }
        }

        itemIndex = destIndex;
        return itemIndex;
    }

    /**
     * Reads the paragraph field of a "paragraph:element:char" key: "3:7:0" gives 3 and "-1:-1:-1"
     * gives -1. An empty key, one without exactly three fields, or a non-numeric field gives 0,
     * indistinguishable from a real 0.
     */
    public static int parseFirstField(String relativeKey)
    {
        int value = 0;

        if (!TextUtils.isEmpty(relativeKey))
        {
            String[] fields = relativeKey.split(":");

            if (fields == null || fields.length != 3)
                return value;

            try
            {
                value = Integer.valueOf(fields[0]);
            }
            catch (NumberFormatException e)
            {
            }
        }

        return value;
    }

    /**
     * Reads the element field, so "3:7:0" gives 7, with the same fallback to 0.
     */
    public static int parseSecondField(String relativeKey)
    {
        int value = 0;

        if (!TextUtils.isEmpty(relativeKey))
        {
            String[] fields = relativeKey.split(":");

            if (fields == null || fields.length != 3)
                return value;

            try
            {
                value = Integer.valueOf(fields[1]);
            }
            catch (NumberFormatException e)
            {
            }
        }

        return value;
    }

    /**
     * Reads the char field, so "3:7:0" gives 0, with the same fallback to 0.
     */
    public static int parseThirdField(String relativeKey)
    {
        int value = 0;

        if (!TextUtils.isEmpty(relativeKey))
        {
            String[] fields = relativeKey.split(":");

            if (fields == null || fields.length != 3)
                return value;

            try
            {
                value = Integer.valueOf(fields[2]);
            }
            catch (NumberFormatException e)
            {
            }
        }

        return value;
    }

    /**
     * 查找起始位置和长度都一致的章节在链表中的索引，找不到返回-1
     */
    public final int indexOfChapter(int chapterAbsOffset, int paraInChapterOffset)
    {
        // The second argument is a chapter length, not an offset: only an entry with exactly this
        // start and length matches, so (10, 5) finds [10,15) but not [10,20). A negative start, a
        // length below 1 or an empty list gives -1.
        int chapterLength = paraInChapterOffset;
        int foundIndex = -1;

        if (chapterAbsOffset < 0 || paraInChapterOffset < 1 || modelList.size() == 0)
            return foundIndex;

        int chapterStart = chapterAbsOffset;

        foundIndex = findChapterIndex(chapterAbsOffset);

        do
        {
            if (foundIndex < 0 || foundIndex >= modelList.size())
            {
                foundIndex = -1;
                break;
            }

            if (modelList.get(foundIndex).chapterOffset != chapterStart ||
                modelList.get(foundIndex).chapterLength != chapterLength)
            {
                foundIndex = -1;
                break;
            }
        }
        while (false);

        return foundIndex;
    }

    public LinkInfo getChapterPayload(int chapterIndex)
    {
        // Null without a catalog or when getChapter has no chapter at that index.
        NovelChapterDirectory directory = bookDirectory;

        if (directory != null)
        {
            Chapter chapter = directory.getChapter(chapterIndex);
            if (chapter != null)
            {
                return chapter.payload;
            }
        }
        return null;
    }

    /** The title-bar line of the chapter at chapterIndex, null when the chapter or its line is missing. */
    public app.reader.ChapterItem getChapterItem(int chapterIndex)
    {
        NovelChapterDirectory directory = bookDirectory;
        Chapter chapter = directory != null ? directory.getChapter(chapterIndex) : null;
        return chapter != null ? chapter.item : null;
    }

    /**
     * Turns a strategy back into a key relative to its chapter, the reverse of findStrategy.
     */
    public synchronized String buildKeyFor(int chapterAbsOffset, AdStrategy adStrategy)
    {
        String adjustedKey;

        do
        {
            // Falls back to "0:0:0" for a null strategy, when adStrategy.isBookOpenSafe() returns
            // true, or when the chapter is not covered or its model is not loaded.
            if (null == adStrategy)
            {
                adjustedKey = buildKey(0, 0, 0);
                break;
            }

            if (adStrategy.isBookOpenSafe())
            {
                adjustedKey = buildKey(0, 0, 0);
                break;
            }

            int chapterIndex = findChapterIndex(chapterAbsOffset);

            if (chapterIndex < 0 || chapterIndex >= modelList.size())
            {
                adjustedKey = buildKey(0, 0, 0);
                break;
            }

            ChapterPosition chapterPos = modelList.get(chapterIndex);

            if (chapterPos == null)
            {
                adjustedKey = buildKey(0, 0, 0);
                break;
            }

            if (chapterAbsOffset < chapterPos.chapterOffset || chapterAbsOffset >= chapterPos.chapterOffset + chapterPos.chapterLength)
            {
                adjustedKey = buildKey(0, 0, 0);
                break;
            }

            ZLTextModel model = chapterPos.model;

            if (null == model)
            {
                adjustedKey = buildKey(0, 0, 0);
                break;
            }

            int beginParaOffset = 0;
            int beginChapterIndex = chapterAbsOffset - chapterPos.chapterOffset;
            BookDirectory directory = model.getBookDirectory();

            if (readType == ReadType.PLAIN_OFFLINE && beginChapterIndex > 0 && null != directory && directory.size() > 0)
            {
                if (beginChapterIndex < directory.size())
                    beginParaOffset = directory.getParagraphIndex(beginChapterIndex);
            }

            adjustedKey = buildKey(adStrategy.getCharOffset() - beginParaOffset, adStrategy.line, 0);
        }
        while (false);

        return adjustedKey;
    }

    public synchronized String getChapterName(int chapterIndex)
    {
        // Gives an empty string, not null, when there is no catalog or no chapter at that index.
        NovelChapterDirectory directory = bookDirectory;

        if (directory != null)
        {
            Chapter chapter = directory.getChapter(chapterIndex);
            if (chapter != null)
            {
                return chapter.chapterName;
            }
        }
        return "";
    }

    public ChapterPosition getChapterPosition(int chapterIndex)
    {
        // The index here is a position in modelList, not a chapter offset.
        return (chapterIndex >= 0 && chapterIndex < modelList.size()) ? modelList.get(chapterIndex) : null;
    }

    /**
     * 获取指定位置的页面方向，未找到时返回PageDirection.EMPTY
     */
    public synchronized LoadState getLoadState(int index)
    {
        // Looks up the span holding the index and returns its state; a gap between spans or an
        // empty list gives EMPTY. The span's end field holds a length, so the range tested is
        // [start, start + end).
        if (pageLocations.size() > 0)
        {
            int idx = findSpanIndex(index);

            if (idx >= 0 && idx < pageLocations.size())
            {
                int spanStart = pageLocations.get(idx).start;
                int spanLen = pageLocations.get(idx).end;

                if (index >= spanStart && index < spanStart + spanLen)
                {
                    return pageLocations.get(idx).model;
                }
            }
        }

        return LoadState.EMPTY;
    }

    public synchronized ReadPosition getRecordFromBook(Book book)
    {
        // Null only without a book or a model list; every other path returns a position.
        if (book == null || modelList == null)
            return null;

        int chapterOffset = book.getChapterIndex();

        // 计算打开书籍的起始位置

        String strategyKey = book.getChapterOffset();
        int chapterIndex = 0;

        // A saved chapter index together with a non-empty offset key takes precedence over any
        // legacy position.
        if (chapterOffset >= 0 && !TextUtils.isEmpty(strategyKey))
        {
            return createRecord(chapterOffset, strategyKey);
        }

        // Legacy positions are read by type: 0 opens at the start, 2 holds "chapter_textOffset",
        // and 1 holds "paragraph_element_char" in chapter 0. Any other type, or a value that fails
        // to parse, opens chapter 0 at "0:0:0".
        int oldReadPositionType = book.getOldReadPositionType();
        String oldReadPosition = book.getOldReadPosition();
        ReadPosition ret = null;

        switch (oldReadPositionType)
        {
            // Legacy type 0 opens at the start. When the first loaded model is a
            // ChapterCountListener, recordAtOffset is given text offset 0 in it.
            case 0:
            {
                chapterIndex = findChapterIndex(0);

                if (chapterIndex >= 0 && chapterIndex < modelList.size())
                {
                    ChapterPosition item = modelList.get(chapterIndex);

                    if (item != null && item.model != null && item.model instanceof ChapterCountListener)
                    {
                        ChapterCountListener model = (ChapterCountListener) item.model;
                        return recordAtOffset(0, 0L);
                    }
                }

                ret = createRecord(0, buildKey(0, 0, 0));
            }
            break;
            case 2:
            {
                // 旧版阅读位置格式：章节偏移_文本偏移
                if (!TextUtils.isEmpty(oldReadPosition))
                {
                    // Example: "3_1500" gives chapter 3 and text offset 1500 for recordAtOffset; a
                    // non-numeric chapter throws NumberFormatException, which falls back to the
                    // start.
                    String[] offset = oldReadPosition.split("_");

                    if (offset != null && offset.length == 2)
                    {
                        try
                        {
                            chapterOffset = Integer.valueOf(offset[0]);
                            long textOffset = ReaderBridge.parseLongOrDefault(offset[1]);

                            if (chapterOffset >= 0)
                                return recordAtOffset(chapterOffset, textOffset);
                        }
                        catch (NumberFormatException e)
                        {
                        }
                    }
                }

                ret = createRecord(0, buildKey(0, 0, 0));
            }
            break;
            case 1:
            {
                // 旧版阅读位置格式：段落_元素_字符
                if (!TextUtils.isEmpty(oldReadPosition))
                {
                    // Example: "12_4_0" positions paragraph 12, element 4, char 0 of the chapter
                    // at offset 0.
                    String[] offset = oldReadPosition.split("_");

                    if (offset != null && offset.length == 3)
                    {
                        try
                        {
                            return recordFromParagraph(0, Integer.parseInt(offset[0]), Integer.parseInt(offset[1]), Integer.parseInt(offset[2]));
                        }
                        catch (NumberFormatException e)
                        {
                        }
                    }
                }

                ret = createRecord(0, buildKey(0, 0, 0));
            }
            break;
            default:
                ret = createRecord(0, buildKey(0, 0, 0));
                break;
        }

        return ret;
    }

    /**
     * 根据位置查找标记在链表中的索引
     */
    public final int findSpanIndex(int chapterAbsOffset)
    {
        // Same search as findChapterIndex, run over pageLocations and testing [start, start +
        // end): it returns the span holding the offset, otherwise the last index probed, and 0 for
        // an empty list.
        int itemIndex;

        // 二分查找
        int beginIndex = -1, endIndex = pageLocations.size();
        int destIndex = pageLocations.size() / 2;

        int chapterStart = 0;
        int chapterEnd = 0;

        while (beginIndex < destIndex && destIndex < endIndex)
        {
            chapterStart = pageLocations.get(destIndex).start;
            chapterEnd = chapterStart + pageLocations.get(destIndex).end;

            if (chapterAbsOffset >= chapterStart && chapterAbsOffset < chapterEnd)
            {
                break;
            }
            else if (chapterAbsOffset >= chapterEnd)
            {
                int interval = (endIndex - destIndex) / 2;

                if (0 == interval)
                    return destIndex;

                beginIndex = destIndex;
                destIndex += interval;
            }
            else
            {
                int interval = (destIndex - beginIndex) / 2;

                if (0 == interval)
                    return destIndex;

                endIndex = destIndex;
                destIndex -= interval;
            }
        }

        itemIndex = destIndex;
        return itemIndex;
    }

    /**
     * 标记一段范围的页面方向，并保留被覆盖标记未被覆盖的部分
     */
    public synchronized void setLoadState(int chapterAbsOffset, int spanLength, LoadState direction)
    {
        do
        {
            // A negative start, a length below 1 or a null state changes nothing.
            if (chapterAbsOffset < 0 || spanLength < 1 || direction == null)
                break;


            TextSpan markRange = new TextSpan(chapterAbsOffset, spanLength, direction);

            if (pageLocations.size() == 0)
            {
                insertSpan(markRange);
                break;
            }

            int ranStart = 0;
            int ranEnd = 0;

            int ranIdx = findSpanIndex(markRange.start);

            TextSpan range = null;

            // ranges collects the new span first, then the uncovered head and tail of each
            // existing span it overlaps. Inserting them in that order lets insertSpan drop the
            // overlapped spans before their remnants go back in.
            ArrayList<TextSpan> ranges = new ArrayList<TextSpan>();
            ranges.add(markRange);
            int markRangeEnd = chapterAbsOffset + spanLength;

            // The walk starts at the span the search returns and stops at the first span that
            // begins at or after the mark's end.
            while (ranIdx >= 0 && ranIdx < pageLocations.size())
            {
                ranStart = pageLocations.get(ranIdx).start;
                ranEnd = ranStart + pageLocations.get(ranIdx).end;

                if (markRangeEnd <= ranStart)
                {
                    break;
                }
                else if (markRangeEnd > ranStart && markRangeEnd < ranEnd)
                {
                    range = new TextSpan(markRangeEnd, ranEnd - markRangeEnd, pageLocations.get(ranIdx).model);
                    ranges.add(range);
                }

                // The probed span ends before the mark starts, so it is skipped and the next span
                // is checked.
                if (chapterAbsOffset >= ranEnd)
                {
                    ++ranIdx;
                    continue;
                }

                // A span that starts before the mark keeps its head [spanStart, markStart) with
                // its old state.
                if (chapterAbsOffset > ranStart && chapterAbsOffset < ranEnd)
                {
                    range = new TextSpan(ranStart, chapterAbsOffset - ranStart, pageLocations.get(ranIdx).model);
                    ranges.add(range);
                }

                ++ranIdx;
            }

            // Example: one span [0,100) in state S and a mark of EMPTY at 40, length 10: ranges
            // are [40,50) EMPTY, then [50,100) and [0,40) in S. Inserting [40,50) removes [0,100)
            // behind it, then [50,100) goes after it and [0,40) before it, leaving three spans.
            for (int i = 0; i < ranges.size(); ++i)
            {
                insertSpan(ranges.get(i));
            }
        }
        while (false);
    }

    /**
     * 根据绝对章节位置查找该章节在链表中的索引，位置可以等于章节末尾，找不到返回-1
     *
     * @param chapterOffset 绝对章节位置
     * @return 模型所在的索引
     */

    public int findModelIndexExact(int chapterOffset)
    {
        // Unlike findChapterIndex, it counts the end offset as inside (offset ≤ start + length)
        // and returns -1 when the step reaches 0 without a match. With entries [0,10) and [10,20),
        // offset 10 matches the first probe, index 1, though entry 0's inclusive end would also
        // fit.
        int itemIndex;
        // 二分查找
        int beginIndex = -1, endIndex = modelList.size();
        int destIndex = modelList.size() / 2;

        int chapterStart = 0;
        int chapterEnd = 0;
        boolean isFound = false;

        while (beginIndex < destIndex && destIndex < endIndex)
        {
            chapterStart = modelList.get(destIndex).chapterOffset;
            chapterEnd = chapterStart + modelList.get(destIndex).chapterLength;

            if (chapterOffset >= chapterStart && chapterOffset <= chapterEnd)
            {
                isFound = true;
                break;
            }
            else if (chapterOffset > chapterEnd)
            {
                int interval = (endIndex - destIndex) / 2;

                if (0 == interval)
                    break;

                beginIndex = destIndex;
                destIndex += interval;
            }
            else
            {
                int interval = (destIndex - beginIndex) / 2;

                if (0 == interval)
                    break;

                endIndex = destIndex;
                destIndex -= interval;
            }
        }

        if (isFound)
        {
            itemIndex = destIndex;
        }
        else
        {
            itemIndex = -1;
        }

        return itemIndex;
    }

    /**
     * 获取指定章节的模型，未找到则返回null
     */

    public synchronized ZLTextModel getModelAt(int chapterOffset, int chapterLength)
    {
        // Needs an exact start and length match; null also when that entry's model has been
        // released.
        int index = indexOfChapter(chapterOffset, chapterLength);

        if (index < 0 || index >= modelList.size())
            return null;

        ChapterPosition item = modelList.get(index);

        return item != null ? item.model : null;
    }

    /**
     * 根据章节位置和章节内的文本偏移创建阅读位置
     */

    public final ReadPosition recordAtOffset(int chapterOffset, long textOffset)
    {
        // Builds a position from a text offset inside the chapter's model, which must be a
        // ChapterCountListener; any other model type, or a chapter that is not covered or loaded,
        // falls through to the chapter-start position below.
        int itemIndex = findChapterIndex(chapterOffset);

        do
        {
            if (itemIndex < 0 || itemIndex >= modelList.size())
                break;

            ChapterPosition item = modelList.get(itemIndex);

            if (item == null)
                break;

            int chapterStart = item.chapterOffset;
            int chapterLength = item.chapterLength;

            if (chapterOffset < chapterStart || chapterOffset >= chapterStart + chapterLength)
                break;

            ZLTextModel model = item.model;

            if (null == model)
                break;

            if (model instanceof ChapterCountListener)
            {
                ChapterCountListener model_item = (ChapterCountListener) model;
                LayoutPosition layout;

                // An empty model gives no layout, so the fallback below is used.
                if (model_item.paragraphCount <= 0)
                {
                    layout = null;
                }
                else if (textOffset <= 0L)
                {
                    layout = model_item.createLayout(0, 0, 0);
                }
                else
                {
                    AdStrategy newStrategy = new AdStrategy();
                    // remain is the offset inside the paragraph that holds textOffset.
                    int paraIndex = model_item.findParagraphIndex(model_item.paragraphOffsets, model_item.paragraphCount, textOffset, true);
                    long remain = textOffset - model_item.getParagraphOffset(paraIndex);
                    Paragraph paragraph = Paragraph.ofModel(model_item, paraIndex);
                    newStrategy.paragraph = paragraph;
                    newStrategy.line = 0;
                    newStrategy.column = 0;

                    // 累加单词长度，直到覆盖段落内的剩余偏移
                    int itemCount = paragraph.items.size();
                    int elementIndex = 0;
                    int passed = 0;

                    for (; elementIndex < itemCount && remain > passed; elementIndex++)
                    {
                        ParagraphItem element = paragraph.getItem(elementIndex);

                        if (element != null && element instanceof WordItem)
                        {
                            passed += ((WordItem) element).length;
                        }
                    }

                    newStrategy.setPosition(elementIndex, 0);
                    layout = newStrategy;
                }

                AdStrategy strategy = (AdStrategy) layout;

                if (strategy != null)
                {
                    // The paragraph is tagged with its entry's start and length.
                    if (strategy.paragraph != null)
                    {
                        strategy.paragraph.offset = item.chapterOffset;
                        strategy.paragraph.length = item.chapterLength;
                    }

                    // adjustOffset gets the chapter start and length so it can match the entry
                    // exactly, and in PLAIN_OFFLINE mode adds the chapter number inside the model.
                    int absOffset = adjustOffset(chapterStart, chapterLength, strategy.getCharOffset());
                    int beginParaOffset = 0;
                    BookDirectory directory = model.getBookDirectory();

                    if (directory != null && absOffset > 0 && directory.size() > 0 && absOffset < directory.size())
                    {
                        beginParaOffset = directory.getParagraphIndex(absOffset);
                    }

                    // The key counts from the chapter's first paragraph and is clamped at 0.
                    int offset = strategy.getCharOffset() - beginParaOffset;

                    if (offset < 0)
                        offset = 0;

                    String key = buildKey(offset, strategy.line, strategy.column);
                    return new ReadPosition(strategy, absOffset, key);
                }
            }

        }
        while (false);

        // Fallback: the start of the requested chapter when the catalog has it, else chapter 0,
        // both with a null strategy.
        NovelChapterDirectory directory = bookDirectory;

        if (null != directory && chapterOffset >= 0 && chapterOffset < directory.chapters.size())
        {
            return new ReadPosition(null, chapterOffset, buildKey(0, 0, 0));
        }

        return new ReadPosition(null, 0, buildKey(0, 0, 0));
    }

    /**
     * 根据章节位置和段落内位置创建阅读位置
     */
    public final ReadPosition recordFromParagraph(int chapterOffset, int paragraphIndex, int elementIndex, int charIndex)
    {
        // Same path as recordAtOffset, but the layout comes straight from the three indices, and
        // adjustOffset is given the paragraph index.
        int itemIndex = findChapterIndex(chapterOffset);
        AdStrategy strategy = null;

        do
        {
            if (itemIndex < 0 || itemIndex >= modelList.size())
                break;

            ChapterPosition item = modelList.get(itemIndex);

            if (item == null)
                break;

            int chapterStart = item.chapterOffset;
            int chapterLength = item.chapterLength;

            if (chapterOffset < chapterStart || chapterOffset >= chapterStart + chapterLength)
                break;

            ZLTextModel model = item.model;

            if (null == model)
                break;

            if (model instanceof ChapterCountListener)
            {
                ChapterCountListener model_item = (ChapterCountListener) model;
                // The layout is built directly from the indices, so the legacy key "12_4_0"
                // becomes createLayout(12, 4, 0).
                strategy = (AdStrategy) model_item.createLayout(paragraphIndex, elementIndex, charIndex);

                if (strategy.paragraph != null)
                {
                    strategy.paragraph.offset = item.chapterOffset;
                    strategy.paragraph.length = item.chapterLength;
                }

                int absOffset = adjustOffset(chapterStart, chapterLength, paragraphIndex);

                int beginParaOffset = 0;
                BookDirectory directory = model.getBookDirectory();

                if (directory != null && absOffset > 0 && directory.size() > 0 && absOffset < directory.size())
                {
                    beginParaOffset = directory.getParagraphIndex(absOffset);
                }

                int offset = strategy.getCharOffset() - beginParaOffset;

                if (offset < 0)
                    offset = 0;

                String key = buildKey(offset, strategy.line, strategy.column);
                return new ReadPosition(strategy, absOffset, key);
            }

        }
        while (false);

        NovelChapterDirectory directory = bookDirectory;

        if (null != directory && chapterOffset < directory.chapters.size() && chapterOffset >= 0)
        {
            return new ReadPosition(null, chapterOffset, buildKey(0, 0, 0));
        }

        return new ReadPosition(null, 0, buildKey(0, 0, 0));
    }

    /**
     * 按文本位置顺序插入一个新的标记，并移除其后与之重叠的标记
     *
     * @param span 新增的标记
     */

    public final void insertSpan(TextSpan span)
    {
        do
        {
            if (null == span)
                break;

            // Rejects null, a negative start, a length below 1 or a null state.
            if (span.start < 0 || span.end < 1 || span.model == null)
                break;

            // 找到所在的索引
            int itemIndex = 0;

            if (pageLocations.size() == 0)
            {
                pageLocations.add(span);
            }
            else
            {
                // The position is chosen as in addModel: after the span the search returns when
                // the new one starts at or past its end, otherwise before it.
                int oldItemIndex = findSpanIndex(span.start);

                if (oldItemIndex < 0)
                {
                    itemIndex = 0;
                }
                else if (oldItemIndex >= 0 && oldItemIndex < pageLocations.size())
                {
                    itemIndex = oldItemIndex;

                    int spanStart = pageLocations.get(itemIndex).start;
                    int spanEnd = spanStart + pageLocations.get(itemIndex).end;

                    if (span.start >= spanEnd)
                    {
                        ++itemIndex;
                    }
                }
                else
                {
                    itemIndex = pageLocations.size();
                }

                pageLocations.add(itemIndex, span);
            }

            // Only spans after the inserted one are removed while they overlap it; a preceding
            // span that overlaps is left as is. Callers that want covered parts kept must insert
            // them as separate spans, as setLoadState does.
            while (itemIndex < pageLocations.size() - 1)
            {
                if (pageLocations.get(itemIndex).start + pageLocations.get(itemIndex).end <= pageLocations.get(itemIndex + 1).start)
                    break;

                pageLocations.remove(itemIndex + 1);
            }
        }
        while (false);
    }

    public synchronized boolean hasMarkedDirectory()
    {
        // False without a catalog; otherwise the catalog's hasMarkA flag.
        return bookDirectory == null ? false : bookDirectory.hasMarkA;
    }

    /**
     * 计算阅读进度
     */
    public synchronized float getProgress(int chapterOffset, String key)
    {
        // The result is position / maxValue, with both set by mode below; a maxValue of 0 or less
        // leaves the progress at 0.
        int position = 0;
        int maxValue = Integer.MAX_VALUE;
        float progress = 0.0f;

        // PLAIN_OFFLINE: position is an absolute text offset across all loaded models and maxValue
        // is textLength.
        if (readType == ReadType.PLAIN_OFFLINE)
        {
            maxValue = textLength;
            int itemIndex = findChapterIndex(chapterOffset);

            do
            {
                if (itemIndex < 0 || itemIndex >= modelList.size())
                    break;

                ChapterPosition item = modelList.get(itemIndex);

                if (item == null)
                    break;

                int startPos = item.chapterOffset;
                int endPos = item.chapterOffset + item.chapterLength;

                if (chapterOffset < startPos || chapterOffset >= endPos)
                    break;

                ZLTextModel model = item.model;

                if (null == model)
                    break;

                int localOffset = chapterOffset - startPos;
                int beginParaOffset = 0;
                BookDirectory directory = model.getBookDirectory();

                if (localOffset > 0 && directory != null && directory.size() > 0 && localOffset < directory.size())
                {
                    beginParaOffset = directory.getParagraphIndex(localOffset);

                }

                // The key's paragraph counts from the chapter start, so the chapter's first
                // paragraph is added back before text lengths are read.
                int paraInChapterOffset = parseFirstField(key);
                int itemOffset = parseSecondField(key);

                if (paraInChapterOffset >= 0 && paraInChapterOffset + beginParaOffset < model.getParagraphsNumber())
                {
                    paraInChapterOffset += beginParaOffset;
                    int beginPosition = model.getTextLength(paraInChapterOffset);
                    int length = model.getTextLength(paraInChapterOffset + 1) - beginPosition;

                    Paragraph paragraph = Paragraph.ofModel(model, paraInChapterOffset);
                    float progressValue = 0.0f;

                    // Within a paragraph, progress moves in equal steps per item: element 3 of 12
                    // items in a 200-char paragraph starting at 1000 gives 1000 + 0.25 × 200 =
                    // 1050. An element at or past the item count gives the paragraph's end.
                    if (paragraph.items.size() > 0)
                    {
                        if (itemOffset >= paragraph.items.size())
                        {
                            progressValue = 1.0f;
                        }
                        else if (itemOffset >= 0)
                        {
                            progressValue = (float) itemOffset / (float) paragraph.items.size();
                        }
                    }

                    position = (int) (progressValue * length + beginPosition);
                }
                else
                {
                    // A paragraph outside the model counts as the model's end.
                    position = model.getTextLength(model.getParagraphsNumber());
                }
            }
            while (false);

            if (itemIndex > modelList.size())
                itemIndex = modelList.size();

            // 加上前面所有章节的文本长度
            int position_item = position;

            // Text lengths of the loaded models before this entry are added; released models count
            // 0.
            for (int i = 0; i < itemIndex; ++i)
            {
                ZLTextModel model = modelList.get(i).model;

                if (null != model)
                {
                    position_item += model.getTextLength(model.getParagraphsNumber());
                }
            }

            position = position_item;
        }
        else
        {
            // Other modes: every catalog chapter gets an equal share of Integer.MAX_VALUE, so the
            // result is (chapter index + fraction within chapter) / chapter count. With 10
            // chapters, chapter 3 at half its text gives 3.5 shares, a progress of 0.35.
            maxValue = Integer.MAX_VALUE;
            float itemInterval = -1;
            int paraInChapterOffset = parseFirstField(key);
            int itemOffset = parseSecondField(key);

            if (null != bookDirectory && bookDirectory.chapters.size() > 0)
            {
                // 每个章节在进度中占的份额
                itemInterval = Integer.MAX_VALUE / (float) bookDirectory.chapters.size();
                int itemIndex = findChapterIndex(chapterOffset);

                do
                {
                    if (itemIndex < 0 || itemIndex >= modelList.size())
                        break;

                    ChapterPosition item = modelList.get(itemIndex);

                    if (item == null)
                        break;

                    int startPos = item.chapterOffset;
                    int endPos = item.chapterOffset + item.chapterLength;

                    if (chapterOffset < startPos || chapterOffset >= endPos)
                        break;

                    ZLTextModel model = item.model;

                    if (null == model)
                        break;

                    // position is a text offset inside the chapter's own model, worked out as in
                    // the PLAIN_OFFLINE branch but without the paragraph shift.
                    if (paraInChapterOffset >= 0 && paraInChapterOffset < model.getParagraphsNumber())
                    {
                        int beginParaOffset = model.getTextLength(paraInChapterOffset);
                        int length_item = model.getTextLength(paraInChapterOffset + 1) - beginParaOffset;

                        Paragraph paragraph = Paragraph.ofModel(model, paraInChapterOffset);
                        float value1 = 0.0f;

                        if (paragraph.items.size() > 0)
                        {
                            if (itemOffset >= paragraph.items.size())
                            {
                                value1 = 1.0f;
                            }
                            else if (itemOffset >= 0)
                            {
                                value1 = itemOffset / (float) paragraph.items.size();
                            }
                        }

                        position = (int) (value1 * length_item + beginParaOffset);
                    }
                    else
                    {
                        position = model.getTextLength(model.getParagraphsNumber());
                    }
                }
                while (false);
            }

            // Without a catalog itemInterval stays -1 and position stays 0, so the progress is 0.
            if (!(itemInterval < 0))
            {
                float value;

                // A negative paragraph in the key means the chapter's end, so the value is chapter
                // + 1.
                if (paraInChapterOffset < 0)
                {
                    value = chapterOffset + 1;
                }
                else
                {
                    int length_item = getChapterLength(chapterOffset);
                    float ratio = 1.0f;

                    // The fraction is position over the chapter's text length, held at 1 when the
                    // position runs past it, and 0 when the length is unknown.
                    if (length_item <= 0 || position <= length_item)
                        ratio = length_item > 0 ? (float) position / length_item : 0.0f;

                    value = chapterOffset + ratio;
                }

                // Java's float-to-int cast saturates at Integer.MAX_VALUE, which the end of the
                // last chapter can reach.
                position = (int) (value * itemInterval);
            }
        }

        if (maxValue > 0)
            progress = (float) position / (float) maxValue;

        return progress;
    }

    public synchronized boolean saveToFile(String bookId, ReadType readType_item)
    {
        // Written in the .mlinfo form loadFromFile reads: id, language, read type, count, then per entry start,
        // length, read type, model site, source site (ints as 4 chars of one byte each, strings length-prefixed).
        if (TextUtils.isEmpty(bookId) || readType_item == null)
            return false;
        // The file name uses the given type's code, which can differ from the code written in the
        // header.
        String filePath = Paths.cacheDirectory() + File.separator + bookId + "_" + toReadTypeCode(readType_item) + ".mlinfo";
        StringBuilder out = new StringBuilder();
        writeString(out, bookId);
        writeString(out, language);
        // The header keeps the instance's own read type when it has one; each entry falls back to
        // the given type when its own is null.
        writeInt(out, toReadTypeCode(readType != null ? readType : readType_item));
        LinkedList<ChapterPosition> list = modelList != null ? modelList : new LinkedList<ChapterPosition>();
        writeInt(out, list.size());
        for (ChapterPosition m : list)
        {
            writeInt(out, m.chapterOffset);
            writeInt(out, m.chapterLength);
            writeInt(out, toReadTypeCode(m.readType != null ? m.readType : readType_item));
            writeString(out, m.modelSite);
            writeString(out, m.sourceSite);
        }
        java.io.OutputStreamWriter writer = null;
        try
        {
            // Parent directories are created before the file is opened; a failure to open or write
            // returns false.
            new File(filePath).getParentFile().mkdirs();
            writer = new java.io.OutputStreamWriter(new FileOutputStream(filePath), "UTF-8");
            writer.write(out.toString());
            writer.flush();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * Writes the int big-endian as four chars of 0..255, one byte each, so 300 becomes the chars
     * 0, 0, 1, 44.
     */
    private static void writeInt(StringBuilder out, int v)
    {
        out.append((char) ((v >>> 24) & 0xFF)).append((char) ((v >>> 16) & 0xFF))
                .append((char) ((v >>> 8) & 0xFF)).append((char) (v & 0xFF));
    }

    private static void writeString(StringBuilder out, String v)
    {
        // Null and empty both write a 0 length, which readString turns back into null; longer
        // strings are cut to 1024 chars, the most readString accepts.
        if (v == null || v.isEmpty())
        {
            writeInt(out, 0);
            return;
        }
        String s = v.length() > 1024 ? v.substring(0, 1024) : v;
        writeInt(out, s.length());
        out.append(s);
    }

    public synchronized String getModelSite(int chapterOffset, int chapterLength)
    {
        // Null unless an entry with exactly this start and length exists.
        String modelSite = null;

        int index = indexOfChapter(chapterOffset, chapterLength);

        do
        {
            if (index < 0 || index >= modelList.size())
                break;

            ChapterPosition item = modelList.get(index);

            if (item == null)
                break;

            modelSite = item.modelSite;
        }
        while (false);

        return modelSite;
    }

    /**
     * 根据章节位置和相对key（段落:段落内偏移:x）定位到段落，key的段落为负时定位到章节最后一段
     */
    public synchronized AdStrategy findStrategy(int chapterAbsOffset, String strategyKey)
    {
        // Key fields are the paragraph within the chapter and the element within that paragraph; a
        // missing or malformed key reads as paragraph 0, element 0, the chapter start.
        int paraIndexInChapter = parseFirstField(strategyKey);
        int offsetInPara = parseSecondField(strategyKey);

        int chapterIndex = findChapterIndex(chapterAbsOffset);

        do
        {

            if (chapterIndex < 0 || chapterIndex >= modelList.size())
                break;

            ChapterPosition chapterPos = modelList.get(chapterIndex);

            if (chapterPos == null)
                break;

            int chapterStartPos = chapterPos.chapterOffset;
            int chapterLength = chapterPos.chapterLength;

            if (chapterAbsOffset < chapterStartPos || chapterAbsOffset >= chapterStartPos + chapterLength)
                break;

            ZLTextModel model = chapterPos.model;

            if (null == model)
                break;

            int chapterOffset = chapterAbsOffset - chapterStartPos;
            int beginParaOffsetInBook = 0;
            int endParaOffsetInBook = model.getParagraphsNumber();
            BookDirectory directory = model.getBookDirectory();

            // As in getPositionKey, PLAIN_OFFLINE narrows the model's paragraphs to those of this
            // chapter.
            if (readType == ReadType.PLAIN_OFFLINE && chapterOffset >= 0 && directory != null && directory.size() > 0)
            {
                if (chapterOffset > 0)
                    beginParaOffsetInBook = directory.getParagraphIndex(chapterOffset);

                if (chapterOffset < directory.size() - 1)
                    endParaOffsetInBook = directory.getParagraphIndex(chapterOffset + 1);
            }

            // 章节的最后一个段落
            int lastParaIndex = endParaOffsetInBook - 1;
            AdStrategy strategy;

            // A negative paragraph means the chapter's last paragraph, positioned after its final
            // item.
            if (paraIndexInChapter < 0 && lastParaIndex >= 0 && lastParaIndex < model.getParagraphsNumber())
            {
                Paragraph paragraph = Paragraph.ofModel(model, lastParaIndex);
                paragraph.offset = chapterStartPos;
                paragraph.length = chapterLength;

                strategy = new AdStrategy();
                strategy.paragraph = paragraph;
                strategy.line = 0;
                strategy.column = 0;
                strategy.setPosition(paragraph.items.size(), 0);
                return strategy;
            }

            if (paraIndexInChapter >= 0)
            {
                // Example: first paragraph 40 and key "2:5:0" give paragraph 42, element 5. A
                // paragraph past the model returns null, and the element is clamped to 0..item
                // count.
                int paraIndex = beginParaOffsetInBook + paraIndexInChapter;

                if (paraIndex >= model.getParagraphsNumber())
                    break;

                // 所在段落的偏移
                Paragraph paragraph = Paragraph.ofModel(model, paraIndex);

                // Every returned strategy's paragraph carries the entry's start and length.
                paragraph.offset = chapterStartPos;
                paragraph.length = chapterLength;

                if (offsetInPara > paragraph.items.size())
                    offsetInPara = paragraph.items.size();
                else if (offsetInPara < 0)
                    offsetInPara = 0;

                strategy = new AdStrategy();
                strategy.paragraph = paragraph;
                strategy.line = 0;
                strategy.column = 0;
                strategy.setPosition(offsetInPara, 0);
                return strategy;
            }
        }
        while (false);

        return null;
    }

    /**
     * Creates all three collections empty, with no id, type or catalog.
     */
    public ModelListCache()
    {
        bookId = null;
        language = null;
        bookDirectory = null;
        sourceDirectory = null;
        modelList = new LinkedList<ChapterPosition>();
        pagePositions = new ConcurrentHashMap<Integer, ClickRecord>();
        pageLocations = new LinkedList<TextSpan>();
        readType = null;
        textLength = 0;
        fromCache = false;
        parsed = false;
    }

    /**
     * pagePositions stays null here; putRecord creates it, and getClickRecord, getPageRecord and
     * addModel check for null.
     */
    public ModelListCache(String curBookId, String language, ReadType readType)
    {
        bookId = curBookId;
        this.language = language;
        bookDirectory = null;
        sourceDirectory = null;
        modelList = new LinkedList<ChapterPosition>();
        pageLocations = new LinkedList<TextSpan>();
        this.readType = readType;
        textLength = 0;
        fromCache = false;
        parsed = false;
    }

    /**
     * 将阅读类型转换成int
     */
    public static int toReadTypeCode(ReadType readType)
    {
        // Maps by ordinal: ordinals 1 to 4 keep their number, ordinal 0 and null give 0.
        // readTypeFromCode reads these codes back.
        int convertValue = 0;

        if (readType != null)
        {
            switch (readType.ordinal())
            {
                case 1:
                    convertValue = 1;
                    break;
                case 2:
                    convertValue = 2;
                    break;
                case 3:
                    convertValue = 3;
                    break;
                case 4:
                    convertValue = 4;
                    break;
                default:
                    convertValue = 0;
                    break;

            }
        }

        return convertValue;
    }

    /**
     * 将int转换成阅读类型
     */

    public static ReadType readTypeFromCode(int readTypeCode)
    {
        ReadType readType;

        // Unknown codes and 0 both give ORGANIZED_ONLINE.
        switch (readTypeCode)
        {
            case 1:
                readType = ReadType.PLAIN_OFFLINE;
                break;
            case 2:
                readType = ReadType.ORGANIZED_OFFLINE;
                break;
            case 3:
                readType = ReadType.ORGANIZED_MIXTURE;
                break;
            case 4:
                readType = ReadType.LOCAL_TXT;
                break;
            case 0:
            default:
                readType = ReadType.ORGANIZED_ONLINE;
                break;
        }

        return readType;
    }

    /**
     * 构建以冒号分隔的相对位置key
     */
    public static String buildKey(int paraInChapterOffset, int type, int offset)
    {
        // The fields are plain ints joined by colons with no escaping, so (-1, -1, -1) gives
        // "-1:-1:-1".
        return paraInChapterOffset + ":" + type + ":" + offset;
    }

    /**
     * 按序号将int转换成阅读类型
     */
    public static ReadType readTypeFromIndex(int readType)
    {
        // A separate numbering from readTypeFromCode: here 0 and unknown values give PLAIN_OFFLINE
        // and 1 gives ORGANIZED_ONLINE, the reverse of that method for those two codes.
        ReadType readTye;
        switch (readType)
        {
            case 1:
                readTye = ReadType.ORGANIZED_ONLINE;
                break;
            case 2:
                readTye = ReadType.ORGANIZED_OFFLINE;
                break;
            case 3:
                readTye = ReadType.ORGANIZED_MIXTURE;
                break;
            case 4:
                readTye = ReadType.LOCAL_TXT;
                break;
            case 0:
            default:
                readTye = ReadType.PLAIN_OFFLINE;
                break;
        }

        return readTye;
    }

    public static String getCacheFilePath(String bookId, ReadType readType)
    {
        String cacheFileName = null;

        // Null for an empty bookId or a null read type; otherwise the cache directory, bookId and
        // code are joined with "_pb" and ".mlinfo" through Utils.concat.
        if (!TextUtils.isEmpty(bookId) && readType != null)
        {
            int iType = toReadTypeCode(readType);
            cacheFileName = Utils.concat(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(bookId).append("_").append(iType), "_pb", ".mlinfo");
        }

        return cacheFileName;
    }

    public final boolean copyFrom(ModelListCache modelList_Item)
    {
        // A source without an id or read type is refused and nothing here changes.
        if (null == modelList_Item)
        {
            return false;
        }

        if (TextUtils.isEmpty(modelList_Item.bookId))
        {
            return false;
        }

        if (modelList_Item.readType == null)
        {
            return false;
        }

        bookId = modelList_Item.bookId;

        language = modelList_Item.language;

        readType = modelList_Item.readType;

        // Existing entries are dropped only when clearOnLoad is set; otherwise the source's
        // entries are appended after them.
        clearIfFromFile();

        ChapterPosition item;

        // The same ChapterPosition objects are appended in the source's order, without addModel's
        // ordering, overlap or textLength handling, and null entries are skipped.
        for (int i = 0; i < modelList_Item.modelList.size(); ++i)
        {
            item = modelList_Item.getChapterPosition(i);

            if (item != null)
                modelList.add(item);
        }

        return true;
    }

    public final String readString(InputStreamReader fis) throws IOException
    {
        if (fis == null)
            return null;

        String value = null;
        // 读取字符串长度
        int stringLength = readInt(fis);

        // A length of 0 or less gives null; more than 1024 throws, which makes loadFromFile return
        // false.
        if (stringLength <= 0)
            return value;

        if (stringLength > 1024)
        {
            throw new UnsupportedEncodingException("decode model list string failed!");
        }

        char[] value_item = readChars(fis, stringLength);

        if (value_item != null)
        {
            value = new String(value_item);
        }

        return value;
    }

    public final int readInt(InputStreamReader fis) throws IOException
    {

        // readChars returns null here only for a null reader, which is reported as a decode
        // failure.
        char[] value_item = readChars(fis, 4);

        if (null != value_item)
        {
            return ReaderUtils.bytesToInt(value_item);
        }
        else
        {
            throw new UnsupportedEncodingException("decode model list int value failed!");
        }

    }

    public final char[] readChars(InputStreamReader fis, int length) throws IOException
    {
        if (fis == null || length <= 0)
            return null;

        if (length > 1024)
        {
            throw new UnsupportedEncodingException("decode model list char array failed!");
        }

        char[] value = new char[length];

        // A single read must fill the whole array; a short read or the end of the file throws.
        int readCount = fis.read(value);

        if (readCount != length)
        {
            throw new UnsupportedEncodingException("decode model list char array failed!");
        }

        return value;
    }

    public final ReadType readReadType(InputStreamReader fis) throws IOException
    {
        if (fis == null)
            return null;

        ReadType readType_item = null;

        int readTypeIndex = readInt(fis);

        // Negative codes are rejected; any other value goes through readTypeFromCode, so unknown
        // codes read as ORGANIZED_ONLINE.
        if (readTypeIndex < 0)
        {
            throw new UnsupportedEncodingException("decode model list read type failed!");
        }
        else
        {
            readType_item = readTypeFromCode(readTypeIndex);
        }

        return readType_item;
    }

    public synchronized void clearIfFromFile()
    {
        // chapterKeys, pagePositions and textLength are not touched.
        if (clearOnLoad)
        {
            modelList.clear();
            pageLocations.clear();
        }
    }

    public ClickRecord getPageRecord(int chapterOffset)
    {
        // The field is read once into a local so the null check and the lookup use the same map.
        ConcurrentHashMap<Integer, ClickRecord> records = pagePositions;

        if (records != null)
        {
            return records.get(chapterOffset);
        }

        return null;
    }

    public synchronized void setSourceDirectory(NovelChapterDirectory directory)
    {
        sourceDirectory = directory;
    }

    public synchronized void setBookDirectory(NovelChapterDirectory bookDirectory)
    {
        this.bookDirectory = bookDirectory;
    }

    @Override
    public String toString()
    {

        StringBuilder builder = new StringBuilder();

        // Lists the id, language, catalog and each entry's range, sites and read-type code,
        // writing "null" for missing parts.
        String idDesc = Utils.newBuilder("{Id:").append(bookId).toString();
        builder.append(idDesc);

        String languageDesc = ",Language:" + language;
        builder.append(languageDesc);

        String bookDirectoryDesc = "";

        if (bookDirectory != null)
        {
            bookDirectoryDesc = Utils.newBuilder(",BookDirectory:").append(bookDirectory.toString()).toString();
        }
        else
        {
            bookDirectoryDesc = ",BookDirectory:null";
        }

        builder.append(bookDirectoryDesc);

        String modelDesc = ",ModelList:[";
        builder.append(modelDesc);

        ChapterPosition ChapterInfo_Item = null;

        for (int i = 0; i < modelList.size(); ++i)
        {
            if (i > 0)
                builder.append(",");

            ChapterInfo_Item = modelList.get(i);

            String itemDesc = "null";

            if (null != ChapterInfo_Item)
            {
                StringBuilder itemBuilder = new StringBuilder();
                itemBuilder.append(Utils.newBuilder("{ChapterOffset:").append(ChapterInfo_Item.chapterOffset).toString());

                itemBuilder.append(",ChapterLength:" + ChapterInfo_Item.chapterLength);

                itemBuilder.append(",ModelSite:" + ChapterInfo_Item.modelSite);

                itemBuilder.append(",SourceSite:" + ChapterInfo_Item.sourceSite);

                if (ChapterInfo_Item.readType != null)
                {
                    itemBuilder.append(",ReadType:" + toReadTypeCode(ChapterInfo_Item.readType));
                }
                else
                {
                    itemBuilder.append(",ReadType:null");
                }

                itemBuilder.append("}");

                itemDesc = itemBuilder.toString();
            }

            builder.append(itemDesc);
        }

        builder.append("]");

        if (readType != null)
        {
            String readTypeDesc = ",ReadType:" + toReadTypeCode(readType);
            builder.append(readTypeDesc);
        }
        else
        {
            String readTypeDesc = ",ReadType:null";
            builder.append(readTypeDesc);
        }

        builder.append("}");

        return builder.toString();
    }
}
