package app.reader.control;

import app.image.ImageUtils2;

/**
 * Calls the controller's idle handler when the current page is not ready
 * and the configured delay has passed.
 */
public class IdleTimerTask implements Runnable {
    public final PageFlipController session;

    public IdleTimerTask(PageFlipController session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.currentPage == null) {
            return;
        }
        boolean isCurrentBook = ImageUtils2.isCurrentBook();
        if (!isCurrentBook) {
            return;
        }
        // The pause flag is cleared even when the page turns out ready and the task returns.
        session.isPaused = false;
        boolean ready = session.isPageReady(session.currentPage);
        if (ready) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long idle = currentTimeMillis - session.lastActivityTime;

        // Fires only while loading and after more than delayMillis since lastActivityTime; with
        // 5000 ms, 5001 ms idle is needed.
        if (session.isLoading && idle > session.delayMillis) {
            session.onIdle();
        }
    }
}
