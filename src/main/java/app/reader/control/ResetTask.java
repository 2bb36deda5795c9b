package app.reader.control;

public class ResetTask implements Runnable {
    public final PageFlipController owner;

    public ResetTask(PageFlipController controller) {
        this.owner = controller;
    }

    /**
     * Closes the cache view, then clears the owner's pendingSince (-1).
     */
    @Override
    public void run() {
        PageCache.getInstance().closeView();
        this.owner.pendingSince = -1L;
    }
}
