/*
 * Turns a server response into read-time reward tasks and drives the reader's bottom bar from
 * them. parseResponse resets the reward state and reads the act2018 and readerWidget objects into
 * fields and the tasks list. It then binds icon and color data to NovelBottomBar and posts a
 * ReaderBottomTipTask with the current total read time. If a part is missing or inactive, it calls
 * clearReward instead. calcCountDownTime walks the parsed tasks against day and week totals to
 * find the wait until the next task and to record when one was just passed. While disabled is set,
 * parsing and scheduling do nothing.
 */
package app.novel.reader2;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.novel.model.ReaderActTaskData;
import app.novel.model.ReaderBottomAnimData;
import app.readflow.ReadFlowManager;
import app.readflow.ReaderTtsHolder;
import app.discovery.novel.listener.LogHelper;
import app.novel.util2.ReaderUtils;
import core.novel.ad.view.tracking.event.TrackingEventPoster;

public class ReadTimeTaskManager {
    public static ReadTimeTaskManager sInstance = null;

    public boolean is2018ActOnline;
    public boolean disabled;
    public String bonusIcon;
    public String bonusIconGray;
    public String color;
    public String colorNight;
    public String url;

    public JSONObject response;
    public int taskCount = 0;
    public List<ReaderActTaskData> tasks = new ArrayList<>();

    public ReaderActTaskData nextTask;
    public ReaderActTaskData reachedTask;
    public int taskUngetCount;
    public long dayReadTime;
    public long weekReadTime;

    /**
     * Drops the singleton and the bottom bar's view references and instance, so the next
     * getInstance calls build fresh objects with an empty task list.
     */
    public static void clearState() {
        sInstance = null;
        NovelBottomBar bottomBar = NovelBottomBar.getInstance();
        bottomBar.bottomLayout = null;
        bottomBar.loomingTextView = null;
        bottomBar.normalTextView = null;
        bottomBar.firstIconView = null;
        bottomBar.secondIconView = null;
        NovelBottomBar.instance = null;
    }

    public synchronized void parseResponse(JSONObject response) {
        if (disabled) {
            return;
        }
        // State is reset before any early return, so a rejected or partial response leaves no
        // tasks, icons or read times from the previous one.
        this.response = null;
        this.is2018ActOnline = false;
        this.tasks.clear();
        this.bonusIcon = null;
        this.bonusIconGray = null;
        this.url = null;
        this.dayReadTime = 0L;
        this.weekReadTime = 0L;
        this.taskUngetCount = 0;

        // When this flag is false the method stops after the reset, without clearing or binding
        // the bottom bar.
        if (!NovelCoreReaderManagerCallbackImpl.cfr4AyŚcfr4Ay૬Ś) {
            return;
        }

        if (response == null) {
            clearReward();
            return;
        }
        this.response = response;

        JSONObject newActResponse = response.optJSONObject("act2018");
        if (newActResponse == null) {
            this.is2018ActOnline = false;
            clearReward();
            return;
        }
        String TAG = "NovelNewActUtils";
        LogHelper.logDebugWithTag(TAG, "bookfree, response =  " + newActResponse.toString());

        // Only actStatus 1 counts as online; a missing key reads as 0 and leads to clearReward.
        this.is2018ActOnline = newActResponse.optInt("actStatus") == 1;

        LogHelper.logDebugWithTag(TAG, "bookfree, is2018actOnline =  " + this.is2018ActOnline);

        if (!this.is2018ActOnline) {
            clearReward();
            return;
        }

        JSONObject rewardWidget = newActResponse.optJSONObject("readerWidget");
        if (rewardWidget == null) {
            clearReward();
            return;
        }
        LogHelper.logDebugWithTag(TAG, "bookfree-act2108-rewardwidget, response =  " + rewardWidget.toString());

        this.bonusIcon = rewardWidget.optString("bonusIcon");
        this.bonusIconGray = rewardWidget.optString("bonusIconGray");
        this.color = rewardWidget.optString("color");
        this.colorNight = rewardWidget.optString("colorNight");
        this.url = rewardWidget.optString("url");
        this.url = ReaderUtils.processText(this.url);
        this.dayReadTime = rewardWidget.optLong("dayReadTime");
        this.weekReadTime = rewardWidget.optLong("weekReadTime");
        this.taskUngetCount = rewardWidget.optInt("taskUngetCount");

        JSONArray tasks = rewardWidget.optJSONArray("tasks");
        // The widget is kept when unclaimed rewards remain or at least one task is present; with
        // taskUngetCount 0 and no tasks the bar is cleared.
        if (taskUngetCount == 0 && (tasks == null || tasks.length() == 0)) {
            clearReward();
            return;
        }

        // Null entries are skipped, and fields missing from an entry fall back to empty strings
        // and zeros through the opt getters.
        for (int i = 0; tasks != null && i < tasks.length(); i ++) {
            JSONObject task = tasks.optJSONObject(i);
            if (task == null) {
                continue;
            }
            String type = task.optString("type");
            int status = task.optInt("status");
            long needReadTime = task.optLong("needReadTime");
            String taskId = task.optString("taskId");
            this.tasks.add(new ReaderActTaskData(taskId, status, type, needReadTime));
        }

        NovelBottomBar.getInstance()
                .bindData(new ReaderBottomAnimData(bonusIcon, bonusIconGray, color, colorNight, url));

        NovelBottomBar instance = NovelBottomBar.getInstance();

        // reachedTask is not reset above, so it still holds the task found by an earlier
        // calcCountDownTime run, or null if none.
        instance.sourceTag = ReadTimeTaskManager.this.reachedTask != null ? reachedTask.getTaskId() : "";

        scheduleCountdown(ReadFlowManager.getInstance().mTotalReadTime.longValue());
    }

    public static ReadTimeTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadTimeTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadTimeTaskManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Posts action type 0 with an empty tag to the bottom bar.
     */
    public void clearReward() {
        NovelBottomBar instance = NovelBottomBar.getInstance();
        instance.postAction(0, false, "");
    }

    /*
     * 计算距离下一个未达成任务还需的阅读时长，没有则返回 -1；
     * 本次阅读越过某个任务节点时上报阅读时长
     */
    public final long calcCountDownTime(long totalNewReadSum, long weekReadTime, long dayReadTime) {
        String TAG = "NovelNewActUtils";
        LogHelper.logDebugWithTag(TAG, "calCountDownTime "
                + "totalNewReadSum = " + totalNewReadSum
                + ", dayReadHistory = " + dayReadTime
                + ", weekReadHistory =" + weekReadTime);
        // Thresholds are compared with history plus this session's sum. Example: dayReadTime 20
        // and totalNewReadSum 15 give currentDayReadTime 35. A day task needing 30 lies strictly
        // between 20 and 35, so it is reached. A following day task needing 60 yields delay 25 and
        // ends the loop.
        boolean hasReachedTask = false;
        long delay = -1;
        long currentDayReadTime = totalNewReadSum + dayReadTime;
        long currentWeekReadTime = totalNewReadSum + weekReadTime;
        try {
            // The loop stops at the first task still ahead, so list order decides which task is
            // next; tasks whose type is neither day nor week are passed over.
            for (int i = 0; i < tasks.size(); i ++) {
                ReaderActTaskData task = tasks.get(i);
                if (task == null) {
                    continue;
                }
                // A task with status 2 becomes reachedTask even if this session did not cross its
                // threshold.
                if (task.getStatus() == 2) {
                    reachedTask = task;
                }
                long minutes = task.getNeedReadTime();

                if (TextUtils.equals(task.getType(), "day")) {
                    // Bounds are strict: a threshold equal to the history or to the new total
                    // counts neither as reached nor as pending.
                    if (dayReadTime < minutes && minutes < currentDayReadTime) {
                        hasReachedTask = true;
                        reachedTask = task;
                    }
                    if (minutes > currentDayReadTime) {
                        delay = minutes - currentDayReadTime;
                        nextTask = task;
                        break;
                    }

                } else if(TextUtils.equals(task.getType(), "week")) {
                    if (weekReadTime < minutes && minutes < currentWeekReadTime) {
                        hasReachedTask = true;
                        reachedTask = task;
                    }
                    if (minutes > currentWeekReadTime) {
                        delay = minutes - currentWeekReadTime;
                        nextTask = task;
                        break;
                    }
                }
            }

            // The session sum is saved only when this call crossed at least one threshold, and
            // only once however many were crossed.
            if (hasReachedTask) {
                LogHelper.logDebugWithTag(TAG, "task reached, upload readflow,"
                        + " currentDayReadTime = " + currentDayReadTime
                        + "week: " + currentWeekReadTime);
                ReaderTtsHolder.getDatabase().saveReadTime(totalNewReadSum, System.currentTimeMillis());
                ReaderTtsHolder.getDatabase().updateState(false, 0);
            }
            // -1 means no pending day or week task lies ahead, or an exception was caught.
            return delay;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * The calculation runs in a ReaderBottomTipTask posted through TrackingEventPoster rather than
     * here.
     */
    public synchronized void scheduleCountdown(long totalReadMins) {
        if (disabled) {
            return;
        }
        TrackingEventPoster.post(new ReaderBottomTipTask(this, totalReadMins));
    }

    public String countdownLimit;

    public long calcCountdown(long time, String text, long time2) {
        return 0L;
    }

    public void updateFromJson(JSONObject jSONObject) {
    }

    public void setCallback(Object obj) {
    }


}
