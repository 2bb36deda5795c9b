package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.reader.ads.ReaderAdCallback;
import com.example.novelaarmerge.R;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.novel.util2.ReaderUtils;
import app.readflow.ReadFlowManager;
import lib.novel.reader.net.request.BookInfoRequest;
import lib.novel.reader.net.request.base.BaseRequest;
import lib.novel.reader.net.request.base.NetworkUtils;
import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.discovery.novel.listener.NovelStatsReporter;
import lib.novel.reader.shelf.data.group.ShelfGroupItem;
import lib.novel.reader.shelf.data.group.ShelfGroupManager;
import app.novel.bookfree.BookShelfManager;
import lib.novel.reader.shelf.data.manager.ShelfActionListener;
import lib.novel.reader.shelf.data.record.BookRecordManager;
import lib.novel.reader.shelf.data.task.BookInfoCallback;
import app.novel.bookshelf.tasks.ShelfRefreshTask;
import lib.novel.reader.ui.shelf.adapter.ShelfAdapter;
import lib.novel.reader.ui.shelf.adapter.ShelfAdapterCallbacks;
import app.shelf.adapter.base.HeaderFooterAdapter;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.toast.ui.ToastHelper;
import novelsdk.common.text.format.NumberFormat;
import app.bus.dispatch.BusFactory;
import novelsdk.core.base.net.callback.RequestCallback;
import app.novel.shelf.recycler.ShelfRecyclerController;
import app.novel.ui.list.shelf.pull.PullRecyclerView;
import novelsdk.core.base.ui.stat.track.EventTracker;
import app.novel.util.NovelUtils;
import support.collection.array.IndexedArray;

/**
 * 小说书架tab
 */
public class NovelBookShelfTab extends NovelTab implements ShelfActionListener, NovelBaseShelfItemView.ItemListener,
        View.OnClickListener, PullRecyclerView.ScrollListener,
        RequestCallback, NovelShelfListHeadView.HeadListener {
    public static long countdownTimer = -1L;
    /**
     * This is shared by all instances and read across threads. onTabDeselected and onDestroy clear
     * it.
     */
    public static volatile boolean isShelfForeground = false;
    public boolean isEditMode;
    public PullRecyclerView pullRefreshLayout;
    public boolean isLoggedIn;
    public RecyclerView shelfRecyclerView;
    public ShelfRecyclerController shelfConfig;
    public FrameLayout containerLayout;
    public ShelfAdapter shelfAdapter;
    public ViewGroup adContainer;
    public LinearLayout cloudSyncBanner;
    public Context context2;
    public boolean pendingRefresh = false;
    public boolean hasShelfBooks = false;
    public Handler uiHandler = new UiMessageHandler(this);
    public Handler cacheHandler = new ShelfMessageHandler(this);

    private static class ShelfTimestamps {
        public long lastRefreshTime;
        public long lastBusTime;
    }

    public final void fetchBookInfo(long gid) {
        // The id is recorded before the network check, so it is kept even when offline.
        BookRecordManager.getInstance().recordBookId(gid);
        // 无网络时提示
        if (!NetworkUtils.isNetworkAvailable()) {
            Context context = this.context2;
            ToastHelper.makeText(context, context.getResources().getString(R.string.novel_net_error))
                    .show(false);
        }
        // The request is sent even without a network; the toast above only informs the user.
        BaseRequest request = new BookInfoRequest(gid);
        request.callback = new BookInfoCallback(this);
        request.execute();
    }

    public void reportPageShow() {
        // In mode 2 the page show is reported only while isEditMode is set. Every other mode
        // reports shelf_page.
        if (getShelfMode() == 2) {
            if (isEditMode) {
                EventTracker.trackEvent(getStatSource(), "show", "shelf", "page", null, null, null);
                NovelUtils.reportEvent("420", "show", "shelf", "page", NovelHomeActivity.SOURCE_NAME, "", null);
            }
        } else {
            EventTracker.trackEvent(getStatSource(), "show", "shelf", "shelf_page", null, null, null);
        }
    }

    public final void updateRefreshState() {
        ShelfAdapter shelfAdapter = this.shelfAdapter;
        // Without an adapter there is nothing to refresh, so pull-to-refresh is turned off.
        if (shelfAdapter == null) {
            setRefreshEnabled(false);
            return;
        }
        List<NovelBookShelfItemInfo> bookItems = shelfAdapter.getBookItems();
        ShelfItemAdapter adapter = this.shelfAdapter.itemAdapter;
        List<ShelfGroupItem> shelfGroups;
        if (adapter != null) {
            shelfGroups = adapter.displayItems;
        } else {
            shelfGroups = null;
        }
        if (pullRefreshLayout != null) {
            // 书架有书籍或分组时才允许下拉刷新
            if (bookItems != null && !bookItems.isEmpty() || shelfGroups != null && !shelfGroups.isEmpty()) {
                setRefreshEnabled(true);
            } else {
                setRefreshEnabled(false);
            }
        }
    }

    public void reportRecommendShown() {
        try {
            if (!hasShelfBooks) {
                List<NovelBookShelfItemInfo> hiddenItems = BookShelfManager.getInstance().hiddenItems;
                StringBuilder sb = new StringBuilder();
                if (hiddenItems != null && hiddenItems.size() > 0) {
                    for (NovelBookShelfItemInfo novelBookShelfItemInfo : hiddenItems) {
                        sb.append(novelBookShelfItemInfo.gid).append(",");
                    }
                    // The loop leaves one trailing comma, and the list is non-empty here, so this
                    // removes exactly that comma. For example, gids 11 and 22 give "11,22," and
                    // then "11,22".
                    sb.deleteCharAt(sb.length() - 1);
                    NovelStatsReporter.reportNewUserTask("show", "shelf_recommend_book", sb.toString());
                }
                // This is set even when no hidden items were reported, so the report runs at most
                // once per instance. An exception earlier in the block skips it, and the next call
                // retries.
                hasShelfBooks = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps both handlers from acting on this tab after it is
        // destroyed.
        if (cacheHandler != null) {
            cacheHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        int totalBooks;
        int ungrouped;
        Map<String, String> extra = new HashMap<>();
        int groupCount = ShelfGroupManager.getGroupCount();

        if (shelfAdapter != null) {
            if (shelfAdapter.getBookItems() != null) {
                totalBooks = shelfAdapter.getBookItems().size();
            } else {
                totalBooks = 0;
            }
            HeaderFooterAdapter baseAdapter = shelfAdapter;
            int headerCount = baseAdapter.getHeaderCount();
            IndexedArray<View> footers = baseAdapter.footers;
            int footerCount = headerCount + (footers != null ? footers.size() : 0);

            // For example, 10 inner items, 1 header, 1 footer and 3 groups give 10 + 2 - 3 = 9.
            ungrouped = baseAdapter.getInnerItemCount() + footerCount - groupCount;
        } else {
            totalBooks = 0;
            ungrouped = 0;
        }

        // 上报分组数、书籍数、未分组书籍数
        extra.put("group_quantity", groupCount + "");
        EventTracker.trackEvent(getStatSource(), "click", "shelf", "group_quantity", NumberFormat.formatCount(groupCount, ""), null, null);
        extra.clear();
        extra.put("book_quantity", totalBooks + "");
        EventTracker.trackEvent(getStatSource(), "click", "shelf", "book_quantity", NumberFormat.formatCount(totalBooks, ""), null, null);
        extra.clear();
        extra.put("ungrouped_book_quantity", ungrouped + "");
        EventTracker.trackEvent(getStatSource(), "click", "shelf", "ungrouped_book_quantity", NumberFormat.formatCount(ungrouped, ""), null, null);

        // The receiver is unregistered only when the flag says it was registered. Clearing the
        // flag keeps a later call from unregistering it twice.
        if (isLoggedIn && getHostContext() != null) {
            getHostContext().unregisterReceiver(shelfReceiver);
            isLoggedIn = false;
        }

        cloudSyncBanner = null;
        // This is static, so clearing it affects every instance of this tab.
        isShelfForeground = false;
        // 清理 Controller 中的 Adapter
        ShelfRecyclerController controller = this.shelfConfig;
        if (controller != null) {
            ShelfAdapter listAdapter = controller.listAdapter;
            if (listAdapter != null) {
                // Clear the items and the listener, then notify, so attached views show empty
                // before the adapter reference is dropped.
                listAdapter.setBookItems((List) null);
                controller.listAdapter.setOnItemListener((ShelfAdapterCallbacks.OnItemListener) null);
                controller.listAdapter.notifyDataSetChanged();
                controller.listAdapter = null;
            }
            ShelfAdapter gridAdapter = controller.gridAdapter;
            if (gridAdapter != null) {
                gridAdapter.setBookItems((List) null);
                controller.gridAdapter.setOnItemListener((ShelfAdapterCallbacks.OnItemListener) null);
                controller.gridAdapter.notifyDataSetChanged();
                controller.gridAdapter = null;
            }
            controller.currentAdapter = null;
        }
        // 清除容器
        containerLayout = null;

        // 注销事件总线监听
        BusFactory.getBus().unregister(this);

        BusFactory.getBus().unregister(this);
        // 清除itemListener
        if (shelfConfig != null) {
            shelfConfig.setItemListener(null);
            shelfConfig = null;
        }
        ReaderUtils.removeListener(this);
    }

    @Override
    public void onTabSelected() {
        isEditMode = true;
        // A refresh is marked pending only when the shelf was not already in the foreground.
        if (!isShelfForeground) {
            pendingRefresh = true;
        }
        ReaderAdCallback statListener = ReaderUtils.statListener;
        if (statListener != null) {
            ViewGroup container = adContainer;
            if (container != null) {
                statListener.onRequestShelfAdView(container);
            }
        }

        refreshAdView();

        // Refresh only when countdownTimer has been set (it starts at -1), more than 1000 ms have
        // passed since then, and the pull layout exists. For example, a timer set 1500 ms ago
        // refreshes, and one set 800 ms ago does not.
        if (countdownTimer > 0L && System.currentTimeMillis() - countdownTimer > 1000L && pullRefreshLayout != null) {
            refreshWhenEnabled();
            updateShelfEmptyState();
            // The refresh task runs again 1000 ms after the immediate refresh above.
            EventTracker.postDelayed(new ShelfRefreshTask(this), 1000L);
        }
        ReadFlowManager readFlowManager = ReadFlowManager.getInstance();
        // Entering the shelf discards any current or pending read flow and its flags.
        readFlowManager.currentFlow = null;
        readFlowManager.pendingFlow = null;
        ReadFlowManager.isFlowActive = false;
        readFlowManager.clearReadFlowFlags();

        // The bottom-bar show event is reported only in mode 2 while the shelf is in the
        // foreground.
        if (getShelfMode() == 2 && isShelfForeground) {
            EventTracker.trackEvent("bottom_bar_novel", "show", "shelf", "shelf_page", null, null, null);
            NovelUtils.reportEvent("420", "show", "shelf", "shelf_page", "bottom_bar_novel", "", null);
        }

        initCloudSyncGuide();
        EventTracker.trackEvent("all", "show", "shelf", "shelf_page", null, null, null);
    }

    @Override
    public void onTabDeselected() {
        isShelfForeground = false;
        BusFactory.getBus().unregister(this);
        BusFactory.getBus().unregister(this);

        ReaderUtils.removeListener(this);
        tabVisible = false;
    }

    public void onPullRefresh() {
        if (NovelTab.DEBUG_LOG) {
            Log.d("NovelTab", NovelBookShelfTab.class.getSimpleName() + " onRefresh ");
        }
        if (shelfRecyclerView != null) {
            shelfRecyclerView.j(0);
        }
        refreshShelfData();
    }
}
