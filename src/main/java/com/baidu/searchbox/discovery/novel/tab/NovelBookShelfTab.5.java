package com.baidu.searchbox.discovery.novel.tab;

import bridge.impl.NovelSdk;
import module.novel.base.common.ui.impl.EventTracker;
import app.novel.ui.list.shelf.pull.PullRecyclerView;
import app.novel.shelf.recycler.ShelfRecyclerController;
import module.novel.base.common.res.impl.NovelResources;
import module.novel.base.account.impl.AccountHelper;
import app.ubc.sdk.union.context.SdkRegistry;
import app.net.request.delegate.PickerDismissListener;
import app.ubc.flow.UnionFlowWrapper;
import app.novel.reader.DownloadUtils;
import app.novel.model.OfflineBookInfo;
import app.novel.utils.NovelActivityUtils;
import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.ShelfActionListener;
import app.novel.bookshelf.tasks.LastRefreshTimeRunnable;
import app.novel.bookshelf.tasks.ShelfRefreshTask;
import app.toast.ui.ToastHelper;
import novel.sdk.core.common.adapter.shelf.ShelfAdapter;
import novel.sdk.core.common.adapter.shelf.item.ShelfEmptyItem;
import app.tts.config.PrefsManager;
import app.download.provider.DownloadRequester;
import novel.sdk.core.service.sync.CloudSyncGuideHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Bookshelf tab. It builds the pull-to-refresh shelf list over a cover image and listens for shelf
 * actions, item events, scrolling, picker dismissal and head view events.
 */
public class NovelBookShelfTab extends NovelTab implements ShelfActionListener, NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener, PullRecyclerView.ScrollListener, PickerDismissListener, NovelShelfListHeadView.HeadViewListener {

    public Context context2;
    public NovelContainerImageView coverImageView;
    public NovelShelfListHeadView headView;

    public ShelfAdapter shelfAdapter;

    public DownloadRequester bookDao;
    public String sourceTag;

    public FrameLayout containerLayout;
    public LinearLayout cloudSyncGuide;
    public LinearLayout cloudSyncBanner;
    public View cloudSyncLayout;
    public boolean isDataLoaded = false;

    public UnionFlowWrapper bookShelfModel;
    public ViewGroup rootContainer;
    public ShelfRecyclerController shelfConfig;
    public static long defaultSelectGid = -1L;

    public RecyclerView shelfRecyclerView;
    public ShelfScrollListener scrollListener;

    public boolean hasShelfBooks = false;

    public PullRecyclerView pullRefreshLayout;

    @Override
    @SuppressLint("PrivateResource")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DownloadUtils.logDebug("", "", "onCreateView");
        // This is static, so every instance shares it. It is reset to -1 each time a view is
        // built.
        defaultSelectGid = -1L;

        context2 = getContext();

        pullRefreshLayout = new PullRecyclerView(getContext(), this);
        pullRefreshLayout.setPullEnabled(false);
        setRefreshEnabled(true);

        pullRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                NovelBookShelfTab.getHostContext(NovelBookShelfTab.this);
                // Without network the refresh shows a toast and redraws the shelf. loadShelfData
                // runs only when the network is available.
                if (!NovelActivityUtils.isNetworkAvailable()) {
                    ToastHelper.makeText(NovelBookShelfTab.getHostContext(NovelBookShelfTab.this),
                            R.string.novel_common_net_error).show(false);
                    NovelBookShelfTab.refreshShelf(NovelBookShelfTab.this);
                    NovelBookShelfTab.updateCloudSync(NovelBookShelfTab.this, false, null);
                } else {
                    EventTracker.trackEvent(NovelBookShelfTab.getSourceTag(NovelBookShelfTab.this),
                            "show",
                            "shelf",
                            "shuaxin",
                            null,
                            null,
                            null);
                    NovelBookShelfTab.loadShelfData(NovelBookShelfTab.this);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        containerLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

        // The cover image is added before the pull layout, so the list draws on top of it. The
        // scroll listener moves the image up as the list scrolls.
        coverImageView = new NovelContainerImageView(getContext());
        FrameLayout.LayoutParams coverImageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,0);
        coverImageView.setBackgroundColor(NovelResources.getColor(R.color.GC14));
        coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        containerLayout.addView(coverImageView, coverImageParams);
        containerLayout.addView(pullRefreshLayout, frameParams);

        EventTracker.trackRefreshView(pullRefreshLayout);

        PullRecyclerView pullView = pullRefreshLayout;
        if (pullView != null) {
            LoadingLayout loadingLayout = pullView.getLoadingLayout();
            if (loadingLayout instanceof FooterLoadingLayout) {
                FooterLoadingLayout footer = (FooterLoadingLayout) loadingLayout;
                footer.setTopDividerVisible(true);
            }
        }
        if (pullRefreshLayout != null) {
            // Posting defers the runnable to the view's message queue, so it runs after this
            // method returns.
            pullRefreshLayout.post(new LastRefreshTimeRunnable(this));
        }

        shelfRecyclerView = pullRefreshLayout.getRecyclerView();
        SharedPreferences sp = PrefsManager.Holder.INSTANCE.getStore("NOVEL_SP_BOOK_SHELF").preferences;
        // Mode 2 is used when the store has no preferences or the key is absent.
        setShelfMode(sp == null ? 2 : sp.getInt("key_book_shelf_mode", 2));

        initNoBookView();

        try {
            // A view that still has a parent cannot be added to another parent. The banner is
            // detached first so setHeaderView can attach it.
            if (this.cloudSyncBanner != null && this.cloudSyncBanner.getParent() != null) {
                ((ViewGroup) this.cloudSyncBanner.getParent()).removeView(this.cloudSyncBanner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pullRefreshLayout.setHeaderView(cloudSyncBanner);
        ShelfRecyclerController shelfConfig = this.shelfConfig;
        if (shelfConfig != null) {
            // every adapter's empty item shows the cloud sync banner
            LinearLayout banner = this.cloudSyncBanner;
            // The same banner instance becomes the empty-item header of the current, grid and list
            // adapters.
            ShelfAdapter currentAdapter = shelfConfig.currentAdapter;
            if (currentAdapter != null) {
                ShelfEmptyItem emptyItem = currentAdapter.emptyItem;
                if (emptyItem != null) {
                    emptyItem.headerView = banner;
                }
            }
            ShelfAdapter gridAdapter = shelfConfig.gridAdapter;
            if (gridAdapter != null) {
                ShelfEmptyItem emptyItem = gridAdapter.emptyItem;
                if (emptyItem != null) {
                    emptyItem.headerView = banner;
                }
            }
            ShelfAdapter listAdapter = shelfConfig.listAdapter;
            if (listAdapter != null) {
                ShelfEmptyItem emptyItem = listAdapter.emptyItem;
                if (emptyItem != null) {
                    emptyItem.headerView = banner;
                }
            }
        }

        headView = new NovelShelfListHeadView(getContext(), coverImageView, pullRefreshLayout, this.getStatPage());
        headView.setListener(this);
        shelfConfig = this.shelfConfig;
        if (shelfConfig != null) {
            NovelShelfListHeadView headView = this.headView;
            // The list is created on first use. Each call to onCreateView appends the new head
            // view to it.
            if (shelfConfig.extraViews == null) {
                shelfConfig.extraViews = new ArrayList<>();
            }
            shelfConfig.extraViews.add(headView);
            // The loading item is removed before the extra views become the adapter's items.
            shelfConfig.currentAdapter.removeLoadingItem();
            shelfConfig.currentAdapter.setItems(shelfConfig.extraViews);
        }

        shelfRecyclerView.setAdapter(shelfAdapter);

        if (scrollListener == null) {
            scrollListener = new ShelfScrollListener(this);
        }
        shelfRecyclerView.b(scrollListener);
        shelfRecyclerView.a(scrollListener);
        shelfRecyclerView.setVerticalFadingEdgeEnabled(false);
        shelfRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        bookDao = new DownloadRequester(context2.getApplicationContext().getContentResolver(), context2.getPackageName());

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context2);
        final String shelfRefreshedTimeKey = "key_bookshelf_refreshed_time";
        long shelfRefreshedTime = sharedPreferences.getLong(shelfRefreshedTimeKey, 0L);
        // 600000 ms is 10 minutes. The stored time is written only when it is absent or more than
        // 10 minutes old. A newer value is kept as is.
        if (shelfRefreshedTime == 0L || System.currentTimeMillis() - shelfRefreshedTime > 600000L) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(shelfRefreshedTimeKey, currentTimeMillis);
            editor.apply();
        }

        //标记书架数据初始化完成
        isDataLoaded = true;
        if (pullRefreshLayout != null) {
            refreshWhenEnabled();
            updateShelfEmptyState();
            // The refresh task runs 1000 ms (1 s) after the view is built. It only runs when the
            // pull layout exists.
            EventTracker.postDelayed(new ShelfRefreshTask(this), 1000L);
        }
        applyFeatureFlag(SdkRegistry.isEnabled());
        return containerLayout;
    }

    private static class ShelfTimestamps {
        public long lastRefreshTime;
        public long lastCheckTime;
    }

    /**
     * This does nothing until onCreateView has built the container and the cloud sync guide.
     */
    public final void refreshShelfViews() {
        if (containerLayout == null || cloudSyncGuide == null) {
            return;
        }
        SharedPreferences prefs;
        boolean isLastLoginStatus = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).
                getBoolean("cloud_sync_guide_last_logged_in", false);
        // If the last-logged-in flag is set, the guide's closed flag is cleared so the guide can
        // show again.
        if (isLastLoginStatus) {
            prefs = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("cloud_sync_guide_closed", false);
            editor.apply();
        }
        getContext();
        AccountHelper.isLoggedIn();
        // The guide is shown only when the shelf has at least one item and the guide has not been
        // closed.
        if (BookShelfManager.getInstance().getItemCount() > 0 && !NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                .getBoolean("cloud_sync_guide_closed", false)) {
            getContext();
            new CloudSyncGuideHelper();
            // Removing before adding keeps a single copy of the guide and leaves it as the
            // container's top child.
            containerLayout.removeView(cloudSyncGuide);
            containerLayout.addView(cloudSyncGuide);
        } else {
            containerLayout.removeView(cloudSyncGuide);
        }
        // The last-logged-in flag is always cleared afterwards. This makes the reopen above happen
        // at most once each time the flag is set.
        prefs = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("cloud_sync_guide_last_logged_in", false);
        editor.apply();
    }

    /**
     * 书籍信息变化时改变书籍状态
     */
    public final void onBookItemChanged(OfflineBookInfo offlineBookInfo, int infoChangeType) {
        // The download id serves as the gid. A gid of 0 or less, or one not found in the adapter
        // (-1), leaves the shelf unchanged.
        long gid = offlineBookInfo.downloadId;
        int position;
        if (gid > 0L && (position = findPositionByGid(gid)) != -1) {
            if (shelfAdapter != null) {
                ((NovelBookShelfItemInfo) shelfAdapter.getItems().get(position)).downloadStatus = 2;
                shelfAdapter.refreshState(true);

                // The download is cancelled for every change type except 193.
                if (infoChangeType != 193) {
                    bookDao.cancelDownload(gid);
                }
            }
        }
    }

    /**
     * Keeps the cover image in step with the list. The tab is held through a weak reference, so
     * this listener does not keep the tab alive.
     */
    private static class ShelfScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            final NovelBookShelfTab tab = tabRef.get();

            // Once the tab has been collected, scroll events are ignored.
            if (tab != null) {
                final ImageView headerView = NovelBookShelfTab.getHeaderImageView(tab);
                int scrollY = recyclerView.computeVerticalScrollOffset();

                if (headerView != null) {
                    // The image moves up by the list's scroll offset. At an offset of 120 px it
                    // sits at -120.
                    headerView.setTranslationY(-scrollY);
                }

                Context context = tab.getContext();
                // The host activity gets the absolute offset only when the context is a
                // NovelHomeActivity.
                if (context instanceof NovelHomeActivity) {
                    ((NovelHomeActivity) context).setHeaderOffset(Math.abs(scrollY), true);
                }
            }
        }
    }
}
