package com.baidu.searchbox.discovery.novel.tab;

import bridge.impl.NovelSdk;
import sdk.novel.core.ui.bookshelf.stat.BookShelfHelper;
import app.bookshelf.economictips.EconomicTipsDialog;
import sdk.novel.core.ui.bookshelf.action.EconomicDialogListener;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import sdk.novel.core.ui.list.ShelfListHelper;
import app.novel.ui.list.shelf.pull.PullRecyclerView;
import sdk.novel.core.bridge.data.ShelfDataListener;
import app.download.provider.DownloadRequester;
import sdk.novel.core.bridge.service.StatService;
import app.download.provider.CacheKeyUtil;
import app.novel.download.provider.DownloadProvider;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.ShelfActionListener;
import app.novel.shelf.group.ShelfGroupManager2;
import app.novel.shelf.group.ShelfSwitchManager;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.ChapterCatalogManager;
import app.novel.model.OnlineBookInfo;
import app.model.data.BookshelfEconomicData;
import app.novel.data.model.storage.prefs.impl.sp.SpStore;
import app.novel.data.list.shelf.ShelfAdapter;
import novel.pay.preview.NovelEventReporter;
import app.lifecycle.ActivityStack;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelBookShelfTab extends NovelTab implements ShelfActionListener, NovelBaseShelfItemView.OnShelfItemListener, View.OnClickListener,
        PullRecyclerView.PullListener, ShelfDataListener, NovelShelfListHeadView.OnHeadActionListener {
    /**
     * The "& true" leaves the value equal to NovelSdk.DEBUG.
     */
    public static final boolean DEBUG = NovelSdk.DEBUG & true;
    public boolean isEditMode = false;
    public boolean openedFromInsert = false;
    public RecyclerView shelfRecyclerView;
    public  ShelfScrollListener scrollListener;
    public ShelfAdapter shelfAdapter;
    /**
     * Volatile so that writes are visible across threads. The static showEconomicDialog reads it.
     */
    public static volatile boolean isShelfForeground = false;
    public HashMap<Long, Long> bookPositionMap = new HashMap<Long, Long>();
    public static volatile long lastLoadTime = 0;
    public boolean isDataLoaded;
    public int lastCount ;
    public boolean isLoggedIn;
    public Handler uiHandler = new UiMessageHandler(this);
    public Handler cacheHandler = new ShelfMessageHandler(this);
    public UpdateThread callback;
    public boolean hasShelfBooks;
    public DownloadRequester bookDao;
    public ViewGroup rootView;
    public PullRecyclerView pullRefreshLayout;
    public ShelfListHelper listHelper;
    public DownloadProvider downloadProvider;
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String s1 = intent.getAction();
            if (s1 == null)
                return;
            // Only the BEGIN action is handled and every other action is ignored. The begin mark
            // is set before the download state is refreshed.
            if ("com.baidu.searchbox.download.novel.BEGIN".equals(s1)) {
                NovelBookShelfTab.markDownloadBegin(NovelBookShelfTab.this);
                NovelBookShelfTab.refreshDownloadState(NovelBookShelfTab.this);
            }
        }
    };
    public int editMode = -1;

    /**
     * Holds the tab weakly so the listener never keeps it alive. Once the tab is collected, scroll
     * events are ignored.
     */
    private static class ShelfScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            tabRef = new WeakReference<NovelBookShelfTab>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            NovelBookShelfTab tab = tabRef.get();
            if (tab == null) {
                return;
            }
            ImageView emptyIV = NovelBookShelfTab.getEmptyImageView(tab);
            int offset = recyclerView.computeVerticalScrollOffset();
            if (emptyIV != null) {
                // Shifts the empty-shelf image against the scroll so it moves with the list. For
                // example, an offset of 120 px moves it up 120 px. The host activity receives the
                // absolute offset.
                emptyIV.setTranslationY(-offset);
            }
            Context context = tab.getTabContext();
            if (context instanceof NovelHomeActivity){
                ((NovelHomeActivity) context).onScrollOffsetChanged(Math.abs(offset), true);
            }
        }
    }

    public final void applyRankData(OnlineBookInfo book) {
        if (book == null) {
            return;
        }
        String bookId = String.valueOf(book.gid);
        String cid = CacheKeyUtil.buildKey(book.cid);
        int chapters = 1;
        String sourceId = book.sourceId;
        String sourceName = book.novelSrc;
        String category = book.category;
        String subCategory = book.subCategory;
        String status = book.status;
        long addTime = book.addTime;
        NovelBookInfo currentBook = new NovelBookInfo(bookId, cid,chapters,sourceId, null, sourceName, null, null, category,subCategory, status, addTime);
        currentBook.downloadInfo = book.downloadInfo;
        currentBook.extraInfo = book.getExtraInfo();
        // Serialise only after downloadInfo and extraInfo are set, so the JSON carries both.
        currentBook.jsonData = currentBook.toJson();
        // The channel is set before the chapter is opened, so it is already in place during that
        // call.
        NovelEventReporter.setChannel("shelf");
        ChapterCatalogManager.getInstance().setCurrentChapter(context2, currentBook, false);
        ((Activity) getTabContext()).overridePendingTransition(0, 0);
    }

    public final void startShelfEditActivity(boolean defaultSelectAd,long defaultGid,int from) {
        if (shelfAdapter == null || shelfRecyclerView == null || shelfAdapter.getDataList() == null) {
            return;
        }
        // With no books and no groups there is nothing to edit, so the edit screen is not opened.
        if (shelfAdapter.getDataList().isEmpty() && ShelfGroupManager2.getGroupCount() == 0) {
            return;
        }
        BookShelfManager.getInstance().shelfView = shelfAdapter;
        Intent intent = new Intent(context2, NovelShelfEditActivity.class);
        int firstVisibleItemPosition = 0;
        if (shelfRecyclerView != null && shelfAdapter != null) {
            RecyclerView.LayoutManager layoutManager = shelfRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int pos = linearLayoutManager.d();
                // Maps the layout position to an index in the data list, so the extra holds a data
                // position rather than a view position.
                firstVisibleItemPosition = shelfAdapter.getDataPosition(pos);
            }
        }
        intent.putExtra("first_visible_view_pos", firstVisibleItemPosition);
        // The window offset is taken from the list itself only when its first child is a shelf
        // item, and only then is that item's top sent. Otherwise the second child is measured. If
        // neither applies, location stays {0, 0} and list_offset_y is sent as 0.
        View firstVisibleItem = shelfRecyclerView.getChildAt(0);
        int[] location = new int[2];
        if (firstVisibleItem instanceof AbsNovelBookShelfItemView) {
            shelfRecyclerView.getLocationInWindow(location);
            intent.putExtra("first_visible_view_top", firstVisibleItem.getTop());
        } else {
            View headerView = shelfRecyclerView.getChildAt(1);
            if (headerView != null) {
                headerView.getLocationInWindow(location);
            }
        }
        intent.putExtra("from", from);
        intent.putExtra("list_offset_y", location[1]);
        intent.putExtra("default_select_ad", defaultSelectAd);
        intent.putExtra("default_select_gid", defaultGid);
        // Android requires this flag to start an activity from a context that is not an Activity,
        // and context2 need not be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context2.startActivity(intent);
    }

    public final String getStatPage() {
        Context context = getTabContext();
        // Inside NovelHomeActivity, its static statSource names the page. Any other host reports
        // "novel".
        if (context instanceof  NovelHomeActivity){
            return NovelHomeActivity.statSource;
        }else{
            return "novel";
        }
    }

    public String sourceTag;

    public TextView subTitleView;

    public LinearLayout contentLayout;
    public TextView badgeView;
    public TextView badgeView2;
    public static long defaultSelectGid = -1L;
    public BdBaseImageView backgroundView;
    public NovelContainerImageView coverImageView;
    public ImageView emptyImageView;
    public BdBaseImageView femaleIcon;
    public BdBaseImageView maleIcon;
    public BdBaseImageView sortIcon;
    public static void refreshShelf(NovelBookShelfTab novelBookShelfTab) {
        novelBookShelfTab.updateListHeaderLayout2(false);
    }
    public Context context2;
    public LinearLayout cloudSyncBanner;
    public View cloudSyncLayout;
    public TextView titleView;
    public TextView bookCountView;
    public NovelShelfListHeadView listHeadView;
    public NovelShelfListHeadView headView;
    public TextView countText;

    public FrameLayout containerLayout;
    public BdPagerTabHost pagerTabHost;

    private static class RefreshRecord {
        public long beginTime;
        public long lastRefreshTime;
    }

    /**
     * Shows only for non-null data, when the shelf switch is not restricted, the top activity is
     * NovelHomeActivity and the shelf is in the foreground.
     */
    public static void showEconomicDialog(BookshelfEconomicData bookshelfEconomicData) {
        if (bookshelfEconomicData != null && !ShelfSwitchManager.INSTANCE.isRestricted()) {
            Activity activity = ActivityStack.getTopActivity();
            if (activity instanceof NovelHomeActivity && isShelfForeground) {
                SpStore spStore = SpStore.getInstance("NOVEL_SP_BOOK_SHELF");
                if (spStore != null) {
                    // record how often and when the dialog was shown
                    int showCount = spStore.getInt(BookShelfHelper.getShowCountKey(), 0);
                    spStore.putInt(BookShelfHelper.getShowCountKey(), showCount + 1);
                    spStore.putLong(BookShelfHelper.getShowTimeKey(), System.currentTimeMillis());
                }
                // The count and time are written before show is attempted, so they still advance
                // when the show below fails.
                if (activity != null) {
                    EconomicTipsDialog dialog = new EconomicTipsDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bookshelfEconomicData", bookshelfEconomicData);
                    dialog.setArguments(bundle);
                    dialog.actionListener = new EconomicDialogListener(activity, bookshelfEconomicData);
                    // A failing show is caught and printed, so it never reaches the caller.
                    try {
                        dialog.show(activity.getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The page argument goes out as "type" and the from argument as "source". The "page" and
     * "from" keys are fixed. A JSONException is only printed, so whatever fields were put are
     * still sent.
     */
    public static void sendShelfStatistic(String page, String from) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", page);
            json.put("page", "shelf");
            json.put("from", "novel");
            json.put("source", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatService statService = BookShelfHelper.getStatService();
        String content = statService.buildContent(json.toString());
        // Without a reporter, the event is dropped silently.
        if (statService.getReporter() != null) {
            statService.getReporter().onEvent("420", content);
        }
    }
}
