package app.reader.control;

public class ResetTask implements Runnable {
    public final PageFlipController owner;

    public ResetTask(PageFlipController controller) {
        this.owner = controller;
    }

    /**
     * Closes the cache view, then marks the owner's resetTime as -1.
     */
    @Override
    public void run() {
        PageCache.getInstance().closeView();
        this.owner.resetTime = -1L;
    }
}
