/*
 * Builds the bookshelf tab and ties it into the event system. createTab makes the tab and
 * registers four listeners, for selection, tab state, read-flow upload and sync completion.
 * onResume refreshes the tab's state and night mode and reports it as selected. onDestroy detaches
 * the fragment from the tab manager, tears down the tab and root view, and unregisters the bus
 * entries. createTab must run before onResume, because onResume uses bookShelfTab without a null
 * check.
 */
package app.novel.tab;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.List;

import app.novel.ad.view.tracking.event.EventTracker;
import app.ubc.sdk.union.context.NightModeHelper;
import app.bus.dispatch.BusFactory;
import app.novel.bookshelf.listeners.BaseTabEvent;
import app.novel.bookshelf.listeners.PageStateEvent;
import app.novel.bookshelf.listeners.PageStateListener;
import app.novel.bookshelf.listeners.RefreshListener;
import app.novel.bookshelf.listeners.SelectionListener;
import app.novel.bookshelf.listeners.TabStateListener;
import app.discovery.novel.listener.NovelLogger;
import app.novel.bookshelf.tasks.IntValueHolder;
import app.novel.bookshelf.tasks.ShelfItemBase;
import core.ui.base.fragment.BaseFragment;

public class BookShelfTabFactory extends NovelTabBaseFragment {
    /**
     * Set only in createTab, which also hands this same instance to each of the four listeners.
     */
    public NovelBookShelfTab bookShelfTab;

    @Override
    public void onResume() {
        super.onResume();
        NovelLogger.logDebugWithTag("NovelTabBaseFragment", "onResume");
        if (null != tab) {
            tab.onResume();
        }
        // Night mode is read on every resume, so a theme change made while the fragment was paused
        // reaches the tab.
        boolean isNight = NightModeHelper.SdkRegistry.isEnabled();
        if (tab != null) {
            tab.setNightMode(isNight);
        }
        bookShelfTab.onTabSelected();
    }

    @Override
    public NovelTab createTab(Context context, TabConfig tabConfig) {
        bookShelfTab = new NovelBookShelfTab(context);
        // The first two listeners are keyed on this fragment and the last two on event names.
        // onDestroy unregisters by the same two names and by the fragment.
        EventTracker.register(this, ShelfItemBase.class, new SelectionListener(bookShelfTab));
        EventTracker.register(this, IntValueHolder.class, new TabStateListener(bookShelfTab));
        EventTracker.register("upload_readflow_event", PageStateEvent.class, new PageStateListener(bookShelfTab));
        EventTracker.register("sync_complete_event", BaseTabEvent.class, new RefreshListener(bookShelfTab));
        return bookShelfTab;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLogger.logDebugWithTag("NovelTabBaseFragment", "onDestroy");
        TabManager tabManager = TabManager.getInstance();
        List<BaseFragment> fragments = tabManager.fragments;
        if (fragments != null && fragments.size() > 0) {
            // Removing this fragment from the shared list stops the tab manager from holding a
            // destroyed fragment.
            fragments.remove(this);
        }
        if (tab != null) {
            tab.onDestroy();
            // Clearing the reference after onDestroy keeps a later call from reaching a destroyed
            // tab.
            tab = null;
        }
        if (rootView != null) {
            try {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    // The root view is detached from its parent so it can be dropped. Any failure
                    // in the cast or removal is printed and ignored, and the reference is cleared
                    // either way.
                    parent.removeView(rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rootView = null;
        }
        BusFactory.getInstance().unregister("upload_readflow_event");
        BusFactory.getInstance().unregister("sync_complete_event");
        BusFactory.getInstance().unregister(this);
        BusFactory.getInstance().unregister(this);
    }
}
