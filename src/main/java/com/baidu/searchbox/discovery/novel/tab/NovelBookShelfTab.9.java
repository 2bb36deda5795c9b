package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import app.novel.shelf.ui.stat.tracking.TrackingEventReporter;
import app.novel.shelf.recycler.ShelfRecyclerController;
import app.novel.ui.list.shelf.pull.PullRecyclerView;
import app.novel.shelf.ui.util.res.DensityUtils;
import app.novel.shelf.ui.util.res.ResourceUtils;
import app.novel.shelf.core.callback.ItemCallback;
import app.ubc.flow.UnionFlowWrapper;
import app.cache.book.BookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import novelsdk.base.core.reader.model.BookshelfConfig;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;
import novelsdk.base.core.shelf.data.ShelfBookItem;
import app.novel.bookshelf.tasks.BookShelfItemCallback;
import app.novel.bookfree.ShelfActionListener;
import app.novel.db.BookDataStore;
import novelsdk.base.core.shelf.data.sync.event.ShelfSyncEvent;
import app.toast.ui.ToastHelper;
import novelsdk.base.core.ui.shelf.adapter.ShelfAdapter;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.download.provider.DownloadRequester;

/**
 * Bookshelf tab. It hosts the pull-to-refresh shelf list and handles item clicks, scrolling,
 * header events and shelf actions. The static call/get/set methods below give helper classes
 * access to its members.
 */
public class NovelBookShelfTab extends NovelTab implements ShelfActionListener,
                                                           NovelBaseShelfItemView.OnItemClickListener, View.OnClickListener, PullRecyclerView.ScrollListener, ItemCallback, NovelShelfListHeadView.HeadViewListener {
  /**
   * Only this mode is reported as "sudoku" in the show event. Every other value is reported as
   * "list".
   */
  private static final int SHELFMODE_SUDOKU = 1;
  /**
   * Shared by all instances and read across threads. Refresh error toasts appear only while this
   * is true.
   */
  public static volatile boolean isShelfForeground = false;
  public TextView bookCountView;
  public static long defaultSelectGid = -1L;
  public boolean isEditMode;
  public boolean isRecentClick;
  public boolean isPresetChecked = false;
  public HashMap<Long, Long> bookPositionMap = new HashMap<>();
  public boolean isDataLoaded = false;
  public PullRecyclerView pullRefreshLayout;
  public UnionFlowWrapper bookShelfModel;
  public RecyclerView shelfRecyclerView;
  public View cloudSyncLayout;
  public ShelfAdapter shelfAdapter;
  public LinearLayout cloudSyncBanner;
  public ViewGroup adContainer;
  public TextView countText;

  public Handler uiHandler;

  public int lastCount = 0;
  public int editMode = -1;
  public Handler cacheHandler;
  public static volatile long lastLoadTime = 0L;
  public NovelShelfListHeadView headView;
  public Context context2;
  public ShelfRecyclerController shelfConfig;
  public FrameLayout containerLayout;
  public BdPagerTabHost pagerTabHost;
  public DownloadRequester bookDao;
  public BdBaseImageView backgroundView;
  public NovelContainerImageView coverImageView;
  public String sourceTag;

  public NovelShelfListHeadView listHeadView;
  private static class ShelfTimestamps {
    public long lastSyncTime;
    public long lastRefreshTime;
  }

  /**
   * Both handlers are bound to this instance when it is built, so they exist before any view setup
   * runs.
   */
  public NovelBookShelfTab(final Context context) {
    super(context);
    uiHandler = new UiMessageHandler(this);
    cacheHandler = new ShelfMessageHandler(this);
  }


  /**
   * Does nothing until shelfRecyclerView is set. The controller, its listeners and the "show"
   * event are set up only on the first successful call. Later calls only switch the display mode
   * and rebind the header.
   */
  public final void initShelfView(final int shelfMode) {

    if (this.shelfRecyclerView == null) {
      return;
    }

    if (this.shelfConfig == null) {
      this.shelfConfig = new ShelfRecyclerController(getContext(), this.shelfRecyclerView);
      this.shelfConfig.itemCallback = this;


      // The grid item listener is attached only while the controller is being created. A grid
      // adapter that appears later is not wired here.
      if (shelfConfig.gridAdapter != null) {
        final ShelfItemAdapter itemAdapter = shelfConfig.gridAdapter.itemAdapter;
        if (itemAdapter != null) {
          itemAdapter.itemViewListener = this;
        }
      }

      this.shelfConfig.setItemListener(new BookShelfItemCallback(this));
      boolean isSheldMode = shelfMode == NovelBookShelfTab.SHELFMODE_SUDOKU;
      TrackingEventReporter.reportEvent(getStatPage(), "show", "shelf_mode",
                                        isSheldMode ? "sudoku" : "list", null,
                                        null, null);
    }

    if (this.shelfConfig != null) {
      this.shelfConfig.setDisplayMode(shelfMode);

      this.shelfAdapter = this.shelfConfig.currentAdapter;
      if (this.shelfAdapter != null) {
        // One ad container is created and kept. Each mode switch reuses it as the header of
        // whichever adapter is current.
        if (this.adContainer == null) {
          this.adContainer = new NovelLinearBookShelfLianmengADContainer(getContext());
        }

        final ViewGroup container = this.adContainer;
        ShelfItemAdapter itemAdapter = this.shelfAdapter.itemAdapter;
        if (itemAdapter != null) {
          itemAdapter.headerView = container;
        }
      }
    }
  }

  /**
   * Finds the book by a linear scan of every offline book. If no book matches, downloadId stays -1
   * and is still passed to markDeleted.
   */
  public void removeItem(final long groupId) {

    long downloadId = -1;

    String lastReadId = null;

    List<OfflineBookInfo> list = BookDataStore.getBookDao().getAllBooks();
    BookInfo bookobj = null;
    for (OfflineBookInfo offlinebook : list) {
      if (groupId == offlinebook.groupId) {
        bookobj = offlinebook;
        break;
      }
    }

    if (bookobj != null) {
      downloadId = bookobj.downloadId;
      lastReadId = bookobj.lastCid;
    }

    // The book is marked deleted by download id before its row is deleted by group id.
    BookDataStore.getBookDao().markDeleted(true, downloadId);
    BookDataStore.getBookDao().deleteBook(groupId);

    BookInfo bookInfo = BookDataStore.getBookDao().queryBook(groupId);
    NovelUtils.removeChapterFromCatalog(String.valueOf(groupId),
                                        bookInfo.lastCid);

    // The count and the view are refreshed only after the store changes, so both reflect the
    // removal.
    updateBookCount();
    refreshShelfView();
  }

  /**
   * The result is always handed to the refresh layout. A toast is added only when all of these
   * hold: no refresh is running, the shelf is in the foreground, the prefs flag is set for this
   * cuid, and errorCode is not empty.
   */
  public final void updateRefreshResult(boolean success, String errorCode) {
    if (pullRefreshLayout != null) {
      if (!pullRefreshLayout.isRefreshing() &&
          isShelfForeground &&
          NovelPrefs.hasShownForCuid(NovelUtils.getCuid()) &&
          !TextUtils.isEmpty(errorCode)) {
        ToastHelper.makeText(context2, errorCode).show(false);
      }
      this.pullRefreshLayout.showRefreshResult(success, errorCode);

      FrameLayout frameLayout = pullRefreshLayout.getHeaderLayout();
      if (frameLayout != null) {
        HeaderRefreshIndicator headerRefreshIndicator =
            (HeaderRefreshIndicator) frameLayout.findViewById(R.id.refresh_over_tip);
        // The header indicator is restyled on every result, so its background, text colour and
        // icon are set again each time.
        if (headerRefreshIndicator != null && getContext() != null) {
          headerRefreshIndicator.setBackground(getContext()
                                                   .getResources().getDrawable(
                                                       R.drawable.novel_feed_refresh_indicator_bg));
          headerRefreshIndicator.setTextColor(ResourceUtils.getColor(
              R.color.feed_header_refresh_result_text_color));
          Drawable drawable = getContext()
                                  .getResources().getDrawable(
                                      R.drawable.feed_header_refresh_result);
          getContext();
          // The icon gets 11dp of padding and an 11dp size value, converted to pixels for the
          // current density.
          int drawablePadding = DensityUtils.dp(11.0F);
          getContext();
          headerRefreshIndicator.setDrawableAt(
              drawable, 0, drawablePadding, DensityUtils.dp(11.0F));
        }
      }
    }
  }

  /** Returns the adapter position of the item with the given gid, or -1. */
  public final int findItemPosition(long gid) {
    // Needs shelfAdapter to be non-null. If several items share a gid, the first index wins.
    List<ShelfBookItem> list = shelfAdapter.getItems();
    int size = list.size();
    for (int i = 0; i < size; i++) {
      if (list.get(i).gid == gid) {
        return i;
      }
    }
    return -1;
  }

  // Static accessors for nested and helper classes.

  public static RecyclerView getShelfRecyclerView(NovelBookShelfTab tab) {
    return tab.shelfRecyclerView;
  }

  public static void callMergeOnlineBooks(NovelBookShelfTab tab, OnlineBookInfo book, ArrayList list) {
    tab.mergeOnlineBooks(book, list);
  }

  public static String callGetTimeText(NovelBookShelfTab tab, long time) {
    return tab.getTimeText(time);
  }

  public static void callOnShelfDataChanged(NovelBookShelfTab tab) {
    tab.onShelfDataChanged();
  }

  public static String callGetStatPage(NovelBookShelfTab tab) {
    return tab.getStatPage();
  }

  /**
   * Returns the value it stores so a caller can use the assignment as an expression.
   */
  public static int setLastCount(NovelBookShelfTab tab, int lastCount) {
    tab.lastCount = lastCount;
    return lastCount;
  }

  public static PullRecyclerView getPullRefreshLayout(NovelBookShelfTab tab) {
    return tab.pullRefreshLayout;
  }

  public static int getLastCount(NovelBookShelfTab tab) {
    return tab.lastCount;
  }

  public static ShelfRecyclerController getShelfConfig(NovelBookShelfTab tab) {
    return tab.shelfConfig;
  }

  public static void callHandleSyncEvent(NovelBookShelfTab tab, ShelfSyncEvent event) {
    tab.handleSyncEvent(event);
  }

  public static void callReloadShelf(NovelBookShelfTab tab) {
    tab.reloadShelf();
  }

  public static String callGetModeName(NovelBookShelfTab tab, int mode) {
    return tab.getModeName(mode);
  }

  public static NovelContainerImageView getCoverImageView(NovelBookShelfTab tab) {
    return tab.coverImageView;
  }

  public static void callOpenBook(NovelBookShelfTab tab, OfflineBookInfo book) {
    tab.openBook(book);
  }

  public static Handler getUiHandler(NovelBookShelfTab tab) {
    return tab.uiHandler;
  }

  public static void callUpdateRefreshResult(NovelBookShelfTab tab, boolean success, String errorCode) {
    tab.updateRefreshResult(success, errorCode);
  }

  public static void callApplyBookshelfConfig(NovelBookShelfTab tab,
      BookshelfConfig config, boolean z) {
    tab.applyBookshelfConfig(config, z);
  }

  /**
   * Replaces the tab's adapter reference only. The controller's currentAdapter is left unchanged,
   * and the new adapter is returned.
   */
  public static ShelfAdapter setShelfAdapter(NovelBookShelfTab tab, ShelfAdapter shelfAdapter) {
    tab.shelfAdapter = shelfAdapter;
    return shelfAdapter;
  }

  public static ShelfAdapter getShelfAdapter(NovelBookShelfTab tab) {
    return tab.shelfAdapter;
  }

  public static void callInitShelfView(NovelBookShelfTab tab, int shelfMode) {
    tab.initShelfView(shelfMode);
  }

  public static boolean callContainsOnlineBook(NovelBookShelfTab tab, OnlineBookInfo book, Set set) {
    return tab.containsOnlineBook(book, set);
  }

  public static void callUpdateBookCount(NovelBookShelfTab tab) {
    tab.updateBookCount();
  }

  /**
   * Returns the tab's own map rather than a copy, so changes through it affect the tab.
   */
  public static HashMap getBookPositionMap(NovelBookShelfTab tab) {
    return tab.bookPositionMap;
  }

  public static String getSourceTag(NovelBookShelfTab tab) {
    return tab.sourceTag;
  }

  public static void callOnSyncFinished(NovelBookShelfTab tab, boolean z) {
    tab.onSyncFinished(z);
  }

  public static Context getTabContext(NovelBookShelfTab tab) {
    return tab.context2;
  }

  /**
   * Stores the tag and returns it, as with the other setters.
   */
  public static String setSourceTag(NovelBookShelfTab tab, String sourceTag) {
    tab.sourceTag = sourceTag;
    return sourceTag;
  }

  public static void callUpdateEmptyState(NovelBookShelfTab tab) {
    tab.updateEmptyState();
  }

  public static void callOnLoadFinished(NovelBookShelfTab tab) {
    tab.onLoadFinished();
  }

  public static void callOnBookClicked(NovelBookShelfTab tab, OfflineBookInfo book, int position) {
    tab.onBookClicked(book, position);
  }
}
