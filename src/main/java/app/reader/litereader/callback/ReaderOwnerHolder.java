/*
 * Holds one LoadingViewRunnable, fixed at construction, with no behavior of its own.
 */
package app.reader.litereader.callback;

public class ReaderOwnerHolder {

    public final LoadingViewRunnable runnable;

    public ReaderOwnerHolder(LoadingViewRunnable loadingRunnable) {
        runnable = loadingRunnable;
    }
}
