package app.sign.task.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class TaskCompleteReceiver extends BroadcastReceiver {

    public Listener2 listener;

    public TaskCompleteReceiver(Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a ScreenshotTaskDetailsActivity listener works here; any other Listener2 makes the
        // cast below throw ClassCastException.
        Listener2 current = listener;
        String taskId = intent.getStringExtra("task_id");
        intent.getStringExtra("price");
        // The listener is the task details screen itself
        ScreenshotTaskDetailsActivity activity = (ScreenshotTaskDetailsActivity) current;
        // A missing task_id extra gives null, which never equals the shown task id, so nothing
        // refreshes.
        if (activity.presenter.model.bean.task_id.equals(taskId)) {
            activity.presenter.uploadScreenshot(activity.getTaskIdExtra(), activity.getReUploadTaskId());
        }
    }

    public interface Listener2 {
    }
}
