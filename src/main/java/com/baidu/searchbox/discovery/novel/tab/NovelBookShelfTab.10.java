package com.baidu.searchbox.discovery.novel.tab;

import app.novel.util.NovelUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.base.account.AccountHelper;
import app.novel.base.common.core.executor.EventExecutor;
import app.novel.util.ResourceUtils2;
import app.novel.ui.list.shelf.pull.PullRecyclerView;
import app.novel.base.core.PurchaseTaskBase;
import bridge.impl.NovelSdk;
import app.net.request.delegate.PickerDismissListener;
import app.novel.reader.DownloadUtils;
import app.novel.model.OnlineBookInfo;
import lib.novel.shelf.model.data.ShelfItemData;
import app.novel.model.VideoConfigData;
import app.novel.model.WelfareInfo;
import app.discovery.novel.listener.NovelLogger;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.ShelfActionListener;
import app.novel.bookshelf.tasks.BookShelfRefreshTask;
import app.novel.bookshelf.tasks.BookShelfSortClickListener;
import app.novel.bookshelf.tasks.BookShelfSyncTask;
import lib.novel.shelf.ui.bookshelf.tasks.FemaleClickListener;
import app.novel.bookshelf.tasks.GenderClickListener;
import app.novel.bookshelf.tasks.RankTabClickListener;
import app.novel.bookshelf.tasks.TabUpdateTask;
import app.novel.bookshelf.tasks.UpdateCountTask;
import lib.novel.shelf.widget.list.adapter.ShelfAdapter;

public class NovelBookShelfTab extends NovelTab implements ShelfActionListener,
        NovelBaseShelfItemView.ItemClickListener,
        View.OnClickListener, PullRecyclerView.ScrollListener,
        PickerDismissListener,
        NovelShelfListHeadView.HeadClickListener {
    /**
     * Stays -1 until markShowTime overwrites it.
     */
    public static long defaultSelectGid = -1L;
    public static final boolean DEBUG = NovelSdk.isDebug;
    /**
     * Static and volatile, so one value is shared by all instances and writes from one thread are
     * seen by others.
     */
    public static volatile boolean isShelfForeground = false;
    public BdBaseImageView sortIcon;
    public TextView titleView;
    public UpdateThread callback;
    public BdBaseImageView femaleIcon;
    public TextView badgeView;
    public TextView bookCountView;
    public TextView countText;
    public View cloudSyncLayout;
    public PullRecyclerView pullRefreshLayout;
    public RecyclerView shelfRecyclerView;
    public NovelShelfListHeadView listHeadView;
    public ImageView emptyImageView;
    public FrameLayout containerLayout;
    public BdPagerTabHost pagerTabHost;
    public ShelfAdapter shelfAdapter;
    public NovelShelfListHeadView headView;
    public LinearLayout cloudSyncBanner;
    public Context context2;
    public TextView followYourHeartView;
    public LinearLayout cloudSyncGuideView;
    public TextView badgeView2;
    public BdBaseImageView maleIcon;
    public BdBaseImageView backgroundView;
    public HashMap<Long, Long> bookPositionMap = new HashMap<>();
    public boolean isDataLoaded = false;
    public boolean hasShelfBooks = false;
    public Handler uiHandler = new UiMessageHandler(this);
    public Handler cacheHandler = new ShelfMessageHandler(this);

    private static class ShelfTimestamps {
        public long lastRefreshTime;
        public long previousRefreshTime;
    }

    // Static accessors for the helper classes that work on this tab
    public static void dispatchShelfItem(NovelBookShelfTab tab, ShelfItemData item, int position) {
        tab.handleShelfItem(item, position);
    }

    public static void dispatchBookUpdate(NovelBookShelfTab tab, boolean z, long l, int i) {
        tab.handleBookUpdate(z, l, i);
    }

    public static void dispatchOnlineBook(NovelBookShelfTab tab, OnlineBookInfo info) {
        tab.handleOnlineBook(info);
    }

    public static Handler getCacheHandler(NovelBookShelfTab tab) {
        return tab.cacheHandler;
    }

    public static void dispatchRefreshShelfViews(NovelBookShelfTab tab) {
        tab.refreshShelfViews();
    }

    public void runOnShelfThread() {
        EventExecutor.execute(new TabUpdateTask(this));
    }

    public final void updateListHeaderLayout2(boolean welfareExposure) {
        // Nothing is done until the header, list and adapter all exist, and a null welfare config
        // also ends the call before any view refresh.
        if (headView == null || shelfRecyclerView == null || shelfAdapter == null) {
            return;
        }

        NovelLogger.logDebugWithTag("NovelBookShelfTab", "updateListHeaderLayout()");
        WelfareInfo card = BookShelfManager.getInstance().loadRecommendConfig(context2);
        if (card == null) {
            return;
        }

        // While the no-book banner is visible, the welfare card goes to the banner's own head
        // view; otherwise it goes to the list header.
        if (cloudSyncBanner != null && cloudSyncBanner.getVisibility() == View.VISIBLE) {
            if (listHeadView != null) {
                listHeadView.bindWelfare(card, welfareExposure);
            }
        } else {
            if (headView != null) {
                headView.bindWelfare(card, welfareExposure);
            }
            // Pending work starts only when the shelf is not yet marked foreground and the pager
            // is showing the tab whose position equals the BOOKSHELF ordinal, so tab order must
            // match that enum.
            if (!isShelfForeground && pagerTabHost != null &&
                    pagerTabHost.getCurrentPosition() == NovelHomeActivity.TabType.BOOKSHELF.ordinal()) {
                startPendingTask();
            }
        }

        refreshShelfViews();
        updateShelfEmptyState();
        Context context = getContext();
        if (context instanceof NovelHomeActivity) {
            ((NovelHomeActivity) context).onBookShelfShown();
        }

    }

    @SuppressLint({"PrivateResource"})
    public final void initCloudSyncGuide() {
        if (containerLayout == null) {
            return;
        }

        getContext();
        AccountHelper.isLogin();
        if (cloudSyncGuideView == null) {
            // The guide is inflated without attaching, so the layout params built below are the
            // ones it gets, and it is reused on later calls.
            cloudSyncGuideView = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.novel_view_shelf_cloud_sync_guide, containerLayout, false);
        }

        cloudSyncLayout = cloudSyncGuideView.findViewById(R.id.novel_shelf_cloud_sync_layout);
        if (cloudSyncLayout != null) {
            // The cast needs this drawable to be a GradientDrawable; any other type throws
            // ClassCastException here.
            GradientDrawable bg = (GradientDrawable) ResourceUtils2.NovelUtils.loadDrawable(R.drawable.novel_bg_shelf_login_remind);
            bg.setColor(ResourceUtils2.NovelUtils.loadColor(R.color.GC24));
            cloudSyncLayout.setBackground(bg);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_28dp));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Removing first lets this method run more than once: adding a view that already has a
        // parent throws, and removing a view that is not a child does nothing.
        containerLayout.removeView(cloudSyncGuideView);
        containerLayout.addView(cloudSyncGuideView, layoutParams);

        TextView toLoginButton = (TextView) cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_login);
        toLoginButton.setTextColor(ResourceUtils2.NovelUtils.loadColor(R.color.GC84));
        toLoginButton.setBackground(ResourceUtils2.NovelUtils.loadDrawable(R.drawable.novel_bg_shelf_login_remind_button));
        TextView hintTextView = (TextView) cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_hint);
        hintTextView.setTextColor(ResourceUtils2.NovelUtils.loadColor(R.color.GC6));
        View closeButton = cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_close);
        toLoginButton.setOnClickListener(this);
        hintTextView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The guide is always added hidden; showing it is left to other code.
        cloudSyncGuideView.setVisibility(View.GONE);
    }


    public void hideCloudSyncGuide() {
        loadWelfareData2(false);
    }

    /**
     * Synchronized so overlapping refresh results do not interleave, and the position map is
     * re-created if it was cleared before the tasks run.
     */
    public final synchronized void onRefreshNovelSuccess2(VideoConfigData data, boolean isRefresh) {
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "onRefreshNovelSuccess()");
        PurchaseTaskBase.RequestWrapper wrapper = new PurchaseTaskBase.RequestWrapper("refresh_novel_shelf", true);
        if (bookPositionMap == null) {
            bookPositionMap = new HashMap<>();
        }
        wrapper.addCallback(false, new BookShelfSyncTask(this, data, isRefresh)).
                addCallback(true, new UpdateCountTask(this)).cancel();
    }

    public final void updateShelfEmptyState() {
        if (shelfAdapter == null || pullRefreshLayout == null) {
            return;
        }

        // An empty adapter passes false and a non-empty one passes true.
        setRefreshEnabled(!shelfAdapter.getItems().isEmpty());
    }

    public final void initDataAndRefreshListView() {
        DownloadUtils.logDebug("NovelBookShelfTab", "initDataAndRefreshListView", "initDataAndRefreshListView");
        try {
            // Any Throwable from scheduling the DB load is caught and printed, so a failure leaves
            // the shelf unchanged instead of crashing the caller.
            EventExecutor.execute(new BookShelfRefreshTask(this), "load_feeds_from_DB", 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void setRefreshEnabled(boolean open) {
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setPullEnabled(false);
        }
    }

    @Override
    public void onListHeadRefresh() {

    }

    public void refreshShelfData() {
        initDataAndRefreshListView();
    }

    /**
     * Builds a two-key object; for gid 42 the output is {"gid":42,"fromaction":"小说书架"}. A
     * JSONException is printed only in debug builds, and a partly filled object is still returned.
     */
    public final String buildShelfJson(long gid) {
        JSONObject object = new JSONObject();
        try {
            object.put("gid", gid);
            object.put("fromaction", "小说书架");
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return object.toString();
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "onTabUnSelected");
        // Before the first data load, leaving the tab changes nothing: the foreground flag, update
        // thread and welfare card stay as they are.
        if (!isDataLoaded) {
            return;
        }

        isShelfForeground = false;
        if (callback != null) {
            UpdateThread.stopThread(callback);
        }

        releaseWelfareCard();
    }

    @Override
    public void onShelfCreated() {

    }

    @Override
    public void markShowTime() {
        // Stores the current wall-clock time in milliseconds in the static field, so the value is
        // shared by every instance.
        NovelBookShelfTab.defaultSelectGid = System.currentTimeMillis();
    }

    @Override
    public void onShelfPaused() {

    }

    public final void updateAllData() {
        DownloadUtils.logDebug("NovelBookShelfTab", "updateAllData", "updateAllData");
        initDataAndRefreshListView();
    }

    public final void initNoBookView() {
        if (cloudSyncBanner == null) {
            // The no-book layout is inflated once and reused; attachToRoot is false, so it is not
            // added to the pull layout here.
            cloudSyncBanner = (LinearLayout) LayoutInflater.from(context2).inflate(R.layout.novel_bookshelf_no_book, pullRefreshLayout, false);
        }
        emptyImageView = cloudSyncBanner.findViewById(R.id.icon_nobook);
        badgeView = cloudSyncBanner.findViewById(R.id.tv_nobook);
        followYourHeartView = cloudSyncBanner.findViewById(R.id.novel_followyourheart);
        titleView = cloudSyncBanner.findViewById(R.id.novel_boylove);
        countText = cloudSyncBanner.findViewById(R.id.novel_girllove);
        badgeView2 = cloudSyncBanner.findViewById(R.id.novel_categorytop);
        bookCountView = cloudSyncBanner.findViewById(R.id.novel_newrank);
        LinearLayout listView = cloudSyncBanner.findViewById(R.id.button_list);
        listHeadView = cloudSyncBanner.findViewById(R.id.novel_sign_in_root_container);
        maleIcon = cloudSyncBanner.findViewById(R.id.icon_male);
        femaleIcon = cloudSyncBanner.findViewById(R.id.icon_female);
        backgroundView = cloudSyncBanner.findViewById(R.id.icon_rank);
        sortIcon = cloudSyncBanner.findViewById(R.id.icon_sort);
        // Every lookup below must find its id in the no-book layout; a missing button makes
        // setOnClickListener throw.
        LinearLayout maleButton = cloudSyncBanner.findViewById(R.id.novel_male);
        maleButton.setOnClickListener(new GenderClickListener(this));
        LinearLayout femaleButton = cloudSyncBanner.findViewById(R.id.novel_female);
        femaleButton.setOnClickListener(new FemaleClickListener(this));
        LinearLayout rankButton = cloudSyncBanner.findViewById(R.id.novel_rank);
        rankButton.setOnClickListener(new RankTabClickListener(this));
        LinearLayout sortButton = cloudSyncBanner.findViewById(R.id.novel_sort);
        sortButton.setOnClickListener(new BookShelfSortClickListener(this));
        // The button row is always hidden after setup, even though its buttons already have
        // listeners.
        listView.setVisibility(View.GONE);
    }

}
