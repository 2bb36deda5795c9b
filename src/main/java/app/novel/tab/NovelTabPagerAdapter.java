/*
 * Supplies a view pager's pages from the host fragment's tab list, letting each tab build its own
 * view with the host's activity and inflater. When a page is created, the tab at the host's
 * current position is reported selected to the tab manager at once, while other positions get a
 * TabSelectTask posted to the main handler. Destroying a page tells its tab it was deselected.
 */
package app.novel.tab;

import app.novel.ad.view.tracking.event.MainHandler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;


public class NovelTabPagerAdapter extends reader.core.main.widget.view.pager.tab.core.adapter.BasePagerAdapter {

    /**
     * Host fragment whose tab list and current position drive the page count, page creation and
     * selection.
     */
    public final NovelTopTabFragment host;

    @Override
    public int getCount() {
        // A null list means no pages yet, so the pager shows nothing.
        return NovelTopTabFragment.getTabs(host) == null ? 0 : NovelTopTabFragment.getTabs(host).size();
    }

    public NovelTabPagerAdapter(NovelTopTabFragment novelTopTabFragment) {
        host = novelTopTabFragment;
    }

    @Override
    public View createPageView(ViewGroup viewGroup, int i) {
        // An index outside the list yields no view.
        if (i >= 0 && i < NovelTopTabFragment.getTabs(host).size()) {
            NovelTab novelTab = (NovelTab) NovelTopTabFragment.getTabs(host).get(i);
            if (novelTab == null) {
                return null;
            }
            novelTab.setActivity(host.getActivity());
            View createView = novelTab.createView(LayoutInflater.from(host.getContext()), viewGroup, null);
            NovelTopTabFragment fragment = host;
            ArrayList<NovelTab> tabList = fragment.tabs;
            // With currentPosition 1, creating page 1 notifies the manager directly, while page 0
            // posts a TabSelectTask to run 100 ms later.
            if (tabList != null && tabList.size() > 0) {
                if (i == fragment.currentPosition) {
                    TabManager.getInstance().onTabSelected(fragment.tabs.get(fragment.currentPosition));
                } else {
                    // other pages are handled after a short delay on the main thread
                    MainHandler.postDelayed(new TabSelectTask(fragment, i), 100L);
                }
            }
            return createView;
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return super.instantiateItem(viewGroup, i);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
        // Uses the same bounds check as creation, after the superclass has removed the page.
        if (i >= 0 && i < NovelTopTabFragment.getTabs(host).size()) {
            NovelTab novelTab = (NovelTab) NovelTopTabFragment.getTabs(host).get(i);
            if (novelTab == null) {
                return;
            }
            novelTab.onTabDeselected();
        }
    }

    @Override
    public void onPageSelected(View view, int i) {
    }
}
