/*
 * Singleton that decides whether the TTS reward offer may be shown for the current chapter and
 * opens its entry dialog. checkRewardValid caches the chapter's reward info and expiry time,
 * reloading them only when the chapter id changes. showRewardVideo needs rewardInfo, which only
 * checkRewardValid sets.
 */
package ad.reward;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.model.data.LegalRewardInfo;
import app.update.NovelAdCenter;
import app.tts.config.PrefsManager;
import app.novel.util.NovelUtils;
import app.novel.reader.TtsTaskHolder;
import app.novel.tts.TtsGuideDialogs;
import app.novel.sync.AdTaskHolder;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;

public class TtsRewardManager {
    public static TtsRewardManager sInstance;

    public String currentKey = "";
    public int skipCount;
    public LegalRewardInfo rewardInfo;
    public long expireTime;

    public void showRewardVideo(Activity activity) {
        if (rewardInfo == null) return;

        // The ActionLog registered here restarts voice playback when its size callback later
        // reports 1.
        NovelUtils.entryMode = 1;
        NovelUtils.pendingCallback = new ActionLog(TtsRewardManager.this);
        TtsGuideDialogs.showEntryDialog(activity, rewardInfo, rewardInfo.dialogText);
    }

    public boolean checkRewardValid(boolean force) {
        // A forced check skips the skipCount update; an unforced one increments it and then resets
        // it to zero.
        if (force || ++skipCount >= 0) {
            if (!force) skipCount = 0;

            String chapterId = ReaderState.getInstance().queryChapterCid();
            if (TextUtils.isEmpty(chapterId)) rewardInfo = null;

            if (!currentKey.equals(chapterId)) {
                currentKey = chapterId;
                rewardInfo = NovelAdCenter.getReward(chapterId);
                SharedPreferences sp = PrefsManager.open("NOVEL_SP_READER").preferences;

                // Missing preferences give -1, so any current time counts as past expiry.
                expireTime = sp != null ? sp.getLong("key_legal_tts_reward_play_expire_time", -1) : -1;
            }

            if (rewardInfo == null) {
                return false;
            }
            // Offers only when no TTS task is busy and the parsed reward amount is positive.
            if (!TtsTaskHolder.instance.isBusy() && NovelUtils.parseLongSafe(rewardInfo.rewardNum) > 0) {
                if (AdTaskHolder.NovelActivityUtils.isRewardAllowed()
                        && System.currentTimeMillis() > expireTime) {

                    // Playback is paused and stopped before the offer, but only when the menu can
                    // be shown.
                    if (ReaderManager.getInstance().canShowMenu()) {
                        ReaderManager.getInstance().pause();
                        ReaderManager.getInstance().stopAndNotify();
                    }

                    // Clearing the key forces the next check to reload the reward and expiry, even
                    // for the same chapter.
                    currentKey = "";
                    return true;
                }
            }
        }
        return false;
    }

    public static TtsRewardManager getInstance() {
        // The null check is repeated inside the class lock, so threads that pass the first check
        // together create only one instance.
        if (sInstance == null) {
            synchronized (TtsRewardManager.class) {
                if (sInstance == null) {
                    sInstance = new TtsRewardManager();
                }
            }
        }
        return sInstance;
    }
}
