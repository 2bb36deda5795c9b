package app.feature.screenshot.click;

/**
 * Returning true swallows the click; false passes it to the wrapped listener.
 */
public interface ClickInterceptor {
    /**
     *
     * @return if should intercept
     */
    boolean call();
}
