package com.hz.wzsdk.core.bll;

import android.os.SystemClock;

import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdController;
import com.hz.wzsdk.core.bll.dynamic.inner.TimedRedPacketScene;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * What the app is busy with (an ad, a reward pop-up ...) and the events that had to wait for it.
 * A scene that wants the screen checks {@link #isIdle()}; if busy it queues its event with
 * {@link #addEvent}. When the status returns to IDLE the oldest queued event is taken off the
 * queue and its scene shows: the timer ad, the page-change ad, the timed red packet (the scenes
 * that queue themselves); other events are dropped.
 * It also keeps a stay timer (time spent on a page while nothing interrupts it).
 */
public enum AppEventManager {
    INSTANCE;

    public enum AppStatus {
        IDLE, REWARD_VIDEO, FULL_VIDEO, INTERSTITIAL_VIDEO, PAGE_AD, TIMER_AD, VOICE_AD, TOP_NOTICE,
        TIMER_SCENE_PACKET, SCENE_PACKET_RANDOM_AD, REWARD_NOTICE, VIDEO_COUNT_REWARD, VIDEO_TIME_REWARD,
        DOWNLOADING, COLLECT_LUCK, ACTIVITY_GAME
    }

    public enum AppEvent {
        PAGE_AD, TIMER_AD, TOP_NOTICE, TIMER_SCENE_PACKET, VIDEO_COUNT_REWARD, VIDEO_TIME_REWARD
    }

    private volatile AppStatus appStatus = AppStatus.IDLE;
    private final LinkedList<AppEvent> events = new LinkedList<>();

    private long stayStart = 0L;
    private long stayAccumulated = 0L;

    public AppStatus getAppStatus() {
        return appStatus;
    }

    public boolean isIdle() {
        return appStatus == AppStatus.IDLE;
    }

    public boolean isIdleStatus() {
        return isIdle();
    }

    /**
     * Sets the status. Going back to IDLE shows the oldest queued event's scene.
     */
    public void setNewStatus(AppStatus status) {
        if (status == null) {
            status = AppStatus.IDLE;
        }
        appStatus = status;
        if (status == AppStatus.IDLE) {
            runNextEvent();
        }
    }

    private void runNextEvent() {
        AppEvent next;
        synchronized (events) {
            next = events.pollFirst();
        }
        if (next == AppEvent.TIMER_AD) {
            appStatus = AppStatus.TIMER_AD;
            InnerAdController.getInstance().showTimerAd();
        } else if (next == AppEvent.PAGE_AD) {
            appStatus = AppStatus.PAGE_AD;
            InnerAdController.getInstance().showPageChangeAd();
        } else if (next == AppEvent.TIMER_SCENE_PACKET) {
            TimedRedPacketScene.getInstance().showRedPacket();
        } else if (next != null) {
            runNextEvent();
        }
    }

    /** Queues an event once (an event already waiting is not queued twice). */
    public void addEvent(AppEvent event) {
        if (event == null) {
            return;
        }
        synchronized (events) {
            if (!events.contains(event)) {
                events.addLast(event);
            }
        }
    }

    public void removeEvent(AppEvent event) {
        synchronized (events) {
            events.remove(event);
        }
    }

    public boolean hasEvent(AppEvent event) {
        synchronized (events) {
            return events.contains(event);
        }
    }

    public List<AppEvent> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Starts (or restarts from zero) the stay timer. */
    public synchronized void resetStayTimer() {
        stayAccumulated = 0L;
        stayStart = SystemClock.elapsedRealtime();
    }

    /** Stops the stay timer, keeping what was counted so far. */
    public synchronized void pauseStayTimer() {
        if (stayStart > 0L) {
            stayAccumulated += SystemClock.elapsedRealtime() - stayStart;
            stayStart = 0L;
        }
    }

    /** Stay time in milliseconds. */
    public synchronized long getStayTime() {
        long running = stayStart > 0L ? SystemClock.elapsedRealtime() - stayStart : 0L;
        return stayAccumulated + running;
    }
}
