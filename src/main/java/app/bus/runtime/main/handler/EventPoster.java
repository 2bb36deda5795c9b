/*
 * Wraps a BaseEvent with optional string extras and a tag. post sends the wrapper as the obj of a
 * what-0 message to the shared MainThreadHandler, which handles it on the main looper.
 */
package app.bus.runtime.main.handler;

import android.os.Looper;

import java.util.HashMap;

public class EventPoster {
    public static MainThreadHandler mainHandler = null;
    public BaseEvent event;
    public HashMap<String, String> extras;
    public String tag;

    public EventPoster(BaseEvent event) {
        this.event = event;
    }

    /**
     * Creates the map on first use under this object's lock and returns this, so calls can be
     * chained.
     */
    public EventPoster putExtra(String key, String value) {
        synchronized (this) {
            if (this.extras == null) {
                this.extras = new HashMap<>();
            }
            this.extras.put(key, value);
        }
        return this;
    }

    public void post() {
        getMainHandler().obtainMessage(0, 0, 0, this).sendToTarget();
    }

    public static MainThreadHandler getMainHandler() {
        if (mainHandler == null) {
            synchronized (EventPoster.class) {
                if (mainHandler == null) {
                    mainHandler = new MainThreadHandler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
