/*
 * Runnable that turns a JSON array of reader-bottom entries into ActManager list items and starts
 * the manager's countdown if any were added. All of its work runs under a lock on the ActManager
 * class. While the static active flag is set, later runs return at once.
 */
package app.novel.reader2;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.NovelLogger;

public class ReaderBottomTaskLoader implements Runnable {
    public final ActManager manager;
    public final JSONArray taskData;

    public ReaderBottomTaskLoader(ActManager manager, JSONArray taskData)
    {
        this.manager = manager;
        this.taskData = taskData;
    }

    @Override
    public void run() {
        synchronized (ActManager.class) {
            // The list is cleared only when no load is active. Active is set only after the
            // feature flag passes, so a disabled run leaves the list empty and allows a later
            // retry.
            if (ActManager.active.get())
                return;
            ActManager.getActList(manager).clear();
            if (!NovelCoreReaderManagerCallbackImpl.flagCfr)
                return;
            ActManager.active.set(true);

            // Active is already true at this point, so a null or empty array still counts as a
            // completed load.
            if ((taskData == null) || (taskData.length() == 0)) {
                return;
            }
            for (int i = 0; i < taskData.length(); i++) {
                try {
                    JSONObject object = taskData.getJSONObject(i);
                    if (object == null) continue;
                    NovelLogger.logDebugWithTag("NovelCommonActUtils", "bookfree, readerBottom =  " + object.toString());
                    ReaderBottomInfo info = new ReaderBottomInfo(manager, null);
                    // optLong returns 0 when the key is absent, so a missing or zero timer becomes
                    // 1000 ms. The sort key is that delay added to the current time; for example,
                    // a timer of 5000 gives now plus 5000.
                    long timer = object.optLong("timer");
                    info.taskId = object.optString("taskId");
                    if (timer == 0L)
                        timer = 1000L;
                    info.sortKey = (timer + System.currentTimeMillis());
                    info.cid = object.optString("icon");
                    object.optString("iconGray");
                    info.text = object.optString("text");
                    info.cardType = object.optString("color");
                    info.sourceTag = object.optString("colorNight");

                    ActManager.getActList(manager).add(info);
                    NovelLogger.logDebugWithTag("NovelCommonActUtils", "readerBottom data.size =  " + ActManager.getActList(manager).size());
                    continue;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ActManager.getActList(manager).size() > 0) {
                manager.startCountDown();
            }

        }
    }
}
