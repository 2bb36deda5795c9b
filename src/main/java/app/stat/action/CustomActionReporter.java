/*
 * Checks a positive count and a non-empty rule string, then queues work on TaskExecutor that
 * builds an EventActionStat from them and posts it under a fixed key. The response, or the message
 * of any throwable, goes to the optional StatCallback.
 */
package app.stat.action;

import android.text.TextUtils;

import app.data.stat.constant.StatCallback;
import app.data.stat.event.action.EventActionStat;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;

/**
 * 上报自定义行为
 */
public class CustomActionReporter {

    private static CustomActionReporter instance;

    /**
     * Creates the shared instance on the first call; both checks run under the class lock, so
     * every caller gets the same object.
     */
    public static CustomActionReporter getInstance() {

        synchronized (CustomActionReporter.class) {
            if (instance == null) {
                synchronized (CustomActionReporter.class) {
                    instance = new CustomActionReporter();
                }
            }
            return instance;
        }
    }

    public synchronized void reportAction(final int curCount, final String jsonRule2, final StatCallback callback) {

        // A zero or negative count, or a null or empty rule, returns at once and the callback is
        // never told.
        if (curCount <= 0 || TextUtils.isEmpty(jsonRule2)) {
            return;
        }

        TaskExecutor.getInstance().execute(new TaskCallback(curCount, jsonRule2, callback) {
            @Override
            public void work(Object... values) {

                // Reads the constructor arguments back by position, so the order here must match
                // the TaskCallback arguments above.
                final int curCount = (int) values[0];
                final String jsonRule2 = (String) values[1];
                final StatCallback callback = (StatCallback) values[2];

                try {
                    new EventActionStat(
                            curCount,
                            jsonRule2)
                            .postWithSkType("YOUR_ACTION_APP_KEY", new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) throws Throwable {
                                    if (callback != null) {
                                        callback.onSuccess(response);
                                    }
                                }
                            });
                } catch (Throwable e) {
                    e.printStackTrace();
                    // onFail is reached only when building or posting the stat throws; the
                    // callback may be null, hence the check.
                    if (callback != null) {
                        callback.onFail(e.getMessage());
                    }
                }
            }
        });
    }
}
