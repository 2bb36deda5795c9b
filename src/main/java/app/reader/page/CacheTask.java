package app.reader.page;

public abstract class CacheTask {
    public boolean cancelled;

    /**
     * Slot index in PageCache; rotate shifts it when the slots move.
     */
    public abstract int getIndex();

    public abstract void updateIndex(int newIndex);

    public CacheTask(PageCache pageCache, PageTurnSwitchMap pageTurnSwitchMap) {
    }

    public abstract void execute();
}
