/*
 * Holds a tag, a delay in milliseconds and an action, and running it invokes the action if one is
 * set. Its run ignores the cancelled flag.
 */
package app.feature.screenshot.runner;

public class PendingTask implements Runnable {

    public String tag;
    public long delayMillis;
    public Runnable action;
    public boolean cancelled;

    public PendingTask(String tag, long delayMillis, Runnable action) {
        this.tag = tag;
        this.delayMillis = delayMillis;
        this.action = action;
    }

    @Override
    public void run() {
        if (action != null) action.run();
    }
}
