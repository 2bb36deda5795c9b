/*
 * Sends one show statistic for the current book source and chapter, each falling back to an empty
 * string when unavailable. ReadingTimeTracker posts it with a delay from onResume, and the tracker
 * passed to the constructor is not kept.
 */
package app.reader.render;

import app.reader.lite.core.render.repository.PiratedBookLoader;
import app.reader.data2.ReaderDataHolder;
import app.reader.menu.ReaderBridge;
import app.novel.util2.ReaderUtils;
import app.book.text.Chapter;

/**
 * 显示阅读事件任务
 * 
 * 该类实现Runnable接口，负责发送阅读事件统计信息。
 * 主要功能是收集当前阅读状态并发送相应的统计事件。
 * 
 */
public class ShowReadingEventTask implements Runnable {

    /**
     * 执行阅读事件发送任务
     * 
     * 执行以下操作：
     * 1. 获取阅读数据提供者和源ID
     * 2. 获取当前页面项
     * 3. 发送阅读事件统计
     */
    @Override
    public void run() {
        // Reads the loader when run, so it reflects whichever book is loaded once the delay has
        // passed.
        ReaderDataHolder readerDataHolder = PiratedBookLoader.getInstance().bookData;
        String sourceId = "";
        if (readerDataHolder != null){
            sourceId = readerDataHolder.sourceId;
        }

        // Passes -1 rather than a scroll position, unlike ReadingTimeTracker.onLayoutChanged.
        Chapter pageItem = ReaderBridge.getPageItem(-1);
        String chapterId = "";
        if (pageItem != null){
            chapterId = pageItem.chapterId;
        }
        ReaderUtils.sendBookStat("933", "show",
                "encodereader",
                "",sourceId,
                chapterId, null);
    }

    public ShowReadingEventTask(ReadingTimeTracker tracker) {}
}
