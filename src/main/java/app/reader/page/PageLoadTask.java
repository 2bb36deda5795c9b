package app.reader.page;

/**
 * Task interface for asynchronous chapter page loading operations.
 */
public interface PageLoadTask {

    /**
     * Executes the chapter page load task.
     *
     * <p>Implementations store the loaded page content and trigger the
     * callbacks for UI updates.</p>
     */
    void execute();

    /**
     * Second callback of the chapter page load task.
     */
    void cancel();
}
