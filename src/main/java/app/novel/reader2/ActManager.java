/*
 * Keeps one shared list of ReaderBottomInfo entries and a cursor into it, and schedules a
 * countdown for the entry at that cursor. loadActs hands JSON parsing to a ReaderBottomTaskLoader
 * through EventDispatcher.execute, and addActItem hands a single entry to a ReaderBottomRunnable
 * through EventDispatcher.dispatch. startCountDown then reads actList, index and timer to schedule
 * a RewardCountDownTask. The static getters and setTimer let those helper classes reach this
 * state.
 */
package app.novel.reader2;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import app.discovery.novel.listener.NovelLog;
import app.novel.ad.view.tracking.event.EventDispatcher;

public class ActManager {
    public static AtomicBoolean active = new AtomicBoolean(false);
    public static ActManager instance;
    public CopyOnWriteArrayList<ReaderBottomInfo> actList = new CopyOnWriteArrayList<>();
    public AtomicInteger index = new AtomicInteger(0);
    public Timer timer = new Timer();

    public static Timer getTimer(ActManager actManager) {
        return actManager.timer;
    }

    public static Timer setTimer(ActManager actManager, Timer timer) {
        actManager.timer = timer;
        return timer;
    }

    public static CopyOnWriteArrayList getActList(ActManager actManager) {
        return actManager.actList;
    }

    public static AtomicInteger getIndex(ActManager actManager) {
        return actManager.index;
    }

    /**
     * Creates the instance lazily, checking again inside the class lock before constructing it.
     */
    public static ActManager getInstance() {
        if (instance == null) {
            synchronized (ActManager.class) {
                if (instance == null) {
                    instance = new ActManager();
                }
            }
        }
        return instance;
    }

    public void loadActs(JSONArray jSONArray, boolean flag) {
        EventDispatcher.execute(new ReaderBottomTaskLoader(this, jSONArray), "parseCommonActDatas", 1);
    }

    /**
     * sortKey is treated as an absolute time in epoch milliseconds. An entry due 10,000 ms from
     * now gets a delay of 10000. One already in the past gives a negative delay, and nothing is
     * scheduled. An empty list, an index outside 0..size-1, or a null entry also return without
     * scheduling.
     */
    public synchronized void startCountDown() {
        CopyOnWriteArrayList<ReaderBottomInfo> copyOnWriteArrayList = this.actList;
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() == 0) {
            return;
        }
        if (this.index.get() < 0 || this.index.get() >= this.actList.size()) {
            return;
        }
        ReaderBottomInfo reader2BottomActEntity = this.actList.get(this.index.get());
        if (reader2BottomActEntity == null) {
            return;
        }
        // setTimer can leave the field null, so a fresh Timer is created before scheduling.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        long delay = reader2BottomActEntity.sortKey - System.currentTimeMillis();
        NovelLog.logDebugWithTag("NovelCommonActUtils", "countDown\uff0cnextCountDownTime =\uff1a  " + delay);
        if (delay < 0) {
            return;
        }
        this.timer.schedule(new RewardCountDownTask(this), delay);
    }

    public synchronized void addActItem(ReaderBottomInfo reader2BottomActEntity) {
        EventDispatcher.dispatch(new ReaderBottomRunnable(this, reader2BottomActEntity));
    }

    static {
        new ActManagerInitializer();
    }
}
