/*
 * Sends one custom game event per call: after checking the event and its key, it queues work on
 * TaskExecutor that wraps the event in a one-element JSet, posts it as a GameEventActionStat under
 * a fixed key, and passes the response or the thrown error's message to the optional StatCallback.
 * Unlike the details reporter, it keeps no state between calls apart from the shared instance.
 */
package app.stat.event2;

import android.text.TextUtils;

import app.data.stat.constant.StatCallback;
import app.data.stat.event.game.GameEventActionStat;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.stat.bean.CustomEventInfo;

/**
 * 上报游戏事件
 */
public class GameEventReporter {

    private static GameEventReporter instance;

    public static GameEventReporter getInstance() {

        synchronized (GameEventReporter.class) {
            if (instance == null) {
                synchronized (GameEventReporter.class) {
                    instance = new GameEventReporter();
                }
            }
            return instance;
        }
    }

    /**
     * 上报用户行为
     */
    public synchronized void reportEvent(final CustomEventInfo info, final StatCallback callback) {

        // A null info or an empty eventKey returns silently; the callback is not invoked.
        if (info == null) {
            return;
        }

        if (TextUtils.isEmpty(info.eventKey)) {
            return;
        }

        TaskExecutor.getInstance().execute(new TaskCallback(info, callback) {
            @Override
            public void work(Object... values) {

                synchronized (this) {

                    // values holds the TaskCallback constructor arguments in order, so index 0 is
                    // the event and index 1 the callback.
                    final CustomEventInfo info = (CustomEventInfo) values[0];
                    final StatCallback callback = (StatCallback) values[1];

                    final JSet<CustomEventInfo> eventSet = new JSet<CustomEventInfo>();
                    eventSet.add(info);

                    try {
                        // stat data
                        new GameEventActionStat(eventSet).postWithSkType("YOUR_STAT_APP_KEY", new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {

                                SdkLogger.debugMessage("[stat] game event request success, response: " + response);
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        });
                    } catch (final Throwable e) {
                        // Only throwables raised while building or posting reach here; the message
                        // passed to onFail may be null if the throwable has none.
                        SdkLogger.errorMessage("[stat] game action, request fail", e);
                        if (callback != null) {
                            callback.onFail(e.getMessage());
                        }
                    }
                }
            }
        });

    }

}
