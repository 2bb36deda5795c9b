package app.novel.tab;


/**
 * Binds the tab at {@code index} of the fragment's tabs, if there is one.
 */
public class TabLoadTask implements Runnable {

    public final NovelTopTabFragment fragment;
    public final int index;

    public TabLoadTask(final NovelTopTabFragment object, int index) {
        this.fragment = object;
        this.index = index;
    }

    @Override
    public void run() {
        // The size is checked at run time, not at construction, so a shorter tab list just skips
        // binding; index must not be negative.
        if (NovelTopTabFragment.getTabs(fragment) != null && NovelTopTabFragment.getTabs(fragment).size() > index) {
            TabManager.getInstance().bindTab(NovelTopTabFragment.getTabs(fragment).get(index));
        }
    }

}
