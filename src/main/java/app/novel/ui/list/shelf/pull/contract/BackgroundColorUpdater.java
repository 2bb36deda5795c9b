/*
 * Adds reset, a float progress setter and a readiness check to the enabled flag.
 */
package app.novel.ui.list.shelf.pull.contract;

public interface BackgroundColorUpdater extends ReaderTtsHolder {

    void reset();

    void setProgress(float f);

    boolean isReady();
}
