package app.browser.container.runtime.core.session;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells who listens that the light browser's pages changed (a page finished loading or was released).
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();
    private final List<Runnable> listeners = new ArrayList<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        List<Runnable> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Runnable r : copy) {
            r.run();
        }
    }
}
