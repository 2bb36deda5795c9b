/*
 * Runs one chapter's pagination as a task. It asks the engine to paginate the chapter, stores a
 * non-empty result in the engine's shared page cache under the chapter index, and then reports to
 * the callback. TextRenderEngine creates and posts this task when its cache has no entry. Because
 * the cache write happens before onSuccess, a later request for the same index can be served from
 * the cache.
 */
package app.reader.render;

import java.util.List;

import app.reader.guide.ReaderLog;
import app.reader.litereader.callback.DurationLogger;
import app.tasks.ControlTracker;
import engine.text.core.paint.context.PaintContext;

/**
 * 构建章节页面任务
 * 
 * 该类实现Runnable接口，负责异步加载和构建书籍章节页面。
 * 主要功能是调用TextRenderEngine的loadChapterPages方法加载章节内容，
 * 并通过PageBuildCallback接口返回构建结果。
 * 
 */
public class BuildChapterPagesTask implements Runnable {
    
    /**
     * 文本渲染引擎
     * 用于加载和构建章节页面
     */
    public final TextRenderEngine engine;
    
    /**
     * 绘制上下文
     */
    public final PaintContext book;
    
    /**
     * 当前章节索引
     * 标识需要构建页面的章节
     */
    public final int chapterIndex;
    
    /**
     * 页面构建回调
     * 用于通知页面构建结果
     */
    public final PageBuildCallback callback;

    /**
     * 构造函数
     * 
     * @param engine 文本渲染引擎实例
     * @param book 绘制上下文
     * @param chapterIndex 当前章节索引
     * @param callback 页面构建回调
     */
    public BuildChapterPagesTask(TextRenderEngine engine, PaintContext book, int chapterIndex, PageBuildCallback callback) {
        // All fields are final and set once; callback may be null, in which case run only caches
        // and logs.
        this.engine = engine;
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
    }

    /**
     * 执行章节页面构建任务
     * 
     * 执行以下操作：
     * 1. 调用TextRenderEngine的loadChapterPages方法加载章节内容
     * 2. 根据加载结果通知成功或失败回调
     * 3. 记录构建操作的日志信息
     */
    @Override
    public void run() {
        // loadChapterPages returns null on every failure path, including a caught exception, so
        // both null and an empty list take the error branch below.
        List<ControlTracker> pageList = engine.loadChapterPages(book, chapterIndex);
        String logMessage;
        if (pageList != null && pageList.size() > 0) {
            // 缓存页面列表
            engine.chapterPagesCache.put(chapterIndex, pageList);
            // 记录成功日志
            logMessage = "buildChapterTextPages onSuccess pagelist size:" + pageList.size();
            // 结束时间记录
            DurationLogger.logDurationEnd("buildChapterTextPages");
            // 调用成功回调
            if (callback != null) {
                // Called on whichever thread runs this task, not on the thread that called
                // buildChapterTextPages.
                callback.onSuccess(pageList);
            }
        } else {
            // 记录失败日志
            logMessage = "buildChapterTextPages onError:no textpage list";
            // 调用失败回调
            if (callback != null) {
                // A failed or empty result is not cached, so a later request for this chapter
                // index paginates it again.
                callback.onError("no textpage list");
            }
        }
        // Both outcomes are logged under the engine's tag after the callback has returned.
        ReaderLog.debugTagged("TextRenderEngine", logMessage);
    }
}
