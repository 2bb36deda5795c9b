/*
 * Runs the novel home's bookshelf tab: it builds a pull-to-refresh list of books and groups, sends
 * taps on books to the online reader, the local-file reader or the pirated and hijack handlers,
 * and opens group and edit pages. A refresh reads the stored books, starts a server sync whose
 * callbacks post results to uiHandler, and reloads the list from the database on EventExecutor.
 * Downloads are followed by an UpdateThread that polls the downloading books every half second and
 * posts progress to cacheHandler, which updates items on the handler's thread. The call order
 * matters: attachToActivity stores the activity and registers receivers, onCreateView builds the
 * views and adapters, onTabSelected refreshes, and onDestroy unregisters and drops the adapters.
 * The static isShelfForeground, countdownTimer and defaultSelectGid, together with the public
 * fields reached through the static accessors, are the state the tab shares with its helper tasks
 * and handlers.
 */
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
import app.shelf.adapter.ShelfAdapter;
import novel.pay.preview.NovelEventReporter;
import app.lifecycle.ActivityStack;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.request.delegate.PickerDismissListener;
import app.novel.util.NovelUtils;
import app.novel.core.ui.base.support.ShelfEventTracker;
import app.novel.core.ui.res.support.NovelResources;
import app.discovery.novel.listener.NovelStatsReporter;
import app.novel.bookfree.ShelfItemData;
import app.novel.reader.NovelAdHelper;
import app.novel.sync.BookShelfSync;
import app.novel.tab.TabEvent;
import app.novel.ads.AdStateHolder;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import com.example.novelaarmerge.R;
import android.text.TextUtils;
import java.util.List;
import novelsdk.ui.shelf.router.NovelRouter;
import app.novel.model.AbstractReaderModel;
import novelsdk.ui.shelf.widget.stat.tracking.NovelEventTracker;
import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.discovery.novel.listener.NovelLog;
import app.novel.shelf.group.ShelfGroupItemBase;
import app.novel.db.BookDataStore;
import app.novel.bookshelf.tasks.ShelfResultCallback;
import app.novel.reader2.ViewUtils;
import app.cache.book.BookInfo;
import app.novel.ads.AdStatus;
import app.novel.base.feature.ad.prefs.NovelAdPrefs;
import app.novel.tts.NovelTtsUtils;
import app.novel.reader.NovelFileUtils;
import app.novel.reader.NovelPrefs;
import app.novel.piracy.PiratedBookHijackHelper;
import app.novel.model.OfflineBookInfo;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import app.novel.event.bus.NovelEventBus;
import app.novel.detail.entry.NovelRecommendImpl;
import app.novel.detail.entry.NovelStatsCollector;
import com.baidu.searchbox.discovery.novel.tab.ShelfScrollListener;
import java.util.ArrayList;
import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.bookshelf.tasks.BookShelfTabCallback;
import app.novel.bookshelf.tasks.ShelfModeCallback;
import app.novel.shelf.group.ShelfGroupManager;
import app.novel.util2.ReaderUtils;
import app.novel.ad.view.tracking.event.EventTracker;
import app.novel.shelf.recycler.ShelfRecyclerController;
import app.novel.base.account.AccountHelper;
import app.ubc.sdk.union.context.SdkRegistry;
import app.ubc.flow.UnionFlowWrapper;
import app.novel.reader.DownloadUtils;
import app.novel.utils.NovelActivityUtils;
import app.novel.bookshelf.tasks.LastRefreshTimeRunnable;
import app.novel.bookshelf.tasks.ShelfRefreshTask;
import app.toast.ui.ToastHelper;
import novel.sdk.core.common.adapter.shelf.item.ShelfEmptyItem;
import app.tts.config.PrefsManager;
import novel.sdk.core.service.sync.CloudSyncGuideHelper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import android.util.Log;
import com.baidu.searchbox.reader.ads.ReaderAdCallback;
import java.util.Map;
import app.readflow.ReadFlowManager;
import lib.novel.reader.net.request.BookInfoRequest;
import lib.novel.reader.net.request.base.BaseRequest;
import lib.novel.reader.net.request.base.NetworkUtils;
import app.novel.shelf.group.ShelfGroupItem;
import lib.novel.reader.shelf.data.record.BookRecordManager;
import lib.novel.reader.shelf.data.task.BookInfoCallback;
import lib.novel.reader.ui.shelf.adapter.ShelfAdapterCallbacks;
import app.shelf.adapter.base.HeaderFooterAdapter;
import app.shelf.adapter.base.ShelfItemAdapter;
import novelsdk.common.text.format.NumberFormat;
import app.bus.dispatch.BusFactory;
import app.image.cache2.RequestCallback;
import app.novel.shelf.ui.stat.tracking.TrackingEventReporter;
import novel.novel.sdk.book.model.AdInfo;
import app.novel.model.CardContent;
import app.novel.model.WelfareInfo;
import app.discovery.novel.listener.NovelLogger;
import novel.newuser.task.NewUserTask;
import novel.newuser.task.NovelNewUserManager;
import novel.novel.sdk.shelf.data.offline.OfflineBookManager;
import app.novel.bookshelf.tasks.ShelfRefreshRunnable;
import novel.novel.sdk.ui.manager.DownloadStateHolder;
import android.net.Uri;
import android.os.Environment;
import com.baidu.searchbox.story.ReaderLoginActivity;
import java.io.File;
import java.util.Set;
import app.novel.sync.LoadContext;
import app.novel.shelf.ShelfHelper;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.bookshelf.tasks.BookShelfDataCallback;
import app.novel.bookshelf.tasks.BookShelfDataJsonCallback;
import app.novel.bookshelf.tasks.ShelfDataCallback;
import novel.app.main.shelf.core.preset.PresetNovelState;
import novelsdk.core.lib.ui.util.common.NovelTrackingHelper;
import app.encoding.util.Utils;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import android.graphics.drawable.Drawable;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import app.novel.shelf.ui.stat.tracking.TrackingEventReporter;
import app.novel.ui.shelf.util.display.DimensionUtils;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView.ItemCallback;
import novelsdk.base.core.reader.model.BookshelfConfig;
import app.novel.bookshelf.tasks.BookShelfItemCallback;
import novelsdk.base.core.shelf.data.sync.event.ShelfSyncEvent;
import android.view.Gravity;
import app.novel.base.common.core.executor.EventExecutor;
import app.novel.util.ResourceUtils2;
import app.ubc.task.RequestWrapper;
import app.novel.model.VideoConfigData;
import app.novel.bookshelf.tasks.BookShelfRefreshTask;
import app.novel.bookshelf.tasks.BookShelfSortClickListener;
import app.novel.bookshelf.tasks.BookShelfSyncTask;
import app.novel.bookshelf.tasks.FemaleIconClickListener;
import app.novel.bookshelf.tasks.GenderClickListener;
import app.novel.bookshelf.tasks.RankTabClickListener;
import app.novel.bookshelf.tasks.TabUpdateTask;
import app.novel.bookshelf.tasks.UpdateCountTask;
import android.os.Message;
import bookapp.reader.common.ui.util.runtime.ShelfStrings;
import app.discovery.novel.listener.LogHelper;
import app.novel.bookshelf.tasks.ShelfItemBase;
import app.novel.bookfree.ShelfTabInfo;

/**
 * The tab is its own listener for shelf menu actions, item taps, head-view actions, scroll changes
 * and pull-list events. Helper tasks and callbacks in other packages reach its fields through the
 * public static accessors further down, each of which takes the tab as its first argument.
 */
public class NovelBookShelfTab extends NovelTab implements ShelfActionListener, NovelBaseShelfItemView.OnShelfItemListener, View.OnClickListener,
        View.OnScrollChangeListener, ShelfDataListener, NovelShelfListHeadView.OnHeadActionListener,
        PullRecyclerView.ScrollListener {

    /**
     * ANDing with true leaves NovelSdk.DEBUG unchanged; here it only decides whether
     * buildShelfJson prints a JSON error.
     */
    public static final boolean DEBUG = NovelSdk.DEBUG & true;
    /**
     * Set to true on each onTabSelected and to false on onPause; reportPageShow and the cloud-sync
     * login report in onTabSelected fire only while it is set.
     */
    public boolean isEditMode = false;
    public boolean openedFromInsert = false;
    /**
     * The RecyclerView inside pullRefreshLayout, taken in onCreateView; initShelfView does nothing
     * until it is set.
     */
    public RecyclerView shelfRecyclerView;
    public  ShelfScrollListener scrollListener;
    public ShelfAdapter shelfAdapter;
    /**
     * Static, so one flag serves every tab instance. It becomes true at the end of onTabSelected
     * and false on deselect, unselect and destroy; showEconomicDialog, updateRefreshResult and
     * updateListHeaderLayout2 read it.
     */
    public static volatile boolean isShelfForeground = false;
    /**
     * Maps each book id to its update time. refreshShelfData clears and refills it on every
     * refresh, with online books first and offline books only when their id is not already
     * present.
     */
    public HashMap<Long, Long> bookPositionMap = new HashMap<Long, Long>();
    public static volatile long lastLoadTime = 0;
    /**
     * Set at the end of onCreateView; until then onTabSelected and onTabUnSelected return before
     * doing their shelf work.
     */
    public boolean isDataLoaded = false;

  /**
   * Count of downloading books seen by the last UpdateThread pass, where 0 means no baseline yet;
   * updateBookCount also overwrites it with the total number of stored book ids.
   */
  public int lastCount = 0;
    /**
     * onDestroy unregisters shelfReceiver from the host context only while this is true, then
     * clears it.
     */
    public boolean isLoggedIn;
    /**
     * Both handlers are built here and again in the constructor body, which runs after the field
     * initializers, so the constructor's instances are the ones kept. Each is created with
     * Handler's no-argument constructor, so its messages run on the looper of the thread that
     * constructed the tab.
     */
    public Handler uiHandler = new UiMessageHandler(this);
    public Handler cacheHandler = new ShelfMessageHandler(this);
    /**
     * The current download poller; startUpdateThread replaces it, and onStop, onTabUnSelected and
     * a tap on a book in state 192 stop it.
     */
    public UpdateThread callback;

    public boolean hasShelfBooks = false;
    /**
     * Created in onCreateView from the application content resolver and package name;
     * handleBookAction and onBookItemChanged start and cancel downloads through it, so they need
     * onCreateView to have run.
     */
    public DownloadRequester bookDao;
    public ViewGroup rootView;
    public PullRecyclerView pullRefreshLayout;
    public ShelfListHelper listHelper;
    public DownloadProvider downloadProvider;
    /**
     * Only the BEGIN action acts: it marks downloadBegun, sets the manager's hasDownloading flag
     * and starts a fresh UpdateThread so progress starts to show on the list.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String s1 = intent.getAction();
            if (s1 == null)
                return;
            // attachToActivity also admits the COMPLETE action, which reaches this check and falls
            // through without effect.
            if ("com.baidu.searchbox.download.novel.BEGIN".equals(s1)) {
                NovelBookShelfTab.markDownloadBegin(NovelBookShelfTab.this);
                NovelBookShelfTab.refreshDownloadState(NovelBookShelfTab.this);
            }
        }
    };
    /**
     * Starts at -1, which is neither 0 nor 1, so the first setEditMode call always applies its
     * theme, whichever boolean it gets.
     */
    public int editMode = -1;

    /**
     * Holds the tab weakly so a list that outlives the tab does not keep it alive; once the tab is
     * collected, scroll events are ignored.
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
            // The list's total scroll distance from its top; for example, after 120 px of
            // scrolling the empty-shelf image is translated by -120 so it moves up with the
            // content.
            int offset = recyclerView.computeVerticalScrollOffset();
            if (emptyIV != null) {
                emptyIV.setTranslationY(-offset);
            }
            Context context = tab.getTabContext();
            // Only a NovelHomeActivity host hears of the offset, and always as an absolute value.
            if (context instanceof NovelHomeActivity){
                ((NovelHomeActivity) context).onScrollOffsetChanged(Math.abs(offset), true);
            }
        }
    }

    /**
     * A null book is ignored. Otherwise the book opens through openOnlineBook with context2, and
     * the host's activity transition is switched off so the reader appears without animation.
     */
    public final void applyRankData(OnlineBookInfo book) {
        if (book == null) {
            return;
        }
        openOnlineBook(context2, book);
        ((Activity) getTabContext()).overridePendingTransition(0, 0);
    }

    /** Opens an online book of the shelf in the reader, at the chapter it was last read at. */
    public static void openOnlineBook(Context context, OnlineBookInfo book) {
        String bookId = String.valueOf(book.groupId);
        String name = CacheKeyUtil.buildKey(book.novelName);
        // The reader record starts with a chapter count of 1; the reader finds the real chapter
        // from the stored progress.
        int chapters = 1;
        String sourceId = book.sourceId;
        String sourceName = book.novelSrc;
        String author = book.author;
        String coverUrl = book.coverUrl;
        String latestChapter = book.latestChapter;
        long updateTime = book.updateTime;
        NovelBookInfo currentBook = new NovelBookInfo(bookId, name,chapters,sourceId, null, sourceName, null, null, author,coverUrl, latestChapter, updateTime);
        currentBook.downloadInfo = book.downloadInfo;
        currentBook.extraInfo = book.getExtraInfo();
        // Serialized only after downloadInfo and extraInfo are assigned, so whatever toJson reads
        // from them is already in place.
        currentBook.jsonData = currentBook.toJson();
        // The channel is set before setCurrentChapter so that this open is attributed to the
        // shelf.
        NovelEventReporter.setChannel("shelf");
        ChapterCatalogManager.getInstance().setCurrentChapter(context, currentBook, false);
    }

    /**
     * Returns without opening when there is no adapter, list or data list, or when the shelf has
     * neither books nor groups. Otherwise it passes the edit page the first visible data position,
     * the top of the first item, the list's window offset, the caller's origin code and the item
     * to preselect.
     */
    public final void startShelfEditActivity(boolean defaultSelectAd,long defaultGid,int from) {
        if (shelfAdapter == null || shelfRecyclerView == null || shelfAdapter.getDataList() == null) {
            return;
        }
        if (shelfAdapter.getDataList().isEmpty() && ShelfGroupManager2.getGroupCount() == 0) {
            return;
        }
        // The current adapter is published on the BookShelfManager singleton before the edit
        // activity starts.
        BookShelfManager.getInstance().shelfView = shelfAdapter;
        Intent intent = new Intent(context2, NovelShelfEditActivity.class);
        int firstVisibleItemPosition = 0;
        if (shelfRecyclerView != null && shelfAdapter != null) {
            RecyclerView.LayoutManager layoutManager = shelfRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                // The layout's first visible position is turned into a position in the adapter's
                // data list, so headers above the books are not counted.
                firstVisibleItemPosition = shelfAdapter.getDataPosition(pos);
            }
        }
        intent.putExtra("first_visible_view_pos", firstVisibleItemPosition);
        View firstVisibleItem = shelfRecyclerView.getChildAt(0);
        int[] location = new int[2];
        // When child 0 is a book item, the list's own window position and that item's top are
        // sent. Otherwise child 1 supplies the window position and no top extra is added; if child
        // 1 is missing, location stays {0, 0} and list_offset_y is 0.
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
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context2 is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context2.startActivity(intent);
    }

    /**
     * On the novel home the home's static stat source is used; any other host reports the page as
     * "novel".
     */
    public final String getStatPage() {
        Context context = getTabContext();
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
    /**
     * Static: onCreateView resets it to -1, and markShowTime stores the current time in it.
     */
    public static long defaultSelectGid = -1L;
    public BdBaseImageView backgroundView;
    public NovelContainerImageView coverImageView;
    public ImageView emptyImageView;
    public BdBaseImageView femaleIcon;
    public BdBaseImageView maleIcon;
    public BdBaseImageView sortIcon;
    public void refreshShelf() {
        refreshShelf(this);
    }

    /**
     * Only rebinds the list header through updateListHeaderLayout2(false); the book list itself is
     * not reloaded.
     */
    public static void refreshShelf(NovelBookShelfTab novelBookShelfTab) {
        novelBookShelfTab.updateListHeaderLayout2(false);
    }
    /**
     * Assigned in onCreateView; the toasts, intents and requests below that use it need that
     * method to have run.
     */
    public Context context2;
    public LinearLayout cloudSyncBanner;
    public View cloudSyncLayout;
    public TextView titleView;
    public TextView bookCountView;
    public NovelShelfListHeadView listHeadView;
    public boolean isAttached;
    public boolean tabVisible;
    /** The login receiver, registered while isLoggedIn is set. */
    public BroadcastReceiver shelfReceiver;
    public NovelShelfListHeadView headView;
    public TextView countText;

    public FrameLayout containerLayout;
    public BdPagerTabHost pagerTabHost;

    private static class RefreshRecord {
        public long beginTime;
        public long lastRefreshTime;
    }

    /**
     * Shows the dialog only when the data is non-null, the shelf switch is not restricted, the top
     * activity is the novel home and the shelf is in the foreground.
     */
    public static void showEconomicDialog(BookshelfEconomicData bookshelfEconomicData) {
        if (bookshelfEconomicData != null && !ShelfSwitchManager.INSTANCE.isRestricted()) {
            Activity activity = ActivityStack.getTopActivity();
            if (activity instanceof NovelHomeActivity && isShelfForeground) {
                SpStore spStore = SpStore.getInstance("NOVEL_SP_BOOK_SHELF");
                if (spStore != null) {
                    // record how often and when the dialog was shown
                    int showCount = spStore.getInt(BookShelfHelper.getShowCountKey(), 0);
                    // The show count and time are stored before show is called, so they rise even
                    // when show throws.
                    spStore.putInt(BookShelfHelper.getShowCountKey(), showCount + 1);
                    spStore.putLong(BookShelfHelper.getShowTimeKey(), System.currentTimeMillis());
                }
                if (activity != null) {
                    EconomicTipsDialog dialog = new EconomicTipsDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bookshelfEconomicData", bookshelfEconomicData);
                    dialog.setArguments(bundle);
                    dialog.actionListener = new EconomicDialogListener(activity, bookshelfEconomicData);
                    // Any exception from show is printed and dropped, so a failed dialog never
                    // reaches the caller.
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
     * The first argument goes under "type" and the second under "source". For example, ("show",
     * "notice") yields type=show, page=shelf, from=novel, source=notice. Event "420" is sent only
     * when the stat service has a reporter; the content is built either way.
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
        if (statService.getReporter() != null) {
            statService.getReporter().onEvent("420", content);
        }
    }
    public TextView tipView;

    public LinearLayout loginLayout;

    @Override
    @SuppressLint("PrivateResource")
    public void setEditMode(boolean navEditMode) {
        // true maps to 1 and false to 0; a call with the current mode returns at once, so the
        // re-theming below runs only on a real change.
        int newEditMode = navEditMode ? 1 : 0;
        if (editMode == newEditMode) {
            return;
        }

        editMode = newEditMode;
        // After the header is rebound, each view that exists gets its color or drawable again;
        // each is null-checked because onCreateView, initNoBookView and initCloudSyncGuide create
        // them at different times.
        updateListHeaderLayout2(false);
        Resources res = getContext().getResources();
        if (cloudSyncBanner != null) {
            cloudSyncBanner.setBackgroundColor(NovelResources.getColor(R.color.novel_color_transparent));
        }
        if (coverImageView != null) {
            coverImageView.setBackgroundColor(NovelResources.getColor(R.color.GC14));
        }
        if (emptyImageView != null) {
            emptyImageView.setImageDrawable(res.getDrawable(R.drawable.novel_nobook_icon));
        }
        if (badgeView != null) {
            badgeView.setTextColor(res.getColor(R.color.novel_color_666666_line));
        }
        if (tipView != null) {
            tipView.setTextColor(res.getColor(R.color.novel_color_666666_line));
        }
        if (titleView != null) {
            titleView.setTextColor(res.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (countText != null) {
            countText.setTextColor(res.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (badgeView2 != null) {
            badgeView2.setTextColor(res.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (bookCountView != null) {
            bookCountView.setTextColor(res.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (maleIcon != null) {
            maleIcon.setImageDrawable(res.getDrawable(R.drawable.novel_icon_male));
        }
        if (femaleIcon != null) {
            femaleIcon.setImageDrawable(res.getDrawable(R.drawable.novel_icon_female));
        }
        if (backgroundView != null) {
            backgroundView.setImageDrawable(res.getDrawable(R.drawable.novel_icon_ranking));
        }
        if (sortIcon != null) {
            sortIcon.setImageDrawable(res.getDrawable(R.drawable.novel_icon_sort));
        }
        if (containerLayout != null) {
            containerLayout.setBackgroundColor(NovelResources.getColor(R.color.GC9));
        }
        if (loginLayout != null) {
            if (cloudSyncLayout != null) {
                // The cast needs the remind-background drawable to be a shape (GradientDrawable);
                // any other drawable type would throw ClassCastException.
                GradientDrawable drawable = (GradientDrawable) NovelResources.loadDrawable(
                        R.drawable.novel_bg_shelf_login_remind);
                drawable.setColor(NovelResources.getColor(R.color.GC24));
                cloudSyncLayout.setBackground(drawable);
            }
            // Neither lookup is null-checked, so loginLayout has to contain both the login and
            // hint ids.
            TextView mLoginView = (TextView) loginLayout.findViewById(R.id.novel_cloud_sync_login);
            mLoginView.setTextColor(NovelResources.getColor(R.color.GC84));
            TextView mLoginTxtView_nolocal = (TextView) loginLayout.findViewById(R.id.novel_cloud_sync_hint);
            mLoginTxtView_nolocal.setTextColor(NovelResources.getColor(R.color.GC6));
        }

        if (shelfAdapter != null) {
            // The adapter gets the same boolean after the views are themed, and the head view
            // re-themes last.
            shelfAdapter.setEditMode(navEditMode);
        }

        if (headView != null) {
            headView.applyTheme();
        }
    }

    @Override
    public void onMenuItemClick(ShelfItemData data) {
        // branches by the position of the action type
        switch (data.actionType.ordinal()) {
            case 0:
                AdStateHolder.INSTANCE.clearState();
                startShelfEditActivity(false, -1L, 0);
                NovelStatsReporter.reportShelfEvent("click", "edit");
                ShelfEventTracker.reportClick(getStatPage(), "click", "shelf", "shelf_edit",
                        null, null, null);
                break;
            case 3:
                NovelAdHelper.addToDesktop(getContext());
                NovelStatsReporter.reportShelfEvent("click", "popmenushortcut");
                break;
            case 4:
                AdStateHolder.INSTANCE.clearState();
                ShelfHelper.createGroup(context2, 0);
                ShelfEventTracker.reportClick(getStatPage(), "click", "shelf", "create_group_menu",
                        null, null, null);
                break;
            default:
                break;
        }
    }
    /** Times of one book or of the shelf; each user reads the pair it needs. */
    private static class ShelfTimestamps {
        public long lastLoadTime;
        public long lastRefreshTime;
        public long curTime;
        public long latestRefreshTime;
        public long lastSyncTime;
        public long lastCheckTime;
        public long lastBusTime;
        public long bookId;
        public long previousRefreshTime;
        public long lastUpdateTime;
    }
    public Context mContext;

    @Override
    public void onItemClick(NovelBaseShelfItemView itemView, ShelfGroupItemBase item) {
        // Null items and taps within 1000 ms of the previous one are dropped. Type 0 is a book and
        // type 1 a group; any other type returns without action.
        if (item != null && !ViewUtils.isRepeatedClick(1000L)) {
            switch (item.getItemType()) {
                case 0:
                    // Tapping a book brings a removed or frozen ad back to the shown state.
                    if (AdStateHolder.INSTANCE.status == AdStatus.AD_REMOVE || AdStateHolder.INSTANCE.status == AdStatus.AD_FREEZE) {
                        AdStateHolder.INSTANCE.status = AdStatus.AD_SHOW;
                    }
                    if (item instanceof NovelBookShelfItemInfo) {
                        NovelBookShelfItemInfo itemInfo = (NovelBookShelfItemInfo) item;
                        NovelLinearBookShelfItemView shelfView = null;
                        if (itemView instanceof NovelLinearBookShelfItemView) {
                            shelfView = (NovelLinearBookShelfItemView) itemView;
                        }
                        // A non-empty extraInfo forces readType 4, so such a book always takes the
                        // extra-info branch below, whatever its stored read type.
                        if (!TextUtils.isEmpty(itemInfo.extraInfo)) {
                            itemInfo.readType = 4;
                        }
                        // Read types 4 and 5 only cache the novel file of the book found by its
                        // extraInfo; when no book matches, nothing is cached.
                        if (itemInfo.readType == 4 || itemInfo.readType == 5) {
                            OnlineBookInfo bookInfo = BookDataStore.getInstance().findByExtraInfo(itemInfo.extraInfo);
                            if (bookInfo != null) {
                                NovelFileUtils.cacheNovelFile(bookInfo.novelSrc, itemInfo.readType);
                            }
                        } else if (TextUtils.isEmpty(NovelPrefs.getPrefValue(itemInfo.gid + ""))) {
                            AbstractReaderModel novelData;
                            if (2 == itemInfo.contentType) {
                                openBookByGid(itemInfo.gid);
                            } else {
                                novelData = BookDataStore.getInstance().findBook(itemInfo.gid + "");
                                if (!(novelData instanceof OfflineBookInfo)) {
                                    applyRankData((OnlineBookInfo) novelData);
                                } else {
                                    novelData.bookPath = BookShelfManager.getInstance().findOfflineName(novelData.groupId);
                                    openLocalBook((OfflineBookInfo) novelData);
                                }
                            }
                        } else {
                            String ifLegal = NovelPrefs.getPrefValue(itemInfo.gid + "");
                            AbstractReaderModel novelData2;
                            // With a legality record, the ad-enabled check is tried first and
                            // hands over to the TTS support check. Only if that check fails do the
                            // legal, pirated and hijack values choose the path, and any other
                            // value opens nothing.
                            if (NovelAdPrefs.AdRequestParams.PrefsWrapper.isAdEnabled(itemInfo)) {
                                NovelTtsUtils.checkGlobalTtsSupport(new ShelfResultCallback(this, itemInfo), true);
                            } else if (!("legal".equals(ifLegal) && 1 == itemInfo.contentType)) {
                                if ("legal".equals(ifLegal) && 2 == itemInfo.contentType) {
                                    openBookByGid(itemInfo.gid);
                                } else if ("pirated".equals(ifLegal)) {
                                    // Pirated books of content type 3 go to the hijack flow. Other
                                    // pirated books open in the reader only when the store holds
                                    // them as online books; when it does not, nothing opens.
                                    if (itemInfo.contentType == 3) {
                                        PiratedBookHijackHelper.startHijackBookFromShelf(itemInfo.gid, itemInfo.displayName, itemInfo.tag, itemInfo.hiJackParam, itemInfo.hijackExtra);
                                    } else {
                                        BookInfo novelData3 = BookDataStore.getInstance().findBook(String.valueOf(itemInfo.gid));
                                        if (novelData3 instanceof OnlineBookInfo) {
                                            OnlineBookInfo olBook = (OnlineBookInfo) novelData3;
                                            String novelId = CacheKeyUtil.buildCacheKey(olBook.novelName);
                                            JSONObject ext = new JSONObject();
                                            try {
                                                ext.put("author", olBook.author);
                                                ext.put("image", olBook.coverUrl);
                                                ext.put("cpsrc", olBook.novelSrc);
                                                ext.put("from", NovelEventReporter.getFromModule());
                                                JSONObject slog = new JSONObject();
                                                slog.put("page", NovelEventReporter.getFromModule());
                                                ext.put("slog", slog);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            NovelEventReporter.setChannel("shelf");
                                            // The reader record carries the group id, the cache
                                            // key of the name, the page count, the read progress,
                                            // the cache id and the JSON extras built above.
                                            app.reader.data2.BookInfo bookInfo2 = new app.reader.data2.BookInfo(olBook.groupId + "", novelId, 1, olBook.getPageCount(), -1, "", olBook.readProgress.floatValue(), olBook.cacheId, ext.toString());
                                            bookInfo2.cacheId = olBook.cacheId;
                                            bookInfo2.chapter = olBook.currentChapter2;
                                            int rpsIndex = -1;
                                            // Parsed only when extraParam is non-empty and starts
                                            // with "rps:". For example, "rps:3_17" splits into "3"
                                            // and "17" and gives rpsIndex 3; "rps:3" has one part
                                            // and "rps:-1_2" a negative first part, so both leave
                                            // -1; "rps:x_1" throws NumberFormatException, which is
                                            // logged, and also leaves -1.
                                            if (!(TextUtils.isEmpty(olBook.extraParam) || !olBook.extraParam.startsWith("rps:"))) {
                                                try {
                                                    String[] rps = olBook.extraParam.substring(4).split("_");
                                                    if (!(rps == null || rps.length != 2 || Integer.valueOf(rps[0]).intValue() < 0)) {
                                                        rpsIndex = Integer.valueOf(rps[0]).intValue();
                                                    }
                                                } catch (NumberFormatException e2) {
                                                    NovelLog.logException(e2);
                                                }
                                            }
                                            // The reader record keeps its own default index unless
                                            // a valid rps index was found.
                                            if (rpsIndex >= 0) {
                                                bookInfo2.rpsIndex = rpsIndex;
                                            }
                                            bookInfo2.cidSuffix = String.valueOf(NovelUtils.extractCidSuffix(itemInfo.gid));
                                            ChapterCatalogManager.getInstance().addBookInfo(getContext(), bookInfo2, false);
                                        }
                                    }
                                } else if ("hijack".equals(ifLegal)) {
                                    if ("******".equals(itemInfo.displayName)) {
                                        NovelEventTracker.reportClick("novel_hijack", "click", "shelf", "shelf_yellow", null, new StringBuilder().append(itemInfo.gid).append("").toString(), null);
                                    }
                                    PiratedBookHijackHelper.startHijackBookFromShelf(itemInfo.gid, itemInfo.displayName, itemInfo.tag, itemInfo.hiJackParam, itemInfo.hijackExtra);
                                }
                            } else {
                                novelData2 = BookDataStore.getInstance().findBook(itemInfo.gid + "");
                                if (!(novelData2 instanceof OfflineBookInfo)) {
                                    applyRankData((OnlineBookInfo) novelData2);
                                } else {
                                    novelData2.bookPath = BookShelfManager.getInstance().findOfflineName(novelData2.groupId);
                                    openLocalBook((OfflineBookInfo) novelData2);
                                }
                            }
                        }
                        // A book whose recommend label is visible reports the tap as a
                        // recommendation click, whichever path opened it.
                        if (shelfView != null && shelfView.isRecommendVisible()) {
                            NovelStatsReporter.reportNewUserTask("click", "shelf_recommend_book", new StringBuilder().append(itemInfo.gid).append("").toString());
                        }
                        List<NovelBookShelfItemInfo> items = this.shelfAdapter != null ? this.shelfAdapter.getItems() : null;
                        // Position of the tapped book in the adapter, -1 if not found
                        int index = -1;
                        try {
                            // Inside the try so that a null adapter raises an exception that is
                            // caught, leaving index at -1; the first item with the same gid wins.
                            List<NovelBookShelfItemInfo> cur = this.shelfAdapter.getItems();
                            for (int i = 0; i < cur.size(); i++) {
                                if (cur.get(i).gid == itemInfo.gid) {
                                    index = i;
                                    break;
                                }
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        // model is null unless the index is inside the earlier snapshot of items,
                        // so a failed search or an empty list skips the block below.
                        NovelBookShelfItemInfo model = (items == null || index < 0 || index >= items.size()) ? null : items.get(index);
                        // A selected item is deselected, the list is redrawn, and needNew 0 is
                        // saved through a record that carries only the gid, the content type and
                        // that flag; the book's progress text is then cleared.
                        if (model != null && Boolean.valueOf(model.selected)) {
                            model.selected = false;
                            if (this.shelfAdapter != null) {
                                if (this.shelfAdapter.itemViewListener != null) {
                                    this.shelfAdapter.itemViewListener.refreshData(true, true);
                                }
                                this.shelfAdapter.notifyDataSetChanged();
                            }
                            OnlineBookInfo book2 = new OnlineBookInfo();
                            book2.needNew = 0;
                            book2.groupId = itemInfo.gid;
                            book2.contentType = itemInfo.contentType;
                            BookDataStore.getInstance().saveBook(book2);
                            BookShelfManager.getInstance().clearProgressText(getContext(), itemInfo.gid);
                        }
                        // A recommended book loses its recommended state on its first tap, and its
                        // view marks the recommendation as read.
                        if (BookShelfManager.getInstance().isRecommended(itemInfo.gid)) {
                            BookShelfManager.getInstance().saveRecommendState(itemInfo.gid, false);
                            if (shelfView != null) {
                                shelfView.markRecommendRead();
                            }
                        }
                        // Each tapped book item reports book_cell here, after whichever branch
                        // above ran.
                        NovelEventTracker.reportClick(getStatPage(), "click", "shelf", "book_cell", null, null, null);
                        return;
                    }
                    return;
                case 1:
                    // A group tap marks the ad removed before the group page opens; mContext comes
                    // from attachToActivity, so this path needs the tab to be attached.
                    AdStateHolder.INSTANCE.markRemoved();
                    if (item instanceof ShelfGroupItem) {
                        ShelfGroupItem group = (ShelfGroupItem) item;
                        NovelRouter.startShelfGroupActivity(this.mContext, group.groupId, group.groupName, false, 0, 0);
                        NovelEventTracker.reportClick(getStatPage(), "click", "shelf", "group_cell", null, null, null);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public BdBaseImageView headerIconView;
    public TextView headerTitleView;
    // 下载广播接收器是否已注册
    public boolean receiverRegistered;

    @Override
    public void attachToActivity(Activity activity) {
        mContext = activity;
        isAttached = true;

        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        downloadFilter.addAction("com.baidu.searchbox.download.COMPLETE");
        getContext().registerReceiver(downloadReceiver, downloadFilter);
        receiverRegistered = true;

        NovelEventBus.register(this, NovelStatsCollector.class, new ShelfModeCallback(this));
        NovelEventBus.register(this, NovelRecommendImpl.class, new BookShelfTabCallback(this));
        ReaderUtils.bindListeners(this, this);
    }

    @Override
    public void onItemStateChanged(NovelBaseShelfItemView itemView, ShelfGroupItemBase itemInfo) {
        boolean isRecommendGroup = false;
        long groupId = -1L;

        if (itemInfo.getItemType() == 0) {
            groupId = ((NovelBookShelfItemInfo) itemInfo).gid;
        } else if (itemInfo.getItemType() == 2) {
            isRecommendGroup = true;
            groupId = -2L;
        }

        AdStateHolder.INSTANCE.clearState();
        startShelfEditActivity(isRecommendGroup, groupId, 1);
    }

    /**
     * The header is rebound only while BookShelfManager reports a running download.
     */
    public final void refreshWhenEnabled() {
        if (BookShelfManager.getInstance().hasDownloading) {
            refreshShelf(this);
        }
    }

    /*
     * 如果书架中没有预置书籍，就添加进来
     * */
    public final synchronized void addPresetNovel(OnlineBookInfo book, ArrayList<OnlineBookInfo> allBooks) {
        // A book counts as present when any shelf book has the same groupId; a null or empty list
        // means it is absent.
        boolean isExist = false;
        // 先判断是否存在
        if (allBooks != null && allBooks.size() > 0) {
            for (OnlineBookInfo prob : allBooks) {
                if (prob.groupId == book.groupId) {
                    isExist = true;
                    break;
                }
            }
        }
        // The list stays empty when the book is already present, so step 5 then runs with an empty
        // list; the method is synchronized on the tab, so two calls cannot both find the book
        // absent and add it twice.
        List<String> recommendBookIds = new ArrayList<>();
        // 如果不存在就添加进来
        if (!isExist) {
            // 1、插入一个推荐组
            ShelfGroupManager2.getInstance().ensureRecommendGroup();
            // 2、设置为推荐状态
            BookShelfManager.getInstance().saveRecommendState(book.groupId, true);
            recommendBookIds.add(String.valueOf(book.groupId));
            // 3、加入书籍
            book.contentType = 1;
            NovelBookShelfManager.getInstance(NovelSdk.getAppContext()).saveBookToShelf(book, false);
            // 4、 设置标志位初始化完毕
            SharedPreferences sharedPreferences = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("has_preset_novel", true);
            editor.apply();
        }
        // 5、 刷新推荐的书籍到推荐组
        ShelfGroupManager2.getInstance().addToRecommendGroup(recommendBookIds);
    }
    public LinearLayout cloudSyncGuide;

    public UnionFlowWrapper bookShelfModel;
    public ViewGroup rootContainer;
    public ShelfRecyclerController shelfConfig;

    @Override
    @SuppressLint("PrivateResource")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DownloadUtils.logDebug("", "", "onCreateView");
        // Reset on each view creation, so a stored show time from an earlier view is dropped.
        defaultSelectGid = -1L;

        context2 = getContext();

        // The pull view reports list scrolling to this tab; pulling starts disabled.
        pullRefreshLayout = new PullRecyclerView(getContext(), this);
        pullRefreshLayout.setId(R.id.shelf_list);
        pullRefreshLayout.setPullEnabled(false);
        setRefreshEnabled(true);

        // Without network the refresh shows an error toast, rebinds the header and ends with a
        // failed result and no text. With network it records the pull and reloads the shelf
        // through refreshShelfData.
        pullRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                NovelBookShelfTab.getHostContext(NovelBookShelfTab.this);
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

        // The cover image starts at height 0 and is added first, so the list, added second, draws
        // over it inside the FrameLayout.
        containerLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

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
            // post runs the task on the UI thread once the view has a handler, after it has been
            // attached.
            pullRefreshLayout.post(new LastRefreshTimeRunnable(this));
        }

        // The list has to be set before setShelfMode, because initShelfView returns early while
        // shelfRecyclerView is null and would leave the adapters uncreated.
        shelfRecyclerView = pullRefreshLayout.getRecyclerView();
        SharedPreferences sp = PrefsManager.getInstance("NOVEL_SP_BOOK_SHELF").sharedPreferences;
        // Mode 2 (list) is the default both when the prefs are missing and when the key is absent.
        setShelfMode(sp == null ? 2 : sp.getInt("key_book_shelf_mode", 2));

        // Builds or reuses cloudSyncBanner, which becomes the pull view's header below.
        initNoBookView();

        try {
            // A reused banner may still sit in the view tree of an earlier view; a view with a
            // parent cannot be added again, so it is detached first.
            if (this.cloudSyncBanner != null && this.cloudSyncBanner.getParent() != null) {
                ((ViewGroup) this.cloudSyncBanner.getParent()).removeView(this.cloudSyncBanner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pullRefreshLayout.setHeaderView(cloudSyncBanner);
        // This local shadows the field; each of the three adapters that exists gets the banner as
        // the header of its empty item, so the empty state shows it in any display mode.
        ShelfRecyclerController shelfConfig = this.shelfConfig;
        if (shelfConfig != null) {
            // every adapter's empty item shows the cloud sync banner
            LinearLayout banner = this.cloudSyncBanner;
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

        // The head view joins the controller's extra views and becomes the current adapter's item
        // list, replacing its loading item; this relies on setShelfMode above having produced
        // currentAdapter.
        headView = new NovelShelfListHeadView(getContext(), coverImageView, pullRefreshLayout, this.getStatPage());
        headView.setListener(this);
        shelfConfig = this.shelfConfig;
        if (shelfConfig != null) {
            NovelShelfListHeadView headView = this.headView;
            if (shelfConfig.extraViews == null) {
                shelfConfig.extraViews = new ArrayList<>();
            }
            shelfConfig.extraViews.add(headView);
            shelfConfig.currentAdapter.removeLoadingItem();
            shelfConfig.currentAdapter.setItems(shelfConfig.extraViews);
        }

        // shelfAdapter was set by initShelfView through setShelfMode above.
        shelfRecyclerView.setAdapter(shelfAdapter);

        if (scrollListener == null) {
            scrollListener = new ShelfScrollListener(this);
        }
        // Removing before adding keeps repeated onCreateView calls from stacking duplicate scroll
        // listeners on the list.
        shelfRecyclerView.removeOnScrollListener(scrollListener);
        shelfRecyclerView.addOnScrollListener(scrollListener);
        shelfRecyclerView.setVerticalFadingEdgeEnabled(false);
        shelfRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        bookDao = new DownloadRequester(context2.getApplicationContext().getContentResolver(), context2.getPackageName());

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context2);
        final String shelfRefreshedTimeKey = "key_bookshelf_refreshed_time";
        long shelfRefreshedTime = sharedPreferences.getLong(shelfRefreshedTimeKey, 0L);
        // The stored time is rewritten when it is missing or older than 600000 ms (ten minutes).
        // For example, stored at 10:00:00 and checked at 10:12:00 gives 720000 > 600000, so it is
        // rewritten; checked at 10:05:00 it is kept.
        if (shelfRefreshedTime == 0L || System.currentTimeMillis() - shelfRefreshedTime > 600000L) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(shelfRefreshedTimeKey, currentTimeMillis);
            editor.apply();
        }

        //标记书架数据初始化完成
        isDataLoaded = true;
        // the shelf's first refresh runs a second from now; a later selection of the tab refreshes again
        countdownTimer = System.currentTimeMillis();
        // Same first-refresh steps as onTabSelected repeats: rebind the header while downloads
        // run, update the empty state, then run ShelfRefreshTask one second later.
        if (pullRefreshLayout != null) {
            refreshWhenEnabled();
            updateShelfEmptyState();
            EventTracker.postDelayed(new ShelfRefreshTask(this), 1000L);
        }
        // Shows or hides the ad container to match whether the SDK registry is enabled.
        applyFeatureFlag(SdkRegistry.isEnabled());
        return containerLayout;
    }

    /**
     * Returns until both the container and cloudSyncGuide exist. A stored last-logged-in flag
     * reopens the guide; the guide is then attached when the shelf has items and the guide is not
     * closed, and detached otherwise. The last-logged-in flag is cleared at the end of every call
     * that gets past the check.
     */
    public final void refreshShelfViews() {
        if (containerLayout == null || cloudSyncGuide == null) {
            return;
        }
        SharedPreferences prefs;
        boolean isLastLoginStatus = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).
                getBoolean("cloud_sync_guide_last_logged_in", false);
        if (isLastLoginStatus) {
            prefs = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("cloud_sync_guide_closed", false);
            editor.apply();
        }
        getContext();
        AccountHelper.isLoggedIn();
        if (BookShelfManager.getInstance().getItemCount() > 0 && !NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                .getBoolean("cloud_sync_guide_closed", false)) {
            getContext();
            new CloudSyncGuideHelper();
            // Removing before adding keeps one copy of the guide and places it last in the
            // FrameLayout, where it draws above the list.
            containerLayout.removeView(cloudSyncGuide);
            containerLayout.addView(cloudSyncGuide);
        } else {
            containerLayout.removeView(cloudSyncGuide);
        }
        prefs = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("cloud_sync_guide_last_logged_in", false);
        editor.apply();
    }

    /**
     * 书籍信息变化时改变书籍状态
     */
    public final void onBookItemChanged(OfflineBookInfo offlineBookInfo, int infoChangeType) {
        // The download id identifies the item. An id of 0 or less, or one not found in the adapter
        // (-1), leaves the shelf unchanged.
        long gid = offlineBookInfo.downloadId;
        int position;
        // Matched by download id through findShelfIndex. The item is marked with status 2 and
        // redrawn, and its download is cancelled unless the change type is 193. UpdateThread
        // always posts these changes with 195, so those always cancel.
        if (gid > 0L && (position = findShelfIndex(gid)) != -1) {
            if (shelfAdapter != null) {
                shelfAdapter.getItems().get(position).downloadStatus = 2;
                shelfAdapter.refreshState(true);

                if (infoChangeType != 193) {
                    bookDao.cancelDownload(gid);
                }
            }
        }
    }
    public static long countdownTimer = -1L;
    public ViewGroup adContainer;
    public boolean pendingRefresh = false;

    /**
     * The id is recorded and the request is sent even without network; the toast only warns, and
     * BookInfoCallback handles the answer.
     */
    public final void fetchBookInfo(long gid) {
        BookRecordManager.getInstance().recordBookId(gid);
        // 无网络时提示
        if (!NetworkUtils.isNetworkAvailable()) {
            Context context = this.context2;
            ToastHelper.makeText(context, context.getResources().getString(R.string.novel_net_error))
                    .show(false);
        }
        BaseRequest request = new BookInfoRequest(gid);
        request.callback = new BookInfoCallback(this);
        request.execute();
    }

    public void reportPageShow() {
        // In mode 2 the page is reported twice, once per tracker, and only while isEditMode is
        // set; in any other mode a single shelf_page event goes out.
        if (getShelfMode() == 2) {
            if (isEditMode) {
                EventTracker.trackEvent(getStatSource(), "show", "shelf", "page", null, null, null);
                NovelUtils.reportEvent("420", "show", "shelf", "page", NovelHomeActivity.SOURCE_NAME, "", null);
            }
        } else {
            EventTracker.trackEvent(getStatSource(), "show", "shelf", "shelf_page", null, null, null);
        }
    }

    /**
     * With no adapter, refresh is switched off at once; otherwise the result depends on whether
     * the adapter has books or its item adapter shows groups.
     */
    public final void updateRefreshState() {
        ShelfAdapter shelfAdapter = this.shelfAdapter;
        if (shelfAdapter == null) {
            setRefreshEnabled(false);
            return;
        }
        List<NovelBookShelfItemInfo> bookItems = shelfAdapter.getBookItems();
        ShelfItemAdapter adapter = this.shelfAdapter.itemAdapter;
        List<ShelfGroupItemBase> shelfGroups;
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
            // Runs once per tab: hasShelfBooks latches true after the first call, whether or not
            // anything was reported. Hidden ids are joined with commas and the last comma is
            // dropped; for example, gids 11 and 22 give "11,22". An empty list reports nothing.
            if (!hasShelfBooks) {
                List<NovelBookShelfItemInfo> hiddenItems = BookShelfManager.getInstance().hiddenItems;
                StringBuilder sb = new StringBuilder();
                if (hiddenItems != null && hiddenItems.size() > 0) {
                    for (NovelBookShelfItemInfo novelBookShelfItemInfo : hiddenItems) {
                        sb.append(novelBookShelfItemInfo.gid).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    NovelStatsReporter.reportNewUserTask("show", "shelf_recommend_book", sb.toString());
                }
                hasShelfBooks = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages of both handlers are removed first, so nothing queued for the shelf
        // runs after it is torn down.
        super.onDestroy();
        if (cacheHandler != null) {
            cacheHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        int totalBooks;
        int ungrouped;
        Map<String, String> extra = new HashMap<>();
        int groupCount = ShelfGroupManager2.getGroupCount();

        if (shelfAdapter != null) {
            if (shelfAdapter.getBookItems() != null) {
                totalBooks = shelfAdapter.getBookItems().size();
            } else {
                totalBooks = 0;
            }
            HeaderFooterAdapter baseAdapter = shelfAdapter;
            int headerCount = baseAdapter.getHeaderCount();
            // Despite its name, footerCount holds headers plus footers.
            int footerCount = headerCount + (baseAdapter.footerViews != null ? baseAdapter.footerViews.size() : 0);

            // Items outside groups: inner items plus headers and footers minus groups. For
            // example, 10 inner items, 1 header, no footers and 3 groups give 10 + 1 - 3 = 8.
            ungrouped = baseAdapter.getInnerItemCount() + footerCount - groupCount;
        } else {
            totalBooks = 0;
            ungrouped = 0;
        }

        // 上报分组数、书籍数、未分组书籍数
        extra.put("group_quantity", groupCount + "");
        // The three counts are sent as click events carrying the formatted number.
        EventTracker.trackEvent(getStatSource(), "click", "shelf", "group_quantity", NumberFormat.formatCount(groupCount, ""), null, null);
        extra.clear();
        extra.put("book_quantity", totalBooks + "");
        EventTracker.trackEvent(getStatSource(), "click", "shelf", "book_quantity", NumberFormat.formatCount(totalBooks, ""), null, null);
        extra.clear();
        extra.put("ungrouped_book_quantity", ungrouped + "");
        EventTracker.trackEvent(getStatSource(), "click", "shelf", "ungrouped_book_quantity", NumberFormat.formatCount(ungrouped, ""), null, null);

        if (isLoggedIn && getHostContext() != null) {
            getHostContext().unregisterReceiver(shelfReceiver);
            isLoggedIn = false;
        }
        if (receiverRegistered) {
            getContext().unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }

        // Dropped so the next onCreateView inflates a new banner in initNoBookView.
        cloudSyncBanner = null;
        isShelfForeground = false;
        // 清理 Controller 中的 Adapter
        ShelfRecyclerController controller = this.shelfConfig;
        // Each adapter loses its books and listener and is redrawn empty before the controller
        // lets go of it.
        if (controller != null) {
            ShelfAdapter listAdapter = controller.listAdapter;
            if (listAdapter != null) {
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

        super.onTabSelected();

        // isEditMode is set again on each selection; onPause clears it.
        isEditMode = true;
        // pendingRefresh is set only when the shelf was not in the foreground before this
        // selection.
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

        // Repeats the first refresh only after onCreateView has set countdownTimer and more than
        // 1000 ms have passed. For example, a selection 400 ms after view creation skips this,
        // since the delayed ShelfRefreshTask from onCreateView is still pending, while one at 3000
        // ms runs it.
        if (countdownTimer > 0L && System.currentTimeMillis() - countdownTimer > 1000L && pullRefreshLayout != null) {
            refreshWhenEnabled();
            updateShelfEmptyState();
            EventTracker.postDelayed(new ShelfRefreshTask(this), 1000L);
        }
        // The read-flow state is reset whenever the shelf is shown.
        ReadFlowManager readFlowManager = ReadFlowManager.getInstance();
        readFlowManager.mCurrentReadFlow = null;
        readFlowManager.mCurrentReadFlow2 = null;
        readFlowManager.mHasFlowStarted = false;
        readFlowManager.mIsRunning = false;

        // isShelfForeground still holds its earlier value here, because it is set true only below,
        // so this report fires only when the tab is reselected while already in the foreground.
        if (getShelfMode() == 2 && isShelfForeground) {
            EventTracker.trackEvent("bottom_bar_novel", "show", "shelf", "shelf_page", null, null, null);
            NovelUtils.reportEvent("420", "show", "shelf", "shelf_page", "bottom_bar_novel", "", null);
        }

        initCloudSyncGuide();
        EventTracker.trackEvent("all", "show", "shelf", "shelf_page", null, null, null);
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "onTabSelected");
        // Set before the isDataLoaded check, so even a tab whose view is not built yet counts as
        // foreground.
        isShelfForeground = true;
        if (!isDataLoaded) {
            return;
        }
        updateListHeaderLayout(false);
        loadNovelTips();
        refreshWhenEnabled();
        if (refreshPending) {
            refreshPending = false;
        }
        // Welfare card and ad texts are reported as shown only when they are non-empty.
        WelfareInfo recommendConfig = BookShelfManager.getInstance().loadRecommendConfig(shelfContext);
        if (recommendConfig != null) {

            {
                CardContent cardContent = recommendConfig.actData;
                if (!TextUtils.isEmpty(cardContent != null ? CardContent.textOf(cardContent) : "")) {
                    CardContent cardContent1 = recommendConfig.actData;
                    NovelStatsReporter.reportShelfEvent("show", cardContent1 != null ? (CardContent.textOf(cardContent1)) : "");
                }
            }
            {
                AdInfo adInfo = recommendConfig.adInfo;
                if (!TextUtils.isEmpty(adInfo != null ? AdInfo.textOf(adInfo) : "")) {
                    AdInfo adInfo1 = recommendConfig.adInfo;
                    NovelStatsReporter.reportShelfEvent("show", adInfo1 != null ? AdInfo.textOf(adInfo1) : "");
                }
            }
        }
        loadShelfInfo();
        // The delayed refresh runs on the looper of the thread that calls onTabSelected.
        new Handler().postDelayed(new ShelfRefreshRunnable(this), 1000L);
        // A stored new-user sync result opens its task guide; a missing or unparsable value (the
        // error is logged) leads to a check of pending tasks instead.
        String string = NovelSdk.getContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE).getString("sync_result", "");
        JSONObject jSONObject = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                jSONObject = new JSONObject(string);
            } catch (Exception e) {
                NovelLogger.logErrorWithTag("NovelSharedPrefHelper", e.getMessage());
            }
        }
        if (jSONObject != null) {
            NovelNewUserManager.getInstance().showTaskGuide(NewUserTask.fromJson(jSONObject));
        } else {
            NovelNewUserManager.getInstance().checkPendingTasks();
        }
        updateFreeTips();
        checkPresetNovel();
        if (isEditMode) {
            getHostActivity();
            NovelUtils.isEnabled();
            // The cloud-sync login entry is only reported while its guide has not been dismissed
            if (BookShelfManager.getInstance().getItemCount() > 0
                    && !NovelSdk.getContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("cloud_sync_guide_closed", false)) {
                TrackingEventReporter.reportEvent(getStatPage(), "show", "shelf", "shelf_login", null, null, null);
            }
        }
    }

    @Override
    public void onTabDeselected() {
        isShelfForeground = false;
        BusFactory.getBus().unregister(this);
        BusFactory.getBus().unregister(this);

        ReaderUtils.removeListener(this);
        tabVisible = false;
    }

    /** The pulled list settled back at its top. */
    @Override
    public void onReachTop() {
        // Clears any pull offset the head view was following.
        if (headView != null) {
            headView.setPullOffset(0);
        }
    }

    public void onPullRefresh() {
        if (NovelTab.DEBUG_LOG) {
            Log.d("NovelTab", NovelBookShelfTab.class.getSimpleName() + " onRefresh ");
        }
        // Scrolls back to the top before the stored books are read again.
        if (shelfRecyclerView != null) {
            shelfRecyclerView.smoothScrollToPosition(0);
        }
        refreshShelfData();
    }
    public Context shelfContext;
    public boolean refreshPending = false;

    /**
     * Finds the offline book with this group id; there is no break, so when several share it, the
     * last one wins. Books with a download status of 0 or less, and ids with no offline book, are
     * ignored.
     */
    public void handleBookAction(long j) {
        NovelBookShelfItemInfo bookInfo;
        List<OfflineBookInfo> items = OfflineBookManager.getInstance().getOfflineBooks();
        BookInfo bookInfo2 = null;
        for (OfflineBookInfo offlineBookInfo : items) {
            if (j == offlineBookInfo.groupId) {
                bookInfo2 = offlineBookInfo;
            }
        }
        BookInfo bookInfo3 = bookInfo2;
        if (bookInfo3 == null) {
            return;
        }
        int i = bookInfo3.downloadStatus;
        if (i > 0) {
            long j2 = bookInfo3.downloadId;
            DownloadStateHolder.INSTANCE.resetState();
            // Status 192 marks the item 2, cancels the download and stops the poller. Statuses 193
            // and 195 need network and restart the download with the item marked 1. Any other
            // positive status marks the item 1 and opens the local book. Each path acts only for a
            // download id above 0.
            if (i != 192) {
                if (i != 193) {
                    if (i != 195) {
                        if (j2 > 0) {
                            int findShelfIndex = findShelfIndex(j2);
                            bookInfo = shelfAdapter.getItems().get(findShelfIndex);
                            bookInfo.downloadStatus = 1;
                            shelfAdapter.notifyDataChanged(true);
                            openLocalBook((OfflineBookInfo) bookInfo3);
                        }
                    } else if (!NovelActivityUtils.isNetworkAvailable()) {
                        ToastHelper.makeText(shelfContext, R.string.novel_common_net_error).show(false);
                        return;
                    } else if (j2 > 0) {
                        int findShelfIndex2 = findShelfIndex(j2);
                        bookInfo = shelfAdapter.getItems().get(findShelfIndex2);
                        bookInfo.downloadStatus = 1;
                        shelfAdapter.notifyDataChanged(true);
                        bookDao.startDownload(shelfContext, j2);
                    }
                } else if (!NovelActivityUtils.isNetworkAvailable()) {
                    ToastHelper.makeText(shelfContext, R.string.novel_common_net_error).show(false);
                    return;
                } else if (j2 > 0) {
                    int findShelfIndex3 = findShelfIndex(j2);
                    bookInfo = shelfAdapter.getItems().get(findShelfIndex3);
                    bookInfo.downloadStatus = 1;
                    shelfAdapter.notifyDataChanged(true);
                    bookDao.startDownload(shelfContext, j2);
                }
                // Runs for each path except 192 and the two no-network returns, redrawing the list
                // without a full reload.
                updateBookItemView();
            } else if (j2 > 0) {
                int findShelfIndex4 = findShelfIndex(j2);
                bookInfo = shelfAdapter.getItems().get(findShelfIndex4);
                bookInfo.downloadStatus = 2;
                shelfAdapter.notifyDataChanged(true);
                bookDao.cancelDownload(j2);
                if (callback != null) {
                    NovelBookShelfTab.UpdateThread.stopThread(callback);
                }
            }
        }
    }

    /**
     * Returns true only when the update time is above 0, the hashed key of gid and update time is
     * not in the set, and the progress changed. needNew becomes 1 whenever the first two hold,
     * even if the result is false. A null set throws inside the try, which is caught, and the
     * method returns false.
     */
    public final boolean tryPromptForBook(OnlineBookInfo onlineBookInfo, Set<String> set) {
        ShelfAdapter shelfAdapter;
        if (onlineBookInfo != null && (shelfAdapter = this.shelfAdapter) != null && shelfAdapter.getItems() != null) {
            long j = onlineBookInfo.groupId;
            try {
                String makeHashedKey = NovelPrefs.makeHashedKey(String.valueOf(j), String.valueOf(onlineBookInfo.updateTime));
                if (onlineBookInfo.updateTime > 0 && !set.contains(makeHashedKey)) {
                    boolean isProgressChanged = BookShelfManager.getInstance().isProgressChanged(onlineBookInfo);
                    onlineBookInfo.needNew = 1;
                    return isProgressChanged;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The login and hint texts open the login page with request code 1004; the close button
        // stores the closed flag, and refreshShelfViews then detaches the guide.
        if (id == R.id.novel_cloud_sync_login || id == R.id.novel_cloud_sync_hint) {
            Intent intent = new Intent(getHostActivity(), ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1004);
            intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelActivityUtils.startActivitySafely(getHostActivity(), intent);
        } else if (id == R.id.novel_cloud_sync_close) {
            SharedPreferences.Editor editor = NovelSdk.getContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();
            refreshShelfViews();
        }
        // Runs for every click this listener gets, whichever button it was.
        TrackingEventReporter.reportEvent(getStatPage(), "click", "shelf", "shelf_login", null, null, null);
    }

    public final void openLocalBook(OfflineBookInfo offlineBookInfo) {
        // Null books or paths are ignored. External storage must report "mounted", the value of
        // Environment.MEDIA_MOUNTED, and the path must be an existing, readable file; otherwise a
        // toast explains and the reader is not opened.
        if (offlineBookInfo != null && offlineBookInfo.bookPath != null) {
            File file = new File(offlineBookInfo.bookPath);
            if (!Environment.getExternalStorageState().equals("mounted")) {
                ToastHelper.makeText(shelfContext, R.string.novel_common_no_sdcard).show(false);
            } else if (!file.exists() || !file.isFile() || !file.canRead()) {
                ToastHelper.makeText(shelfContext, R.string.novel_init_fail).show(false);
            } else {
                NovelBookInfo novelBookInfo = new NovelBookInfo(String.valueOf(offlineBookInfo.groupId), CacheKeyUtil.keyFor(offlineBookInfo.novelName), offlineBookInfo.type, offlineBookInfo.readPosition, null, Uri.fromFile(file).getPath(), offlineBookInfo.totalSize, offlineBookInfo.downloadId);
                novelBookInfo.pages = offlineBookInfo.getPageCount();
                novelBookInfo.downloadInfo = offlineBookInfo.downloadInfo;
                // The JSON form is taken after pages and downloadInfo are set, and the reader
                // opens with no transition animation.
                novelBookInfo.json = novelBookInfo.toJson();
                ChapterCatalogManager.getInstance().setCurrentChapter(getHostActivity(), novelBookInfo, false);
                getHostActivity().overridePendingTransition(0, 0);
            }
        }
    }

    public UnionFlowWrapper hintText;

    public TextView statusView;

    /**
     * 更新界面有关的进度指示
     */
    public final void updateItemProgress(OfflineBookInfo bi, int errorCode) {
        // The errorCode is the status UpdateThread put in arg1, for example 190, 192, 193 or 200.
        // With a total size of 0, the ratio is skipped and 0 is formatted.
        if (bi == null) {
            return;
        }
        String percent = NovelUtils.formatPercent(0);
        long total = (bi.totalSize);
        if (total != 0) {
            double ratio = (double) bi.downloadedSize / total;
            percent = NovelUtils.formatPercent(ratio);
        }
        int progress = 0;
        try {
            // The formatted percentage must parse as an integer; when it does not, the method
            // returns before any item or view changes.
            progress = Integer.parseInt(percent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        percent = Utils.newBuilder(percent)
                .append(context2.getResources().getString(R.string.novel_percent))
                .toString();
        String speedString = BookShelfManager.getInstance().getDownloadSpeedText(
                bi.groupId, bi.downloadedSize, errorCode);
        // 更新对象下载速度等
        if (null != shelfAdapter) {
            for (NovelBookShelfItemInfo info : shelfAdapter.getItems()) {
                if (info.gid == bi.groupId) {
                    // For status 200 an item in download state 4 or -1 is left as it is; any other
                    // state shows the processing text with progress 100 and status 0. Other
                    // statuses show the percentage, the speed and the progress.
                    if (errorCode == 200) {
                        int dlState = bi.downloadState;
                        if (dlState == 4 || dlState == -1) {
                            break;
                        }
                        info.downloadStatus = 0;
                        info.statusText = getContext().getResources().getString(
                                R.string.novel_processing);
                        info.progressLabel = null;
                        info.downloadProgress = 100;
                        info.downloadStatus = 0;
                    } else {
                        info.statusText = percent;
                        info.progressLabel = speedString;
                        info.downloadProgress = progress;
                    }

                    break;
                }
            }
        }

        // The list's adapter must exist; the shown children with the same group id get the same
        // values directly, so visible rows change without a rebind.
        RecyclerView.Adapter adapter = shelfRecyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; ++i) {
            View itemView = shelfRecyclerView.getChildAt(i);
            if (itemView instanceof NovelLinearBookShelfItemView) {
                NovelLinearBookShelfItemView linearItem = (NovelLinearBookShelfItemView) itemView;
                if (linearItem.getGroupId() != bi.groupId) {
                    continue;
                }

                if (errorCode == 200) {
                    int dls = bi.downloadState;
                    // For status 200 only download states 1, 2 and 3 reach the view.
                    if (dls == 3 || dls == 1 || dls == 2) {
                        DownloadUtils.logDebug("NovelBookShelfTab", "updateData", Utils.newBuilder("update Item " +
                                "UI State ").append(bi.downloadState).toString());

                        linearItem.setDownloadState(0, bi.downloadState);
                    }
                } else {
                    linearItem.setPercentText(percent);
                    linearItem.setSpeedText(speedString);
                    linearItem.setProgress(progress);
                }
            }
        }
    }

    /**
     * 更新数据
     */
    public final void refreshShelfData() {
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "refresh()");
        ArrayList<OnlineBookInfo> onlineBookList = BookDataStore.getInstance()
                .getOnlineBooks();
        ArrayList<OfflineBookInfo> offlineBookList = BookDataStore.getInstance()
                .getOfflineBooks();
        ArrayList<ShelfTimestamps> dataList = new ArrayList<ShelfTimestamps>();
        ArrayList<Long> bookIdList = new ArrayList<Long>();
        // For example, online ids 1 and 2 with offline ids 2 and 3 give entries 1, 2 and 3, where
        // book 2 keeps the online record's update time.
        for (int i = 0; i < onlineBookList.size(); i++) {
            BookInfo bi = onlineBookList.get(i);
            ShelfTimestamps timestamps = new ShelfTimestamps();
            timestamps.bookId = bi.groupId;
            timestamps.lastRefreshTime = bi.updateTime;
            dataList.add(timestamps);//把网络书的时间更新时间加入到dataList
            bookIdList.add(bi.groupId);//bookid信息加入到bookIdList
        }
        for (int i = 0; i < offlineBookList.size(); i++) {
            BookInfo bi = offlineBookList.get(i);
            if (!bookIdList.contains(bi.groupId)) {//本地书籍是否与网络书籍重复
                // 只加入本地存在，而远程不存在的书籍
                ShelfTimestamps timestamps = new ShelfTimestamps();
                timestamps.bookId = bi.groupId;
                timestamps.lastRefreshTime = bi.updateTime;
                dataList.add(timestamps);//变成网络书和本地书籍更新的时间列表dataList

            }
        }

        long[] updateData = new long[dataList.size()];//更新数据更新存放在数组

        // Cleared rather than merged, so books gone from the store leave the map on each refresh.
        if (bookPositionMap != null) {
            bookPositionMap.clear();
        } else {
            bookPositionMap = new HashMap<Long, Long>();
        }

        for (int i = 0; i < dataList.size(); i++) {
            updateData[i] = dataList.get(i).bookId;
            bookPositionMap.put(dataList.get(i).bookId, dataList.get(i).lastRefreshTime);
        }

        // Welfare data loads, the server sync starts, and the stored books are reloaded into the
        // list, in that order.
        loadWelfareData2(false);
        loadShelfUpdateData2();
        initDataAndRefreshListView();
    }

    /**
     * 加载书架数据
     */
    public void loadShelfUpdateData2() {
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "loadShelfUpdateData()");
        ArrayList<Long> bookIds = BookDataStore.getInstance().getBookIds();
        boolean isShowFreeBook = false;
        // Show the preset novel when the shelf is empty or holds only the preset book,
        // unless it has been added before.
        if (bookIds.size() == 0
                || (bookIds.size() == 1 && PresetNovelState.lastShownTime > 0 &&
                PresetNovelState.lastShownTime == bookIds.get(0))) {
            SharedPreferences sp = NovelSdk.getAppContext()
                    .getSharedPreferences("novel_one_time_flags",
                            Context.MODE_PRIVATE);
            isShowFreeBook = !sp.getBoolean("has_preset_novel", false);
        }
        // A user with no stored value under their id gets the recommend-first flag.
        boolean recommendFirst = TextUtils.isEmpty(PrefsManager.getInstance("NOVEL_SP_BOOK_SHELF").getString(NovelTrackingHelper.getUserId(),
                ""));
        BookShelfDataCallback listener = new BookShelfDataCallback(this);
        ShelfDataCallback userDataListener =
                new ShelfDataCallback(this, recommendFirst);
        final String currentTime = ViewUtils.formatTime(System.currentTimeMillis());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("novel_last_refresh_time", currentTime);
        editor.apply();
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setUpdateTime(currentTime);
        }

        // Offline, the refresh indicator stops and no sync starts, although the refresh time above
        // has already been stored and shown.
        if (!NovelTrackingHelper.isOnline(context2)) {
            pullRefreshLayout.setRefreshing(false);
            return;
        }
        BookShelfSync.startSync(context2, listener,
                userDataListener, isShowFreeBook,
                recommendFirst, "");
    }

    /**
     * 释放老数据
     */
    public final void releaseWelfareCard() {
        // Writes the union JSON with its duration to the flow, ends the flow and drops it; because
        // hintText becomes null, repeated calls from onPause and onTabUnSelected do nothing.
        if (null != hintText) {
            final UnionFlowWrapper data = hintText;
            if (data.flow != null) {
                String currdata = data.buildUnionJson("");
                data.flow.setValueWithDuration(currdata);
            }
            hintText.endFlow();
            hintText = null;
        }
    }

    public final void loadWelfareData2(final boolean isRefresh) {
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "loadWelfareData()");
        // A new LoadContext gets a BookShelfDataJsonCallback carrying isRefresh, and the task's
        // refresh flag is logged.
        final app.novel.utils.NovelBaseTask welfareTask = new LoadContext();
        BookShelfDataJsonCallback json_callback = new BookShelfDataJsonCallback(this, isRefresh);
        welfareTask.listener = json_callback;
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "isRefreshWelfare=" + welfareTask.isRefresh());
    }
  /**
   * initShelfView compares the mode with this value to report "sudoku" rather than "list".
   */
  private static final int SHELFMODE_SUDOKU = 1;
  public boolean isRecentClick;
  /**
   * Latch for checkPresetNovel, so the preset book is considered at most once per tab.
   */
  public boolean isPresetChecked = false;

  public NovelBookShelfTab(final Context context) {
    super(context);
    uiHandler = new UiMessageHandler(this);
    cacheHandler = new ShelfMessageHandler(this);
  }


  /**
   * Does nothing until the list exists. The first call creates the controller, wires the callbacks
   * and reports the mode once, so later mode switches are not reported. Each call sets the display
   * mode, takes the controller's current adapter and hangs the single ad container on its item
   * adapter as a header.
   */
  public final void initShelfView(final int shelfMode) {

    if (this.shelfRecyclerView == null) {
      return;
    }

    if (this.shelfConfig == null) {
      this.shelfConfig = new ShelfRecyclerController(getContext(), this.shelfRecyclerView);
      this.shelfConfig.itemCallback = this;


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
        // The ad container is built once and reused across mode switches.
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

  public void removeItem(final long groupId) {

    long downloadId = -1;

    String lastReadId = null;

    // The offline record, if any, supplies the last chapter id; for a book with no offline record,
    // null is passed on.
    List<OfflineBookInfo> list = BookDataStore.getBookDao().getAllOfflineBooks();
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

    // The book's state is set, the book is removed, its chapter is dropped from the catalog, and
    // then the count and list are refreshed.
    BookDataStore.getBookDao().setBookState(true, groupId);
    BookDataStore.getBookDao().removeBook(groupId);

    NovelUtils.removeChapterFromCatalog(String.valueOf(groupId), lastReadId);

    updateBookCount();
    refreshShelfView();
  }

  public final void updateRefreshResult(boolean success, String errorCode) {
    if (pullRefreshLayout != null) {
      // The toast shows only when no pull is running, the shelf is in the foreground, the cuid
      // check passes and the text is non-empty; showRefreshResult runs in every case.
      if (!pullRefreshLayout.isRefreshing() &&
          isShelfForeground &&
          NovelPrefs.hasShownForCuid(NovelUtils.getCuid()) &&
          !TextUtils.isEmpty(errorCode)) {
        ToastHelper.makeText(context2, errorCode).show(false);
      }
      this.pullRefreshLayout.showRefreshResult(success, errorCode);

      FrameLayout frameLayout = pullRefreshLayout.getHeaderLayout();
      if (frameLayout != null) {
        // The result tip of the header is re-styled with its background, text color and an icon
        // set at 11 dp.
        HeaderRefreshIndicator headerRefreshIndicator =
            (HeaderRefreshIndicator) frameLayout.findViewById(R.id.refresh_over_tip);
        if (headerRefreshIndicator != null && getContext() != null) {
          headerRefreshIndicator.setBackground(getContext()
                                                   .getResources().getDrawable(
                                                       R.drawable.novel_feed_refresh_indicator_bg));
          headerRefreshIndicator.setTextColor(NovelResources.getColor(
              R.color.feed_header_refresh_result_text_color));
          Drawable drawable = getContext()
                                  .getResources().getDrawable(
                                      R.drawable.feed_header_refresh_result);
          getContext();
          int drawablePadding = DimensionUtils.dp(11.0F);
          getContext();
          headerRefreshIndicator.setDrawableAt(
              drawable, 0, drawablePadding, DimensionUtils.dp(11.0F));
        }
      }
    }
  }

  /** Returns the adapter position of the item with the given gid, or -1. */
  public final int findItemPosition(long gid) {
    // Callers need a non-null shelfAdapter, which findPositionByGid checks; the first item with
    // the gid wins.
    List<NovelBookShelfItemInfo> list = shelfAdapter.getItems();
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

  public static String callGetStatPage(NovelBookShelfTab tab) {
    return tab.getStatPage();
  }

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

  public static NovelContainerImageView getCoverImageView(NovelBookShelfTab tab) {
    return tab.coverImageView;
  }

  public static Handler getUiHandler(NovelBookShelfTab tab) {
    return tab.uiHandler;
  }

  public static void callUpdateRefreshResult(NovelBookShelfTab tab, boolean success, String errorCode) {
    tab.updateRefreshResult(success, errorCode);
  }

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

  public static HashMap getBookPositionMap(NovelBookShelfTab tab) {
    return tab.bookPositionMap;
  }

  public static String getSourceTag(NovelBookShelfTab tab) {
    return tab.sourceTag;
  }

  public static Context getTabContext(NovelBookShelfTab tab) {
    return tab.context2;
  }

  public static String setSourceTag(NovelBookShelfTab tab, String sourceTag) {
    tab.sourceTag = sourceTag;
    return sourceTag;
  }
    public TextView followYourHeartView;
    public LinearLayout cloudSyncGuideView;

    // Static accessors for the helper classes that work on this tab

    /** When the shelf was last refreshed from the server (as stored; null if never). */
    public String lastRefreshTimeText;

    /**
     * Stores the text as given.
     */
    public void setLastRefreshTime(String time) {
        lastRefreshTimeText = time;
    }

    public static Handler getCacheHandler(NovelBookShelfTab tab) {
        return tab.cacheHandler;
    }

    public static void dispatchRefreshShelfViews(NovelBookShelfTab tab) {
        tab.refreshShelfViews();
    }

    /**
     * Runs TabUpdateTask on EventExecutor instead of the calling thread.
     */
    public void runOnShelfThread() {
        EventExecutor.execute(new TabUpdateTask(this));
    }

    public final void updateListHeaderLayout2(boolean welfareExposure) {
        // Returns until the head view, the list, the adapter and a welfare config all exist.
        if (headView == null || shelfRecyclerView == null || shelfAdapter == null) {
            return;
        }

        NovelLogger.logDebugWithTag("NovelBookShelfTab", "updateListHeaderLayout()");
        WelfareInfo card = BookShelfManager.getInstance().loadRecommendConfig(context2);
        if (card == null) {
            return;
        }

        // A visible banner means the empty-shelf header is showing, so its list head view gets the
        // card; otherwise the main head view gets it.
        if (cloudSyncBanner != null && cloudSyncBanner.getVisibility() == View.VISIBLE) {
            if (listHeadView != null) {
                listHeadView.bindWelfare(card, welfareExposure);
            }
        } else {
            if (headView != null) {
                headView.bindWelfare(card, welfareExposure);
            }
            // When the pager already shows the bookshelf tab before the shelf counts as
            // foreground, the notice and sign statistics are sent from here.
            if (!isShelfForeground && pagerTabHost != null &&
                    pagerTabHost.getCurrentPosition() == NovelHomeActivity.TabType.BOOKSHELF.ordinal()) {
                startPendingTask();
            }
        }

        // The cloud-sync guide, the empty state and the home activity's shown callback follow
        // every successful rebind.
        refreshShelfViews();
        updateShelfEmptyState();
        Context context = getContext();
        if (context instanceof NovelHomeActivity) {
            ((NovelHomeActivity) context).onBookShelfShown();
        }

    }

    @SuppressLint({"PrivateResource"})
    public final void initCloudSyncGuide() {
        // Returns until onCreateView has built the container. The guide is inflated once and
        // reused, re-styled, attached at the bottom center with a 28 dp bottom margin and left
        // GONE; its three buttons send clicks to onClick.
        if (containerLayout == null) {
            return;
        }

        getContext();
        AccountHelper.isLogin();
        if (cloudSyncGuideView == null) {
            cloudSyncGuideView = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.novel_view_shelf_cloud_sync_guide, containerLayout, false);
        }

        cloudSyncLayout = cloudSyncGuideView.findViewById(R.id.novel_shelf_cloud_sync_layout);
        if (cloudSyncLayout != null) {
            GradientDrawable bg = (GradientDrawable) NovelResources.loadDrawable(R.drawable.novel_bg_shelf_login_remind);
            bg.setColor(NovelResources.getColor(R.color.GC24));
            cloudSyncLayout.setBackground(bg);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_28dp));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Detaching first keeps one copy and avoids adding a view that already has a parent.
        containerLayout.removeView(cloudSyncGuideView);
        containerLayout.addView(cloudSyncGuideView, layoutParams);

        TextView toLoginButton = (TextView) cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_login);
        toLoginButton.setTextColor(NovelResources.getColor(R.color.GC84));
        toLoginButton.setBackground(NovelResources.loadDrawable(R.drawable.novel_bg_shelf_login_remind_button));
        TextView hintTextView = (TextView) cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_hint);
        hintTextView.setTextColor(NovelResources.getColor(R.color.GC6));
        View closeButton = cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_close);
        toLoginButton.setOnClickListener(this);
        hintTextView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        cloudSyncGuideView.setVisibility(View.GONE);
    }


    public void hideCloudSyncGuide() {
        // Only starts a welfare data load.
        loadWelfareData2(false);
    }

    /**
     * Synchronized on the tab, so two sync results cannot chain their tasks at the same time.
     * BookShelfSyncTask is submitted first and UpdateCountTask second on the same wrapper.
     */
    public final synchronized void onRefreshNovelSuccess2(VideoConfigData data, boolean isRefresh) {
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "onRefreshNovelSuccess()");
        RequestWrapper wrapper = new RequestWrapper("refresh_novel_shelf", true);
        if (bookPositionMap == null) {
            bookPositionMap = new HashMap<>();
        }
        wrapper.submit(false, new BookShelfSyncTask(this, data, isRefresh)).
                submit(true, new UpdateCountTask(this)).cancel();
    }

    public final void updateShelfEmptyState() {
        if (shelfAdapter == null || pullRefreshLayout == null) {
            return;
        }

        // An empty item list passes false, a non-empty one true.
        setRefreshEnabled(!shelfAdapter.getItems().isEmpty());
    }

    public final void initDataAndRefreshListView() {
        DownloadUtils.logDebug("NovelBookShelfTab", "initDataAndRefreshListView", "initDataAndRefreshListView");
        try {
            // The database reload runs on EventExecutor under the name "load_feeds_from_DB" with
            // the argument 1; any Throwable from scheduling is printed and the list stays as it
            // was.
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

    /**
     * For example, gid 42 gives an object with gid 42 and fromaction "小说书架".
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
        // A tab whose view was never built returns before clearing the foreground flag; otherwise
        // it stops the poller and ends the welfare flow.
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
        // Stores the show time in the static field, whatever tab instance calls it.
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
        // Inflated once into the pull view's layout without attaching, then kept until onDestroy
        // drops it; the layout must hold every id looked up below.
        if (cloudSyncBanner == null) {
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
        LinearLayout maleButton = cloudSyncBanner.findViewById(R.id.novel_male);
        // The gender, rank and sort buttons each get their own click listener; the button list
        // stays hidden.
        maleButton.setOnClickListener(new GenderClickListener(this));
        LinearLayout femaleButton = cloudSyncBanner.findViewById(R.id.novel_female);
        femaleButton.setOnClickListener(new FemaleIconClickListener(this));
        LinearLayout rankButton = cloudSyncBanner.findViewById(R.id.novel_rank);
        rankButton.setOnClickListener(new RankTabClickListener(this));
        LinearLayout sortButton = cloudSyncBanner.findViewById(R.id.novel_sort);
        sortButton.setOnClickListener(new BookShelfSortClickListener(this));
        listView.setVisibility(View.GONE);
    }

    public void onLoginEvent2(ShelfItemBase info) {
        LogHelper.logDebugWithTag("NovelBookShelfTab", "onLoginEvent()");
        if (info != null) {
            throw null;
        }
    }

    @Override
    public void onPause() {
        LogHelper.logDebugWithTag("NovelBookShelfTab", "onPause");
        // Clears isEditMode, so page and login reports stop until the next selection.
        isEditMode = false;
        releaseWelfareCard();
    }

    @Override
    public void onStop() {
        // Only sets the stop flag; the thread finishes its current pass and sleep first.
        if (callback != null) {
            UpdateThread.stopThread(callback);
        }
    }

    public final void dispatchToHome(ShelfTabInfo info) {
        if (info != null) {
            Context context = getContext();
            if (context instanceof NovelHomeActivity) {
                ((NovelHomeActivity) context).onShelfTabInfo(info);
            }
        }
    }

    public final String getUpdateText(int count) {
        // Counts of 0 or less give null; for example, 3 gives the update text formatted with 3.
        if (count > 0) {
            return String.format(getContext().getResources().getString(R.string.novel_have_update),
                    Integer.valueOf(count));
        }
        return null;
    }

    /**
     * Holds the tab weakly. what 1 applies a sync result, treating arg1 == 1 as from-cache; 4
     * shows the economic dialog; 3 rebinds the header with welfare exposure. Any other what,
     * including 2, ends the pull with a failed result.
     */
    private static class UiMessageHandler extends Handler {
        public WeakReference<NovelBookShelfTab> tabRef;

        public UiMessageHandler(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef != null) {
                NovelBookShelfTab tab = tabRef.get();
                if (tab != null) {
                    switch (msg.what) {
                        case 1:
                            if (tab.getContext() != null) {
                                // Results whose obj is not VideoConfigData are ignored, as are all
                                // results once the tab has no context.
                                if (msg.obj instanceof VideoConfigData) {
                                    applyVideoConfig(tab, (VideoConfigData) msg.obj,
                                        msg.arg1 == 1);
                                }
                            }
                            break;
                        case 4:
                            if (msg.obj instanceof BookshelfEconomicData) {
                                showEconomicDialog((BookshelfEconomicData) msg.obj);
                            }
                            break;
                        case 3:
                            updateContainerLayout(tab, true);
                            break;
                        default:
                            refreshCloudSync(tab, false, null);
                    }
                }
            }
        }
    }

    /**
     * Holds the tab weakly. what 1 updates download progress, 2 rebinds the header, 3 applies an
     * item change and 4 shows the network error toast; other values are ignored. Cases 1 and 3
     * cast obj to OfflineBookInfo, which is what UpdateThread sends.
     */
    private static class ShelfMessageHandler extends Handler {
        public WeakReference<NovelBookShelfTab> tabRef;

        public ShelfMessageHandler(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef != null) {
                NovelBookShelfTab tab = tabRef.get();
                if (tab != null) {
                    switch (msg.what) {
                        case 1:
                            dispatchRankItem(tab, (OfflineBookInfo) msg.obj, msg.arg1);
                            break;
                        case 2:
                            refreshShelf(tab);
                            break;
                        case 3:
                            updateBookItem(tab, (OfflineBookInfo) msg.obj, msg.arg1);
                            break;
                        case 4:
                            ToastHelper.makeText(getTabContext(tab),
                                    R.string.novel_common_net_error).show(true);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onScrollChange(View view, int i, int i2, int i3, int i4) {
        // Only the pull past the top (scroll Y of 0 or less) reaches the head view, with its sign
        // flipped; for example, -40 becomes an offset of 40, and positive scrolls are ignored.
        if (headView != null && i2 <= 0) {
            headView.setPullOffset(-i2);
        }
    }

    public void startPendingTask() {
        boolean isNoticeShown;
        // Whichever header is showing decides: the banner's list head view when the banner is
        // visible, the main head view otherwise.
        if (cloudSyncBanner != null && cloudSyncBanner.getVisibility() == View.VISIBLE) {
            isNoticeShown = listHeadView != null
                    && listHeadView.getVisibility() == View.VISIBLE;
        } else {
            isNoticeShown = headView != null
                    && headView.getVisibility() == View.VISIBLE;
        }

        if (isNoticeShown) {
            sendShelfStatistic("show", "notice");
            sendShelfStatistic("show", "sign");
        }
    }

    public final void startUpdateThread() {
        // The old thread is only flagged to stop, so it can run one more pass while the new thread
        // starts.
        if (callback != null) {
            UpdateThread.stopThread(callback);
            callback = new UpdateThread();
        } else {
            callback = new UpdateThread();
        }
        callback.start();
    }

    public void loadShelfInfo() {
        // Replaces any earlier flow without ending it.
        bookShelfModel = ShelfStrings.getInstance().createFlow("16");
    }

    // ---- state and steps the shelf's helper tasks and handlers use

    /** Tip to toast once the shelf comes to the foreground (the update count of a background sync). */
    public String displayTip;
    /** Page the shelf is shown in: 2 is the novel home's bookshelf. */
    public int pageSource = 2;
    /** Display mode: 1 grid ("sudoku"), 2 list. */
    public int shelfMode = 2;
    /**
     * Set by showMenu and read back through getPayMenuPopup.
     */
    public app.novel.bookfree.ShelfPopMenu popMenu;
    /** The free book the last sync offered for an empty shelf, added once by checkPresetNovel. */
    public OnlineBookInfo presetBook;
    /**
     * Set when a download BEGIN broadcast arrives; nothing here clears it.
     */
    public boolean downloadBegun;

    public int getShelfMode() {
        return shelfMode;
    }

    /**
     * Stores the mode and rebuilds the list for it; setMode stores it without a rebuild, and
     * onShelfModeChanged rebuilds without storing.
     */
    public void setShelfMode(int mode) {
        shelfMode = mode;
        initShelfView(mode);
    }

    public static void setShelfMode(NovelBookShelfTab tab, int mode) {
        tab.setShelfMode(mode);
    }

    /** The tab keeps its display mode itself. */
    public static NovelBookShelfTab getModeHolder(NovelBookShelfTab tab) {
        return tab;
    }

    public void setMode(int mode) {
        super.setMode(mode);
        shelfMode = mode;
    }

    public int getMode() {
        return shelfMode;
    }

    public static void onShelfModeChanged(NovelBookShelfTab tab, int mode) {
        tab.initShelfView(mode);
        tab.updateShelfEmptyState();
    }

    public int getPageSource() {
        return pageSource;
    }

    public static String getDisplayTip(NovelBookShelfTab tab) {
        return tab.displayTip;
    }

    public static void updateDisplayTip(NovelBookShelfTab tab, String tip) {
        tab.displayTip = tip;
    }

    public static String getUpdateText(NovelBookShelfTab tab, int count) {
        return tab.getUpdateText(count);
    }

    public static Handler getHandler(NovelBookShelfTab tab) {
        return tab.uiHandler;
    }

    public static Context getHostContext(NovelBookShelfTab tab) {
        return tab.getHostContext();
    }

    public static ImageView getEmptyImageView(NovelBookShelfTab tab) {
        return tab.emptyImageView;
    }

    /** The shelf's list (what the mode and reload steps scroll and show). */
    public static RecyclerView defaultSelectGid(NovelBookShelfTab tab) {
        return tab.shelfRecyclerView;
    }

    public static HashMap<Long, Long> getDownloadMap(NovelBookShelfTab tab) {
        return tab.bookPositionMap;
    }

    public static app.novel.bookfree.ShelfPopMenu getPayMenuPopup(NovelBookShelfTab tab) {
        return tab.popMenu;
    }

    public static boolean isShelfForeground(NovelBookShelfTab tab) {
        return isShelfForeground;
    }

    /** A book of the sync counts as updated when it has news the user was not yet told of. */
    public static boolean isCountable(NovelBookShelfTab tab, OnlineBookInfo book, Set<String> tipKeys) {
        // Same result as tryPromptForBook, including its needNew side effect.
        return tab.tryPromptForBook(book, tipKeys);
    }

    public static String buildPostData(NovelBookShelfTab tab, long gid) {
        return tab.buildShelfJson(gid);
    }

    /** A book the sync recommends is put on the shelf unless it is there already. */
    public static void addNewBook(NovelBookShelfTab tab, OnlineBookInfo book, ArrayList<OnlineBookInfo> shelfBooks) {
        // A null book is ignored and a null list counts as an empty shelf; a groupId already
        // present stops the save.
        if (book == null) {
            return;
        }
        if (shelfBooks != null) {
            for (OnlineBookInfo onShelf : shelfBooks) {
                if (onShelf.groupId == book.groupId) {
                    return;
                }
            }
        }
        NovelBookShelfManager.getInstance(NovelSdk.getAppContext()).saveBookToShelf(book, false);
    }

    /** The sync changed the stored shelf: the list is read again (once the store has written the sync's books). */
    public static void notifyShelfChanged(final NovelBookShelfTab tab) {
        // Message 2 rebinds the header on cacheHandler's thread, while the list reload is queued
        // on the store's executor.
        tab.cacheHandler.sendEmptyMessage(2);
        BookDataStore.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                tab.refreshShelfView();
            }
        });
    }

    public static void checkShelfState(NovelBookShelfTab tab) {
        tab.updateShelfEmptyState();
    }

    public static void loadShelfData(NovelBookShelfTab tab) {
        tab.refreshShelfData();
    }

    /** The list was read again from storage: the shelf shows it and follows its downloads. */
    public static void onShelfReloaded(NovelBookShelfTab tab) {
        tab.updateShelfEmptyState();
        tab.updateRefreshState();
        // Only while the manager reports a running download does a fresh UpdateThread start.
        if (BookShelfManager.getInstance().hasDownloading) {
            tab.startUpdateThread();
        }
    }

    /** The shelf menu's "edit" (BookShelfTabCallback): the edit page opens, as the tab's own edit action opens it. */
    public static void reloadShelf(NovelBookShelfTab tab, boolean defaultSelectAd, long defaultGid, int from) {
        tab.startShelfEditActivity(defaultSelectAd, defaultGid, from);
    }

    /** The shelf's "more" menu (edit, list or grid mode, new group, reading history) under the anchor. */
    public void showMenu(View anchor) {
        // The shared menu instance is kept in popMenu and shown at offset 0, 0 from the anchor.
        popMenu = app.novel.bookfree.ShelfPopMenu.getInstance(context2);
        popMenu.show(anchor, 0, 0);
    }

    public static void updateShelfView(NovelBookShelfTab tab) {
        // The list reloads, and any running pull ends with a failed result and no text.
        tab.initDataAndRefreshListView();
        refreshCloudSync(tab, false, null);
    }

    /**
     * This and the next two methods are aliases that forward to refreshCloudSync unchanged.
     */
    public static void cloudSyncLayout(NovelBookShelfTab tab, boolean success, String text) {
        refreshCloudSync(tab, success, text);
    }

    public static void updateCloudSync(NovelBookShelfTab tab, boolean success, String text) {
        refreshCloudSync(tab, success, text);
    }

    public static void setCloudSyncLayout(NovelBookShelfTab tab, boolean success, String text) {
        refreshCloudSync(tab, success, text);
    }

    /** Ends a running pull-refresh with its result text. */
    public static void refreshCloudSync(NovelBookShelfTab tab, boolean success, String text) {
        // The result is shown first, then the pull stops even if the result call skipped its
        // toast.
        tab.updateRefreshResult(success, text);
        if (tab.pullRefreshLayout != null) {
            tab.pullRefreshLayout.setRefreshing(false);
        }
    }

    /** The shelf sync answered: its data goes to the stored shelf, then the count of updates is shown. */
    public static void applyVideoConfig(NovelBookShelfTab tab, VideoConfigData data, boolean fromCache) {
        // Only the first preset book is kept, for checkPresetNovel; for example, [A, B] keeps A.
        // An empty or missing list keeps the earlier one.
        if (data.presetBooks != null && !data.presetBooks.isEmpty()) {
            tab.presetBook = data.presetBooks.get(0);
        }
        tab.onRefreshNovelSuccess2(data, fromCache);
    }

    public static void updateContainerLayout(NovelBookShelfTab tab, boolean welfareExposure) {
        tab.updateListHeaderLayout2(welfareExposure);
    }

    public static void updateListHeaderLayout(NovelBookShelfTab tab, boolean welfareExposure) {
        tab.updateListHeaderLayout2(welfareExposure);
    }

    public final void updateListHeaderLayout(boolean welfareExposure) {
        updateListHeaderLayout2(welfareExposure);
    }

    /** A download's progress (status in arg1) reached the list. */
    public static void dispatchRankItem(NovelBookShelfTab tab, OfflineBookInfo book, int status) {
        tab.updateItemProgress(book, status);
    }

    /**
     * Forwards the item change to onBookItemChanged, which cancels the download unless the status
     * is 193.
     */
    public static void updateBookItem(NovelBookShelfTab tab, OfflineBookInfo book, int status) {
        tab.onBookItemChanged(book, status);
    }

    public static void updateLastCount(NovelBookShelfTab tab, int count) {
        // Overwrites the baseline that UpdateThread compares its counts with.
        tab.lastCount = count;
    }

    public static void markDownloadBegin(NovelBookShelfTab tab) {
        tab.downloadBegun = true;
    }

    /** A download began: the shelf follows the running downloads. */
    public static void refreshDownloadState(NovelBookShelfTab tab) {
        BookShelfManager.getInstance().hasDownloading = true;
        tab.startUpdateThread();
    }

    public static void handleOfflineBook(NovelBookShelfTab tab, OfflineBookInfo book) {
        tab.openLocalBook(book);
    }

    public static void handleOnlineBook(NovelBookShelfTab tab, OnlineBookInfo book) {
        tab.applyRankData(book);
    }

    /** The gender, rank and sort buttons of the empty shelf open the book store's page. */
    public static void handleTabEvent(NovelBookShelfTab tab, TabEvent event) {
        Context context = tab.getContext();
        // SORT opens the edit page with origin 0. Every other event opens the book store tab when
        // there is a context, and every event is reported under its lowercased name; for example,
        // SORT reports "sort".
        if (event == TabEvent.SORT) {
            tab.startShelfEditActivity(false, -1L, 0);
        } else if (context != null) {
            NovelHomeActivity.launch(context, NovelHomeActivity.sFromAction, NovelHomeActivity.Tab.BOOKSTORE);
        }
        NovelEventTracker.reportClick(tab.getStatPage(), "click", "shelf", event.name().toLowerCase(), null, null, null);
    }

    public static void switchGender(NovelBookShelfTab tab, TabEvent event) {
        handleTabEvent(tab, event);
    }

    /** A book was added to the list (by the adapter): the shelf reads its books again. */
    public void handleBookAdded(long gid) {
        // The gid is not used; the whole list is reloaded from storage.
        initDataAndRefreshListView();
    }

    public void showEmptyState() {
        updateShelfEmptyState();
        updateRefreshState();
    }

    public void applyFeatureFlag(boolean enabled) {
        // The SDK flag is stored first, and refreshAdView later reads it to show or hide the ad
        // container.
        setSdkEnabled(enabled);
        if (adContainer != null) {
            adContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Adds the sync's free book once, to a shelf that never had it. */
    public void checkPresetNovel() {
        // Latches on the first call with a preset book, so at most one attempt per tab. The stored
        // one-time flag then decides whether to add the book; when it is added, its group id is
        // kept in PresetNovelState for the next empty-shelf check, and the list reloads.
        if (isPresetChecked || presetBook == null) {
            return;
        }
        isPresetChecked = true;
        boolean added = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                .getBoolean("has_preset_novel", false);
        if (!added) {
            addPresetNovel(presetBook, BookDataStore.getInstance().getOnlineBooks());
            PresetNovelState.lastShownTime = presetBook.groupId;
            initDataAndRefreshListView();
        }
    }

    /** The tips of the shelf page (update count, welfare card) are read again. */
    public void loadNovelTips() {
        loadWelfareData2(false);
    }

    public void updateFreeTips() {
        updateListHeaderLayout2(false);
    }

    public void refreshAdView() {
        if (adContainer != null) {
            adContainer.setVisibility(sdkEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public int findPositionByGid(long gid) {
        // Returns -1 without an adapter, otherwise the position of the first item with this gid.
        return shelfAdapter == null ? -1 : findItemPosition(gid);
    }

    /**
     * Matches on the download id, not the gid; the first match wins and -1 means none.
     */
    public int findShelfIndex(long downloadId) {
        if (shelfAdapter == null) {
            return -1;
        }
        List<NovelBookShelfItemInfo> items = shelfAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).downloadId == downloadId) {
                return i;
            }
        }
        return -1;
    }

    /** Opens a book the reader keeps by id (an online book). */
    public void openBookByGid(long gid) {
        // A book of neither type, or none at all, opens nothing.
        AbstractReaderModel book = BookDataStore.getInstance().findBook(gid);
        if (book instanceof OnlineBookInfo) {
            applyRankData((OnlineBookInfo) book);
        } else if (book instanceof OfflineBookInfo) {
            openLocalBook((OfflineBookInfo) book);
        }
    }

    public void updateBookCount() {
        // Resets the UpdateThread baseline to the total number of stored book ids.
        lastCount = BookDataStore.getInstance().getBookIds().size();
    }

    public void refreshShelfView() {
        initDataAndRefreshListView();
    }

    public void updateBookItemView() {
        if (shelfAdapter != null) {
            shelfAdapter.notifyDataChanged(false);
        }
    }

    /**
     * An inner class, so each pass reaches its tab through NovelBookShelfTab.this. It stops when
     * no book needs another pass, when the store lists no downloading books, or when stopThread
     * clears running.
     */
    public class UpdateThread extends Thread {

        public boolean running = true;

        public boolean needsRefresh = true;

        public UpdateThread() {
            setName(ShelfStrings.buildThreadName("updateOfflineDowningNovel"));
        }

        /**
         * Only clears the flag; the loop sees it at its next check, after up to 500 ms of sleep.
         */
        public static void stopThread(UpdateThread thread) {
            thread.running = false;
        }

        // Polls the offline books every 500 ms while any of them still needs a refresh
        @Override
        public void run() {
            super.run();
            // Replaced on each pass by a fresh query of the downloading books.
            ArrayList<OfflineBookInfo> book_list = new ArrayList<OfflineBookInfo>();
            while (needsRefresh && running) {
                book_list = BookDataStore.getInstance().getDownloadingBooks();
                int index = 0;
                // Reset each pass; only books in states 190 or 192, or in 200 with segment status
                // 1, 2 or 3, keep the loop running.
                needsRefresh = false;
                int book_size = book_list.size();
                // An empty store leaves at once, without the header message that the loop sends
                // when its last pass ends.
                if (book_size <= 0) {
                    break;
                }
                // index counts only the books in states 190, 192 and 193
                for (OfflineBookInfo book : book_list) {
                    int downloadStatus = book.downloadStatus;
                    if (downloadStatus == 190) {
                        needsRefresh = true;
                        getCacheHandler(NovelBookShelfTab.this).obtainMessage(1, 190, -1, book)
                                .sendToTarget();
                    } else if (downloadStatus == 200) {
                        // A finished book with segment status 1, 2 or 3 still reports progress and
                        // keeps polling; any other segment status is skipped.
                        if (book.segStatus == 3
                                || book.segStatus == 2
                                || book.segStatus == 1) {

                            needsRefresh = true;
                            getCacheHandler(NovelBookShelfTab.this).obtainMessage(1, 200, -1, book)
                                    .sendToTarget();
                        }
                        continue;
                    } else if (downloadStatus == 192) {
                        needsRefresh = true;
                        getCacheHandler(NovelBookShelfTab.this).obtainMessage(1, 192, -1, book)
                                .sendToTarget();
                    } else if (downloadStatus == 193) {
                        // Status 193 reports progress but does not keep the loop running by
                        // itself.
                        getCacheHandler(NovelBookShelfTab.this).obtainMessage(1, 193, -1, book)
                                .sendToTarget();
                    } else if (downloadStatus == 194
                            || downloadStatus == 195
                            || downloadStatus == 196) {

                        // States 194, 195 and 196 all go out as an item change with arg1 195,
                        // which makes onBookItemChanged cancel the download.
                        getCacheHandler(NovelBookShelfTab.this).obtainMessage(3, 195, -1,
                                        book).sendToTarget();
                        continue;
                    } else {
                        continue;
                    }
                    index++;
                }
                // When no book needs another pass, the header is rebound once and the loop ends
                // after this pass's sleep.
                if (!needsRefresh) {
                    Message msg = new Message();
                    msg.what = 2;
                    getCacheHandler(NovelBookShelfTab.this).sendMessage(msg);
                }
                // For example, a baseline of 0 with 2 counted books stores 2; a later pass
                // counting 1 differs, so the header is rebound and the baseline becomes 1.
                if (getLastCount(NovelBookShelfTab.this) == 0) {
                    updateLastCount(NovelBookShelfTab.this, index);
                } else {
                    if (getLastCount(NovelBookShelfTab.this) != index) {
                        Message msg = new Message();
                        msg.what = 2;
                        getCacheHandler(NovelBookShelfTab.this).sendMessage(msg);
                        updateLastCount(NovelBookShelfTab.this, index);
                    }
                }

                try {
                    // Interrupts are printed and the loop carries on, so only the running flag or
                    // the exit conditions end it.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
