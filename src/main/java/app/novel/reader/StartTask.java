package app.novel.reader;

import bridge.impl.AppContextHolder;

/**
 * Runnable that keeps no state: the constructor argument is not stored.
 */
public class StartTask implements Runnable {
    public StartTask(RewardManager rewardManager) {
    }

    @Override
    public void run() {
        AppContextHolder.getCurrentActivity();
    }
}
