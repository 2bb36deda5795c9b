/*
 * Switches the fragment's tab host to the tab whose index equals the kind's ordinal, and does
 * nothing if the host or the kind is null.
 */
package app.novel.tab;

public class TabStateRunnable implements Runnable {
    public final NovelTopTabFragment fragment;
    public final TabKind event;

    public TabStateRunnable(NovelTopTabFragment fragment, TabKind event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        if (NovelTopTabFragment.getTabHost(fragment) != null && event != null)
        {
            // Relies on the TabKind constants being declared in the same order as the host's tabs.
            NovelTopTabFragment.getTabHost(fragment).setCurrentTab(event.ordinal());
        }
    }
}
