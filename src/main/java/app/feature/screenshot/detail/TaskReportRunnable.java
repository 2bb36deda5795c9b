/*
 * Reports a screenshot_task event with code "3" for the task id in the activity's presenter model.
 * The bean is read when run executes, so a bean replaced after construction is the one reported.
 */
package app.feature.screenshot.detail;

import app.sdk.config.ApiClient;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class TaskReportRunnable implements Runnable {
    public final ScreenshotTaskDetailsActivity activity;
    public TaskReportRunnable(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        ScreenshotTaskBean bean = activity.presenter.model.bean;
        String taskId = bean.task_id;
        String appName = bean.app_name;
        ApiClient.reportTaskEvent(taskId, "screenshot_task", "3");
    }
}
