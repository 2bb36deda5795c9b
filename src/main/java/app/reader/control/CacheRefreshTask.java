/*
 * Runnable that asks the shared page cache to repaint the reader.
 */
package app.reader.control;

public class CacheRefreshTask implements Runnable {

    public CacheRefreshTask(PageFlipController pageFlipController) {

    }

    @Override
    public void run() {
        PageCache.getInstance().refreshReader();
    }
}
