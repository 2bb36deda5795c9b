package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.discovery.novel.listener.SearchClickListener;
import app.novel.bookfree.ShelfTabInfo;
import app.novel.tab.BookShelfTabFactory;
import app.novel.tab.NovelTopTabFragment;
import titlebar.ActionBarWrapper;

/**
 * The novel home: the bookshelf and the book store (recommend, boys' and girls' pages), one shown
 * at a time above the home's tab bar ("shelf" and "book_store"). launch/start/openHome open it on
 * a tab.
 */
public class NovelHomeActivity extends FragmentActivity {

    /** The home's tabs; the four names are the ones its callers use. */
    public enum Tab { BOOKSHELF, BOOKSTORE }

    public enum HomeTab { BOOKSHELF, BOOKSTORE }

    public enum TabType { BOOKSHELF, BOOKSTORE }

    public enum Target { BOOKSHELF, BOOKSTORE }

    public enum Gender { MALE, FEMALE }

    public static final String EXTRA_TAB = "novel_home_tab";
    public static final String EXTRA_FROM = "fromaction";
    public static final String SOURCE_NAME = "novel";
    public static final String TAG_SHELF = "shelf";
    public static final String TAG_STORE = "book_store";

    /** Where the home was opened from; the statistics of its pages carry it. */
    public static String statSource = "novel";
    public static String statsContext = "novel";
    public static String sUbcValue = "";
    public static String sFromAction = "";
    public static String fromAction = "";
    /** True while a home is on screen. */
    public static volatile boolean homeAlive;

    private FrameLayout content;
    private HomeFragmentTabHost tabBar;
    private ActionBarWrapper actionBarWrapper;
    private TextView titleView;
    private TextView moreView;
    private final List<String> tabList = new ArrayList<>();
    private String currentTab = TAG_SHELF;
    private int initialTab;
    private boolean nativeTabSwipe = true;
    private int scrollOffset;

    // ---- opening

    private static void open(Context context, String from, int tab) {
        Intent intent = new Intent(context, NovelHomeActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String from, Tab tab) {
        open(context, from, tab.ordinal());
    }

    public static void launch(Context context, String from, HomeTab tab) {
        open(context, from, tab.ordinal());
    }

    public static void start(Context context, String from, Tab tab) {
        open(context, from, tab.ordinal());
    }

    public static void start(Context context, String from, HomeTab tab) {
        open(context, from, tab.ordinal());
    }

    public static void openHome(Context context, String from, Target tab) {
        open(context, from, tab.ordinal());
    }

    public static void openHomeTab(Context context, String from, TabType tab) {
        open(context, from, tab.ordinal());
    }

    /** Back from the home's title bar: leaves the home. */
    public static void launchHome(NovelHomeActivity activity) {
        activity.finish();
    }

    public static void returnToHome(NovelHomeActivity activity) {
        activity.showTab(TAG_SHELF);
    }

    public static void openPersonalPage(NovelHomeActivity activity) {
        activity.showTab(TAG_SHELF);
    }

    public static void onShelfSelected(NovelHomeActivity activity) {
        statSource = TAG_SHELF;
    }

    // ---- pages' urls

    /** Appends the home's source to a page url of the book store. */
    public static String wrapUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fromAction)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "fromaction=" + fromAction;
    }

    public static String buildTabUrl(String url) {
        return wrapUrl(url);
    }

    // ---- parts, for the home's helpers

    public static HomeFragmentTabHost getBottomTabBar(NovelHomeActivity activity) {
        return activity.tabBar;
    }

    public static List<String> getTabList(NovelHomeActivity activity) {
        return activity.tabList;
    }

    public static int getSelectedTab(NovelHomeActivity activity) {
        return Math.max(0, activity.tabList.indexOf(activity.currentTab));
    }

    public static View getShelfView(NovelHomeActivity activity) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(TAG_SHELF);
        return page == null ? null : page.getView();
    }

    public static ActionBarWrapper getActionBarWrapper(NovelHomeActivity activity) {
        return activity.actionBarWrapper;
    }

    public static void setupActionBar(NovelHomeActivity activity) {
        if (activity.actionBarWrapper.actionBar != null) {
            activity.actionBarWrapper.setBarVisible(true);
        }
    }

    public static void setActivityTitle(NovelHomeActivity activity, String title) {
        activity.setTitle(title);
        if (activity.titleView != null) {
            activity.titleView.setText(title);
        }
    }

    // ---- lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String from = intent.getStringExtra(EXTRA_FROM);
        if (!TextUtils.isEmpty(from)) {
            statSource = from;
            sFromAction = from;
            fromAction = from;
        }
        initialTab = intent.getIntExtra(EXTRA_TAB, Tab.BOOKSHELF.ordinal());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTextSize(18);
        // the title bar: the page's title, the book search and, on the shelf, its "more" menu
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(android.view.Gravity.CENTER_VERTICAL);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView searchView = new TextView(this);
        searchView.setText(R.string.novel_search);
        searchView.setPadding(pad, pad, pad, pad);
        searchView.setOnClickListener(new SearchClickListener(this));
        titleBar.addView(searchView);
        moreView = new TextView(this);
        moreView.setText("更多");
        moreView.setPadding(pad, pad, pad, pad);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShelfMenu(v);
            }
        });
        titleBar.addView(moreView);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        actionBarWrapper = new ActionBarWrapper(new BdActionBar(this));

        // The tab host holds the pages' frame (which FragmentTabHost looks up inside itself), the
        // empty tab content frame and tab widget TabHost needs, and the bar of tab titles at the bottom.
        tabBar = new HomeFragmentTabHost(this);
        tabBar.setId(android.R.id.tabhost);
        LinearLayout hostBody = new LinearLayout(this);
        hostBody.setOrientation(LinearLayout.VERTICAL);
        content = new FrameLayout(this);
        content.setId(View.generateViewId());
        hostBody.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        FrameLayout tabContent = new FrameLayout(this);
        tabContent.setId(android.R.id.tabcontent);
        hostBody.addView(tabContent, new LinearLayout.LayoutParams(0, 0));
        TabWidget widget = new TabWidget(this);
        widget.setId(android.R.id.tabs);
        widget.setVisibility(View.GONE);
        hostBody.addView(widget);
        LinearLayout titles = new LinearLayout(this);
        titles.setBackgroundColor(0xFFF4F4F4);
        hostBody.addView(titles, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        tabBar.setTabBar(titles);
        tabBar.addView(hostBody, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        tabBar.setup(this, getSupportFragmentManager(), content.getId());
        addTab(TAG_SHELF, tabTitle(TAG_SHELF), BookShelfTabFactory.class);
        addTab(TAG_STORE, tabTitle(TAG_STORE), NovelTopTabFragment.class);
        tabBar.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tag) {
                onTabShown(tag);
            }
        });
        String first = initialTab == Tab.BOOKSTORE.ordinal() ? TAG_STORE : TAG_SHELF;
        tabBar.setCurrentTabByTag(first);
        onTabShown(first);
    }

    private void addTab(String tag, String title, Class<? extends Fragment> page) {
        tabList.add(tag);
        TextView indicator = new TextView(this);
        indicator.setText(title);
        indicator.setGravity(android.view.Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        tabBar.addTab(tag, indicator, page);
    }

    private void onTabShown(String tag) {
        currentTab = tag;
        tabBar.markSelected(tag);
        setActivityTitle(this, tabTitle(tag));
        moreView.setVisibility(TAG_SHELF.equals(tag) ? View.VISIBLE : View.GONE);
        if (TAG_SHELF.equals(tag)) {
            onShelfSelected(this);
        }
    }

    private String tabTitle(String tag) {
        // The titles NovelHomeTabSwitcher gives the two pages.
        return TAG_STORE.equals(tag) ? "免费书城" : "书架";
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeAlive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeAlive = false;
    }

    /** Shows the page of the tag ("shelf" or "book_store"). */
    public void showTab(String tag) {
        if (tabList.contains(tag)) {
            tabBar.setCurrentTabByTag(tag);
        }
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public int getInitialTab() {
        return initialTab;
    }

    public View getHeaderView() {
        return titleView;
    }

    public void setNativeTabSwipe(boolean swipe) {
        nativeTabSwipe = swipe;
    }

    public void setTabSelected(boolean selected) {
        tabBar.setSelected(selected);
    }

    /** Shows the shelf page's view (it is the page itself here). */
    public void showShelf(View shelf, boolean animate) {
        if (shelf != null) {
            shelf.setVisibility(View.VISIBLE);
        }
    }

    /** The shelf's "more" button: its menu (edit, new group, reading history ...) opens under it. */
    private void showShelfMenu(View anchor) {
        Fragment page = getSupportFragmentManager().findFragmentByTag(TAG_SHELF);
        if (page instanceof BookShelfTabFactory && ((BookShelfTabFactory) page).bookShelfTab != null) {
            ((BookShelfTabFactory) page).bookShelfTab.showMenu(anchor);
        }
    }

    /** Reloads the shelf page's books. */
    public void refreshShelf() {
        Fragment page = getSupportFragmentManager().findFragmentByTag(TAG_SHELF);
        if (page instanceof BookShelfTabFactory && ((BookShelfTabFactory) page).bookShelfTab != null) {
            ((BookShelfTabFactory) page).bookShelfTab.refreshShelfData();
        }
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setToolbarBackground(int colorRes) {
        titleView.setBackgroundResource(colorRes);
    }

    /** The shelf list scrolled: the title bar follows the list's offset. */
    public void onScrollOffsetChanged(int offset, boolean fromShelf) {
        scrollOffset = offset;
    }

    public void updateScrollOffset(int offset, boolean fromShelf) {
        onScrollOffsetChanged(offset, fromShelf);
    }

    public void onBookShelfShown() {
        statSource = TAG_SHELF;
    }

    /** The shelf's tab info (title and badge) is shown on the shelf tab. */
    public void onShelfTabInfo(ShelfTabInfo info) {
        if (info != null && info.value != null) {
            tabBar.setTabTitle(tabList.indexOf(TAG_SHELF), info.value);
        }
    }
}
