package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentViewForShift;
import com.baidu.searchbox.reader.view.ReaderMenu;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.hudong.comment.input.binding.action.BackgroundColorUpdater;
import app.novel.model.OnlineBookInfo;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickContext;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderFlags;
import app.reader.data2.ReaderLauncher;
import app.reader.data2.ReaderManager;
import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;
import app.ubc.sdk.union.context.NightModeHelper;
import reader.listener.ReaderObserver;
import reader.listener.SizeListener;
import reader.listener.StringListener;

/**
 * The novel app's side of the reader (ReaderManager.launcher): it starts the reading screens,
 * keeps what the reader reports (book, chapter, progress, bookmarks, state flags) and answers the
 * reader's questions from it. Progress and bookmarks are kept in the preferences file
 * "novel_reader_host".
 */
public class NovelCoreReaderManagerCallbackImpl implements ReaderLauncher {

    /** Ad callbacks the reader hands to the ad side. */
    public interface ReaderAdCallback {
    }

    /** An ad callback that does nothing. */
    public static class NoOpCallback implements ReaderAdCallback {
    }

    /** The ad callback of an open reader: the book it belongs to. */
    public static class ReaderAdCallbackImpl implements ReaderAdCallback {
        public final BookInfo bookInfo;

        public ReaderAdCallbackImpl(BookInfo bookInfo) {
            this.bookInfo = bookInfo;
        }
    }

    public static boolean sReadFlowEnabled;
    public static boolean isFreeBook;
    public static boolean isFromReader;
    public static boolean sBusy;
    public static boolean cloudProgressEnabled;
    public static boolean flagCfr;
    public static boolean cfr4AyŚcfr4Ay૬Ś;
    public static boolean isReaderShowing;
    public static boolean featureToastEnabled;
    public static boolean chapterTitleEnabled = true;
    public static boolean readerActive;

    private final Context context;
    private final SharedPreferences prefs;
    private final ReaderFlags flags = new ReaderFlags();
    private final Map<String, Object> params = new HashMap<>();
    private final Map<Long, String> chapterNames = new HashMap<>();
    private final Set<Long> lockedChapters = new HashSet<>();
    private final Set<String> shownCards = new HashSet<>();
    private final Map<String, View> boundViews = new HashMap<>();
    private OnlineBookInfo currentBookInfo;
    private BookInfo bookInfo;
    private Context activeContext;
    private View containerView;
    private String sourceName;
    private String sourceTag;
    private String sourceId;
    private String title;
    private String author;
    private String link;
    private long rangeStart;
    private long rangeEnd;
    private int fontIndex;
    private boolean visible;
    private boolean paused;
    private boolean loading;
    private Object lastData;
    public long chapterId;

    public NovelCoreReaderManagerCallbackImpl(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("novel_reader_host", Context.MODE_PRIVATE);
    }

    public static OnlineBookInfo getCurrentBookInfo(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.currentBookInfo;
    }

    public static Context getContext(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.context;
    }

    /** The screen to start dialogs from: the reader in front, else the app. */
    public static Context getDialogContext(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.activeContext != null ? impl.activeContext : impl.context;
    }

    private void setBook(BookInfo info) {
        if (info != null) {
            bookInfo = info;
            currentBookInfo = new OnlineBookInfo(info);
            try {
                chapterId = TextUtils.isEmpty(info.currentChapterId) ? chapterId : Long.parseLong(info.currentChapterId);
            } catch (NumberFormatException e) {
                // a chapter id that is not a number keeps the last one
            }
        }
    }

    // ---- starting the reader ----

    @Override
    public void openActivity(Context from, Intent intent, boolean animate) {
        Context ctx = from != null ? from : context;
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Object extra = intent.getSerializableExtra("book_info");
        if (extra instanceof BookInfo) {
            setBook((BookInfo) extra);
            preloadCatalog((BookInfo) extra);
        }
        isFromReader = true;
        readerActive = true;
        ctx.startActivity(intent);
        if (animate && ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    /**
     * The host's data service gets the catalog of an online book ready (from its stored copy, else
     * the server) before the reader asks for it; a local TXT is read by the reader itself.
     */
    private void preloadCatalog(BookInfo book) {
        String id = !android.text.TextUtils.isEmpty(book.gid) ? book.gid : book.bookId;
        long gid = app.novel.util.NovelUtils.parseGid(id);
        int type = book instanceof app.novel.reader.NovelBookInfo ? ((app.novel.reader.NovelBookInfo) book).bookType : book.bookType;
        if (gid <= 0 || type == 4) {
            return;
        }
        app.novel.util.NovelUtils.currentBookGid = String.valueOf(gid);
        DataServiceCallbackImpl.preloadChapter(gid, type, "reader", app.novel.util.NovelUtils.getBookVersion(book), null);
        // the book's free-reading state, whose answer also carries the reader's voice config (ttsConfig)
        app.novel.sdk.business.shelf.free.NovelFreeTimeManager.getInstance().refreshBookInfo(context, gid, false);
    }

    @Override
    public void refreshLauncher(boolean force, Runnable done) {
        if (done != null) {
            done.run();
        }
    }

    @Override
    public void launchIntent(Context from, Intent intent, boolean override) {
        openActivity(from, intent, override);
    }

    @Override
    public boolean tryOpenChapter(Context from, BookInfo info, boolean sendStat) {
        if (info == null || !checkChapterAvailable(from, info)) {
            return false;
        }
        setBook(info);
        if (sendStat) {
            sendClickStat(info.bookId, "open_chapter", info.currentChapterId);
        }
        return true;
    }

    @Override
    public void initReader(Context from, Bundle bundle) {
        activeContext = from;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
        }
    }

    @Override
    public void attachContext(Context from) {
        activeContext = from;
        visible = true;
        isReaderShowing = true;
    }

    @Override
    public void detachContext(Context from) {
        if (activeContext == from) {
            activeContext = null;
        }
        visible = false;
        isReaderShowing = false;
    }

    // ---- book, chapters, progress ----

    @Override
    public boolean checkChapterAvailable(Context from, BookInfo info) {
        return info != null && !lockedChapters.contains(parseId(info.currentChapterId))
                && (isFreeBook || !TextUtils.equals(info.free, "0"));
    }

    @Override
    public boolean canShowAds(Context from, BookInfo info) {
        return ReaderBridge.isAdEnabled() && info != null && !isFreeBook;
    }

    @Override
    public String getChapterName(long chapter) {
        String name = chapterNames.get(chapter);
        return name != null ? name : "";
    }

    @Override
    public boolean hasChapter(long chapter) {
        return chapterNames.containsKey(chapter);
    }

    @Override
    public boolean isEmptyName(String chapterId) {
        return TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(getChapterName(parseId(chapterId)));
    }

    @Override
    public void setChapterId(long chapter) {
        this.chapterId = chapter;
    }

    @Override
    public void setChapterInfo(String chapterId, ReaderObserver observer) {
        this.chapterId = parseId(chapterId);
    }

    @Override
    public void updateChapterState(long chapter, boolean loaded, String source) {
        if (loaded) {
            chapterNames.put(chapter, source == null ? "" : source);
        } else {
            chapterNames.remove(chapter);
        }
    }

    @Override
    public void setChapterLocked(long chapter, boolean open) {
        if (open) {
            lockedChapters.remove(chapter);
        } else {
            lockedChapters.add(chapter);
        }
    }

    @Override
    public boolean isPageLoaded(int index, BookInfo info) {
        return info != null && hasChapter(index);
    }

    @Override
    public int getMappedIndex(int index) {
        return index;
    }

    @Override
    public BookInfo getNextChapter(BookInfo info) {
        if (info == null) {
            return null;
        }
        BookInfo next = new BookInfo(info);
        next.chapterIndex = info.chapterIndex + 1;
        next.chapterOffset = null;
        next.currentChapterId = null;
        next.chapterId = null;
        return next;
    }

    /** Stores where the book was left: chapter id and offset, per book. */
    @Override
    public void recordProgress(String chapterId, long offset, String sourceTag) {
        String book = bookInfo != null ? bookInfo.bookId : null;
        if (TextUtils.isEmpty(book)) {
            return;
        }
        prefs.edit().putString("progress_cid_" + book, chapterId)
                .putLong("progress_offset_" + book, offset)
                .putLong("progress_time_" + book, System.currentTimeMillis())
                .apply();
    }

    @Override
    public long getLastOffset() {
        String book = bookInfo != null ? bookInfo.bookId : null;
        return TextUtils.isEmpty(book) ? 0L : prefs.getLong("progress_offset_" + book, 0L);
    }

    @Override
    public long getBookId() {
        return bookInfo != null ? parseId(bookInfo.bookId) : -1L;
    }

    @Override
    public int getCurrentPage() {
        return ReaderManager.sInstance.getCurrentPage();
    }

    @Override
    public int getPageCount() {
        return chapterNames.size();
    }

    @Override
    public void onDataReady(Object data) {
        lastData = data;
    }

    @Override
    public void onBookmarkRemoved(BookInfo info) {
        if (info != null) {
            prefs.edit().remove(bookmarkKey(info)).apply();
        }
    }

    @Override
    public void saveBookmark(long chapter, BookInfo info, String page, String tag) {
        if (info != null) {
            prefs.edit().putString(bookmarkKey(info), chapter + "|" + page + "|" + tag).apply();
        }
    }

    @Override
    public boolean isBookmarked(BookInfo info) {
        return info != null && prefs.contains(bookmarkKey(info));
    }

    private static String bookmarkKey(BookInfo info) {
        return "bookmark_" + info.bookId + "_" + info.chapterIndex + "_" + info.chapterOffset;
    }

    @Override
    public void onPageSelected(BookInfo info) {
        setBook(info);
    }

    @Override
    public void onPageFlip(BookInfo info) {
        setBook(info);
    }

    @Override
    public void onChapterSwipe(BookInfo info) {
        setBook(info);
    }

    @Override
    public void onChapterClick(BookInfo info) {
        setBook(info);
    }

    @Override
    public void onChapterError(BookInfo info) {
        loading = false;
    }

    @Override
    public void onChapterLoaded(BookInfo info) {
        setBook(info);
        loading = false;
        if (info != null) {
            recordProgress(info.currentChapterId, info.chapterIndex, info.chapterOffset);
        }
    }

    @Override
    public void setChapterSelected(boolean chooseKeep, BookInfo info) {
        if (chooseKeep) {
            setBook(info);
        }
    }

    @Override
    public void reportChapterView(BookInfo info, ClickRecord record) {
        if (info != null && record != null) {
            sendClickStat(info.bookId, "chapter_view", record.chapterId);
        }
    }

    @Override
    public void bindStatParams(BookInfo info, StringListener listener) {
        if (listener != null) {
            listener.onTextChanged(info != null ? info.bookId : "");
        }
    }

    // ---- views ----

    /**
     * The reader's page of a chapter that is not open to this reader (status not paid / not signed in; the
     * chapter-list page adapter and the page controller ask for it): the purchase view of the chapter
     * (PayPreviewManager: price, balance, buy with beans, sign in, multi-buy). Other records: their title.
     */
    @Override
    public View createChapterItem(Context from, ClickRecord record) {
        if (record != null && (record.status == app.reader.data2.PayStatus.STATUS_NOT_PAY
                || record.status == app.reader.data2.PayStatus.STATUS_NOT_LOGIN)) {
            com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager preview =
                    new com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager(from);
            if (preview.updateDataToView(record)) {
                View root = com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager.getRootView(preview);
                if (root != null) {
                    return root;
                }
            }
        }
        TextView view = new TextView(from);
        view.setText(record != null ? record.label : "");
        return view;
    }

    @Override
    public ImageView createCoverView(Context from) {
        return new ImageView(from);
    }

    @Override
    public View.OnClickListener createClickListener(Context from, ClickContext clickContext, BookInfo info,
                                                    ClickRecord record) {
        return v -> tryOpenChapter(from, info, true);
    }

    @Override
    public View createOverlayView(boolean show) {
        View view = new View(activeContext != null ? activeContext : context);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public View createRow(String rowTitle, Object value) {
        if ("GET_MORE_MENU_VIEW".equals(rowTitle)) {
            return createMoreMenu(value instanceof View ? (View) value : null);
        }
        if ("GET_CHAPTER_TAIL_AD_VIEW".equals(rowTitle)) {
            // the chapter-tail ad of the ad part: {onlyShowJiliText, params, dataId}
            org.json.JSONObject param = value instanceof org.json.JSONObject ? (org.json.JSONObject) value
                    : new org.json.JSONObject();
            return app.reader.data.ReaderViewFactory.getInstance().getChapterEndAdView(
                    param.optBoolean("onlyShowJiliText"), param.optString("params"), param.optString("dataId"));
        }
        if ("GET_TTS_SPEED_MENU_VIEW".equals(rowTitle)) {
            // the voice player's speed pop-up, shown; its tag is the content the reader fills with the speed bar
            com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView speedMenu =
                    speed.SpeedMenu.getInstance().createMenuView();
            speedMenu.confirm();
            return speedMenu;
        }
        if ("GET_TONE_MENU_VIEW".equals(rowTitle)) {
            // the voice player's tone pop-up, shown; its tag is the content with the tone items
            com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView toneMenu =
                    tone.ToneMenuManager.getInstance().createToneMenuView();
            toneMenu.confirm();
            return toneMenu;
        }
        TextView view = new TextView(activeContext != null ? activeContext : context);
        view.setText(rowTitle + (value != null ? " " + value : ""));
        return view;
    }

    /** The reader's "more" menu shown now (a pop-up at the top right of the reading screen), or null. */
    private android.widget.PopupWindow moreMenu;

    /**
     * The reader's "more" menu: one row of buttons - bookmark, bullet comments, comment (in a
     * RelativeLayout), detail - in a pop-up at the top right of anchor. The returned view's tag is
     * the menu's ViewGroup (ReaderMarkMoreView reads its row 0). NOTIFY_MENU_MORE_DISMISS closes it.
     */
    private View createMoreMenu(View anchor) {
        Context ctx = anchor != null ? anchor.getContext() : activeContext != null ? activeContext : context;
        float density = ctx.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout group = new LinearLayout(ctx);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackgroundColor(0xF0FFFFFF);
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        group.addView(row);
        TextView bookmark = moreButton(ctx, "添加书签", com.example.novelaarmerge.R.id.bdreader_more_bookmark, pad);
        row.addView(bookmark, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView barrage = moreButton(ctx, "弹幕", com.example.novelaarmerge.R.id.bdreader_more_barrage, pad);
        row.addView(barrage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        android.widget.RelativeLayout commentBox = new android.widget.RelativeLayout(ctx);
        TextView comment = moreButton(ctx, "评论", com.example.novelaarmerge.R.id.bdreader_more_comment, pad);
        commentBox.addView(comment, new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
        row.addView(commentBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView detail = moreButton(ctx, "详情", com.example.novelaarmerge.R.id.bdreader_more_detail, pad);
        row.addView(detail, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        if (moreMenu != null) {
            moreMenu.dismiss();
        }
        moreMenu = new android.widget.PopupWindow(group, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        moreMenu.setOutsideTouchable(true);
        if (anchor != null && anchor.getWindowToken() != null) {
            // under the reader menu's top bar (its "更多"), else 56 dp from the top
            View more = anchor.getRootView().findViewById(com.example.novelaarmerge.R.id.bdreader_menu_more);
            int y = (int) (56 * density);
            if (more != null && more.isShown()) {
                int[] at = new int[2];
                more.getLocationInWindow(at);
                y = at[1] + more.getHeight();
            }
            moreMenu.showAtLocation(anchor, android.view.Gravity.TOP | android.view.Gravity.END, pad, y);
        }
        View view = group;
        view.setTag(group);
        return view;
    }

    private static TextView moreButton(Context ctx, String label, int id, int pad) {
        TextView view = new TextView(ctx);
        view.setId(id);
        view.setText(label);
        view.setGravity(android.view.Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public View createTitleView(String rowTitle, String text, String tag) {
        TextView view = new TextView(activeContext != null ? activeContext : context);
        view.setText(TextUtils.isEmpty(text) ? rowTitle : text);
        view.setTag(tag);
        return view;
    }

    @Override
    public void addChapterRow(Context from, BookInfo info, LinearLayout layout) {
        if (layout != null && info != null) {
            layout.addView(createRow(info.chapterTitle != null ? info.chapterTitle : "", null));
        }
    }

    @Override
    public void setViewHeight(View view, int height) {
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    @Override
    public void unbindView(String filter, View view) {
        if (filter != null && boundViews.get(filter) == view) {
            boundViews.remove(filter);
        }
    }

    @Override
    public View findViewByTag(String tag, String value) {
        View view = boundViews.get(tag);
        return view != null && (value == null || value.equals(view.getTag())) ? view : null;
    }

    @Override
    public void bindTitleView(String viewTitle, View view) {
        boundViews.put(viewTitle, view);
    }

    @Override
    public View getActionView(String action, org.json.JSONObject params) {
        if ("GET_CHAPTER_END_COMMENT_VIEW".equals(action) || "GET_CHAPTER_END_COMMENT_VIEW_FOR_SHIFT".equals(action)) {
            return chapterEndComment(action.endsWith("_FOR_SHIFT"), params);
        }
        return boundViews.get(action);
    }

    /**
     * The chapter end's comment row (the page's chapter, or params' {gid, cid} in the scroll list), in the reader's
     * theme; it shows the chapter's comment count once the novel backend answered (variouscommentslist).
     */
    private View chapterEndComment(boolean forShift, org.json.JSONObject params) {
        ReadingController controller = ReaderBridge.getReaderController();
        String gid = params != null ? params.optString("gid")
                : controller != null && controller.book != null ? controller.book.getNovelId() : null;
        String cid = params != null ? params.optString("cid")
                : controller != null ? app.image.ImageUtils2.getCidAt(controller.getChapterIndex()) : null;
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(cid)) {
            return null;
        }
        Context from = activeContext != null ? activeContext : context;
        NovelChapterEndCommentView view = forShift ? new NovelChapterEndCommentViewForShift(from)
                : new NovelChapterEndCommentView(from);
        view.applyTheme();
        view.presenter = new BackgroundColorUpdater(gid + "|" + cid);
        view.presenter.loadComments(view);
        return view;
    }

    /**
     * An ad page: the ad part's view of the page (ReaderViewFactory), else a frame whose
     * "ad_view_container" the ad part fills.
     */
    @Override
    public View requestView(String type, String chapterKey, String pageTag) {
        View adView = app.reader.data.ReaderViewFactory.getInstance().getAdView(type, chapterKey, pageTag);
        if (adView != null) {
            return adView;
        }
        Context from = activeContext != null ? activeContext : context;
        android.widget.FrameLayout page = new android.widget.FrameLayout(from);
        android.widget.FrameLayout container = new android.widget.FrameLayout(from);
        container.setTag("ad_view_container");
        page.addView(container);
        return page;
    }

    /** The chapter the reader's list laid out last. */
    public int notifiedChapter = -1;

    @Override
    public void notifyChapter(int chapterIndex) {
        notifiedChapter = chapterIndex;
    }

    @Override
    public View getContainerView(boolean create) {
        if (containerView == null && create) {
            containerView = new LinearLayout(activeContext != null ? activeContext : context);
        }
        return containerView;
    }

    @Override
    public void showCardView(String cardId) {
        shownCards.add(cardId);
    }

    @Override
    public boolean isCardShown(String cardId) {
        return shownCards.contains(cardId);
    }

    @Override
    public void renderCard(Context from) {
        refreshLayout();
    }

    @Override
    public void showHint(String hintTitle, String message, int duration) {
        showToast(activeContext != null ? activeContext : context, TextUtils.isEmpty(message) ? hintTitle : message);
    }

    @Override
    public void showToast(Context from, String message) {
        if (from != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(from, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadingState() {
        loading = true;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public ReaderMenu getMenuForChapter(BookInfo info) {
        return new ReaderMenu(context);
    }

    @Override
    public void setMenuVisible(boolean isVisible, boolean canHide) {
        flags.locked = !isVisible && !canHide;
    }

    @Override
    public void destroyAndRebuild() {
        boundViews.clear();
        containerView = null;
    }

    @Override
    public void resetViews() {
        boundViews.clear();
    }

    @Override
    public void refreshPage() {
        ReaderManager.sInstance.refresh();
    }

    @Override
    public void refreshLayout() {
        if (containerView != null) {
            containerView.requestLayout();
        }
    }

    @Override
    public void runAfterAnimation(boolean pause, Runnable action) {
        paused = pause;
        if (action != null) {
            action.run();
        }
    }

    // ---- state ----

    @Override
    public ReaderFlags getReaderFlags() {
        flags.nightMode = isNightMode();
        return flags;
    }

    @Override
    public boolean isNightMode() {
        return NightModeHelper.isNightMode();
    }

    @Override
    public void setNightMode(boolean nightMode) {
        flags.nightMode = nightMode;
        applyNightMode(nightMode);
    }

    @Override
    public void applyNightMode(boolean nightMode) {
        flags.nightMode = nightMode;
        if (containerView != null) {
            containerView.invalidate();
        }
    }

    @Override
    public boolean isTouchEnabled() {
        return !flags.locked;
    }

    @Override
    public boolean isLocked() {
        return flags.locked;
    }

    @Override
    public boolean isAutoScroll() {
        return flags.autoScroll;
    }

    @Override
    public void setAutoScroll(boolean autoScroll) {
        flags.autoScroll = autoScroll;
    }

    @Override
    public boolean isFullScreen() {
        return flags.fullScreen;
    }

    @Override
    public void notifyStateChanged(boolean autoScroll, boolean fullScreen, String source, BookInfo info) {
        flags.autoScroll = autoScroll;
        flags.fullScreen = fullScreen;
        sourceId = source;
        setBook(info);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setPaused(boolean pause) {
        paused = pause;
    }

    @Override
    public boolean isReady() {
        return bookInfo != null && !loading;
    }

    @Override
    public boolean isValid(String filter) {
        return !TextUtils.isEmpty(filter) && boundViews.containsKey(filter);
    }

    @Override
    public boolean isInsideBounds(float x, float y) {
        return containerView != null && x >= containerView.getLeft() && x < containerView.getRight()
                && y >= containerView.getTop() && y < containerView.getBottom();
    }

    @Override
    public int getFontSize() {
        return fontIndex;
    }

    @Override
    public void setFontIndex(int index) {
        fontIndex = index;
    }

    @Override
    public void setRange(long start, long end) {
        rangeStart = start;
        rangeEnd = end;
    }

    @Override
    public void setPageListener(int index, SizeListener sizeListener, boolean check) {
        setPageState(index, sizeListener);
    }

    @Override
    public void setPageState(int pageIndex, SizeListener sizeListener) {
        if (sizeListener != null && containerView != null) {
            sizeListener.onSizeChanged(containerView.getWidth(), containerView.getHeight());
        }
    }

    // ---- source, names, links ----

    @Override
    public String getSourceKey() {
        return sourceName;
    }

    @Override
    public String getSourceTag() {
        return sourceTag;
    }

    @Override
    public void setSourceName(String name, String tag) {
        sourceName = name;
        sourceTag = tag;
    }

    @Override
    public void setSourceId(String id, String tag) {
        sourceId = id;
        sourceTag = tag;
    }

    @Override
    public boolean matchesSource(String name, String tag) {
        return TextUtils.equals(name, sourceName) && TextUtils.equals(tag, sourceTag);
    }

    @Override
    public void setTitle(String value) {
        title = value;
    }

    @Override
    public String getTitle() {
        return title != null ? title : bookInfo != null ? bookInfo.name : "";
    }

    @Override
    public void setAuthor(String value) {
        author = value;
    }

    @Override
    public String getAuthor() {
        return author != null ? author : bookInfo != null ? bookInfo.author : "";
    }

    @Override
    public void setLink(String value, String linkTitle) {
        link = value;
    }

    @Override
    public String resolveUrl(String url) {
        return TextUtils.isEmpty(url) ? link : url;
    }

    /** Key of a book page: the book and chapter (or source and category) joined by "_". */
    @Override
    public String buildKey(String host, String tag) {
        return (host == null ? "" : host) + "_" + (tag == null ? "" : tag);
    }

    @Override
    public String buildUrl(String pageId, String tag) {
        return "novel://reader/" + buildKey(pageId, tag);
    }

    // ---- params, statistics, voice, ads ----

    @Override
    public void putParam(String key, Object value) {
        if ("NOTIFY_MENU_MORE_DISMISS".equals(key)) {
            // the reader closed its menus: the "more" pop-up goes with them
            if (moreMenu != null) {
                moreMenu.dismiss();
                moreMenu = null;
            }
            return;
        }
        params.put(key, value);
    }

    @Override
    public Object getExtraValue(String key, Object defaultValue) {
        Object value = params.get(key);
        if (value == null && key != null && key.endsWith("_TTS_CONFIG")) {
            value = ttsConfig(key);
        }
        return value != null ? value : defaultValue;
    }

    /**
     * The reader's voice configs as the host keeps them ("NOVEL_SP_TTS": the "bookfree" answer's speakers,
     * BookFreeTask): the tone list (legal), the encoded list, and the multi-role voice, which the host has none of
     * (an empty object, once it holds a tone list: before that the reader's load fails and is tried again).
     */
    private static String ttsConfig(String key) {
        app.tts.config.PrefsManager store = app.tts.config.PrefsManager.PrefStore.getPreferences("NOVEL_SP_TTS");
        String legal = store.getString("key_legal_reader_tts_config", null);
        switch (key) {
            case "GET_LEGAL_READER_TTS_CONFIG":
                return legal;
            case "GET_ENCODE_READER_TTS_CONFIG":
                return store.getString("key_encode_reader_tts_config", null);
            case "GET_LEGAL_READER_MR_TTS_CONFIG":
                return legal == null ? null : "{}";
            default:
                return null;
        }
    }

    @Override
    public JSONObject getExtraJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
                // a value org.json cannot hold is left out
            }
        }
        return json;
    }

    @Override
    public void clearCache() {
        params.clear();
        shownCards.clear();
    }

    @Override
    public void sendStatWithExtras(Context from, String eventName, JSONObject jsonParams) {
        notifyStat(eventName, jsonParams);
    }

    @Override
    public void sendFullStat(String page, String type, String value, String source, String from, String extra,
                             HashMap<String, String> values) {
        JSONObject json = new JSONObject(values != null ? values : new HashMap<>());
        try {
            json.put("page", page).put("type", type).put("value", value).put("source", source)
                    .put("from", from).put("extra", extra);
        } catch (JSONException ignored) {
            // the keys are plain strings
        }
        notifyStat(page, json);
    }

    @Override
    public void sendClickStat(String pageId, String clickType, String extra) {
        notifyStat("click", getExtraJsonOf(pageId, clickType, extra));
    }

    private static JSONObject getExtraJsonOf(String pageId, String clickType, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", pageId).put("type", clickType).put("extra", extra);
        } catch (JSONException ignored) {
            // the keys are plain strings
        }
        return json;
    }

    /** Counts each statistic by name; the last values are kept with it. */
    @Override
    public void notifyStat(String name, JSONObject values) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        prefs.edit().putInt("stat_count_" + name, prefs.getInt("stat_count_" + name, 0) + 1)
                .putString("stat_last_" + name, values != null ? values.toString() : "")
                .apply();
    }

    @Override
    public void switchVoice(boolean on, Runnable done) {
        if (on) {
            ReaderManager.sInstance.startVoice();
        } else {
            ReaderManager.sInstance.stopAndNotify();
        }
        if (done != null) {
            done.run();
        }
    }

    @Override
    public void preloadRewardVideo(Context from) {
        putParam("reward_video_preload", System.currentTimeMillis());
    }

    private static long parseId(String value) {
        try {
            return TextUtils.isEmpty(value) ? -1L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
