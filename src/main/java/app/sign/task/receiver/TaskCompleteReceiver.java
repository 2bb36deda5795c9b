package app.sign.task.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity$21;

public class TaskCompleteReceiver extends BroadcastReceiver {

    public Listener2 listener;

    public TaskCompleteReceiver(Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a ScreenshotTaskDetailsActivity$21 listener works here; any other Listener2 makes
        // the cast below throw ClassCastException.
        Listener2 current = listener;
        String taskId = intent.getStringExtra("task_id");
        intent.getStringExtra("price");
        // The listener is the callback created by the task details screen
        ScreenshotTaskDetailsActivity$21 callback = (ScreenshotTaskDetailsActivity$21) current;
        // A missing task_id extra gives null, which never equals the shown task id, so nothing
        // refreshes.
        if (callback.this$0.presenter.model.taskDetail.task_id.equals(taskId)) {
            ScreenshotTaskDetailsActivity.refreshTask(callback.this$0, true);
        }
    }

    public interface Listener2 {
    }
}
