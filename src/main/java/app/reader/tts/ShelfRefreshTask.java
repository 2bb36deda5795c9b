/*
 * Runnable that asks ReaderManager to play the reward info's dialog text under
 * TtsGuideHelper.jiliVideoGuideId when TtsRewardManager holds reward info. Otherwise it does
 * nothing, and the constructor argument is ignored.
 */
package app.reader.tts;

import ad.reward.TtsRewardManager;
import reader.playback.TtsGuideHelper;
import app.reader.chapter.ReaderManager;

public class ShelfRefreshTask implements Runnable {
    public ShelfRefreshTask(Object taskId) {
    }

    @Override
    public void run() {
        TtsRewardManager manager = TtsRewardManager.getInstance();
        if (manager.rewardInfo != null) {
            ReaderManager.getInstance().playMessage(
                    TtsGuideHelper.jiliVideoGuideId,
                    manager.rewardInfo.dialogText
            );
        }
    }
}
