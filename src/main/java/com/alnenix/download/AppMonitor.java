package com.alnenix.download;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;

import com.telsaria.jtrw.bean.AppMonitorRecodeBean;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * One app trial of a task: the app (packageName) must stay in front for time more seconds. Every
 * second {@link AppMonitorTask} looks at the app in front: while it is the trial's app the time runs
 * down (taskTime and totalTime count up), otherwise offlineTime counts up. Each stretch in front is
 * recorded; when the time is up the float says so and the result is kept for a minute so a reopened
 * page can pick it up.
 */
public class AppMonitor implements MonitorListener {
    static final String RECORD_KEY = "mzq_task_try_recode";

    public final Observer2 observer;
    public Context context;
    public String taskId;
    public String packageName;
    /** Seconds still to go. */
    public int time;
    /** Seconds the app was in front in this trial. */
    public int taskTime;
    /** Seconds in front including an earlier run of the same trial. */
    public int totalTime;
    /** Seconds the app was not in front. */
    public int offlineTime;
    /** ms after which the service unbinds itself (0 none). */
    public long timeOut;
    public boolean tryRecode = true;
    public Timer timer;
    public CountDownTimer countDownTimer;
    public final List<AppMonitorRecodeBean> records = new ArrayList<>();
    private boolean finished;
    private AppMonitorRecodeBean current;

    public AppMonitor(Observer2 observer) {
        this.observer = observer;
    }

    /** One second passed with the given app in front ("" when unknown). */
    public synchronized void tick(String foregroundPackage, long now) {
        if (finished) {
            return;
        }
        if (packageName != null && packageName.equals(foregroundPackage)) {
            if (current == null) {
                current = new AppMonitorRecodeBean(packageName, now);
                records.add(current);
            }
            current.runTime++;
            time--;
            taskTime++;
            totalTime++;
            save(now);
            AppMonitorService service = service();
            if (service != null) {
                service.postUpdateTimeLeft(Math.max(time, 0));
            }
            if (time <= 0) {
                finished = true;
                if (service != null) {
                    service.postUpdateFloatWindow();
                }
            }
        } else {
            current = null;
            offlineTime++;
        }
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    private AppMonitorService service() {
        return observer instanceof AppMonitorService ? (AppMonitorService) observer : null;
    }

    /** Keeps the trial's progress (task, seconds left, seconds in front, when) for a reopened page. */
    void save(long now) {
        if (context == null || !tryRecode) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("taskId", taskId);
            o.put("taskTime", Math.max(time, 0));
            o.put("totalTime", totalTime);
            o.put("addTime", now);
            PrefsHelper.putString(context, RECORD_KEY, o.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * The app in front, from the usage events of the last ten seconds ("" without usage access).
     */
    public static String foregroundPackage(Context context, long now) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "";
        }
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usm == null) {
                return "";
            }
            UsageEvents events = usm.queryEvents(now - 10000, now);
            UsageEvents.Event event = new UsageEvents.Event();
            String last = "";
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    last = event.getPackageName();
                }
            }
            return last;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public synchronized void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
