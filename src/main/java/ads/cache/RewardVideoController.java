/*
 * Decides when a reward video should be shown by comparing a counter with an interval read from
 * default shared preferences, and asks the reader's launcher host to preload the video. A single
 * lazily created instance holds this state. The preference values are read once, when that
 * instance is built, and only if a reading controller is available.
 */
package ads.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;

import app.reader.ui.ReadingController;

public class RewardVideoController {
    public static RewardVideoController instance = null;
    public boolean rewardSwitchOn = false;
    public boolean rewardLoaded = false;
    public int rewardCounter = 0;
    public int rewardInterval = 999;
    public Handler mainHandler = null;
    public RewardVideoController() {
        final ReadingController readingController = ReaderBridge.getReaderController();
        // Without a reading controller the defaults stay in place: switch off and interval 999, so
        // no video is shown.
        if (readingController != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(readingController.context);
            rewardInterval = sharedPreferences.getInt("reward_video_interval", 999);
            rewardSwitchOn = sharedPreferences.getBoolean("reward_video_switch", false);
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void preloadRewardVideo(Context context) {
        // A null context or a missing launcher host makes this call do nothing.
        if (context != null) {
            context = context.getApplicationContext();
            final ReaderViewHost readerViewHost = ReaderManager.getInstance(context).launcher;
            if (readerViewHost != null) {
                readerViewHost.preloadRewardVideo(context);
            }
        }
    }

    public boolean shouldShowRewardVideo() {
        if (rewardSwitchOn && rewardCounter >= rewardInterval) {
            // Setting -1 restarts the count: with interval 3, a counter at 3 returns true once,
            // and the next call returns false.
            rewardCounter = -1;
            return true;
        } else {
            return false;
        }
    }

    public static RewardVideoController getInstance() {
        if (instance == null) {
            synchronized (RewardVideoController.class) {
                if (instance == null) {
                    instance = new RewardVideoController();
                }
            }
        }
        return instance;
    }

    public int count;
    public Handler handler;
    public boolean loading;
    public boolean rewardSwitch;
    public boolean started;
    public int status;
}
