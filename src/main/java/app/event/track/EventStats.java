/*
 * Times caller-numbered actions and reports events through static helpers. recordStartTime keeps a
 * millisecond reading per int value, and endAction turns the time since then into a duration
 * string passed to logAction, which hands it to EventTrackerImpl. reportStat builds an EventStat
 * on a TaskExecutor task for EventStatReporter, and reportOnce can skip it when the same key and
 * parameter were already reported on the current day.
 */
package app.event.track;

import app.data.stat.constant.StatCallback;
import app.stat.event.EventStatReporter;

import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.DateUtils;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.stat.bean.EventStat;

import java.util.HashMap;
import java.util.Map;

public class EventStats {

    /**
     * Keyed by the caller's int value; a later recordStartTime for the same value overwrites the
     * start, and nothing here removes entries, so repeated endAction calls all measure from the
     * last start.
     */
    private static final Map<Integer, Long> startTimes = new HashMap<>();

    /**
     * 记录事件开始时间
     *
     * @param value 自定义调用位置
     */
    public static void recordStartTime(final int value, StatCallback callback) {
        // nanoTime divided by one million is a millisecond count useful only as a difference, e.g.
        // a start of 5000 and an end of 5750 give "750".
        startTimes.put(value, System.nanoTime() / 1000000L);
        if (callback != null) {
            callback.onSuccess("event action: " + value + "start time update success!");
        }
    }

    public static void syncStartTimes() {
        // The lock on the class makes concurrent callers of this method run the reporter call one
        // at a time.
        synchronized (EventStats.class) {
            EventStatReporter.getInstance().recordStartTime();
        }
    }

    /**
     * 上报行为信息
     *
     * @param type  动作类型
     * @param value 行为信息
     */
    public static void logAction(final int type, String value) {
        EventTrackerImpl.getInstance().logAction(type, value, null);
    }

    /**
     * 结束行为,并统计时长
     *
     * @param value 自定义调用位置
     */
    public static void endAction(final int value, final StatCallback callback) {
        // Read before the map lookup, so the lookup's time is not counted in the duration.
        final long endTime = System.nanoTime() / 1000000L;
        if (startTimes != null && startTimes.containsKey(value)) {
            // Any Throwable here, unboxing included, goes to callback.onFail instead of
            // propagating.
            try {
                long startTime = startTimes.get(value);
                // Sends the elapsed milliseconds as a decimal string, with the caller's value as
                // the action type.
                logAction(value, "" + (endTime - startTime), callback);
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onFail("add event end action fail: " + e.getMessage());
                }
            }
        } else {
            // Without a prior recordStartTime for this value nothing is reported; only the
            // callback, if given, hears about it.
            if (callback != null) {
                callback.onFail("event action:" + value + "please call addEventStartAction()!!!");
            }
        }
    }


    /**
     * 上报统计信息
     *
     * @param eventKey   事件KEY
     * @param eventParam 事件参数
     */
    public static void reportStat(final String eventKey, final String eventParam) {
        // The key and parameter go into the TaskCallback constructor and come back in work through
        // params, in the same order.
        TaskExecutor.getInstance().submit(new TaskCallback(eventKey, eventParam) {
            @Override
            public void work(Object... params) {
                String eventKey = (String) params[0];
                String eventParam = (String) params[1];
                EventStat stat = new EventStat();
                stat.eventKey = eventKey;
                stat.eventParam = eventParam;
                EventStatReporter.getInstance().report(stat);
            }
        });
    }

    /**
     * 上报行为信息
     *
     * @param type  动作类型
     * @param value 行为信息
     */
    public static void logAction(final int type, final String value, final StatCallback callback) {
        EventTrackerImpl.getInstance().logAction(type, value, callback);
    }

    /**
     * 记录事件开始时间
     */
    public static void recordStart(final int value) {
        EventStats.recordStartTime(value, null);
    }

    /**
     * 结束行为,并统计时长
     *
     * @param value 自定义调用位置
     */
    public static void endAction(final int value) {
        EventStats.endAction(value, null);
    }


    /***
     *  上报统计信息, once 为 true 时按记录的上次上报时间去重
     * @param eventKey   事件KEY
     * @param eventParam 事件参数
     * @param once       是否去重
     */
    public static void reportOnce(String eventKey, String eventParam, boolean once) {
        if (once) {
            // The store key is the key and parameter joined with no separator.
            long lastTime = KeyValueStore.getInstance().getLong(eventKey + eventParam);
            if (!DateUtils.isSameDay(lastTime)) {
                reportStat(eventKey, eventParam);
                // The timestamp is written when the report is submitted, not after it completes.
                KeyValueStore.getInstance().putLong(eventKey + eventParam, System.currentTimeMillis());
            }
        } else {
            reportStat(eventKey, eventParam);
        }
    }
}
