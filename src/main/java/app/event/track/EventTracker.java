/*
 * Contract for reporting actions, keyed events with parameters and timed events with a type code,
 * each with an optional result callback.
 */
package app.event.track;

import app.data.stat.constant.StatCallback;

import java.util.Map;

public interface EventTracker {

    void logAction(int type, String value, StatCallback callback);

    void trackEvent(String eventKey, Map<String, Object> eventParams, StatCallback
            callback);

    void trackTimedEvent(String eventKey, int type, Map<String, Object> eventParams,
                         StatCallback callback);
}
