/*
 * Marks new-user tasks done in preferences, starts their sync and shows the completion guide. Each
 * task is a JSON record under the pref_new_user group with a done flag and a sync flag.
 * checkTtsTask sets the tts record to done and unsynced, and checkPendingTasks looks for a read or
 * tts record that is done but unsynced; both then call notifyTaskDone, which starts the task sync.
 * showTaskGuide turns a parsed NewUserTask into floating-guide data and either launches the guide
 * activity or stores the raw task JSON. One shared instance holds the context taken from NovelSdk.
 */
package novel.newuser.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONObject;

import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.discovery.novel.listener.NovelLogger;
import app.novel.guide.popup.FloatGuideData;
import bridge.impl.NovelSdk;
import reader.platform.bridge.task.TaskSyncHelper;

/**
 * 新手任务管理类，处理各种新手任务
 */
public class NovelNewUserManager {

    /**
     * Volatile so that the double-checked creation in getInstance hands a fully built object to
     * other threads.
     */
    public static volatile NovelNewUserManager instance;

    public Context context;

    public NovelNewUserManager() {
        context = NovelSdk.getContext();
    }

    public static synchronized NovelNewUserManager getInstance() {
        if (instance == null) {
            synchronized (NovelNewUserManager.class) {
                if (instance == null) {
                    instance = new NovelNewUserManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查语音播放新手任务完成状态，未完成时标记为完成
     */
    public void checkTtsTask() {
        // The record is read, created or updated only while this key is non-empty; with an empty
        // key both blocks are skipped and the method does nothing.
        String key = NovelUtils.getCurrentKey();
        NovelPrefs.ensureInitialized();
        boolean isDone = false;
        if (!TextUtils.isEmpty(key)) {
            JSONObject ttstask = NovelPrefs.getTaskInfo("pref_new_user", "tts");
            try {
                // A missing record is first saved as not done and not synced, so the update block
                // below has a record to re-read.
                if (ttstask == null) {
                    ttstask = new JSONObject();
                    ttstask.put("pref_json_tts_task_done", false);
                    ttstask.put("pref_json_tts_task_sync", false);
                    NovelPrefs.saveTaskInfo("pref_new_user", "tts", ttstask, true);
                }
                isDone = ttstask.optBoolean("pref_json_tts_task_done", false);
            } catch (Exception e) {
                NovelLogger.logErrorWithTag("NovelNewUserManager", "get speak task status error:" + e.getMessage());
            }

        }
        // Example: the first call with a fresh key creates {done:false, sync:false}, then rewrites
        // it as {done:true, sync:false} and notifies. Later calls read done as true and skip this
        // block, so each record triggers the notification once.
        if (!isDone) {
            try {
                JSONObject ttstask = NovelPrefs.getTaskInfo("pref_new_user", "tts");
                if (!TextUtils.isEmpty(key) && ttstask != null) {
                    ttstask.put("pref_json_tts_task_done", true);
                    // Sync is set to false so the record matches checkPendingTasks'
                    // done-and-unsynced test until something sets the flag to true.
                    ttstask.put("pref_json_tts_task_sync", false);
                    NovelPrefs.saveTaskInfo("pref_new_user", "tts", ttstask, true);
                    NovelNewUserManager.getInstance().notifyTaskDone("tts");
                }
            } catch (Exception e) {
                NovelLogger.logErrorWithTag("NovelNewUserManager", e.getMessage());
            }
        }
    }

    /**
     * 检查已完成但未同步的新手任务
     */
    public void checkPendingTasks() {
        // optBoolean yields false for a missing flag, so a record without these flags never counts
        // as pending.
        JSONObject readtask = NovelPrefs.getTaskInfo("pref_new_user", "read");

        if (readtask != null) {
            boolean done = readtask.optBoolean("pref_json_read_task_done");
            boolean sync = readtask.optBoolean("pref_json_read_task_sync");
            if (done && !sync) {
                notifyTaskDone("read");
                // A call sends at most one notification: a pending read task ends the method
                // before the tts record is checked.
                return;
            }
        }
        JSONObject ttstask = NovelPrefs.getTaskInfo("pref_new_user", "tts");

        if (ttstask != null) {
            boolean done = ttstask.optBoolean("pref_json_tts_task_done");
            boolean sync = ttstask.optBoolean("pref_json_tts_task_sync");

            if (done && !sync) {
                notifyTaskDone("tts");
            }

        }
    }

    /**
     * 通知新手任务完成
     */
    public void notifyTaskDone(String taskPart) {
        Context appContext = NovelNewUserManager.getInstance().context;
        // Both the read path and the tts path end in this TaskSyncHelper call.
        TaskSyncHelper.syncNewUserTasks();
    }


    /**
     * 弹窗提示完成新手任务
     */
    public void showTaskGuide(NewUserTask task) {
        if (task == null) {
            return;
        }
        // The guide appears only for an adopted task (adopted == 1) whose title, bonus text, both
        // bonus images and left button command are all non-empty. The next-task text and the
        // button texts may be empty.
        if (task.adopted != 1 || TextUtils.isEmpty(task.title)
                || TextUtils.isEmpty(task.bonusDescription) || TextUtils.isEmpty(task.bonusImgDay)
                || TextUtils.isEmpty(task.bonusImgNight) || TextUtils.isEmpty(task.leftBtnCmd)) {
            return;
        }
        // Guide fields carry task values by their own mapping: bookId holds the title, title and
        // subtitle hold the day and night image links, sourceTag the next-task text, moreUrl the
        // left button command and coverUrl the task type.
        FloatGuideData extra = new FloatGuideData();
        extra.bookId = task.title;
        extra.description = task.bonusDescription;
        extra.title = task.bonusImgDay;
        extra.subtitle = task.bonusImgNight;
        extra.sourceTag = task.nextTaskDescription;
        extra.leftBtnText = task.leftBtnDescription;
        extra.rightBtnText = task.rightBtnDescription;
        extra.moreUrl = task.leftBtnCmd;
        extra.coverUrl = task.taskType;
        // what the guide's reward list shows (RewardDialogView reads this JSON)
        try {
            JSONObject reward = new JSONObject();
            reward.put("text", task.bonusDescription);
            reward.put("subtext", task.nextTaskDescription);
            JSONObject rewards = new JSONObject();
            rewards.put("title", task.title);
            rewards.put("totalRewardsText", task.bonusDescription);
            rewards.put("leftBtnText", task.leftBtnDescription);
            rewards.put("rightBtnText", task.rightBtnDescription);
            rewards.put("moreUrl", task.leftBtnCmd);
            rewards.put("rewards", new org.json.JSONArray().put(reward));
            extra.rewardsJson = rewards.toString();
        } catch (org.json.JSONException e) {
            // plain strings: not reached
        }
        JSONObject json = null;
        // The guide activity starts only while the novel home screen or the reader is active;
        // otherwise nothing is shown and the raw task JSON is kept instead.
        if (NovelHomeActivity.homeAlive || NovelCoreReaderManagerCallbackImpl.readerActive) {
            Intent intent1 = new Intent(NovelSdk.getContext(), NovelFloatGuideActivity.class);
            intent1.putExtra("guide_type", "complete_new_user_task");
            intent1.putExtra("is_fullscreen", false);
            intent1.putExtra("extra", extra);
            // Android requires this flag whenever startActivity is called on a context that is not
            // an Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelSdk.getContext().startActivity(intent1);
        } else {
            json = task.rawJson;
        }
        // This runs on both paths: null is saved when the guide was just launched, and the raw
        // JSON when it was not.
        NovelPrefs.saveSyncResult(json);
    }


}
