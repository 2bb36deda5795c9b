/*
 * Sends action, event and timed-event records to reporters on TaskExecutor tasks. Each method
 * packs its arguments into a TaskCallback, and work unpacks them, builds a record bean stamped
 * with the task's run time and hands it to CustomActionReporter, GameEventReporter or
 * EventDetailsReporter. The one shared state is eventTags, a concurrent map from event key to the
 * current tag, written and read inside those tasks. A timeType of 0 starts a new tag, and later
 * timed records for that key carry it.
 */
package app.event.track;

import android.text.TextUtils;

import app.data.stat.constant.StatCallback;
import app.stat.action.CustomActionReporter;
import app.stat.event2.EventDetailsReporter;
import app.stat.event2.GameEventReporter;

import com.hz.sdk.core.json.JList;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.UuidUtils;
import com.hz.stat.bean.CustomEventDetailsInfo;
import com.hz.stat.bean.CustomEventInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventTrackerImpl implements EventTracker {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static EventTrackerImpl instance = new EventTrackerImpl();
    private static final Map<String, String> eventTags = new ConcurrentHashMap<>();


    public static EventTrackerImpl getInstance() {
        return instance;
    }


    @Override
    public void logAction(int type, String value, StatCallback callback) {
        // The params indexes in work must match the constructor argument order: type, value,
        // callback.
        TaskExecutor.getInstance().execute(new TaskCallback(type, value, callback) {
            @Override
            public void work(Object... params) {
                int type = (int) params[0];
                String value = (String) params[1];
                StatCallback callback = (StatCallback) params[2];
                CustomActionReporter.getInstance().reportAction(type, value, callback);
            }
        });
    }

    @Override
    public void trackEvent(String eventKey, Map<String, Object> eventParams, final StatCallback callback) {
        TaskExecutor.getInstance().execute(new TaskCallback(eventKey, eventParams, callback) {
            @Override
            public void work(Object... params) {
                String eventKey = (String) params[0];
                Map<String, Object> eventParams = (Map<String, Object>) params[1];
                StatCallback callback = (StatCallback) params[2];
                CustomEventInfo comEventInfo = new CustomEventInfo();
                comEventInfo.eventKey = eventKey;
                // The time is taken when the task runs, which may be later than the trackEvent
                // call.
                comEventInfo.timeStamp = System.currentTimeMillis();

                // A null or empty map leaves eventParams unassigned rather than set to an empty
                // list.
                if (eventParams != null && eventParams.size() > 0) {
                    comEventInfo.eventParams = new JList<>();
                    for (String key : eventParams.keySet()) {
                        CustomEventInfo.CustomEventParam param = new CustomEventInfo.CustomEventParam();
                        param.paramKey = key;
                        // String.valueOf turns each value into text, so a null value becomes
                        // "null"; e.g. {"level": 3} gives paramKey "level" and paramValue "3", in
                        // the map's keySet order.
                        param.paramValue = String.valueOf(eventParams.get(key));
                        comEventInfo.eventParams.add(param);
                    }
                }
                GameEventReporter.getInstance().reportEvent(comEventInfo, callback);
            }
        });
    }

    @Override
    public void trackTimedEvent(final String eventKey, final int type, final Map<String, Object> eventParams,
                                final StatCallback callback) {
        // A null or empty key returns before scheduling anything, so the callback is never called.
        if (TextUtils.isEmpty(eventKey)) {
            return;
        }
        TaskExecutor.getInstance().execute(new TaskCallback(eventKey, type, eventParams, callback) {
            @Override
            public void work(Object... params) {
                String eventKey = (String) params[0];
                int timeType = (int) params[1];
                Map<String, Object> eventParams = (Map<String, Object>) params[2];
                StatCallback callback = (StatCallback) params[3];
                // A new tag is assigned when the timed event starts and reused for its later records
                if (timeType == 0) {
                    // Each start replaces any earlier tag for this key.
                    eventTags.put(eventKey, UuidUtils.getRandomUuid());
                }
                CustomEventDetailsInfo eventDetailsInfo = new CustomEventDetailsInfo();
                eventDetailsInfo.eventKey = eventKey;
                eventDetailsInfo.timeStamp = System.currentTimeMillis();
                eventDetailsInfo.timeType = timeType;
                // For a non-start record with no earlier start for this key, get finds no entry
                // and the tag is null.
                eventDetailsInfo.eventTag = eventTags.get(eventKey);

                if (eventParams != null && eventParams.size() > 0) {
                    eventDetailsInfo.eventParams = new JList<>();
                    for (String key : eventParams.keySet()) {
                        // Timed records reuse the parameter type of CustomEventInfo, filled the
                        // same way as in trackEvent.
                        CustomEventInfo.CustomEventParam param = new CustomEventInfo.CustomEventParam();
                        param.paramKey = key;
                        param.paramValue = String.valueOf(eventParams.get(key));
                        eventDetailsInfo.eventParams.add(param);
                    }
                }
                // The callback passed in is forwarded to the reporter.
                EventDetailsReporter.getInstance().reportDetails(eventDetailsInfo, callback);
            }
        });
    }
}
