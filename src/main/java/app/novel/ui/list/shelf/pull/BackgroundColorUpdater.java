package app.novel.ui.list.shelf.pull;

/**
 * A shelf row that follows the edit screen's entry animation (progress 0 = hidden .. 1 = in place).
 */
public interface BackgroundColorUpdater {
    void updateProgress(float progress);
}
