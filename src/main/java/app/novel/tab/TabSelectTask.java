package app.novel.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

/**
 * Tells a page of the book store that it is the selected one, once the pager has settled.
 */
public class TabSelectTask implements Runnable {
    public final NovelTopTabFragment fragment;
    public final int position;

    public TabSelectTask(NovelTopTabFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.tabs != null && position == fragment.currentPosition && position < fragment.tabs.size()) {
            NovelTab tab = fragment.tabs.get(position);
            TabManager.getInstance().onTabSelected(tab);
        }
    }
}
