/*
 * Switches the base's tab host to the tab whose index equals the event's ordinal, doing nothing
 * while getTabHost returns null.
 */
package app.novel.tab;

public class TabSelectRunnable implements Runnable {
    public final NovelTabBase base;
    public final TabEvent event;

    public TabSelectRunnable(final NovelTabBase base, final TabEvent event) {
        this.base = base;
        this.event = event;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (NovelTabBase.getTabHost(this.base) != null) {
            NovelTabBase.getTabHost(this.base).setCurrentTab(this.event.ordinal());
        }
    }
}
