package app.browser.container.presenter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The page a tool bar activity opened for its comments ("ukey" / "linkUrl"), kept while activities that
 * registered with it are alive.
 */
public class Navigator {

    private static final Navigator INSTANCE = new Navigator();

    private final Set<Object> owners = new LinkedHashSet<>();
    public String currentUrl;
    public boolean paused;

    public static Navigator getInstance() {
        return INSTANCE;
    }

    public synchronized void open(String url) {
        currentUrl = url;
        paused = false;
    }

    public synchronized void register(Object owner) {
        owners.add(owner);
    }

    public synchronized void unregister(Object owner) {
        owners.remove(owner);
    }

    public synchronized void pauseAll() {
        paused = true;
    }

    /** The last owner gone: the page is forgotten. */
    public synchronized void release() {
        if (owners.size() <= 1) {
            currentUrl = null;
        }
    }
}
