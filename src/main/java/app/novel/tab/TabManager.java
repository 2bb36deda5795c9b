/*
 * Holds process-wide state for the novel tab hub. It keeps the fragments registered by
 * NovelTabBaseFragment, the ordered tab configs with a current index, and the selected and active
 * tabs. createTab maps a config to a fragment subclass by its type, flag and subType.
 * getBookShelfTab looks up the bookshelf tab through the registered fragments, and bindTab,
 * reached from TabLoadTask, records the selected tab.
 */
package app.novel.tab;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;
import java.util.List;

import core.ui.base.fragment.BaseFragment;

/**
 *  用以管理tab 项的类
 */

public class TabManager {
    /**
     * Created lazily by getInstance.
     */
    public static TabManager instance;
    /**
     * Filled from each fragment's onCreate and pruned in its onDestroy.
     */
    public List<BaseFragment> fragments;
    public List<TabConfig> configs;
    public int currentIndex = 0;

    public TabManager() {
        fragments = new ArrayList<>();
        configs = new ArrayList<>();
    }

    public NovelBookShelfTab getBookShelfTab() {
        // Returns the tab of the first registered fragment that holds a NovelBookShelfTab, or null
        // when the list is empty or no fragment has one yet; a fragment gets its tab only in
        // onAttach.
        if (fragments != null && fragments.size() > 0) {
            for (BaseFragment item : fragments) {
                if (item instanceof NovelTabBaseFragment) {
                    NovelTab tab = ((NovelTabBaseFragment) item).tab;
                    if (tab instanceof NovelBookShelfTab)
                        return (NovelBookShelfTab) tab;
                }
            }
        }
        return null;
    }

    public void onVisibilityChanged(boolean visible) {
    }


    public static TabManager getInstance() {
        // The second check inside the lock makes two threads that both saw null create only one
        // instance.
        if (instance == null) {
            synchronized (TabManager.class) {
                if (instance == null) {
                    instance = new TabManager();
                }
            }
        }
        return instance;
    }

    public void reportEvent(String eventId, int current) {
    }


    public void addConfig(TabConfig config) {
        if (configs == null) {
            configs = new ArrayList<>();
        }
        configs.add(config);
    }

    public TabConfig getCurrentConfig() {
        // Returns the entry at currentIndex, or null when there are no configs.
        if (configs != null && configs.size() > 0) {
            return configs.get(currentIndex);
        }
        return null;
    }

    public void addFragment(BaseFragment fragment) {

        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // contains uses equals, so the same fragment object is listed once.
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public NovelTabBaseFragment createTab(TabConfig config) {
        if (config == null) {
            return null;
        }
        NovelTabBaseFragment fragment;
        // Examples: type "na" with flag "1" gives BookShelfTabFactory; type "h5" with subType
        // "vip" gives DefaultWebTabFactory; "h5" with subType "news" gives WebTabFactory; "na"
        // with flag "0" gives FallbackTabFactory. Each branch sets mConfig so that the fragment's
        // onAttach can pass it on.
        if (config.type.equals("na") &&
                config.flag.equals("1")) {
            fragment = new BookShelfTabFactory();
            fragment.mConfig = config;
        } else if (TextUtils.equals(config.type, "h5") &&
                (TextUtils.equals(config.subType, "person") ||
                        TextUtils.equals(config.subType, "free") ||
                        TextUtils.equals(config.subType, "vip"))) {
            fragment = new DefaultWebTabFactory();
            fragment.mConfig = config;
        } else if (config.type.equals("h5")) {
            fragment = new WebTabFactory();
            fragment.mConfig = config;
        } else {
            fragment = new FallbackTabFactory();
            fragment.mConfig = config;
        }
        return fragment;
    }

    /** The tab on screen, and whether the home's tabs may be swiped (a web page can turn it off). */
    public com.baidu.searchbox.discovery.novel.tab.NovelTab selectedTab;
    /**
     * Starts true, so swiping is allowed until setTabSwipeEnabled(false) is called.
     */
    public boolean tabSwipeEnabled = true;

    public void onTabSelected(com.baidu.searchbox.discovery.novel.tab.NovelTab tab) {
        selectedTab = tab;
    }

    public void setTabSwipeEnabled(boolean enabled) {
        tabSwipeEnabled = enabled;
    }

    /** The web tabs whose pages finished loading, and the one in front. */
    public final List<com.baidu.searchbox.discovery.novel.tab.NovelTab> tabs = new java.util.ArrayList<>();
    public com.baidu.searchbox.discovery.novel.tab.NovelTab activeTab;

    public void addTab(com.baidu.searchbox.discovery.novel.tab.NovelTab tab) {
        // A tab already in the list is not added again, but it still becomes the active tab.
        if (!tabs.contains(tab)) {
            tabs.add(tab);
        }
        activeTab = tab;
    }

    public void removeTab(com.baidu.searchbox.discovery.novel.tab.NovelTab tab) {
        tabs.remove(tab);
        // activeTab is cleared only when the removed tab is the active one, so removing any other
        // tab leaves it set.
        if (activeTab == tab) {
            activeTab = null;
        }
    }

    /** Reloads a tab's content. */
    public void refreshTab(com.baidu.searchbox.discovery.novel.tab.NovelTab tab) {
        // A null tab is ignored.
        if (tab != null) {
            tab.onRefresh();
        }
    }

    /** A tab of the top tab bar was bound to its page: a tab page becomes the selected tab. */
    public void bindTab(Object tab) {
        // Any object that is not a NovelTab is ignored and leaves selectedTab unchanged.
        if (tab instanceof com.baidu.searchbox.discovery.novel.tab.NovelTab) {
            onTabSelected((com.baidu.searchbox.discovery.novel.tab.NovelTab) tab);
        }
    }
}
