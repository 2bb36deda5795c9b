/*
 * Feeds a list view with the pages of the continuous shift-page reading mode. Chapters are split
 * into page items, kept in order in pageItems and copied into the pageList snapshot that the list
 * reads. ensurePageLoaded and requestChapter drive loading: content goes through fillPageContent
 * and addItem, and renderPage draws each page into a bitmap cached by its end cursor in
 * bitmapCache and stateMap. getView picks a view from getItemViewType: a cached bitmap or loading
 * view, a pay or login preview, an empty or error view, an ad, a thanks view or a comment view.
 * Every edit of pageItems has to be followed by refreshPageList, which posts the snapshot to the
 * UI thread.
 */
package app.reader.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novelad.InterstitialAdListener;
import com.baidu.searchbox.novelad.params.InterstitialAdParams;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import kit.util.core.text.TextHelper;
import app.reader.data2.ReaderViewHost;
import app.reader.ui.TtsCallback;
import app.reader.ui.VoicePlayStarter;
import reader.listener.ReaderHost;
import app.reader.ui.ReadingController;
import app.reader.ui.VoicePlaybackState;
import app.reader.control.ReaderSession;
import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.tasks.AdStrategy;
import app.tasks.ControlTracker;
import app.tasks.ItemType;
import app.tasks.AdConfigHolder;
import app.tasks.TextLine;
import app.reader.data2.BookInfo;
import app.reader.perf.tracking.PerfTracker;
import reader.base.lib.api.AdConfig;
import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;
import app.reader.data2.ReaderLauncher;
import app.reader.data2.ReaderManager;
import app.novel.banner.AdCallback;
import ads.cache.AdExposureHelper;
import reader.base.lib.api.ad.AdSwitch;
import ads.cache.AdViewCache;
import ads.cache.ReaderCanvasAd;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderResumeTask;
import app.reader.guide.ReaderLog;
import app.reader.guide.ThanksTailController;
import app.novel.util2.ReaderUtils;
import reader.base.lib.story.config.ChapterAdFilter;
import app.image.ImageUtils2;

/**
 * Adapter of the shift-page reading list; normal pages are rendered into bitmaps,
 * other items show pay, error, ad, thanks or comment views.
 */
public class ChapterPageAdapter extends BaseAdapter {

    private static final String TAG = "ShiftPageViewController";

    /**
     * Owning list controller, used to scroll to a position, read the current chapter and scroll
     * state, and refresh ads. Most paths check it for null before use.
     */
    public ShiftPageViewController controller;

    /**
     * Size of every rendered page bitmap and the default list item size. Only setPageSize writes
     * these, and it ignores non-positive or unchanged values.
     */
    public int pageWidth;
    public int pageHeight;

    /**
     * Position last passed to getView. getAdView reads it to look at the item after the ad.
     */
    public int currentPosition;

    /**
     * The only message code sent to the countdown handler here. It is queued once a second while
     * ReaderBridge.ticks is zero or more, and it is removed by cancelPendingLoad and recycle2.
     */
    private static final int MSG_TIME_ELAPSE = 1;

    /**
     * Empty or error view last built by getEmptyChapterView. It is cleared whenever getView builds
     * any other kind of page.
     */
    public RelativeLayout emptyView;

    /**
     * Loading timeout task. getLoadingView creates it once, with the first holder and parent it
     * sees, and then reuses it, reposting it with a 5 s delay for every loading view.
     */
    public Runnable timeoutRunnable;

    /**
     * Snapshot that the list actually shows. getCount and getItem read it under lock, and
     * setPageList swaps in a new one. Working edits go to pageItems instead.
     */
    public CopyOnWriteArrayList<ControlTracker> pageList;

    // "chapterIndex:tail" -> position in the page list
    public ConcurrentHashMap<String, Integer> pageIndexMap;

    /**
     * Working list of pages, kept in chapter-then-position order by addItem, with ad items spliced
     * in. refreshPageList copies it for display.
     */
    public CopyOnWriteArrayList<ControlTracker> pageItems;

    /**
     * Counts bitmaps created by renderPage, shared by all adapters. Once it passes 10, the
     * widget's page bitmaps are dropped and counting restarts.
     */
    public static AtomicInteger imageCount = new AtomicInteger(0);
    public PageLoadThread pageLoader;

    public boolean stopped = false;

    /**
     * Whether the loading-page statistic was already sent for the current bind. getView resets it
     * at the start of each call.
     */
    public boolean loadingShown;

    /**
     * Guards reads of pageList and the clearing in recycle2 and recycleItems. Edits of pageItems
     * elsewhere run without it.
     */
    public final Object lock = new Object();

    /**
     * Chapter index and title taken from the reading view at construction. reloadChapter(-1, ...)
     * falls back to them and uses currentBookId as the tail.
     */
    public int currentChapterIndex;
    public String currentBookId;

    /**
     * Rendered page bitmaps keyed by the page's end cursor. recycle2 sets this map to null, and
     * only setBitmapCache assigns it again.
     */
    public ConcurrentHashMap<AdStrategy, Bitmap> bitmapCache;
    /**
     * Chapter indexes with at least one page whose end-cursor selection is not empty.
     * refreshPageList rebuilds it from every page, so one chapter may appear once per page.
     */
    public CopyOnWriteArrayList<Integer> readyIndexes;
    /**
     * Set false when a pay, login, empty or cached-bitmap page is bound, and true when a loading
     * view waits for its bitmap. Read and written through isReady and setReady.
     */
    public boolean ready = true;
    /**
     * Chapters that have an empty placeholder page while their content is requested. addItem, the
     * only method here that adds to it, keeps at most one entry.
     */
    public CopyOnWriteArrayList<Integer> pendingChapters = null;

    public Handler uiHandler = new CountdownHandler(this);

    /**
     * Chapters that already got a Failed_Pay placeholder. A second ensurePageLoaded call for such
     * a chapter tries real content instead, and addItem drops the entry when it replaces the
     * placeholder.
     */
    public ConcurrentLinkedQueue<Integer> failedPayIndexes;

    /**
     * Chapters that already got a Failed_Data placeholder from markDataFailed. addItem drops the
     * entry when real content replaces that page.
     */
    public ConcurrentLinkedQueue<Integer> failedDataIndexes;

    /**
     * requestChapter reads this to restart the loader at most once per 2 s window. Only
     * setLastReloadTime writes it.
     */
    public long lastReloadTime;

    // render state of the bitmap cached for each page end position
    public ConcurrentHashMap<AdStrategy, PageState> stateMap;

    // pending jump target as "chapterIndex:tail"
    public ConcurrentHashMap<String, Boolean> jumpTarget;

    /**
     * Reads the current chapter and title first, then calls startLoader, which starts the thread
     * only in shift mode. Without a host or reading view, currentChapterIndex stays 0 and
     * currentBookId stays null.
     */
    public ChapterPageAdapter(ShiftPageViewController controller) {
        pageList = new CopyOnWriteArrayList<>();
        pageIndexMap = new ConcurrentHashMap<>();
        pageItems = new CopyOnWriteArrayList<>();
        this.controller = controller;

        ReadingController readerHost = (ReadingController) ReaderHost.instance;
        if (readerHost != null) {
            AdConfigHolder readingView = readerHost.getMainMenuView();
            if (readingView != null) {
                currentChapterIndex = readingView.getChapterIndex();
                currentBookId = readingView.getReaderTitle();
            }
        }
        bitmapCache = new ConcurrentHashMap<>();
        stateMap = new ConcurrentHashMap<>();
        pendingChapters = new CopyOnWriteArrayList<>();
        failedPayIndexes = new ConcurrentLinkedQueue<>();
        failedDataIndexes = new ConcurrentLinkedQueue<>();
        readyIndexes = new CopyOnWriteArrayList<>();
        jumpTarget = new ConcurrentHashMap<>();
        startLoader();
    }

    /**
     * Returns the chapter cache of the host's reading view, or null when either the host or the
     * view is absent.
     */
    public static ModelListCache getChapterManager() {
        ReadingController readerHost = (ReadingController) ReaderHost.instance;
        if (readerHost == null) {
            return null;
        }
        AdConfigHolder readingView = readerHost.getMainMenuView();
        if (readingView == null) {
            return null;
        }
        return readingView.cache;
    }

    @Override
    public int getCount() {
        // Counted under lock so that the size matches the pageList that getItem reads.
        synchronized (lock) {
            if (pageList != null) {
                return pageList.size();
            }
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's kind wins over the load state: AD, thanks and comment items keep their view
        // type whatever the state of their chapter. A null item or manager keeps EMPTY, and the
        // switch then maps it by ordinal.
        ControlTracker item = getItem(position);
        ModelListCache manager = getChapterManager();
        LoadState chapterLoadState = LoadState.EMPTY;
        if (item != null && manager != null) {
            chapterLoadState = manager.getLoadState(item.lastParagraph);
        }
        if (item != null && item.state == ItemType.AD) {
            return ITEM_TYPE_AD;
        }
        if (item != null && item.state == ItemType.BOOK_TAIL_THANKS) {
            return ITEM_TYPE_BOOK_END_THANKS;
        }
        if (item != null && item.state == ItemType.CHAPTER_END_COMMENT) {
            return ITEM_TYPE_END_COMMENT;
        }
        // Maps LoadState ordinals: 2 to request content, 3 to 5 to the empty or error view, 6 to
        // bulk confirm, 7 to pay and 8 to login. 0, 1 and any higher ordinal draw the normal page,
        // so this depends on the declaration order of LoadState.
        switch (chapterLoadState.ordinal()) {
            case 2:
                return ITEM_TYPE_REQUEST_CONTENT;
            case 3:
            case 4:
            case 5:
                return ITEM_TYPE_EMPTY;
            case 6:
                return ITEM_TYPE_BULK_CONFIRM;
            case 7:
                return ITEM_TYPE_PAY;
            case 8:
                return ITEM_TYPE_NEED_LOGIN;
            default:
                return ITEM_TYPE_DEFAULT;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of ITEM_TYPE_* codes, 0 through 8, or getItemViewType
        // would return a type beyond the count.
        return 9;
    }

    @Override
    public ControlTracker getItem(int position) {
        synchronized (lock) {
            if (pageList == null) {
                return null;
            }
            // Out-of-range positions give null, so at either end of the list getView's neighbour
            // is null.
            if (position < 0 || position >= getCount()) {
                return null;
            }
            return pageList.get(position);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            // Reset here so that getEmptyChapterView sends its loading statistic at most once per
            // bound view.
            loadingShown = false;
            ControlTracker item = getItem(i);

            // The previous and next items go to getLoadingView, which renders them in advance when
            // their chapter has content.
            int pervIndex = i - 1;
            ControlTracker pervItem = (pervIndex < getCount() && pervIndex >= 0) ? getItem(pervIndex) : null;

            int nextIndex = i + 1;
            ControlTracker nextItem = (nextIndex < getCount() && nextIndex >= 0) ? getItem(nextIndex) : null;

            ControlTracker[] holders = {item, pervItem, nextItem};

            // Recorded before the view is built, because getAdView reads it to find the item that
            // follows the ad.
            currentPosition = i;

            int itemType = getItemViewType(i);

            ReadingController readerHost = (ReadingController) ReaderHost.instance;
            View contentView = null;
            switch (itemType) {
                case ITEM_TYPE_PAY:
                    // Pay, login and bulk-confirm pages all use getPayPreviewView, with itemType
                    // choosing the record status. Each of them marks the adapter not ready.
                    emptyView = null;
                    ready = false;
                    ReaderLog.debugTagged(TAG, "pay preview show!");
                    contentView = getPayPreviewView(viewGroup, item, itemType);
                    break;
                case ITEM_TYPE_EMPTY:
                    ready = false;
                    contentView = getEmptyChapterView(view, viewGroup, item);
                    break;
                case ITEM_TYPE_NEED_LOGIN:
                    emptyView = null;
                    ready = false;
                    contentView = getPayPreviewView(viewGroup, item, itemType);
                    break;
                case ITEM_TYPE_BULK_CONFIRM:
                    emptyView = null;
                    // With touch enabled on the launcher, the chapter is requested again before
                    // the confirm preview is built.
                    ReaderLauncher launcher = ReaderBridge.getReaderHost();
                    boolean enable = launcher != null ? launcher.isTouchEnabled() : false;
                    if (enable && item != null) {
                        readerHost.loadChapter(item.lastParagraph);
                    }
                    ready = false;
                    contentView = getPayPreviewView(viewGroup, item, itemType);
                    break;
                case ITEM_TYPE_AD:
                    emptyView = null;
                    contentView = getAdView(view, viewGroup, item);
                    break;
                case ITEM_TYPE_BOOK_END_THANKS:
                    emptyView = null;
                    contentView = getThankYouView(view, viewGroup, item);
                    break;
                case ITEM_TYPE_END_COMMENT:
                    emptyView = null;
                    contentView = getEndCommentView(view, viewGroup, item);
                    // No comment view could be made, so a blank view is returned and layout sizing
                    // is skipped.
                    if (contentView == null) {
                        return new View(viewGroup.getContext());
                    }
                    break;
                // Requests the chapter, then falls through into default to show the loading view.
                // getLoadingView requests the chapter once more for this type.
                case ITEM_TYPE_REQUEST_CONTENT:
                    if (readerHost != null && item != null) {
                        readerHost.loadChapter(item.lastParagraph);
                    }
                default:
                    contentView = getLoadingView(view, viewGroup, item, itemType, holders);
                    break;
            }
            // Reuses the view's own list params when it has them, otherwise starts from a full
            // page. The width is always forced to pageWidth.
            AbsListView.LayoutParams params = null;
            if (contentView.getLayoutParams() instanceof AbsListView.LayoutParams) {
                params = (AbsListView.LayoutParams) contentView.getLayoutParams();
            } else {
                params = new AbsListView.LayoutParams(pageWidth, pageHeight);
            }
            params.width = pageWidth;

            // Preview pages take the longer screen side, less one line space at the top and one at
            // the bottom, less any notch. Example: a long side of 2400 px, line space 30 and notch
            // 80 give 2400 - 60 - 80 = 2260.
            if (itemType == ITEM_TYPE_PAY || itemType == ITEM_TYPE_NEED_LOGIN || itemType == ITEM_TYPE_BULK_CONFIRM) {
                DisplayMetrics dm = contentView.getContext().getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                int maxScreenSide = Math.max(screenWidth, screenHeight);
                ZLAndroidWidget view0 = ShiftPageViewController.getReaderWidget();
                int lineSpace = 0;
                if (view0 != null) {
                    lineSpace = view0.getLineSpace();
                }
                params.height = maxScreenSide - 2 * lineSpace;
                Context context = contentView.getContext();

                if (ReaderBridge.hasNotchInScreen(context)) {
                    int notchHeight = ReaderBridge.getNotchSize(context)[1];
                    params.height -= notchHeight;
                }

            } else if (itemType == ITEM_TYPE_DEFAULT) {
                // Normal pages take the capped length for this item when it is positive. Otherwise
                // the height already in params is kept.
                int lengthPercent = ReaderBridge.getCappedPageLength(item, pageHeight);
                if (lengthPercent > 0) {
                    params.height = lengthPercent;
                }
            } else {
                // Ads wrap their content, and thanks and comment pages keep the view's current
                // height. Empty and error pages take one full page.
                int height = pageHeight;
                if (itemType == ITEM_TYPE_AD) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (itemType == ITEM_TYPE_BOOK_END_THANKS || itemType == ITEM_TYPE_END_COMMENT) {
                    height = contentView.getHeight();
                }
                params.height = height;
            }
            contentView.setLayoutParams(params);
            ShiftPageViewController shiftModel = controller;
            // While the list is scrolling, the controller's current chapter is set again from its
            // own index after each bind.
            if (shiftModel != null && shiftModel.scrollState != 0) {
                int index = shiftModel.getCurrentChapterIndex();
                shiftModel.setCurrentChapter(index);
            }

            return contentView;
        } catch (Exception e) {
            ReaderLog.errorTagged(TAG, e.getMessage());
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
            return v;
        }
    }

    /**
     * The line height is set from the reading page first. The thanks view is then dropped and
     * inflated anew, so the old view is reused only when its tag is that same new object;
     * otherwise the new view is tagged with itself and returned. A statistic is sent whenever
     * either view is returned. If no view was inflated, the passed view comes back unchanged.
     */
    public final View getThankYouView(View view, ViewGroup viewGroup, ControlTracker item) {
        ReadingController readerHost = (ReadingController) ReaderHost.instance;
        if (readerHost != null) {
            AdConfigHolder readingView = readerHost.getMainMenuView();
            if (readingView != null) {
                ThanksTailController thanksTailController = ThanksTailController.getInstance();
                thanksTailController.setLineHeight(readingView.getReadingPage());
            }
        }
        ThanksTailController thanksTailController = ThanksTailController.getInstance();
        thanksTailController.thanksView = null;
        thanksTailController.inflateThanksView();
        thanksTailController.updateThanksText();
        View convertView = thanksTailController.thanksView;
        if (view != null && view.getTag() == convertView) {
            ReaderUtils.sendGroupStat("novel", "show", "thankful", "lastpage", "");
            return view;
        } else if (convertView != null) {
            convertView.setTag(convertView);
            ReaderUtils.sendGroupStat("novel", "show", "thankful", "lastpage", "");
            view = convertView;
        }
        ReaderLog.debugTagged("adinside", "return convertView = " + view);
        return view;
    }

    /**
     * View type codes returned by getItemViewType. getViewTypeCount relies on them running from 0
     * to 8 with no gaps.
     */
    private static final int ITEM_TYPE_DEFAULT = 0;
    private static final int ITEM_TYPE_PAY = 1;
    private static final int ITEM_TYPE_NEED_LOGIN = 2;
    private static final int ITEM_TYPE_BULK_CONFIRM = 3;
    private static final int ITEM_TYPE_EMPTY = 4;
    private static final int ITEM_TYPE_REQUEST_CONTENT = 5;
    private static final int ITEM_TYPE_AD = 6;
    private static final int ITEM_TYPE_BOOK_END_THANKS = 7;
    private static final int ITEM_TYPE_END_COMMENT = 8;


    /**
     * Builds or reuses the empty or error page. A convertView is reused only when its tag is a
     * PageItemHolder; otherwise the layout is inflated and its close button is wired to the retry
     * listener. The loading header is then hidden, the error footer is shown, colours follow the
     * dark theme and the countdown is rescheduled.
     */
    public final View getEmptyChapterView(View convertView, ViewGroup parent, ControlTracker item) {
        ReadingController readerHost = (ReadingController) ReaderHost.instance;

        PageItemHolder holder = null;
        if (convertView == null || !(convertView.getTag() instanceof PageItemHolder)) {
            holder = new PageItemHolder(this);
            emptyView = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
            TextView button = (TextView) emptyView.findViewById(R.id.empty_btn_reload);
            holder.reloadButton = button;
            LinearLayout headerHolder = (LinearLayout) emptyView.findViewById(R.id.content_loading_view);
            holder.headerLayout = headerHolder;
            LinearLayout footerHolder = (LinearLayout) emptyView.findViewById(R.id.content_error_view);
            holder.footerLayout = footerHolder;
            View closeView = headerHolder.findViewById(R.id.close);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new NoWifiRetryClickListener(this, holder, parent));
            emptyView.setTag(holder);
            convertView = emptyView;
        } else {
            emptyView = (RelativeLayout) convertView;
            holder = (PageItemHolder) convertView.getTag();
        }
        holder.headerLayout.setVisibility(View.GONE);
        ready = false;
        holder.footerLayout.setVisibility(View.VISIBLE);
        // The statistic is sent only once, until getView resets loadingShown.
        if (!loadingShown) {
            ReaderUtils.sendGroupStat("", "show", "reader_loading", "reader_loading_page", "");
        }
        loadingShown = true;
        boolean nightMode = ReaderBridge.isDarkTheme();
        int iconResID = nightMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ImageView icon = (ImageView) holder.footerLayout.findViewById(R.id.empty_icon);
        icon.setImageResource(iconResID);
        int colorResID = nightMode ? R.color.ff999999 : R.color.ff666666;
        ((TextView) holder.footerLayout.findViewById(R.id.empty_btn_reload)).setTextColor(parent.getResources().getColor(colorResID));
        int bgResID = nightMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        holder.footerLayout.findViewById(R.id.empty_btn_reload).setBackgroundResource(bgResID);
        // Removing the message first leaves a single countdown pending. A new one is queued only
        // while ticks is zero or more, so the -1 set by cancelPendingLoad stops it.
        uiHandler.removeMessages(MSG_TIME_ELAPSE);
        if (ReaderBridge.ticks >= 0) {
            uiHandler.sendEmptyMessageDelayed(MSG_TIME_ELAPSE, 1000L);
        }
        // The texts are bound before the button label is read, so actionText holds the final
        // label.
        bindEmptyView(emptyView);
        holder.actionText = String.valueOf(holder.reloadButton.getText());

        // Without a host or item, the view keeps its default background and the reload button
        // keeps any earlier listener.
        if (readerHost != null && item != null) {
            convertView.setBackgroundColor(readerHost.getBackgroundColor());
            holder.reloadButton.setOnClickListener(new EmptyStateClickListener(this, holder, parent, readerHost, item));
        }
        return convertView;
    }


    /**
     * Shows the server status when both its title and its message are non-empty. Otherwise it
     * shows the local error text, which depends on connectivity, and sets the icon and button text
     * to match.
     */
    public final void bindEmptyView(View view) {
        if (view == null) {
            return;
        }
        TextView reloadButton = (TextView) view.findViewById(R.id.empty_btn_reload);
        TextView detailText = (TextView) view.findViewById(R.id.detail_title);
        ImageView iconView = (ImageView) view.findViewById(R.id.empty_icon);
        iconView.setVisibility(View.VISIBLE);

        int iconResId;
        boolean nightMode = ReaderBridge.isDarkTheme();
        reloadButton.setBackgroundResource(nightMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background);
        if (!TextUtils.isEmpty(ReaderBridge.statusTitle) && !TextUtils.isEmpty(ReaderBridge.statusMessage)) {
            ReaderBridge.sendIntervalPageEvent("show");
            detailText.setText(ReaderBridge.statusTitle);
            String message = ReaderBridge.statusMessage;
            // A %s in the message is replaced by the tick count, floored at 0. For example, ticks
            // of -3 format as 0.
            if (message.contains("%s")) {
                int ticks = ReaderBridge.ticks;
                if (ticks <= 0) {
                    ticks = 0;
                }
                message = String.format(message, Integer.valueOf(ticks));
            }
            reloadButton.setText(message);
            iconResId = nightMode ? R.drawable.bdreader_error_tip_night : R.drawable.bdreader_error_tip_day;
            // This exact button text marks a chapter that can no longer be read. The launcher is
            // notified, and voice playback may move on.
            if ("前往下章".equals(message)) {
                ReaderLauncher launcher = ReaderManager.getInstance(view.getContext()).launcher;
                if (launcher != null) {
                    launcher.putParam("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW", (Object) null);
                }
                ReadingController readingController = ReaderBridge.getReaderController();
                // Acts only while voice plays on the chapter reported by getPageCount. The voice
                // index is then reset; if voice is not enabled, a fixed notice is spoken from the
                // current sentence offset. In either case the controller's chapter fields and
                // cache are cleared.
                if (readingController != null && ReaderBridge.isVoicePlaying()) {
                    int currentChapterIndex = readingController.getPageCount();

                    VoicePlaybackState ins = VoicePlaybackState.instance;
                    int voiceChapterIndex = ins.currentIndex;
                    if (currentChapterIndex == voiceChapterIndex) {
                        ins.currentIndex = -1;
                        TtsCallback ttsCallback = readingController.chapterDataCache;
                        if (ttsCallback != null) {
                            boolean enabled = ins.enabled;
                            if (!enabled) {
                                long beginSentenceLocInThisPage = VoicePlayManager.sentenceOffset;
                                String content = ",因部分内容不符合国家相关法律法规要求，本章已下架，即将为您朗读下一章未下架内容";
                                ((VoicePlayStarter) ttsCallback).speak(content, beginSentenceLocInThisPage);
                            }
                            readingController.currentChapter = -1;
                            readingController.chapterDataCache = null;
                            readingController.currentChapter = -1;
                        }
                    }
                }
            }
        } else {
            int defaultResId;
            String reloadTxt;
            // The detail text is the data-error message when a network is available and the
            // no-network text otherwise. The button always gets the standard reload label and the
            // no-network icon.
            boolean isNetConnected = ImageUtils2.isNetworkAvailable(view.getContext());
            if (isNetConnected) {
                detailText.setText(ImageUtils2.getErrorMessage("dataError"));
            } else {
                detailText.setText(view.getContext().getString(R.string.bdreader_emptyview_detail_text));
            }
            defaultResId = nightMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            iconResId = defaultResId;
            reloadTxt = view.getContext().getString(R.string.bdreader_emptyview_reload);
            reloadButton.setText(reloadTxt);
        }
        iconView.setBackgroundResource(iconResId);
    }

    /**
     * Inserts a page into pageItems in order and returns its index, or -1 when it is rejected.
     * Pre-load placeholders are limited to one pending chapter. A real page first removes its
     * chapter's placeholders, is then placed by isBefore, refreshes the list unless a pending jump
     * lies ahead, and is rendered unless it is a failed page.
     */
    public int addItem(ControlTracker page, boolean isPreLoad, int chapterIndex) {
        int pos = -1;
        // Pay placeholders report the start of the pay flow for this chapter.
        if (page.state == ItemType.Failed_Pay) {
            PerfTracker.reportReaderStart("listview", "pay");
            PerfTracker.onChapterLoaded(page.lastParagraph);
        }
        // Negative chapter indexes are never added.
        if (page.lastParagraph < 0) {
            return pos;
        }
        if (pendingChapters == null) {
            pendingChapters = new CopyOnWriteArrayList<>();
        }
        // Pre-load admits one pending chapter at a time. Another chapter, or the same one again,
        // returns -1 and adds nothing.
        if (isPreLoad) {
            if (pendingChapters.contains(chapterIndex)) {
                return pos;
            }
            if (pendingChapters.size() >= 1) {
                return pos;
            }
            pendingChapters.add(chapterIndex);
        } else {
            // Real content has arrived for a pending chapter. Each page of that chapter with an
            // empty end-cursor selection is a placeholder, so it is removed with its bitmap and
            // state, and the chapter leaves pendingChapters.
            if (pendingChapters.contains(page.lastParagraph)) {
                int targetIndex = page.lastParagraph;
                if (pendingChapters != null && pendingChapters.contains(targetIndex)) {
                    if (pageItems != null) {
                        for (int i = 0; i < pageItems.size(); i++) {
                            ControlTracker item = pageItems.get(i);
                            if (item.lastParagraph == targetIndex) {
                                if (item.endCursor.isEmptySelection()) {
                                    pageItems.remove(item);
                                    refreshPageList(false);

                                    if (bitmapCache != null && stateMap != null) {
                                        bitmapCache.remove(item.endCursor);
                                        stateMap.remove(item.endCursor);
                                    }

                                    for (int j = 0; j < pendingChapters.size(); j++) {
                                        if (pendingChapters.get(j).intValue() == targetIndex) {
                                            pendingChapters.remove(j);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A failed pay or data placeholder of this chapter is replaced. Its failure mark is
            // dropped, so a later failure can be recorded again.
            if (failedPayIndexes.contains(page.lastParagraph) || failedDataIndexes.contains(page.lastParagraph)) {
                for (ControlTracker item : pageItems) {
                    if (item.lastParagraph == page.lastParagraph) {
                        if (item.state == ItemType.Failed_Pay) {
                            failedPayIndexes.remove(page.lastParagraph);
                        } else if (item.state == ItemType.Failed_Data) {
                            failedDataIndexes.remove(page.lastParagraph);
                        }
                        pageItems.remove(item);
                        refreshPageList(false);
                    }
                }
            }
        }

        // keep pageItems ordered by chapter and position
        boolean added = false;
        // Tries the front first, then the end, then a gap between two neighbours. If no gap
        // satisfies isBefore on both sides, added stays false and -1 is returned.
        if (pageItems.size() == 0 || isBefore(page, pageItems.get(0))) {
            pageItems.add(0, page);
            added = true;
        } else if (isBefore(pageItems.get(pageItems.size() - 1), page)) {
            pageItems.add(pageItems.size(), page);
            added = true;
        } else {
            for (int i = 0; i < pageItems.size() - 1; i++) {
                if (isBefore(pageItems.get(i), page) && isBefore(page, pageItems.get(i + 1))) {
                    pageItems.add(i + 1, page);
                    added = true;
                    break;
                }
            }
        }
        if (added) {
            pos = pageItems.indexOf(page);
            ReaderLog.debugTagged(TAG, "add page,chapterIndex: " + page.lastParagraph + "paragraph index: " + page.endCursor.getIndex() + "list index:" + pos);

            // a page before a pending jump target does not refresh the list
            boolean allow = true;
            // Only real pages that are not pre-loads are checked. Failed pages and pre-loads
            // always refresh the list.
            if (page.state != ItemType.Failed_Pay && page.state != ItemType.Failed_Data && !isPreLoad) {
                // A page of an earlier chapter with a non-empty end cursor never refreshes the
                // list. Other pages are compared with the first jump target.
                if (page.lastParagraph >= currentChapterIndex
                        || page.endCursor == null
                        || page.endCursor.isEmpty()) {

                    if (jumpTarget != null && jumpTarget.size() > 0) {
                        for (String position : jumpTarget.keySet()) {
                            String[] targetArr = position.split(":");
                            String[] currentArr = (page.lastParagraph + ":" + page.tail).split(":");
                            boolean result = true;
                            if (targetArr == null || targetArr.length <= 0) {
                                allow = result;
                                break;
                            }
                            if (currentArr == null || currentArr.length <= 0) {
                                allow = result;
                                break;
                            }
                            // Example: for target 12:30, page 12:25 gives false, while 12:30 and
                            // 13:0 give true. If a part fails to parse as an int, the exception is
                            // caught and result stays true.
                            try {
                                int targetChapterIndex = Integer.parseInt(targetArr[0]);
                                int targetTail = Integer.parseInt(targetArr[1]);

                                int currentChapterIndex = Integer.parseInt(currentArr[0]);
                                int currentTail = Integer.parseInt(currentArr[1]);
                                if (currentChapterIndex < targetChapterIndex) {
                                    result = false;
                                } else if (currentChapterIndex == targetChapterIndex) {
                                    if (currentTail < targetTail) {
                                        result = false;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            allow = result;
                            break;
                        }
                    }
                } else {
                    allow = false;
                }
            }
            if (allow) {
                refreshPageList(false);
            }
            // Failed placeholders have no content, so only the other pages are drawn.
            if (page.state != ItemType.Failed_Pay && page.state != ItemType.Failed_Data) {
                renderPage(page);
            }
        }
        return pos;
    }

    /**
     * Resolves the pending jump once a matching page is in the displayed list. Auto-scroll without
     * page turning drops the target instead. Only the first key is examined, and the first page of
     * the same chapter whose tail lies 0 to 19 past the target tail wins.
     */
    public final synchronized void runJumpCheck() {
        if (AutoScrollManager.scrollEnabled && !AutoScrollManager.pageTurnEnabled) {
            jumpTarget.clear();
            return;
        }
        if (jumpTarget != null && jumpTarget.size() > 0) {
            Iterator<String> iterator = jumpTarget.keySet().iterator();
            if (iterator.hasNext()) {
                String jumpKey = iterator.next();
                String[] targetArr = jumpKey.split(":");
                if (targetArr != null && targetArr.length > 0) {
                    try {
                        int jumpChapterIndex = Integer.parseInt(targetArr[0]);
                        int jumpTail = Integer.parseInt(targetArr[1]);
                        for (ControlTracker holder : pageList) {
                            String currentJumpTarget = holder.lastParagraph + ":" + holder.tail;
                            String[] currentArr = currentJumpTarget.split(":");
                            if (currentArr != null && currentArr.length > 0) {
                                int currentJumpChapterIndex = Integer.parseInt(currentArr[0]);
                                int currentJumpTail = Integer.parseInt(currentArr[1]);
                                // In an active session, the page's end-cursor index replaces its
                                // tail in the comparison.
                                if (ReaderSession.getInstance().isActiveSession()) {
                                    AdStrategy endCursor = holder.endCursor;
                                    if (endCursor != null) {
                                        currentJumpTail = endCursor.getIndex();
                                    }
                                }
                                // Example: target tail 100 matches tails 100 to 119. Tails 99 and
                                // 120 do not match.
                                int currentTailDistance = jumpTail - currentJumpTail;
                                if (jumpChapterIndex == currentJumpChapterIndex && currentTailDistance <= 0
                                        && Math.abs(currentTailDistance) < 20) {
                                    // The position comes from pageIndexMap under the chapter:tail
                                    // key. The targets are cleared before rendering, so the jump
                                    // happens only once.
                                    int target = pageIndexMap.get(currentJumpTarget).intValue();
                                    if (controller != null) {
                                        controller.scrollToPosition(target);
                                        jumpTarget.remove(jumpKey);
                                        jumpTarget.clear();
                                        renderPage(pageItems.get(target));
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse error or a missing map entry ends the check without scrolling.
                        // The target stays for a later call.
                        ReaderLog.errorTagged(TAG, "jump error" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Orders pages by chapter index first. Within one chapter, the result is the negation of
     * pos1.precedes(pos2), so that order depends on how AdStrategy defines precedes.
     */
    public boolean isBefore(ControlTracker pageItem1, ControlTracker pageItem2) {
        int chapter1 = pageItem1.lastParagraph;
        AdStrategy pos1 = pageItem1.endCursor;
        int chapter2 = pageItem2.lastParagraph;
        AdStrategy pos2 = pageItem2.endCursor;
        if (chapter1 < chapter2) {
            return true;
        }
        if (chapter1 > chapter2) {
            return false;
        }
        return !pos1.precedes(pos2);
    }

    /**
     * Accepts the current chapter and the next one, and the previous chapter only when it equals
     * ShiftPageViewController.lastRequestedPage. The current chapter comes from the controller
     * when there is one. Example with current chapter 5: 5 and 6 pass, 4 passes only when
     * lastRequestedPage is 4, and 3 and 7 never pass.
     */
    public boolean isChapterInRange(int chapterIndex) {
        int currentChapter = currentChapterIndex;

        if (controller != null) {
            currentChapter = controller.getCurrentChapterIndex();
        }
        int lastRequestedPage = ShiftPageViewController.lastRequestedPage;
        boolean canAdd =
                (chapterIndex == currentChapter
                        || chapterIndex == currentChapter + 1
                        || (chapterIndex >= currentChapter - 1 &&
                        (chapterIndex != currentChapter - 1 ||
                                chapterIndex == lastRequestedPage)
                        && chapterIndex <= currentChapter + 1
                        && (lastRequestedPage == -1 || chapterIndex == lastRequestedPage)));

        if (!canAdd) {
            ReaderLog.debugTagged("pagescroll", "add fail, abort former chapter data:"
                    + chapterIndex + "currentChapterIndex :" + currentChapter);
        }
        return canAdd;
    }

    /**
     * Draws normal pages. It reuses a CoverViewHolder view or builds a frame holding a full-size
     * image, a loading layout and a hidden error layout. A ready cached bitmap is shown at once.
     * Otherwise the loading layout is shown, the chapter may be requested, neighbours whose
     * chapters have content are rendered and the timeout is posted.
     */
    public final View getLoadingView(View convertView, ViewGroup parent, ControlTracker item, int type, ControlTracker[] otherItems) {
        ReadingController readerHost = (ReadingController) ReaderHost.instance;
        emptyView = null;
        CoverViewHolder loadingHolder = null;
        View loadingView = null;
        if (convertView != null && convertView.getTag() instanceof CoverViewHolder) {
            loadingHolder = (CoverViewHolder) convertView.getTag();
            loadingView = convertView;
        } else {
            FrameLayout container = new FrameLayout(parent.getContext());
            loadingView = container;
            ImageView target = new ImageView(parent.getContext());

            target.setScaleType(ImageView.ScaleType.FIT_START);
            container.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout loadingLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.bdreader_main_loading_layout, null, false);
            LinearLayout errorLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_data_error_layout, null, false);

            errorLayout.setVisibility(View.GONE);
            TextView button = (TextView) errorLayout.findViewById(R.id.error_btn_reload);
            if (readerHost != null) {
                target.setBackgroundColor(readerHost.getBackgroundColor());
                loadingLayout.setBackgroundColor(readerHost.getBackgroundColor());
                errorLayout.setBackgroundColor(readerHost.getBackgroundColor());
            }

            container.addView(loadingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(errorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingHolder = new CoverViewHolder(this);
            loadingHolder.coverImage = target;
            loadingHolder.leftPanel = loadingLayout;
            loadingHolder.rightPanel = errorLayout;
            loadingHolder.retryButton = button;
            View closeView = loadingLayout.findViewById(R.id.close);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new NoWifiClickListener(this, loadingHolder, parent));
            container.setTag(loadingHolder);
        }
        // The retry listener is bound again on every call so that it refers to the current item.
        loadingHolder.retryButton.setOnClickListener(new RetryClickListener(this, loadingHolder, readerHost, item, parent));

        if (timeoutRunnable == null) {
            timeoutRunnable = new EmptyStateUpdater(this, loadingHolder, parent);
        }
        // Removing the callback before the later postDelayed keeps a single pending timeout on
        // this parent.
        parent.removeCallbacks(timeoutRunnable);
        loadingHolder.rightPanel.setVisibility(View.GONE);
        loadingShown = false;
        if (pendingChapters == null) {
            pendingChapters = new CopyOnWriteArrayList<>();
        }
        // On a bitmap hit the loading layout is hidden and no timeout is posted.
        if (item != null && bitmapCache != null) {
            if (stateMap != null && stateMap.get(item.endCursor) == PageState.ready) {
                loadingHolder.coverImage.setImageBitmap(bitmapCache.get(item.endCursor));
                loadingHolder.leftPanel.setVisibility(View.GONE);
                ready = false;
                return loadingView;
            }
        }
        if (readerHost != null) {
            loadingHolder.leftPanel.setBackgroundColor(readerHost.getBackgroundColor());
        }
        loadingHolder.leftPanel.setVisibility(View.VISIBLE);
        ready = true;
        if (type == ITEM_TYPE_REQUEST_CONTENT && readerHost != null && item != null) {
            readerHost.loadChapter(item.lastParagraph);
        }
        if (stateMap == null) {
            stateMap = new ConcurrentHashMap<>();
        }
        // The array holds the item, the previous item and the next item. Each is rendered only
        // when its bitmap is not ready and its chapter is in readyIndexes.
        for (int i = 0; i < otherItems.length; i++) {
            if (otherItems[i] != null && stateMap.get(otherItems[i].endCursor) != PageState.ready
                    && readyIndexes.contains(otherItems[i].lastParagraph)) {
                renderPage(otherItems[i]);
            }
        }
        parent.postDelayed(timeoutRunnable, 5000L);
        return loadingView;
    }

    /**
     * Asks the launcher for a chapter view built from the chapter's ClickRecord. The record status
     * is forced to not-paid, or to not-logged-in for bulk confirm. A new AdapterHolder tags each
     * view, so the convertView is never reused here. Without a launcher, manager, record or
     * matching position, it falls back to the empty layout with a click listener.
     */
    public final View getPayPreviewView(ViewGroup parent, ControlTracker item, int type) {
        ReadingController readerHost = (ReadingController) ReaderHost.instance;

        AdapterHolder holder = new AdapterHolder(this);
        View convertView = null;
        ReaderLauncher host = ReaderManager.getInstance(parent.getContext()).launcher;
        if (host != null && getChapterManager() != null && item != null) {
            ClickRecord record = getChapterManager().getPageRecord(item.lastParagraph);
            if (record != null) {
                record.status = PayStatus.STATUS_NOT_PAY;
                if (type == ITEM_TYPE_BULK_CONFIRM) {
                    record.status = PayStatus.STATUS_NOT_LOGIN;
                }
                if (item.lastParagraph == record.position) {
                    convertView = host.createChapterItem(parent.getContext(), record);
                    // A view from the launcher may still sit in another parent. It is detached
                    // unless that parent is an AdapterView, and its descendants are kept from
                    // taking focus.
                    ViewGroup viewGroup = (ViewGroup) convertView.getParent();
                    if (viewGroup != null && !(viewGroup instanceof AdapterView)) {
                        ViewGroup parentView = (ViewGroup) convertView.getParent();
                        parentView.removeView(convertView);
                    }
                }
                if (convertView != null) {
                    convertView.setTag(holder);
                    if (convertView instanceof ViewGroup) {
                        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                }
            }
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
            if (readerHost != null) {
                convertView.setOnClickListener(new PageItemClickListener(this, readerHost, item));
                convertView.setBackgroundColor(readerHost.getBackgroundColor());
            }
        }
        return convertView;
    }

    /**
     * Requests the chapter-end comment view from the launcher, with gid set to the novel id and
     * cid to the chapter's id. It returns null when the host, book or launcher is missing, and
     * getView then shows a blank view. A passed view is reused only when it is tagged with the
     * exact view the launcher returned.
     */
    public final View getEndCommentView(View view, ViewGroup viewGroup, ControlTracker item) {
        ReadingController readerHost = (ReadingController) ReaderHost.instance;
        if (readerHost != null) {
            Book book = readerHost.book;
            if (book != null) {
                String novelId = book.getNovelId();
                ReaderLauncher launcher = ReaderManager.getInstance(viewGroup.getContext()).launcher;
                if (launcher == null) {
                    return null;
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("gid", novelId);
                    params.put("cid", ImageUtils2.getCidAt(item.lastParagraph));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View commentView = launcher.getActionView("GET_CHAPTER_END_COMMENT_VIEW_FOR_SHIFT", params);
                if (view != null && view.getTag() == commentView) {
                    return view;
                }
                if (commentView != null) {
                    commentView.setTag(commentView);
                    view = commentView;
                }
                return view;
            }
        }
        return null;
    }

    /**
     * Reuses a view tagged with this item's string. Otherwise it requests an ad view for the
     * chapter key, tags it, stores it in AdViewCache by item and fills its ad_view_container with
     * an interstitial request when a listener exists. Without a launcher or chapter manager, it
     * returns the empty layout with a click listener.
     */
    public final View getAdView(View view, ViewGroup viewGroup, ControlTracker item) {
        ReadingController readerHost = (ReadingController) ReaderHost.instance;
        ReaderLauncher launcher = ReaderManager.getInstance(viewGroup.getContext()).launcher;
        if (view != null && item.toString().equals(view.getTag())) {
            return view;
        }
        if (launcher != null && getChapterManager() != null && item != null) {
            ReaderBridge.setParam("setCurPageId", item.toString());
            view = launcher.requestView("get_ad_view", ReaderBridge.getChapterKey(item.lastParagraph), item.toString());
            view.setTag(item.toString());
            LruCache<ControlTracker, View> cache = AdViewCache.getInstance().cache;
            if (cache != null) {
                cache.put(item, view);
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null && !(parent instanceof AdapterView)) {
                ReaderLog.debugTagged("adinside", "removeView convertView = " + view);
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            int position = this.currentPosition;
            boolean showAd = true;
            ControlTracker nextItem = getItem(position + 1);
            // exposureRequested changes only while exposureCount is positive. It becomes false
            // when the chapter should not refresh ads, and true when no page follows or the next
            // page belongs to a later chapter.
            if (AdExposureHelper.exposureCount > 0) {
                int chapterIndex = item.lastParagraph;
                if (!AdExposureHelper.shouldRefreshAd(chapterIndex)) {
                    AdExposureHelper.exposureRequested = false;
                } else if (nextItem == null || nextItem.lastParagraph > chapterIndex) {
                    AdExposureHelper.exposureRequested = true;
                }
            }
            View container = view.findViewWithTag("ad_view_container");
            AdConfig adConfig = ReaderBridge.getAdConfig();
            InterstitialAdListener adListener = ReaderUtils.adListener;
            if (adListener != null) {
                InterstitialAdParams params = new InterstitialAdParams();
                params.setSlotId(adConfig.slotId);
                params.setAppId(adConfig.appId);
                params.setSource(adConfig.source);
                params.setExtraInfo(ReaderBridge.getAdExtraInfo());
                Map map = ReaderBridge.getAdExtras();
                if (map != null) {
                    // The extras get isShowFeed set to false and isShowRVAd from AdSwitch before
                    // they are attached.
                    map.put("isShowFeed", "false");
                    map.put("isShowRVAd", "" + AdSwitch.getInstance().isEnabled());
                    params.setExtras(map);
                }
                // The container is emptied before each request. When an ad callback exists,
                // ChapterAdFilter decides by chapter key whether the ad is requested and its
                // impression reported.
                if (container instanceof ViewGroup) {
                    ViewGroup adContainer = (ViewGroup) container;
                    adContainer.removeAllViews();
                    AdCallback callback = ReaderCanvasAd.getInstance().callback;
                    if (callback != null) {
                        String chapterKey = TextHelper.toChapterKey(item.lastParagraph, "");
                        NovelCoreReaderManagerCallbackImpl.ReaderAdCallback readerAdCallback =
                                (NovelCoreReaderManagerCallbackImpl.ReaderAdCallback) callback;
                        showAd = ChapterAdFilter.shouldShowAd(chapterKey);
                    }
                    if (showAd) {
                        adListener.onRequestInterstitialAdView(adContainer, params);
                        adListener.onNotifyImpression(adContainer);
                    }
                }
            }
        }
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
            if (readerHost != null) {
                view.setOnClickListener(new AdPageClickListener(this, readerHost, item));
                view.setBackgroundColor(readerHost.getBackgroundColor());
            }
        }
        ReaderLog.debugTagged("adinside", "return convertView = " + view);
        return view;
    }

    /**
     * In content reader mode, lays out the chapter from endCursor onward. The first page is bound
     * and added, and each following page starts at the previous page's end cursor, until that
     * cursor is empty or addItem returns -1. Chapters that fail isChapterInRange are dropped.
     */
    public final void fillPageContent(int chapterIndex, ControlTracker item, AdStrategy endCursor) {
        ReadingController readerHost = (ReadingController) ReaderHost.instance;

        if (readerHost == null) {
            return;
        }
        AdConfigHolder readingView = readerHost.getMainMenuView();
        if (readingView != null && readingView.readerView instanceof ContentReaderView) {
            if (!isChapterInRange(item.lastParagraph)) {
                return;
            }
            ReaderLog.debugTagged(TAG, "read content success!");
            item.tracker.addBlock(endCursor);
            readingView.attachPage(item);
            readingView.bindPage(item, item.tracker, item.endCursor);
            // A tail is computed only for a non-empty selection. The tail becomes part of the
            // chapter:tail keys used for jumps and list positions.
            if (!item.tracker.isEmptySelection() && getChapterManager() != null) {
                item.tail = getChapterManager().computeTail(item.lastParagraph, item.tracker);
            }

            item.state = ItemType.Ready;
            int pos = addItem(item, false, item.lastParagraph);
            // The chapter counts as ready as soon as its first page is accepted.
            if (pos != -1) {
                readyIndexes.add(Integer.valueOf(chapterIndex));
            }

            // split the rest of the chapter into following pages
            while (pos != -1 && !item.endCursor.isEmpty()) {
                // Each new page belongs to chapterIndex and continues from the previous page's
                // end. On the first -1 from addItem, the rest of the chapter is left out.
                ControlTracker tempItem = new ControlTracker();
                tempItem.lastParagraph = chapterIndex;

                tempItem.tracker.addBlock(item.endCursor);
                readingView.attachPage(tempItem);
                readingView.bindPage(tempItem, tempItem.tracker, tempItem.endCursor);
                if (!item.tracker.isEmptySelection() && getChapterManager() != null) {
                    tempItem.tail = getChapterManager().computeTail(chapterIndex, tempItem.tracker);
                }
                tempItem.state = ItemType.Ready;
                pos = addItem(tempItem, false, tempItem.lastParagraph);
                item = tempItem;
            }
            return;
        }
        // Outside content reader mode the item is only drawn, not split into pages.
        renderPage(item);
    }

    /**
     * Stops and interrupts the loader thread and marks the adapter stopped. startLoader creates a
     * new thread after this.
     */
    public void releaseLoader() {
        if (pageLoader != null) {
            pageLoader.requestStop();
            pageLoader.interrupt();
            pageLoader = null;
        }
        stopped = true;
    }

    /**
     * Clears everything for teardown, and sets several collections to null rather than only
     * clearing them. ensurePageLoaded, renderPage, getLoadingView and refreshPageList recreate the
     * ones they use, while bitmapCache comes back only through setBitmapCache. The page lists are
     * cleared under lock and the list is notified, then the countdown stops and the loader is
     * released if it is still running.
     */
    public void recycle2() {
        if (bitmapCache != null) {
            bitmapCache.clear();
            bitmapCache = null;
        }
        if (stateMap != null) {
            stateMap.clear();
            stateMap = null;
        }
        if (pendingChapters != null) {
            pendingChapters.clear();
            pendingChapters = null;
        }
        if (readyIndexes != null) {
            readyIndexes.clear();
            readyIndexes = null;
        }
        synchronized (lock) {
            if (pageItems != null) {
                pageItems.clear();
            }
            if (pageList != null) {
                pageList.clear();
                notifyDataSetChanged();
            }
            if (pageIndexMap != null) {
                pageIndexMap.clear();
            }
        }
        if (failedPayIndexes != null) {
            failedPayIndexes.clear();
            failedPayIndexes = null;
        }
        if (failedDataIndexes != null) {
            failedDataIndexes.clear();
            failedDataIndexes = null;
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_TIME_ELAPSE);
        }
        if (emptyView != null) {
            emptyView = null;
        }

        if (!stopped) {
            releaseLoader();
        }
    }

    /**
     * If the chapter:tail key already has a list position, scrolls there now and leaves jumpTarget
     * untouched. Otherwise the key becomes the only pending jump, which addItem's refresh check
     * and runJumpCheck resolve later.
     */
    public void setChapterJump(String key) {
        if (pageIndexMap.get(key) != null) {
            int pageIndexInList = pageIndexMap.get(key).intValue();
            controller.scrollToPosition(pageIndexInList);
            ReaderLog.debugTagged(TAG, "setJumpChapterIndex jump to " + key + "position in list" + pageIndexInList);
            return;
        }
        jumpTarget.clear();
        jumpTarget.put(key, Boolean.TRUE);
    }

    /**
     * Renders the displayed item at a position again. An out-of-range position does nothing.
     */
    public void renderItemAt(int pos) {
        ControlTracker page = getItem(pos);
        if (page != null) {
            renderPage(page);
        }
    }

    public boolean isPageListEmpty() {
        synchronized (lock) {
            return pageList == null || getCount() == 0;
        }
    }

    /**
     * Stops the countdown by removing the queued message and setting ticks to -1, so
     * getEmptyChapterView queues no more.
     */
    public static void cancelPendingLoad(ChapterPageAdapter adapter) {
        adapter.uiHandler.removeMessages(MSG_TIME_ELAPSE);
        ReaderBridge.ticks = -1;
    }

    /**
     * Sends the loading statistic unless it was already sent for the current bind. Unlike
     * getEmptyChapterView, it does not set the flag.
     */
    public static void reportLoadingShown(ChapterPageAdapter adapter) {
        if (!adapter.loadingShown) {
            ReaderUtils.sendGroupStat("", "show", "reader_loading", "reader_loading_page", "");
        }
    }

    /**
     * Makes sure a chapter has pages or a placeholder, starting from tail or from the chapter
     * start. It returns true when the chapter is ready, handled or requested. It returns false for
     * a negative index, a missing host, a pay path without content, or an error. The checks run in
     * order: pay record, empty model list, network data error, real content, and finally a
     * placeholder plus a content request.
     */
    public boolean ensurePageLoaded(int chapterIndex, String tail) {
        FBReader fr = ReaderBridge.getFBReader();
        if (fr != null) {
            // The resume task is posted to the UI thread before any check, even for an index that
            // is then rejected.
            fr.runOnUiThread(new ReaderResumeTask(fr));
        }
        if (chapterIndex < 0) {
            return false;
        }
        try {
            if (readyIndexes == null) {
                readyIndexes = new CopyOnWriteArrayList<>();
            }
            if (failedPayIndexes == null) {
                failedPayIndexes = new ConcurrentLinkedQueue<>();
            }
            if (failedDataIndexes == null) {
                failedDataIndexes = new ConcurrentLinkedQueue<>();
            }
            if (pendingChapters == null) {
                pendingChapters = new CopyOnWriteArrayList<>();
            }
            // A chapter that already has content pages returns at once, so repeated calls do
            // little work.
            if (readyIndexes.contains(chapterIndex)) {
                return true;
            }
            if (pageList != null) {
                ReadingController readerHost = (ReadingController) ReaderHost.instance;
                if (readerHost == null) {
                    return false;
                }
                ControlTracker page = new ControlTracker();
                page.lastParagraph = chapterIndex;
                ModelListCache chapterManager = getChapterManager();
                int chapterIndexInList = chapterManager.findChapterPosition(chapterIndex);
                // An empty tail means the key of the chapter start.
                AdStrategy endCursor = chapterManager.findStrategy(chapterIndex, TextUtils.isEmpty(tail) ?
                        ModelListCache.buildKey(0, 0, 0) : tail);

                ClickRecord record = null;
                // When the auto_buy config equals 1, no pay record is looked up and the pay path
                // is skipped.
                if (!TextUtils.equals(ReaderBridge.getConfig("auto_buy"), "1")) {
                    record = chapterManager.getPageRecord(chapterIndex);
                }

                if (record != null) {
                    // In auto-scroll shift mode, a pay record for a chapter other than the current
                    // one makes the host load that chapter.
                    if (record.position != currentChapterIndex && AutoScrollManager.scrollEnabled
                            && ShiftPageViewController.isShiftEnabled()) {
                        readerHost.loadChapter(record.position);
                    }
                    // The first visit adds a Failed_Pay placeholder and records the chapter. A
                    // later visit uses real content when it exists; otherwise ads are refreshed
                    // and false is returned.
                    if (!failedPayIndexes.contains(chapterIndex)) {
                        failedPayIndexes.add(chapterIndex);
                        page.state = ItemType.Failed_Pay;
                        addItem(page, false, chapterIndex);
                        return true;
                    }
                    if (chapterIndexInList != -1 && endCursor != null) {
                        fillPageContent(chapterIndex, page, endCursor);
                        return true;
                    }
                    if (controller != null) {
                        controller.refreshAd();
                    }
                    return false;
                }

                // No chapter model is loaded yet. One pre-load placeholder is added, subject to
                // addItem's one-pending rule, and the content is requested.
                if (chapterManager.modelList.size() == 0) {
                    if (!pendingChapters.contains(chapterIndex)) {
                        page.state = ItemType.Empty;
                        int result = addItem(page, true, chapterIndex);
                        if (result != -1) {
                            ReaderLog.debugTagged(TAG, "add empty page" + chapterIndex);
                        }
                    }
                    ReaderLog.debugTagged(TAG, "request content");
                    readerHost.loadChapter(chapterIndex);
                    return true;
                }

                // A data error with no cursor adds a Failed_Data page, at most once per chapter.
                if (endCursor == null && chapterManager.getLoadState(chapterIndex) == LoadState.FAILED_NETWORK_DATA_ERROR) {
                    markDataFailed(page, chapterIndex);
                    return true;
                }
                // The content is available. The chapter is split into pages, then interval ads and
                // the chapter-end ad are added, in that order.
                if (chapterIndexInList != -1 && endCursor != null) {
                    fillPageContent(chapterIndex, page, endCursor);
                    insertAdPages(chapterIndex);
                    ensureNextPage(chapterIndex);
                    return true;
                }
                ReaderLog.debugTagged(TAG, "empty chapterIndexList:" + Arrays.toString(pendingChapters.toArray()));
                // The chapter is listed but has no cursor yet, so it is handled like the
                // empty-model case.
                if (!pendingChapters.contains(chapterIndex)) {
                    page.state = ItemType.Empty;
                    int result = addItem(page, true, chapterIndex);
                    if (result != -1) {
                        ReaderLog.debugTagged(TAG, "add empty page" + chapterIndex);
                        ReaderLog.debugTagged(TAG, "request content");
                        readerHost.loadChapter(chapterIndex);
                    }
                }
                readerHost.loadChapter(chapterIndex);
                return true;
            }
            return false;
        } catch (OutOfMemoryError e) {
            if (controller != null) {
                controller.onLegacyEvent();
            }
            System.gc();
            e.printStackTrace();
        } catch (Exception e) {
            ReaderLog.errorTagged(TAG, "ensurePageLoaded error" + e.getMessage());
        }
        return false;
    }

    /**
     * Adds at most one Failed_Data page per chapter. The index is recorded after addItem runs, so
     * addItem finds no failure mark for this chapter and removes nothing.
     */
    public final void markDataFailed(ControlTracker page, int chapterIndex) {
        if (!failedDataIndexes.contains(page.lastParagraph)) {
            page.state = ItemType.Failed_Data;
            addItem(page, false, chapterIndex);
            failedDataIndexes.add(page.lastParagraph);
        }
    }

    /**
     * True for a chapter-end page whose end cursor sits on the last open element of ReaderBridge's
     * page list. A null page gives false.
     */
    public final boolean isLastPageWithAd(ControlTracker pageItem) {
        if (pageItem == null) {
            return false;
        }
        boolean lastElement_has_ad = pageItem.endCursor.getPosition() ==
                ReaderBridge.getPageList().openElements.size() - 1;
        return pageItem.isEnd() && lastElement_has_ad;
    }

    /**
     * Draws a page into a new pageWidth by pageHeight bitmap through the widget. PageBitmapLoader
     * receives the result.
     */
    public final void renderPage(ControlTracker item) {
        app.reader.core.ReaderApp model = (app.reader.core.ReaderApp) ZLibrary.Instance();
        // Without the reader widget nothing is drawn, but the start event is still reported.
        if (model == null || model.getWidget() == null) {
            PerfTracker.reportReaderStart("listview", "ready");
            return;
        }

        // Pay placeholders, and empty placeholders in content reader mode, have nothing to draw.
        if (item.state == ItemType.Failed_Pay || (item.state == ItemType.Empty && (ReaderBridge.getChapterHolder().readerView instanceof ContentReaderView))) {
            PerfTracker.reportReaderStart("listview", "ready");
            return;
        }

        ZLAndroidWidget widget1 = model.getWidget();
        if (!(widget1 instanceof ZLAndroidWidget)) {
            return;
        }
        // Example: once the count reaches 11, the next call drops the widget's page bitmaps and
        // resets the count, then counts its own bitmap as 1.
        if (imageCount.intValue() > 10) {
            widget1.dropPageBitmaps();
            imageCount.set(0);
        }
        if (stateMap == null) {
            stateMap = new ConcurrentHashMap<>();
        }
        if (stateMap == null) {
            stateMap = new ConcurrentHashMap<>();
        }
        try {
            long start = System.currentTimeMillis();
            // A new bitmap is made on every call, and PageBitmapLoader receives the same bitmap
            // and item for the result.
            Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, app.reader.ui.BaseImageHolder.bitmapConfig);

            long end = System.currentTimeMillis();

            ReaderLog.debugTagged(TAG, "createBitmap time: --> " + (end - start));

            if (item.endCursor.paragraph != null) {
                ReaderLog.debugTagged(TAG, "create bitmap, content:" + item.endCursor.paragraph.textAt(0));
            }
            imageCount.incrementAndGet();

            widget1.drawListPage(item, bitmap, new PageBitmapLoader(this, item, bitmap));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            reloadChapter(-1, ModelListCache.buildKey(0, 0, 0));
            System.gc();
        }
    }

    /**
     * Adds one ad after the chapter's last page: the first page of the chapter that is followed by
     * the list end or by a page of the next chapter. Nothing is added when ads should not refresh,
     * the list is empty, no such page exists, or that page is already an ad.
     */
    public final void ensureNextPage(int chapterIndex) {
        if (!AdExposureHelper.shouldRefreshAd(chapterIndex)) {
            return;
        }
        if (pageItems == null || pageItems.size() == 0) {
            return;
        }
        ControlTracker currentPage = null;
        if (pageItems != null && pageItems.size() != 0) {
            for (int i = 0; i < pageItems.size(); i++) {
                ControlTracker item = pageItems.get(i);
                if (item.lastParagraph == chapterIndex) {
                    ControlTracker next = i + 1 < pageItems.size() ? pageItems.get(i + 1) : null;
                    if (next == null || next.lastParagraph == chapterIndex + 1) {
                        currentPage = item;
                        break;
                    }
                }
            }
        }
        ControlTracker adItem = createAdItem(currentPage, chapterIndex);
        boolean shouldSkip = currentPage == null || currentPage.state == ItemType.AD;

        if (!shouldSkip) {
            int index = pageItems.indexOf(currentPage);
            if (index == pageItems.size() - 1) {
                pageItems.add(adItem);
            } else {
                pageItems.add(index + 1, adItem);
            }
            refreshPageList(false);
        }
    }

    /**
     * Starts the thread only in shift mode and only if none exists yet. stopped is cleared even
     * when a thread was already running.
     */
    public void startLoader() {
        if (!ShiftPageViewController.isShiftEnabled()) {
            return;
        }
        if (pageLoader == null) {
            pageLoader = new PageLoadThread(this);
            pageLoader.start();
        }
        stopped = false;
    }

    /**
     * Inserts an ad after the page at the first boundary from chapter pageCount to pageCount + 1.
     * Without such a boundary it uses the list's last page instead. Nothing is added while voice
     * plays, when the chapter needs no ads, or when that page is already an ad.
     */
    public void insertChapterEndAd(int pageCount) {
        if (ReaderBridge.isVoicePlaying()) {
            return;
        }
        String bookId = ImageUtils2.getCidAt(pageCount);
        if (!ReaderBridge.needShowAd(bookId)) {
            return;
        }
        if (pageItems == null || pageItems.size() == 0) {
            return;
        }

        // last page of the chapter, or the last page of the list
        ControlTracker currentPage = null;
        if (pageItems != null && pageItems.size() != 0) {
            for (int i = 0; i < pageItems.size(); i++) {
                ControlTracker holder = pageItems.get(i);
                ControlTracker next = i + 1 < pageItems.size() ? pageItems.get(i + 1) : null;
                if (next == null || (holder.lastParagraph == pageCount && next.lastParagraph == pageCount + 1)) {
                    currentPage = holder;
                    break;
                }
            }
        }
        ControlTracker adItem = createAdItem(currentPage, pageCount);

        boolean needSkip = currentPage == null || currentPage.state == ItemType.AD;
        if (!needSkip) {
            // The position is looked up in pageIndexMap by the page's chapter:tail key, and the ad
            // goes right after it.
            Integer indexObj = pageIndexMap.get(currentPage.lastParagraph + ":" + currentPage.tail);
            int targetIndex = indexObj.intValue();
            pageItems.add(targetIndex + 1, adItem);
            refreshPageList(false);
        }
    }

    /**
     * The ad takes the chapter index and copies both cursors from page, so it carries that page's
     * position. With a null page, the cursors keep their defaults.
     */
    public final ControlTracker createAdItem(ControlTracker page, int chapterIndex) {
        ControlTracker adItem = new ControlTracker();
        adItem.lastParagraph = chapterIndex;
        if (page != null) {
            adItem.endCursor.setStrategy(page.endCursor);
            adItem.tracker.setStrategy(page.tracker);
        }
        adItem.state = ItemType.AD;
        return adItem;
    }

    /**
     * Places an ad every interval pages through a chapter that has none yet. The span runs from
     * the last ad before the chapter, or 0, to the first ad of a later chapter, or the list end.
     * Example: interval 5, an ad at 3 and an end of 20 put new ads at 8, 13 and 18, each pushing
     * later pages down; 23 stops the loop.
     */
    public void insertAdPages(int chapterIndex) {
        if (ReaderBridge.isVoicePlaying()) {
            return;
        }
        String bookId = ImageUtils2.getCidAt(chapterIndex);
        boolean allowAd = ReaderBridge.needShowAd(bookId);
        if (!allowAd) {
            return;
        }
        if (pageItems == null || pageItems.size() == 0) {
            return;
        }

        ReaderLauncher launcher = ReaderBridge.getReaderHost();
        if (launcher == null) {
            return;
        }
        // The launcher is told about the chapter before the interval is read.
        launcher.notifyChapter(chapterIndex);

        int interval = ReaderCanvasAd.getInstance().getPageLength();
        // A non-positive interval means no interval ads.
        if (interval <= 0) {
            return;
        }

        // range between the previous ad page and the next chapter's ad page
        int[] ranges = null;
        if (pageItems != null) {
            int start = 0;
            int end = pageItems.size();
            // The scan starts at the chapter's first page when its start key is mapped, and at 0
            // otherwise.
            String key = chapterIndex + ":" + ModelListCache.buildKey(0, 0, 0);
            if (pageIndexMap.get(key) != null) {
                start = pageIndexMap.get(key).intValue();
            }
            boolean chapterHasAd = false;
            while (start < pageItems.size()) {
                ControlTracker pageItem = pageItems.get(start);
                if (pageItem.lastParagraph == chapterIndex && pageItem.state == ItemType.AD) {
                    chapterHasAd = true;
                    break;
                }
                if (pageItem.lastParagraph > chapterIndex && pageItem.state == ItemType.AD) {
                    end = start;
                    break;
                }
                start++;
            }
            // If this chapter already has an ad, ranges stays null and nothing is inserted.
            if (!chapterHasAd) {
                int adStart = end - 1;
                while (adStart >= 0 && pageItems.get(adStart).state != ItemType.AD) {
                    adStart--;
                }
                // With no earlier ad, counting starts at position 0.
                if (adStart < 0) {
                    adStart = 0;
                }
                ranges = new int[2];
                ranges[0] = adStart;
                ranges[1] = end;
            }
        }

        if (ranges == null || ranges.length != 2) {
            return;
        }
        int currentPos = ranges[0];
        int endPos = ranges[1];
        while (true) {
            currentPos += interval;
            if (currentPos >= endPos) {
                return;
            }
            ControlTracker currentItem = pageItems.get(currentPos);
            int currentChapter = currentItem.lastParagraph;
            // Reaching a later chapter ends the insertion. Pages of an earlier chapter are stepped
            // over without an ad.
            if (currentChapter > chapterIndex) {
                return;
            }
            if (currentChapter == chapterIndex) {
                ControlTracker adItem = createAdItem(currentItem, chapterIndex);
                pageItems.add(currentPos, adItem);
                refreshPageList(false);
            }
        }
    }

    /**
     * Copies pageItems so that later edits do not touch the posted list, rebuilds readyIndexes
     * from the copy and posts PageListUpdater on the UI thread. Without an activity the copy is
     * dropped and the display is not updated.
     */
    public final void refreshPageList(boolean isPreLoad) {
        CopyOnWriteArrayList<ControlTracker> cloneList = (CopyOnWriteArrayList<ControlTracker>) this.pageItems.clone();
        if (readyIndexes == null) {
            readyIndexes = new CopyOnWriteArrayList<>();
        }
        readyIndexes.clear();
        for (ControlTracker item : cloneList) {
            if (!item.endCursor.isEmptySelection()) {
                readyIndexes.add(Integer.valueOf(item.lastParagraph));
            }
        }
        Activity activity = ReaderBridge.getFBReader();
        if (activity != null) {
            activity.runOnUiThread(new PageListUpdater(this, cloneList, isPreLoad));
        }
    }

    /**
     * Drops every page, bitmap, state and failure mark, shows the empty list, restarts the loader
     * with an empty queue and requests the chapter. With -1, the constructor's chapter and
     * currentBookId are used, and chapter 0 is requested only if that stored chapter is itself -1.
     */
    public void reloadChapter(int chapterIndex, String tail) {
        if (stateMap != null) {
            stateMap.clear();
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        if (chapterIndex == -1) {
            chapterIndex = currentChapterIndex;
            tail = currentBookId;
        }
        if (failedPayIndexes != null) {
            failedPayIndexes.clear();
        }
        if (failedDataIndexes != null) {
            failedDataIndexes.clear();
        }
        if (pendingChapters != null) {
            pendingChapters.clear();
        }
        if (readyIndexes != null) {
            readyIndexes.clear();
        }
        if (pageItems != null) {
            pageItems.clear();
        }
        if (pageIndexMap != null) {
            pageIndexMap.clear();
        }
        LruCache<ControlTracker, View> cache = AdViewCache.getInstance().cache;
        if (cache != null) {
            cache.evictAll();
        }
        refreshPageList(false);
        startLoader();
        if (pageLoader != null) {
            pageLoader.clearTasks();
        }
        int targetChapterIndex = chapterIndex;
        if (chapterIndex == -1) {
            targetChapterIndex = 0;
        }

        // Reset so that isChapterInRange accepts only the current and next chapters until
        // lastRequestedPage is set again.
        ShiftPageViewController.lastRequestedPage = -1;
        this.requestChapter(targetChapterIndex, tail);
    }

    /**
     * Ignored outside shift mode. A tail other than the chapter start also sets a pending jump to
     * that position.
     */
    public void requestChapter(int chapterIndex, String tail) {
        if (ShiftPageViewController.isShiftEnabled()) {
            try {
                // The jump target is stored before the task is queued, so addItem can already hold
                // back refreshes for pages before it.
                PageSlice pageSlice = new PageSlice(this, chapterIndex, tail);
                if (chapterIndex != -1 && tail != null) {
                    if (!TextUtils.equals(tail, ModelListCache.buildKey(0, 0, 0))) {
                        String info = chapterIndex + ":" + tail;
                        setChapterJump(info);
                    }
                }
                long currentTime = System.currentTimeMillis();

                // When more than 2 s have passed since lastReloadTime, the loader thread is
                // restarted before the task is queued. lastReloadTime is not updated here.
                if (currentTime - lastReloadTime > 2000L &&
                        ShiftPageViewController.isShiftEnabled()) {
                    releaseLoader();
                    startLoader();
                }

                if (pageLoader != null) {
                    pageLoader.addTask(pageSlice);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Renders the given pages again. Then, under lock, it keeps cached bitmaps and states only for
     * those pages, matched by end-cursor identity, and removes every other entry;
     * ConcurrentHashMap allows removal during the key-set loop.
     */
    public void recycleItems(ControlTracker[] needRecycleItems) {
        synchronized (lock) {
            for (ControlTracker needRecycle : needRecycleItems) {
                if (needRecycle != null) {
                    renderPage(needRecycle);
                }
            }
            ReaderLog.debugTagged(TAG, "synchronized start -- recycle()");
            if (stateMap != null && bitmapCache != null) {
                // drop cached bitmaps of pages that are no longer shown
                for (AdStrategy endCursor : stateMap.keySet()) {
                    boolean needRecycle = false;
                    for (ControlTracker currentItem : needRecycleItems) {
                        if (currentItem != null) {
                            if (currentItem.endCursor == endCursor) {
                                needRecycle = true;
                                break;
                            }
                        }
                    }
                    if (!needRecycle) {
                        stateMap.remove(endCursor);
                        bitmapCache.remove(endCursor);
                    }
                }
                System.gc();
            }
            ReaderLog.debugTagged(TAG, "synchronized end -- recycle()");
        }
    }

    public void setPageSize(int pageWidth, int pageHeight) {
        ReaderLog.debugTagged("ZLTextPageAdapter", "width: " + pageWidth + " height: " + pageHeight);
        // Example: (1080, 0) is ignored, and (1080, 1920) after (1080, 1800) updates both values.
        // Bitmaps already cached keep their old size.
        boolean updateTextModel = pageWidth > 0 && pageHeight > 0
                && (this.pageWidth != pageWidth || this.pageHeight != pageHeight);
        if (updateTextModel) {
            this.pageWidth = pageWidth;
            this.pageHeight = pageHeight;
        }
    }

    /** Whether the chapter being read still waits for its content. */
    public boolean isCurrentChapterPending() {
        return pendingChapters != null && pendingChapters.contains(currentChapterIndex);
    }

    /** Shows the list again after its pages or their bitmaps changed (a pay page may now show). */
    public void showBuyDialog() {
        notifyDataChangedOnUi();
    }

    /** A page's bitmap went into the cache: the list shows it. */
    public void onBitmapCached() {
        notifyDataChangedOnUi();
    }

    /**
     * Posts NotifyDataRunnable to the UI thread, and does nothing without the reader activity.
     */
    public void notifyDataChangedOnUi() {
        Activity activity = ReaderBridge.getFBReader();
        if (activity != null) {
            activity.runOnUiThread(new NotifyDataRunnable(this));
        }
    }

    /**
     * Posts CoverImageSetter, with the view and holder, to the UI thread. Without an activity
     * nothing is posted.
     */
    public void setCoverImage(ControlTracker holder, View view) {
        Activity activity = ReaderBridge.getFBReader();
        if (activity != null) {
            activity.runOnUiThread(new CoverImageSetter(this, view, holder));
        }
    }

    /**
     * Returns the oldest pending chapter, or -1 when there is none.
     */
    public int getFirstPendingChapter() {
        if (pendingChapters == null ||
                pendingChapters.size() == 0) {
            return -1;
        }
        return pendingChapters.get(0).intValue();
    }

    /**
     * The static accessors below give other classes direct access to the adapter's state. Each
     * setter returns the value it stored.
     */
    public static boolean setReady(ChapterPageAdapter adapter, boolean ready) {
        adapter.ready = ready;
        return ready;
    }

    public static int getCurrentPosition(ChapterPageAdapter adapter) {
        return adapter.currentPosition;
    }

    public static CopyOnWriteArrayList getPageList(ChapterPageAdapter adapter) {
        return adapter.pageList;
    }

    public static void triggerJumpCheck(ChapterPageAdapter adapter) {
        adapter.runJumpCheck();
    }

    public static RelativeLayout setEmptyView(ChapterPageAdapter adapter, RelativeLayout emptyView) {
        adapter.emptyView = emptyView;
        return emptyView;
    }

    /**
     * Swaps the displayed snapshot. getLock exposes the lock that getCount and getItem hold while
     * they read pageList.
     */
    public static CopyOnWriteArrayList setPageList(ChapterPageAdapter adapter, CopyOnWriteArrayList list) {
        adapter.pageList = list;
        return list;
    }

    public static RelativeLayout getEmptyView(ChapterPageAdapter adapter) {
        return adapter.emptyView;
    }

    public static int getCurrentChapterIndex(ChapterPageAdapter adapter) {
        return adapter.currentChapterIndex;
    }

    public static ConcurrentHashMap getPageIndexMap(ChapterPageAdapter adapter) {
        return adapter.pageIndexMap;
    }

    public static int getPageWidth(ChapterPageAdapter adapter) {
        return adapter.pageWidth;
    }

    public static int getPageHeight(ChapterPageAdapter adapter) {
        return adapter.pageHeight;
    }

    public static Object getLock(ChapterPageAdapter adapter) {
        return adapter.lock;
    }

    public static long setLastReloadTime(ChapterPageAdapter adapter, long time) {
        adapter.lastReloadTime = time;
        return time;
    }

    public static boolean setLoadingShown(ChapterPageAdapter adapter, boolean loadingShown) {
        adapter.loadingShown = loadingShown;
        return loadingShown;
    }

    /**
     * The only way here to restore bitmapCache after recycle2 sets it to null.
     */
    public static ConcurrentHashMap setBitmapCache(ChapterPageAdapter adapter, ConcurrentHashMap map) {
        adapter.bitmapCache = map;
        return map;
    }

    public static ConcurrentHashMap<AdStrategy, Bitmap> getBitmapCache(ChapterPageAdapter adapter) {
        return adapter.bitmapCache;
    }

    public static void renderPageOf(ChapterPageAdapter adapter, ControlTracker page) {
        adapter.renderPage(page);
    }

    public static boolean isReady(ChapterPageAdapter adapter) {
        return adapter.ready;
    }

    public static Handler getHandler(ChapterPageAdapter adapter) {
        return adapter.uiHandler;
    }

    public static ConcurrentHashMap getStateMap(ChapterPageAdapter adapter) {
        return adapter.stateMap;
    }

    public static String getCurrentBookId(ChapterPageAdapter adapter) {
        return adapter.currentBookId;
    }

    public static ShiftPageViewController getController(ChapterPageAdapter adapter) {
        return adapter.controller;
    }

    public static ConcurrentHashMap setStateMap(ChapterPageAdapter adapter, ConcurrentHashMap map) {
        adapter.stateMap = map;
        return map;
    }

    public static boolean checkLastPageWithAd(ChapterPageAdapter adapter, ControlTracker page) {
        return adapter.isLastPageWithAd(page);
    }
}
