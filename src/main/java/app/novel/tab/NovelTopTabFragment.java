/*
 * Builds a three-page tab host (recommend, male, female) once and reuses it whenever the view is
 * recreated, forwarding fragment lifecycle callbacks to each NovelTab and applying day or night
 * colors. onCreateView fills tabs, then setupTabs configures the bar, picks the initial page from
 * the host activity or the intent's "param" JSON, and selects it. currentPosition is shared by
 * setupTabs, onTabReselected and onStart to decide which tab receives selection callbacks. Numeric
 * tab codes 1001 and 1002 map to the male and female pages; any other code maps to recommend.
 */
package app.novel.tab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelRecommendTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.ad.view.tracking.event.NovelEventTracker;
import app.novel.bookshelf.tasks.GenderWebTab;
import app.novel.tab.TabConfig;
import app.discovery.novel.listener.NovelLog;
import app.discovery.novel.listener.NovelStatsReporter;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;

import androidx.fragment.app.FragmentActivity;
import core.ui.base.fragment.BaseFragment;

/**
 * 小说的tab主页
 */
public class NovelTopTabFragment extends BaseFragment implements TabComponent,
        BdPagerTabHost.TabStateListener {
    /**
     * Static, so it is shared by every instance; it is overwritten from the intent's "fromaction"
     * key and passed to every stats report.
     */
    public static String fromAction = "novel";
    public BdPagerTabHost tabHost;//Tab控件
    public ArrayList<NovelTab> tabs;//各个Tab的集合
    public View rootView;//根布局
    /**
     * Set to true in onCreateView before setupTabs runs; onTabReselected re-reads the intent
     * extras only while it is still false.
     */
    public boolean tabInitialized;
    /**
     * Index into tabs of the page that last received onTabSelected; setupTabs seeds it and
     * onTabReselected moves it after a bounds check.
     */
    public int currentPosition = 0;//当前选中位置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelLog.logDebugWithTag("NovelTopTabWebFragment", "onCreateView");
        // Fields outlive onDestroyView, so a recreated view reuses the same host and tab objects
        // instead of building new ones.
        if (tabHost == null) {
            tabHost = new BdPagerTabHost(getContext(), true, true, true);

            //构造各个Tab
            tabs = new ArrayList<>();
            // Insertion order must match the TabConfig order in setupTabs, because positions
            // reported by the host index straight into this list.
            tabs.add(new NovelRecommendTab(getContext()));
            tabs.add(new GenderWebTab(getContext(), NovelHomeActivity.Gender.MALE, tabHost));
            tabs.add(new GenderWebTab(getContext(), NovelHomeActivity.Gender.FEMALE, tabHost));

            // The tabs list must be filled before setupTabs, which calls
            // tabs.get(currentPosition).
            tabInitialized = true;
            setupTabs();
            // setupTabs installs day colors, so the current night setting is applied afterwards.
            setNightMode(SdkRegistry.isEnabled());
            rootView = tabHost;
        }
        // A reused rootView can still be attached to its previous container; Android throws when a
        // view that already has a parent is added again, so it is detached first.
        try {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NovelEventTracker.attachView(rootView);
        // Registration is undone in onDestroyView.
        TabManager.getInstance().addFragment(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (tab != null) {
                    tab.onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Tabs are paused before the fragment's own onPause, the reverse of onResume's order.
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (tab != null) {
                    tab.onPause();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TabManager manager = TabManager.getInstance();
        List<BaseFragment> fragments = manager.fragments;
        // The fragment is removed only when the manager's list is non-empty.
        if (fragments != null && fragments.size() > 0) {
            manager.fragments.remove(this);
        }
    }

    @SuppressLint("PrivateResource")
    public void setNightMode(boolean isNight) {
        if (tabHost != null) {
            // At night a prepared color state list resource is used; by day one is built in code.
            if (isNight) {
                tabHost.setTabTextColor(NovelUtils
                        .loadColorStateList(R.color.novel_tab_item_color_night));
            } else {
                int[] colors = new int[]{NovelUtils.getColor(R.color.NC1), NovelUtils.getColor(R.color.GC4)};
                // ColorStateList takes the first matching state set, and the empty set matches
                // anything, so it must come last: a selected tab gets NC1, every other tab GC4.
                int[][] states = new int[2][];
                states[0] = new int[]{android.R.attr.state_selected};
                states[1] = new int[]{};
                ColorStateList tabColor = new ColorStateList(states, colors);
                tabHost.setTabTextColor(tabColor);
            }
            StateListDrawable drawable = (StateListDrawable) NovelUtils
                    .loadDrawable(R.drawable.novel_private_tab_selector_new);
            // Appends GC86 as the catch-all state after the selector's own states.
            drawable.addState(new int[]{},
                    NovelUtils.loadDrawable(R.color.GC86));
            tabHost.setTabBarBackground(drawable);
            tabHost.setTabBarBackgroundColor(NovelUtils.getColor(R.color.GC86));
            tabHost.onPageScrolled(NovelUtils.getColor(R.color.NC1), 0.16f, requireContext()
                    .getResources().getDimension(R.dimen.novel_dimens_4dp));
            tabHost.setIndicatorColor(R.drawable.novel_bg_shelf_recom_tab);
            tabHost.setDividerColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
            tabHost.refreshTabs();
        }
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                // Inactive tabs are skipped.
                if (tab != null && tab.isActive()) {
                    tab.setNightMode(isNight);
                }
            }
        }
    }

    @Override
    public void onTabSelected(int position) {}

    @Override
    public void onTabReselected(int position) {
        Intent intent = getActivity().getIntent();
        // Default code when no intent data is read: position 1 gives 1001, the code toTabIndex
        // maps to the male page.
        int tabId = position + 1000;
        if (!tabInitialized) {
            tabInitialized = true;
            try {
                // A missing or malformed "param" extra throws and is caught, keeping fromAction
                // and tabId unchanged.
                JSONObject json = new JSONObject(intent.getStringExtra("param"));
                if (json.has("fromaction")) {
                    fromAction = json.getString("fromaction");
                }
                if (json.has("tab")) {
                    tabId = json.getInt("tab");
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }

        // Both reports are sent on every reselect, even when position is out of range for tabs.
        NovelStatsReporter.reportNovelHomeShowBySource(fromAction, tabId);
        NovelStatsReporter.reportTabSelected(fromAction, tabId);
        if (tabs != null && position >= 0 && position < tabs.size()) {

            // The previously selected tab is told it lost selection before the new one is told it
            // gained it.
            if (currentPosition >= 0) {
                NovelTab unselectedTab = tabs.get(currentPosition);
                if (unselectedTab != null) {
                    unselectedTab.onTabUnSelected();
                }
            }

            NovelTab tab = tabs.get(position);
            if (tab != null) {
                tab.onTabSelected();
            }
            currentPosition = position;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                if (tab != null && tab.isActive()) {
                    tab.onRefresh();

                    // After refreshing, the page at currentPosition gets its selection callback
                    // again, so restarting the fragment re-selects the visible page.
                    if (i == currentPosition) {
                        tab.onTabSelected();
                    }
                }
            }
        }
        // Colors are reapplied on every start, so a change to the night setting while stopped
        // takes effect here.
        setNightMode(SdkRegistry.isEnabled());

        NovelEventTracker.trackEvent("all", "show", "shelf", "book_store", null, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (tab != null) {
                    tab.onDestroy();
                }
            }
            // tabs is cleared and nulled, so every later lifecycle loop here skips on its null
            // check.
            tabs.clear();
        }
        tabs = null;
    }

    /**
     * 设置Tab
     */
    @SuppressLint("PrivateResource")
    public final void setupTabs() {

        tabHost.setDividerColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));

        // setup horizontal tab
        TabConfig recommendConfig = new TabConfig();
        recommendConfig.title = getResources().getString(R.string.novel_recommend);
        tabHost.setTabConfig(recommendConfig);
        TabConfig maleConfig = new TabConfig();
        maleConfig.title = getResources().getString(R.string.novel_male);
        tabHost.setTabConfig(maleConfig);
        TabConfig femaleConfig = new TabConfig();
        femaleConfig.title = getResources().getString(R.string.novel_female);
        tabHost.setTabConfig(femaleConfig);
        tabHost.setTabBarFixed(true);
        tabHost.setBarIndex(TabKind.RECOMMEND.ordinal());
        tabHost.setTabBarHeight(requireContext().getResources()
                .getDimensionPixelOffset(R.dimen.novel_home_tab_height));
        tabHost.onPageScrolled(NovelUtils.getColor(R.color.NC1), 0.16f, requireContext()
                .getResources().getDimension(R.dimen.novel_dimens_4dp));

        tabHost.setIndicatorColor(R.drawable.novel_bg_shelf_recom_tab);
        tabHost.setNightMode(true);
        // Same selected/default color pair as the day branch of setNightMode, with the empty state
        // set last.
        int[] colors = new int[]{NovelUtils.getColor(R.color.NC1), NovelUtils.getColor(R.color.GC4)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList tabColor = new ColorStateList(states, colors);
        tabHost.setTabTextColor(tabColor);

        tabHost.setTabTextSize((int) requireContext().getResources().getDimension(R.dimen.pager_tab_item_textsize));
        StateListDrawable drawable = (StateListDrawable) NovelUtils
                .loadDrawable(R.drawable.novel_private_tab_selector_new);
        drawable.addState(new int[]{},
                NovelUtils.loadDrawable(R.color.GC86));
        tabHost.setTabBarBackground(drawable);
        tabHost.setNightMode(false);
        tabHost.refreshTabs();
        tabHost.invalidate();
        // Registers this fragment to receive onTabSelected and onTabReselected.
        tabHost.setTabListener(this);

        NovelTabPagerAdapter adapter = new NovelTabPagerAdapter(this);

        // Handle selected tab from the activity or from extra parameters.
        int initialTab = TabKind.RECOMMEND.ordinal();
        Intent intent = getActivity().getIntent();
        FragmentActivity activity = getActivity();
        int activityTab;
        // An initial tab from NovelHomeActivity is used only when it is greater than zero;
        // otherwise the intent's "param" JSON is tried, e.g. {"tab":1002} gives toTabIndex(1002),
        // the female page.
        if (activity instanceof NovelHomeActivity && (activityTab = ((NovelHomeActivity) activity).getInitialTab()) > 0) {
            initialTab = toTabIndex(activityTab);
        } else {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("param"));
                if (json.has("fromaction")) {
                    fromAction = json.getString("fromaction");
                }
                if (json.has("tab")) {
                    initialTab = toTabIndex(json.getInt("tab"));
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }
        // The adapter and initial page are set before currentPosition is stored, and the matching
        // tab then gets onTabSelected directly.
        tabHost.setAdapter(adapter, initialTab);
        currentPosition = initialTab;

        NovelTab tab = tabs.get(currentPosition);
        if (tab != null) {
            tab.onTabSelected();
        }

        tabHost.setCurrentTab(currentPosition);
    }

    /**
     * Returns the live field, not a copy, and null before onCreateView has run.
     */
    public static BdPagerTabHost getTabHost(NovelTopTabFragment fragment) {
        return fragment.tabHost;
    }

    /**
     * Returns the live list as a raw ArrayList; it becomes null after onDestroy.
     */
    public static ArrayList getTabs(NovelTopTabFragment fragment) {
        return fragment.tabs;
    }

    /**
     * Maps a tab code to a list position: 1001 gives MALE, 1002 gives FEMALE, and any other value
     * (1000, 0, negatives) falls back to RECOMMEND.
     */
    public final int toTabIndex(int tabId) {
        TabKind kind = TabKind.RECOMMEND;
        switch (tabId) {
            case 1001:
                kind = TabKind.MALE;
                break;
            case 1002:
                kind = TabKind.FEMALE;
                break;
            default:
                break;
        }
        return kind.ordinal();
    }

    /**
     * Inverse of toTabIndex for the male and female pages; RECOMMEND yields 0, which toTabIndex
     * still maps back to RECOMMEND through its default case.
     */
    public static int toTabCode(TabKind kind) {
        int code = 0;
        if (kind == TabKind.MALE) {
            code = 1001;
        } else if (kind == TabKind.FEMALE) {
            code = 1002;
        }
        return code;
    }

}
