package app.image.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Image load pool: one pending job per url (a second request for a url already queued is
 * dropped); remove(url) forgets the job and cancels it if it has not started.
 */
public class AsyncTasks {
    public static AsyncTasks instance;
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final Map<String, Future<?>> pending = new HashMap<>();

    public static synchronized AsyncTasks getInstance() {
        if (instance == null) {
            instance = new AsyncTasks();
        }
        return instance;
    }

    public synchronized void execute(UrlTask task) {
        if (pending.containsKey(task.url)) return;
        pending.put(task.url, executor.submit(task));
    }

    public synchronized void remove(String url) {
        Future<?> future = pending.remove(url);
        if (future != null) future.cancel(false);
    }


}
