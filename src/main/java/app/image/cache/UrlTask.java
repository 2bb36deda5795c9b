package app.image.cache;

/** A load job keyed by its url, for {@link AsyncTasks}. */
public abstract class UrlTask implements Runnable {
    public final String url;

    public UrlTask(String url) {
        this.url = url;
    }
}
