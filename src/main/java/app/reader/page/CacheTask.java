package app.reader.page;

public abstract class CacheTask {
    public boolean cancelled;
    /** Set once the task has run (executed/finished/done are the names its subclasses and the queue use). */
    public boolean executed;
    public boolean finished;
    public boolean done;

    /**
     * Slot index in PageCache; rotate shifts it when the slots move.
     */
    public abstract int getIndex();

    public abstract void updateIndex(int newIndex);

    public CacheTask(PageCache pageCache, PageTurnSwitchMap pageTurnSwitchMap) {
    }

    public abstract void execute();
}
