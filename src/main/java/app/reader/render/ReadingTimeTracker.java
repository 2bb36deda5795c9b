/*
 * Reports reading lifecycle events to the listener registered in ListenerRegistry and to book
 * statistics. onDestroy stamps startTime and emits a start-reading event with the current book's
 * read type. onStop stamps stopTime and emits the difference as a duration string, so the two
 * fields form one timing span shared between those callbacks. onResume defers a show statistic to
 * ShowReadingEventTask, and onLayoutChanged sends a chapter statistic for the chapter at the
 * scroll position.
 */
package app.reader.render;

import app.reader.lite.core.render.repository.PiratedBookLoader;
import android.content.Context;
import android.os.SystemClock;

import org.geometerplus.fbreader.book.Book;

import app.reader.data2.ReaderDataHolder;
import app.reader.menu.ReaderBridge;
import app.reader.callback.ListenerRegistry;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;
import reader.listener.ReaderListenerAdapter;
import app.novel.util2.ReaderUtils;
import app.book.text.Chapter;

/**
 * 阅读时间追踪器
 * 
 * 该类继承ReaderListenerAdapter，负责跟踪和记录小说阅读过程中的关键事件。
 * 主要功能是记录阅读时间、阅读开始事件，以及需要统计的阅读行为。
 * 
 */
public final class ReadingTimeTracker extends ReaderListenerAdapter {
    
    /**
     * 开始时间
     * 记录阅读开始的时间戳
     */
    public long startTime;
    
    /**
     * 停止时间
     * 记录阅读停止的时间戳
     */
    public long stopTime;
    
    /**
     * 记录阅读开始时间并发送阅读开始事件
     * 
     * @param context 应用上下文
     */
    @Override
    public void onDestroy(Context context) {
        // uptimeMillis does not advance during deep sleep, so the span measured in onStop leaves
        // out time the device spent asleep.
        startTime = SystemClock.uptimeMillis();
        Book book = PiratedBookLoader.getInstance().currentBook;
        // Stays empty when no book is loaded, and the event is still sent with that empty type.
        String type = "";
        if (book != null){
            type = String.valueOf(book.getReadType());
        }
        VoiceEventListener eventListener = ListenerRegistry.sInstance.voiceEventListener;
        // With no registered listener the event is dropped, but startTime has already been set.
        if (eventListener != null){
            eventListener.onEvent(ReaderEvents.UBC_EVENT_START_READING, type, "");
        }
    }

    /**
     * 延迟发送阅读事件统计
     * 
     * @param context 应用上下文
     */
    @Override
    public void onResume(Context context) {
        // The task reads loader and page state when it executes after a delay of 300, not at the
        // moment of resume.
        reader.util.ThreadUtils.postDelayedOnElastic(new ShowReadingEventTask(this), 300);
    }
    
    /**
     * 记录阅读停止时间并发送阅读时长
     * 
     * @param context 应用上下文
     */
    @Override
    public void onStop(Context context) {
        stopTime = SystemClock.uptimeMillis();
        // Example: startTime 10000 and stopTime 12500 give "2500ms"; the second event argument is
        // always "1".
        String time = (stopTime - startTime) + "ms";
        VoiceEventListener eventListener = ListenerRegistry.sInstance.voiceEventListener;
        if (eventListener != null){
            eventListener.onEvent(ReaderEvents.EVENT_LOG_READING_TIME, time, String.valueOf(1));
        }
    }

    /**
     * 当 visibleEnd 与 totalCount 不同时，发送章节统计事件
     * 
     * @param visibleStart 可见区域起始位置
     * @param visibleEnd 可见区域结束位置
     * @param scrollPosition 滚动位置
     * @param totalCount 总计数
     */
    @Override
    public void onLayoutChanged(int visibleStart, int visibleEnd, int scrollPosition, int totalCount) {
        // Example: visibleEnd 10 with totalCount 10 sends nothing, while visibleEnd 9 with
        // totalCount 10 sends the statistic.
        if (visibleEnd != totalCount) {
            ReaderDataHolder dataHolder = PiratedBookLoader.getInstance().bookData;
            String sourceId = "";
            if (dataHolder != null){
                sourceId = dataHolder.sourceId;
            }

            // Missing book data or page item leaves sourceId or chapterId empty instead of
            // skipping the statistic.
            Chapter pageItem = ReaderBridge.getPageItem(scrollPosition);
            String chapterId = "";
            if (pageItem != null){
                chapterId = pageItem.chapterId;
            }

            ReaderUtils.sendBookStat("856", "online",
                    "free_chapter",
                    "zhuanma",
                    sourceId, chapterId, null);
        }
    }
}
