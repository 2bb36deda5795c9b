/*
 * Paginates chapters into lists of ControlTracker pages and keeps them in a cache keyed by chapter
 * index. buildChapterTextPages answers from the cache when it can; otherwise it posts a
 * BuildChapterPagesTask, which calls loadChapterPages on a worker and writes non-empty results
 * back into chapterPagesCache before invoking the callback. loadChapterPages checks the host, the
 * loaded book model and the chapter's load state. paginateChapter then walks from the chapter's
 * start cursor, with each page starting where the previous one ended. checkPageAvailable
 * separately tests whether a page maps to chapter info in the current reading progress, and
 * clearCache empties the map so later requests paginate again.
 */
package app.reader.render;

import app.reader.lite.core.render.repository.PiratedBookLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import reader.listener.ReaderHost;
import app.reader.guide.ReaderLog;
import app.reader.litereader.callback.DurationLogger;
import app.reader.ui.ReadingController;
import app.tasks.AdConfigHolder;
import app.tasks.AdStrategy;
import app.tasks.ControlTracker;
import app.tasks.ItemType;
import app.tasks.ReadingProgress;
import app.book.text.ChapterInfo;
import app.book.text.LoadState;
import app.book.text.ModelListCache;
import engine.text.core.paint.context.PaintContext;

/**
 * 文本渲染引擎
 * 
 * 该类负责将章节内容分割成可显示的页面，管理页面缓存和渲染过程。
 * 主要功能是处理文本分页、页面缓存和页面可用性检查。
 * 
 * 设计原理：
 * - 将章节内容分割为多个页面
 * - 缓存已分页的章节内容，避免重复计算
 * 
 * 性能优化：
 * - 使用ConcurrentHashMap缓存章节页面，支持线程安全访问
 * - 采用单例模式，避免重复创建引擎实例
 */
public class TextRenderEngine {
    
    /**
     * 单例实例
     * 确保全局唯一的文本渲染引擎实例
     */
    public static TextRenderEngine instance;
    
    /**
     * 章节页面缓存
     * 使用ConcurrentHashMap以支持多线程并发访问
     * Key: 章节索引
     * Value: 该章节分割后的所有页面列表
     */
    public ConcurrentHashMap<Integer, List<ControlTracker>> chapterPagesCache;
    
    public int generation = 1;

    /**
     * 获取文本渲染引擎实例
     * 
     * 使用单例模式，确保全局唯一的文本渲染引擎实例。
     * 
     * @return 文本渲染引擎实例
     */
    public static TextRenderEngine getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new TextRenderEngine();
        }
        return instance;
    }

    /**
     * 清除页面缓存
     * 清空所有已缓存的页面数据。
     */
    public void clearCache() {
        // The map stays null until the first buildChapterTextPages call, so clearing before that
        // does nothing.
        if (chapterPagesCache != null) {
            chapterPagesCache.clear();
        }
    }

    /**
     * 检查页面是否可用
     * 
     * @param bitmap 绘制上下文
     * @param tracker 控制跟踪器
     * @return 页面是否可用
     */
    public boolean checkPageAvailable(PaintContext bitmap, ControlTracker tracker) {
        boolean result = false;
        try {
            // If the registered host is not a ReadingController, the cast throws
            // ClassCastException, which the catch below turns into a false result.
            ReadingController currentHost = (ReadingController) ReaderHost.instance;
            if (currentHost == null) {
                return false;
            }
            ReadingProgress readingProgress = currentHost.readingProgress;
            if (readingProgress == null) {
                return false;
            }
            if (tracker == null) {
                return false;
            }
            ChapterInfo chapterInfo = readingProgress.findChapterInfo(bitmap, tracker);
            if (chapterInfo == null){
                // When no chapter info is found but the page's end cursor is complete, a
                // ChapterInfo with index -1 and key buildKey(0, 0, 0) is created. Such a page
                // therefore still counts as available.
                if (tracker.endCursor.isComplete()){
                    chapterInfo = new ChapterInfo(null, -1, ModelListCache.buildKey(0, 0, 0));
                }
            }
            if (chapterInfo != null) {
                result = true;
            }
        } catch (Exception e) {
            // Any exception or OutOfMemoryError requests garbage collection and leaves result
            // false.
            System.gc();
        }catch (OutOfMemoryError e){
            System.gc();
        }
        return result;
    }

    /**
     * 构建章节页面
     * 
     * 将章节内容分割成多个页面。
     * 使用缓存机制避免重复计算，提高性能。
     * 
     * @param book 绘制上下文
     * @param chapterIndex 要构建页面的章节索引
     * @param callback 页面构建结果回调
     */
    public void buildChapterTextPages(PaintContext book, int chapterIndex, PageBuildCallback callback) {
        DurationLogger.logDurationStart("buildChapterTextPages");
        ReaderLog.debugTagged("TextRenderEngine", "buildChapterTextPages:" + chapterIndex);

        List<ControlTracker> pageList = null;
        if (chapterPagesCache != null) {
            // Lookups go through ConcurrentHashMap, so they can run while a task on another thread
            // puts results.
            pageList = chapterPagesCache.get(chapterIndex);
        } else {
            chapterPagesCache = new ConcurrentHashMap<>();
        }

        // A cached list is used only when there is a callback. With a null callback, a cached
        // chapter is paginated again and its cache entry is replaced.
        if (pageList != null && callback != null) {
            ReaderLog.debugTagged("TextRenderEngine", "match chapter pages cache, chapterindex:" + chapterIndex);
            callback.onSuccess(pageList);
        } else {
            if (chapterPagesCache == null) {
                chapterPagesCache = new ConcurrentHashMap<>();
            }
            final BuildChapterPagesTask runnable = new BuildChapterPagesTask(this, book, chapterIndex, callback);
            // Posted with zero delay, so on a cache miss the callback arrives asynchronously. On a
            // cache hit it is called synchronously on the caller's thread.
            reader.util.ThreadUtils.postDelayedOnElastic(runnable, 0);
        }
    }

    /**
     * 加载章节页面
     * 
     * 将指定章节的内容分割成多个页面。
     * 
     * @param book 绘制上下文
     * @param chapterIndex 要加载的章节索引
     * @return 包含所有页面跟踪器的列表
     */
    public final List<ControlTracker> loadChapterPages(PaintContext book, int chapterIndex) {
        try {
            // 检查章节索引是否有效
            if (chapterIndex < 0) {
                ReaderLog.debugTagged("TextRenderEngine", "currentChapterIndex is invalid");
                return null;
            }
            // 检查应用实例是否有效
            ReadingController currentHost = (ReadingController) ReaderHost.instance;
            if (currentHost == null) {
                ReaderLog.debugTagged("TextRenderEngine", "fbReaderApp is invalid");
                return null;
            }
            ModelListCache textModel = PiratedBookLoader.getInstance().bookModel;
            // 检查文本模型是否已填充内容
            if (textModel == null || textModel.modelList.size() == 0) {
                ReaderLog.debugTagged("TextRenderEngine", "chapter content is empty");
                return null;
            }

            LoadState textModelState = textModel.getLoadState(chapterIndex);
            // Only FAILED_NETWORK_DATA_ERROR stops pagination; any other load state proceeds.
            if (textModelState == LoadState.FAILED_NETWORK_DATA_ERROR) {
                ReaderLog.debugTagged("TextRenderEngine", "ChapterState is error");
                return null;
            }

            // 获取章节的起始游标
            AdStrategy currentPageStartCursor = textModel.findStrategy(chapterIndex, ModelListCache.buildKey(0, 0, 0));
            if (currentPageStartCursor == null) {
                ReaderLog.debugTagged("TextRenderEngine", "currentPageStartCursor is null");
                return null;
            }
            // 创建第一个页面跟踪器
            ControlTracker tracker = new ControlTracker();
            // lastParagraph holds the chapter index here, and paginateChapter passes it to
            // resolveTail for the first page.
            tracker.lastParagraph = chapterIndex;
            // 分割章节内容为多个页面
            return paginateChapter(book, currentHost.getMainMenuView(), chapterIndex, tracker, currentPageStartCursor);
        } catch (Exception e) {
            // Any exception is logged by message only and reported as null.
            ReaderLog.errorTagged("TextRenderEngine", e.getMessage());
            return null;
        }
    }

    /**
     * 分割章节内容为多个页面
     * 
     * @param book 绘制上下文
     * @param currentHost 当前渲染主机
     * @param chapterIndex 章节索引
     * @param tracker 当前页面跟踪器
     * @param currentPageStartCursor 当前页面起始游标
     * @return 包含所有页面跟踪器的列表
     */
    public final List<ControlTracker> paginateChapter(PaintContext book, AdConfigHolder currentHost, int chapterIndex, ControlTracker tracker, AdStrategy currentPageStartCursor) {
        // 检查输入参数是否有效
        if (currentHost == null || book == null || tracker == null || currentPageStartCursor == null) {
            // Returns null rather than an empty list, so callers see the same result as a load
            // failure.
            return null;
        }
        
        // 准备渲染环境
        currentHost.prepare(book);

        // 创建页面列表
        List<ControlTracker> textPageList = new ArrayList<>();
        // 设置初始游标
        tracker.cursor.setStrategy(currentPageStartCursor);
        // 绑定上下文并记录游标
        currentHost.bindContext(tracker);
        // recordCursor fills endCursor for the page that begins at cursor, and the loop below
        // starts the next page from that end.
        currentHost.recordCursor(tracker, tracker.cursor, tracker.endCursor);
        
        // 获取文本模型
        ModelListCache textModel = PiratedBookLoader.getInstance().bookModel;
        // 解析游标尾部
        if (!tracker.cursor.isComplete() && textModel != null) {
            // The tail is resolved only when the page's start cursor is not complete.
            tracker.tail = textModel.resolveTail(tracker.lastParagraph, tracker.cursor);
        }
        // 标记页面准备就绪
        tracker.state = ItemType.Ready;
        // 将第一个页面添加到列表
        textPageList.add(tracker);
        
        // 循环创建后续页面，直到章节结束
        // A cleared end cursor is the chapter's end as well.
        while (!tracker.endCursor.isAtEnd() && !tracker.endCursor.isEmpty()) {
            // Each new page begins exactly at the previous page's endCursor, so the pages cover
            // the chapter without gaps. Example: if the third page's end cursor is at the end, the
            // chapter yields three pages.
            ControlTracker next = new ControlTracker();
            next.lastParagraph = chapterIndex;
            // 设置下一页面的起始游标
            next.cursor.setStrategy(tracker.endCursor);
            // 绑定上下文并记录游标
            currentHost.bindContext(next);
            currentHost.recordCursor(next, next.cursor, next.endCursor);
            // 解析游标尾部（依据上一页面的游标状态）
            if (!tracker.cursor.isComplete() && textModel != null) {
                next.tail = textModel.resolveTail(chapterIndex, next.cursor);
            }
            // 标记页面准备就绪
            next.state = ItemType.Ready;
            // 将页面添加到列表
            textPageList.add(next);
            // Advancing tracker makes the loop test the newest page's end cursor on its next
            // check.
            tracker = next;
        }
        // When the inputs are non-null, the list always holds at least the first page.
        return textPageList;
    }
}
