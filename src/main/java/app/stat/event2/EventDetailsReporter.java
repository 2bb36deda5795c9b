/*
 * Sends one game event detail record per call: after checking the record and its key, it queues
 * work on TaskExecutor that posts the record as a one-element JSet in a GameEventDetailsStat and
 * reports the outcome to an optional StatCallback. Records with timeType 0 are kept in a set
 * shared by all calls, and later records with any other timeType take their duration from a kept
 * record whose eventTag matches. Work holds the set's own lock around both the lookup and the
 * post.
 */
package app.stat.event2;

import android.text.TextUtils;

import app.data.stat.constant.StatCallback;
import app.data.stat.event.game.GameEventDetailsStat;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.stat.bean.CustomEventDetailsInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * 上报游戏事件详情
 */
public class EventDetailsReporter {

    private static EventDetailsReporter instance;

    /**
     * Entries are added and read only in reportDetails; this class never removes them.
     */
    private final Set<CustomEventDetailsInfo> recentDetails = new HashSet<>();

    public static EventDetailsReporter getInstance() {

        synchronized (EventDetailsReporter.class) {
            if (instance == null) {
                synchronized (EventDetailsReporter.class) {
                    instance = new EventDetailsReporter();
                }
            }
            return instance;
        }
    }

    /**
     * 上报事件详情
     */
    public synchronized void reportDetails(final CustomEventDetailsInfo info, final StatCallback callback) {

        // A null info or an empty eventKey drops the report without calling the callback.
        if (info == null) {
            return;
        }

        if (TextUtils.isEmpty(info.eventKey)) {
            return;
        }

        TaskExecutor.getInstance().execute(new TaskCallback(info, callback) {
            @Override
            public void work(Object... values) {

                synchronized (recentDetails) {

                    final CustomEventDetailsInfo info = (CustomEventDetailsInfo) values[0];
                    final StatCallback callback = (StatCallback) values[1];

                    if (info.timeType == 0) {
                        recentDetails.add(info);
                    }

                    // duration is measured from the recorded start event with the same tag
                    if (info.timeType != 0) {
                        for (final CustomEventDetailsInfo details : recentDetails) {
                            if (TextUtils.equals(details.eventTag, info.eventTag)) {
                                // Example: a stored record at timeStamp 1000 and this record at
                                // 4500 with the same eventTag give duration 3500; with no match
                                // the duration is left unchanged. This writes into the caller's
                                // info object.
                                info.duration = info.timeStamp - details.timeStamp;
                            }
                        }
                    }

                    final JSet<CustomEventDetailsInfo> detailsSet = new JSet<CustomEventDetailsInfo>();
                    // The stat class is built from a JSet, so the single record is wrapped in one.
                    detailsSet.add(info);

                    try {
                        // stat data
                        new GameEventDetailsStat(detailsSet).postWithSkType("YOUR_STAT_APP_KEY", new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {

                                // callback
                                SdkLogger.debugMessage("[stat] game event details request success, response: " + response);
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        });
                    } catch (final Throwable e) {
                        // callback
                        SdkLogger.errorMessage("[stat] game event details request fail", e);
                        if (callback != null) {
                            callback.onFail(e.getMessage());
                        }
                    }
                }
            }
        });
    }
}
