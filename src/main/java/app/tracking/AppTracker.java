/*
 * Keeps app-wide static counters that time how long sessions stay open and report activity
 * lifecycle changes. startSession and endSession are called in pairs. The first start creates a
 * one-second timer, and the end that brings openCount to zero stops it and reports the elapsed
 * ticks. appContext must be set through getInstance or the constructor before any report is sent.
 */
package app.tracking;

import android.content.Context;

import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;

import java.util.Timer;
import java.util.TimerTask;

public class AppTracker {
    public static long openCount = 0;
    public static boolean timerRunning = false;
    public static Timer timer;
    public static long ticks = 0;
    public static TimerTask timerTask;
    public static long resumeCount = 0;
    public static boolean inBackground = false;
    public static Context appContext;
    public static AppTracker instance;

    public static long nextTick() {
        return ticks++;
    }

    public AppTracker(Context context) {
        appContext = context;
    }

    public static AppTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AppTracker(context);
        }
        return instance;
    }

    public static void startSession() {
        if (timer == null && timerTask == null && !timerRunning) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    nextTick();
                }
            };
            // the elapsed tick count is used as the initial delay
            timer.schedule(timerTask, ticks, 1000);
            timerRunning = true;
        }
        openCount++;
    }

    public static void endSession() {
        // An unmatched call drives openCount below zero, and the zero test then fails.
        openCount--;
        if (timerRunning && openCount == 0) {
            // 停止记时器
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            openCount = 0;
            timerRunning = false;
            // The value sent is a running total, about 30 after a 30-second session and about 75
            // after a further 45-second one.
            HttpCreatManager.getInstance(appContext).AppTrack(51, String.valueOf(ticks));
        }
    }

    public static void onActivityPaused() {
        resumeCount--;
        // Each resume increments resumeCount, so code 52 is sent only when pauses bring the count
        // back to zero.
        if (resumeCount == 0 && inBackground) {
            resumeCount = 0;
            inBackground = false;
            HttpCreatManager.getInstance(appContext).AppTrack(52, "1");
        }
    }

    public static void onActivityResumed() {
        if (inBackground == false) {
            inBackground = true;
        }
        resumeCount++;
    }
}
