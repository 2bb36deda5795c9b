/*
 * Builds the bottom-bar tip for reading-time tasks from the shared ReadTimeTaskManager and pushes
 * it to the NovelBottomBar singleton. An unclaimed-bonus count takes priority over a countdown; if
 * neither applies, the bar is told to clear. Each run also saves the current unclaimed count as
 * taskCount, so the next run can tell whether the count went up.
 */
package app.novel.reader2;

import android.text.TextUtils;

import com.example.novelaarmerge.R;

import bridge.impl.NovelSdk;
import app.discovery.novel.listener.NovelLogger;

public class ReaderBottomTipTask implements Runnable {
    public final long startTime;
    public final ReadTimeTaskManager taskManager;

    @Override
    public void run() {
        ReadTimeTaskManager readTimeTaskManager = this.taskManager;
        // Any nonzero unclaimed count selects the bonus text, whatever the countdown is.
        boolean hasBonus = readTimeTaskManager.taskUngetCount != 0;
        // A result of -1 means there is no countdown to show.
        long calcCountdown = readTimeTaskManager.calcCountdown(this.startTime, readTimeTaskManager.countdownLimit, readTimeTaskManager.dayReadTime);
        NovelLogger.logDebugWithTag("NovelNewActUtils", "handReaderBottom, taskUngetCount =  " + this.taskManager.taskUngetCount + "totalNewReadSum" + this.startTime + ", countDownTime = " + calcCountdown);
        String tipText;
        if (hasBonus) {
            tipText = String.format(NovelSdk.getContext().getResources().getString(R.string.novel_new_act_adopt_bonus), Integer.valueOf(this.taskManager.taskUngetCount));
        } else if (calcCountdown != -1) {
            // A "day" task type picks the day strings and any other type picks the week strings.
            // The value is divided by 60 twice: 5400 gives 1 and uses the hour string, while 45
            // gives 0 in both steps and shows 1 in the shorter-unit string, which never shows 0.
            tipText = TextUtils.equals(this.taskManager.nextTask.getType(), "day") ? (calcCountdown / 60) / 60 == 0 ? String.format(NovelSdk.getContext().getResources().getString(R.string.novel_new_act_countdown_day), Long.valueOf(calcCountdown / 60 == 0 ? 1L : calcCountdown / 60)) : String.format(NovelSdk.getContext().getResources().getString(R.string.novel_new_act_countdown_day_hour), Long.valueOf((calcCountdown / 60) / 60)) : (calcCountdown / 60) / 60 == 0 ? String.format(NovelSdk.getContext().getResources().getString(R.string.novel_new_act_countdown_week), Long.valueOf(calcCountdown / 60 == 0 ? 1L : calcCountdown / 60)) : String.format(NovelSdk.getContext().getResources().getString(R.string.novel_new_act_countdown_week_hour), Long.valueOf((calcCountdown / 60) / 60));
        } else {
            // The bar state is reset only when the manager is not disabled.
            if (!this.taskManager.disabled) {
                NovelBottomBar.getInstance().currentState = 0;
            }
            tipText = "";
        }
        NovelBottomBar novelBottomBar = NovelBottomBar.getInstance();
        ReadTimeTaskManager countManager = this.taskManager;
        // taskCount still holds the previous run's count here, because it is overwritten only at
        // the end of this method.
        boolean countIncreased = countManager.taskCount < countManager.taskUngetCount;
        NovelLogger.logDebugWithTag("NovelNewActUtils", "handleReaderBottom, mLastTaskUngetCount =  " + this.taskManager.taskCount + "mTaskUngetCount" + this.taskManager.taskUngetCount);
        if (!TextUtils.isEmpty(tipText)) {
            novelBottomBar.requestData(tipText);
            // Action code 2 marks a bonus tip and 1 marks a countdown tip.
            novelBottomBar.postAction(hasBonus ? 2 : 1, countIncreased, "");
        } else if (!this.taskManager.disabled) {
            novelBottomBar.postAction(0, false, "");
        }
        ReadTimeTaskManager resetManager = this.taskManager;
        // Saving the count must come after the comparison above, or the next run could never see
        // an increase.
        resetManager.taskCount = resetManager.taskUngetCount;
    }

    public ReaderBottomTipTask(ReadTimeTaskManager readTimeTaskManager, long startTime) {
        this.taskManager = readTimeTaskManager;
        this.startTime = startTime;
    }
}
