package reader.platform.bridge.task;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelPrefs;
import novel.newuser.task.TaskRewardGetTask;

/**
 * Reports the new-user tasks the reader finished ("read": the reading time, "tts": listening) to the server and
 * marks them synced. A task is reported once: done and not yet synced (prefs "pref_new_user",
 * pref_json_&lt;part&gt;_task_done / _task_sync).
 */
public class TaskSyncHelper {

    static final String[] PARTS = {"read", "tts"};

    public static void syncNewUserTasks() {
        for (String part : PARTS) {
            JSONObject info = NovelPrefs.getTaskInfo("pref_new_user", part);
            if (info == null) {
                continue;
            }
            boolean done = info.optBoolean("pref_json_" + part + "_task_done");
            boolean synced = info.optBoolean("pref_json_" + part + "_task_sync");
            if (!done || synced) {
                continue;
            }
            // the server hears of the finished task (its reward comes back to TaskRewardGetTask)
            TaskRewardGetTask task = new TaskRewardGetTask("afterComplete", part);
            if (task.executeAsync()) {
                try {
                    info.put("pref_json_" + part + "_task_sync", true);
                    NovelPrefs.saveTaskInfo("pref_new_user", part, info, true);
                } catch (JSONException e) {
                    // not reached: a plain boolean
                }
            }
        }
    }
}
