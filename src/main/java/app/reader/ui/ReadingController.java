package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import java.util.HashMap;

import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;
import app.reader.data2.page.PageTurnMode;
import app.reader.page.ShiftPageViewController;
import app.tasks.AdConfigHolder;
import app.tasks.AdStrategy;
import app.tasks.ReadingProgress;
import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;
import app.reader.view.PageDirection;
import reader.listener.ReaderHost;

/**
 * The reader's controller (one per process, kept in {@link ReaderHost#instance}): the open book,
 * its text view and model, the registered actions, the reading settings and the voice player.
 * The reading screen binds its window and widget to it.
 */
public class ReadingController extends ReaderHost {

    static final String PREFS = "novel_reader_settings";

    public Context context;
    public Context activity;
    public Context readerContext;
    public FBReader fbReader;
    public ZLAndroidWidget widget;
    public AdConfigHolder textView;
    public ModelListCache model;
    public Book book;
    public Book currentBook;
    public BookInfo bookInfo;
    /** Refreshes the highlights of a chapter (set by the ad/comment side). */
    public app.reader.data2.ReaderManager.HighlightListener adManager;
    /** How long the screen stays on while reading. */
    public ScreenTimeoutOption screenTimeout;
    /** Pages auto-scrolled ... (the "auto number" setting, default 6) and a feature switch kept for the host. */
    public IntOption autoNumber;
    public BoolOption featureOption;
    public ReadingProgress readingProgress;
    public final VoicePlayManager voiceManager;
    public final VoicePlayManager voicePlayManager;
    public final VoicePlayManager voiceReader;
    public final HashMap<String, ReaderMenuAction> actions = new HashMap<>();
    public final SharedPreferences prefs;
    /** The reader settings under the name some callers use (the same preferences). */
    public SharedPreferences settings;
    /** The activity binding the menus made for the reading screen (set by them). */
    public Object activityBinding;
    /** Whether an ad is shown over the page, and whether the bottom banner shows (set by the ad side). */
    public boolean adVisible;
    public boolean showBanner;

    public final IntOption prefetchNumber;
    public final IntOption topMargin;
    public final IntOption bottomMargin;
    public final IntOption rightMargin;
    public final IntOption spaceBetweenColumns;
    public final IntOption footerHeight;
    public final IntOption headerHeight;
    public final BoolOption twoColumnView;
    public final BoolOption enableDoubleTap;

    public boolean opened;
    public boolean pendingStop;
    public boolean contentReady;
    public boolean loadingFlag;
    public boolean fromMenu;
    public boolean commentsStale;
    public boolean notchEnabled;
    public String commentCount = "";
    public String commandUrl = "";
    public String commentUrl = "";
    public String listUrl = "";
    private boolean autoPlay;
    private boolean visible;
    private long openTime;

    public ReadingController(Context context) {
        this.context = context.getApplicationContext();
        this.activity = this.context;
        this.readerContext = this.context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.prefetchNumber = new IntOption(prefs, "prefetchNumber", 2);
        this.topMargin = new IntOption(prefs, "topMargin", 30);
        this.bottomMargin = new IntOption(prefs, "bottomMargin", 30);
        this.rightMargin = new IntOption(prefs, "rightMargin", 24);
        this.spaceBetweenColumns = new IntOption(prefs, "spaceBetweenColumns", 24);
        this.footerHeight = new IntOption(prefs, "footerHeight", 30);
        this.settings = this.prefs;
        this.screenTimeout = new ScreenTimeoutOption(prefs);
        this.autoNumber = new IntOption(prefs, "autoNumber", 6);
        this.featureOption = new BoolOption(prefs, "featureOption", false);
        this.headerHeight = new IntOption(prefs, "headerHeight", 30);
        this.twoColumnView = new BoolOption(prefs, "twoColumnView", false);
        this.enableDoubleTap = new BoolOption(prefs, "enableDoubleTap", false);
        this.readerSettings = new app.settings2.ViewSettings(prefs);
        this.readingProgress = new ReadingProgress(this);
        this.menuHelper = new FooterSettings(prefs);
        this.screenHelper = new ScreenSettings(prefs);
        this.voiceManager = new VoicePlayManager(this.context);
        this.voicePlayManager = voiceManager;
        this.voiceReader = voiceManager;
        // the reader facade's core: what the host puts and asks through ReaderManager reaches this reader
        app.reader.data2.ReaderManager.sInstance.readerCore = this;
        try {
            PageTurnMode.current = PageTurnMode.valueOf(prefs.getString("pageTurnMode", PageTurnMode.curl.name()));
        } catch (IllegalArgumentException e) {
            PageTurnMode.current = PageTurnMode.curl;
        }
    }

    /** The controller of this process, made on first use. */
    public static ReadingController obtain(Context context) {
        if (ReaderHost.instance instanceof ReadingController) {
            return (ReadingController) ReaderHost.instance;
        }
        return new ReadingController(context);
    }

    /** The paging settings of the reading view. */
    public app.settings2.ViewSettings readerSettings;
    /** The reading view (the text view answering taps and drags). */
    public AdConfigHolder gestureHandler;
    /** Chapter links of the open book (none: links are drawn in the night colour). */
    public app.online.catalog.model.BookMatcher chapterIndexSetting;
    /** What the page footer shows. */
    public FooterSettings menuHelper;
    /** Whether the voice-reading indicator and icon are drawn on the page. */
    public ScreenSettings screenHelper;
    /** The ad pages of the open chapter (none while no ad is placed). */
    public AdPages adsByPosition;
    /** The navigation bar is shown under the page. */
    public boolean showNavBar;

    /** The speech callback waiting to read a notice of the chapter being spoken (null: none). */
    public TtsCallback chapterDataCache;
    /** The chapter the notice was read for (-1: none). */
    public int currentChapter = -1;

    /** The widget drags turn pages on (null while no reading screen is open). */
    public engine.core.model.render.listener.PageTurnListener getPageTurnListener() {
        return widget;
    }

    /**
     * Runs the action of a tap zone: "menu" shows the reading menu, other names run the registered
     * action (nextPage, previousPage ...). A zone with no action does nothing.
     */
    public void dispatchClick(String action, int x, int y) {
        if (action == null) {
            return;
        }
        if ("menu".equals(action)) {
            if (fbReader != null) {
                fbReader.showMenu();
            }
            return;
        }
        runAction(action);
    }

    // ---- window ----

    public void setWindow(FBReader reader, ZLAndroidWidget widget) {
        this.fbReader = reader;
        this.widget = widget;
        this.activity = reader;
        this.readerContext = reader;
        this.visible = true;
        app.reader.data2.ReaderManager.getInstance(reader).readerClosed = false;
    }

    public void onWindowResumed() {
        visible = true;
        if (widget != null) {
            widget.repaint();
        }
    }

    public void onWindowClosed(FBReader reader) {
        if (fbReader == reader) {
            saveReadingPosition();
            voiceManager.stop();
            fbReader = null;
            widget = null;
            visible = false;
            activity = context;
            readerContext = context;
            app.reader.data2.ReaderManager.getInstance(reader).readerClosed = true;
        }
    }

    public FBReader getFbReader() {
        return fbReader;
    }

    public ZLAndroidWidget getWidget() {
        return widget;
    }

    public ShiftPageViewController getPageController() {
        return widget != null ? widget.getPageController() : null;
    }

    public AdConfigHolder getTextView() {
        return textView;
    }

    public AdConfigHolder getMainMenuView() {
        return textView;
    }

    public ModelListCache getModel() {
        return model;
    }

    public ModelListCache getBookPages() {
        return model;
    }

    public NovelChapterDirectory getChapterData() {
        return model != null ? model.bookDirectory : null;
    }

    // ---- actions ----

    public void initPageViews() {
        actions.clear();
    }

    public boolean runAction(String id, Object... args) {
        ReaderMenuAction action = actions.get(id);
        return action != null && action.run(args);
    }

    // ---- book ----

    public void openBook(BookInfo info, Runnable after) {
        this.bookInfo = info;
        this.book = Book.fromBookInfo(info);
        this.currentBook = book;
        restoreReadingPosition(info);
        startOpenBook(after);
    }

    /**
     * Loads the open book (its catalog, or the whole text of a local book) and then the chapter
     * being read; the page is shown when the chapter's text is there. after runs once the load is
     * started.
     */
    public void startOpenBook(Runnable after) {
        if (book == null) {
            return;
        }
        openTime = System.currentTimeMillis();
        model = new ModelListCache(book.getNovelId(), "zh", book.getReadType());
        opened = true;
        if (textView == null) {
            textView = new ReaderGestureHandler(this);
            gestureHandler = textView;
            applyLayout();
        }
        textView.setModel(model);
        loadingFlag = true;
        repository().loadVoices(book.getNovelId(), book, model, new LoadCallback(this, -1));
        if (after != null) {
            after.run();
        }
    }

    private VoiceBookRepositoryImpl repository;

    private VoiceBookRepositoryImpl repository() {
        if (repository == null) {
            repository = new VoiceBookRepositoryImpl(context);
        }
        return repository;
    }

    /** The reading screen's error page (null when no screen is open). */
    public app.reader.menu.FailedPageView getFailedPage() {
        ZLAndroidWidget w = widget;
        return w == null ? null : ZLAndroidWidget.getFailedPageView(w);
    }

    /** The chapter could not be loaded: the error page with "reload" (ReloadClickListener: loads it again), on the main thread. */
    void showLoadError() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.reader.menu.FailedPageView page = getFailedPage();
                if (page == null || context == null) {
                    return;
                }
                int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
                page.showReloadError(margin, margin * 4, new app.reader.page.ReloadClickListener(widget));
            }
        });
    }

    /** Shows the chapter being read once its text is loaded; asks for it when it is not. */
    void showCurrentChapter() {
        int chapter = getChapterIndex();
        if (model != null && model.getLoadState(chapter) != app.book.text.LoadState.READY
                && book.getReadType() != ReadType.PLAIN_OFFLINE) {
            loadingFlag = true;
            repository().onSpeedChanged(chapter, model, book, new LoadCallback(this, chapter));
            return;
        }
        loadingFlag = false;
        app.reader.menu.FailedPageView failed = getFailedPage();
        if (failed != null && failed.isShowing()) {
            failed.hide();
        }
        // a chapter with text is shown: no purchase page over it
        app.novel.pay.ReaderPayPage.hide();
        textView.navigateTo(chapter, book.getChapterOffset());
        // the page has text: from now on the menu key / a tap in the middle opens the menu
        if (fbReader != null && fbReader.getMenuManager() != null) {
            fbReader.getMenuManager().menuEnabled = true;
        }
        if (widget != null) {
            widget.reset();
            widget.repaint();
            // in the shift mode the chapter's pages show as a list
            widget.applyPageTurnMode();
        }
        // the page shown decides whether the bottom banner shows over it
        ads.cache.BannerAdController.getInstance().refreshMode();
    }

    /** Goes on when a load of the book (chapter -1) or of a chapter is done. */
    static final class LoadCallback implements app.reader.tts.callback.SpeedResultCallback {
        private final ReadingController controller;
        private final int chapter;

        LoadCallback(ReadingController controller, int chapter) {
            this.controller = controller;
            this.chapter = chapter;
        }

        @Override
        public void onProgress(int progress) {
            controller.loadingFlag = false;
            // 0: the catalog or the chapter could not be loaded (no network, server error): the error page
            // with its retry (1 and 2 are the pay and sign-in pages, shown by their own views)
            if (progress == 0 && (chapter < 0 || chapter == controller.getChapterIndex())) {
                controller.showLoadError();
            }
            // 1 / 2: the chapter must be bought / needs sign-in: its purchase page
            if ((progress == 1 || progress == 2) && chapter >= 0 && chapter == controller.getChapterIndex()) {
                app.novel.pay.ReaderPayPage.show(controller, chapter, progress == 1);
            }
        }

        @Override
        public void onSuccess() {
            // the loader reports from its own thread: the text is laid out and shown on the main thread, where the
            // page size and the settings lay it out too
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (chapter < 0 || chapter == controller.getChapterIndex()) {
                        controller.showCurrentChapter();
                    }
                }
            });
        }
    }

    /**
     * The chapter shown is read from another site (the change-source menu's pick): the chapter's
     * source becomes the picked page's address (bookId), the text kept for it is dropped, and it is
     * asked for again from that source (loadMode 3: no cache) and shown at the same position.
     */
    public void switchSource(app.reader.data2.PromoBookPage page) {
        if (page == null || TextUtils.isEmpty(page.bookId) || model == null || book == null || context == null) {
            return;
        }
        final int chapter = getChapterIndex();
        NovelChapterDirectory directory = model.bookDirectory;
        app.book.text.Chapter entry = directory != null ? directory.getChapter(chapter) : null;
        if (entry == null) {
            return;
        }
        if (entry.statParams == null) {
            entry.statParams = new app.reader.data2.StatParams(entry.chapterId, entry.chapterId, null, null,
                    page.bookId, null, null);
        }
        entry.statParams.sourceName = page.bookId;
        // the host's kept copy of the chapter (from the old source) is not used again
        String cid = entry.statParams.id;
        if (cid != null) {
            com.baidu.searchbox.story.DataServiceCallbackImpl.chapterInfoCache.remove(cid);
            if (cid.equals(com.baidu.searchbox.story.DataServiceCallbackImpl.currentChapterId)) {
                com.baidu.searchbox.story.DataServiceCallbackImpl.currentChapterId = null;
            }
        }
        app.online.catalog.load.CatalogTaskController loader = app.novel.util2.ReaderUtils.getNovelLoader(context);
        if (loader == null) {
            return;
        }
        loadingFlag = true;
        model.setLoadState(chapter, 1, app.book.text.LoadState.PREPARING);
        String key = app.cache2.FileCache.buildFileKey(book.getNovelId(), chapter, book.getReadType(), 3);
        app.online.catalog.load.LoadOnlineChapterTask task = new app.online.catalog.load.LoadOnlineChapterTask(
                context, key, book, chapter, 3, model, new SourceSwitchListener(this, chapter));
        loader.cancelAll();
        loader.dispatchResult(0, book.getNovelId(), novel.app.module.reader.load.LoadMode.ONLINEIMMEDIATELY, task, false);
    }

    /** The chapter from the new source arrived (code 0: shown again at the same position) or not (a toast). */
    static final class SourceSwitchListener implements app.cache2.EventListener2 {
        private final ReadingController controller;
        private final int chapter;

        SourceSwitchListener(ReadingController controller, int chapter) {
            this.controller = controller;
            this.chapter = chapter;
        }

        @Override
        public void onEvent(final int code, Object... args) {
            android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
            main.post(new Runnable() {
                @Override
                public void run() {
                    controller.loadingFlag = false;
                    if (code == 0) {
                        if (controller.textView != null) {
                            controller.textView.forgetChapter(chapter);
                        }
                        if (chapter == controller.getChapterIndex()) {
                            controller.showCurrentChapter();
                        }
                    } else if (controller.context != null) {
                        android.widget.Toast.makeText(controller.context,
                                controller.context.getString(com.example.novelaarmerge.R.string.novel_net_error),
                                android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /** Loads the chapter being read again (the error page's retry); the whole book when it never opened. */
    public void reload() {
        if (model == null || book == null || getChapterCount() == 0) {
            startOpenBook(null);
            return;
        }
        int chapter = getChapterIndex();
        loadingFlag = true;
        repository().onSpeedChanged(chapter, model, book, new LoadCallback(this, chapter));
    }

    public boolean isLocalTxt() {
        return book != null && book.getReadType() == ReadType.LOCAL_TXT;
    }

    public boolean isOrganizedOnline() {
        return book != null && book.getReadType() == ReadType.ORGANIZED_ONLINE;
    }

    public boolean hasChapterCached(Book other) {
        return model != null && other != null && TextUtils.equals(other.getNovelId(), book != null ? book.getNovelId() : null);
    }

    public boolean hasChapterCached(AdStrategy cursor) {
        return model != null && cursor != null;
    }

    public int getChapterIndex() {
        return book != null ? Math.max(0, book.getChapterIndex()) : 0;
    }

    private int pageWidth;
    private int pageHeight;

    /** The page widget got its size: the text is laid out for it. */
    public void onPageSizeChanged(int width, int height) {
        pageWidth = width;
        pageHeight = height;
        applyLayout();
        if (textView != null && book != null) {
            textView.navigateTo(getChapterIndex(), book.getChapterOffset());
        }
    }

    /** Text size (sp, setting "fontSize", 18 by default), colours and line spacing for the text view. */
    void applyLayout() {
        if (textView == null || pageWidth <= 0 || pageHeight <= 0) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        int textColor = isDarkMode() ? 0xFF8A8A8A : 0xFF333333;
        textView.setLayout(pageWidth, pageHeight, prefs.getInt("fontSize", 18) * density, textColor,
                prefs.getInt("lineSpace", 160) / 100f, (int) (rightMargin.getValue() * density / 2));
    }

    /** Turns a page forward or back; the reading position is saved. False at the end of what is loaded. */
    public boolean turnPage(boolean forward) {
        if (textView == null) {
            return false;
        }
        if (!textView.turnPage(forward ? PageDirection.next : PageDirection.previous)) {
            // at a chapter's edge with the next one not loaded yet: it is asked for, unless this
            // is the first or the last chapter
            int target = textView.getChapterIndex() + (forward ? 1 : -1);
            if (target < 0 || target >= getChapterCount()) {
                return false;
            }
            onChapterSelected(target, ModelListCache.buildKey(forward ? 0 : -1, 0, 0));
            return true;
        }
        if (book != null) {
            book.setChapterIndex(textView.getChapterIndex());
            book.setChapterOffset(textView.getReadPosition());
        }
        saveReadingPosition();
        showChapterTail(textView.getCurrentPage() != null && textView.getCurrentPage().isEnd);
        if (widget != null) {
            // the cached pictures show the pages before the turn: they are drawn again
            widget.reset();
            widget.repaint();
        }
        ads.cache.BannerAdController.getInstance().refreshMode();
        return true;
    }

    /** The chapter-tail preparation waiting to run (DelayedShowTask); dropped when its page is left before. */
    private Runnable tailTask;

    /**
     * After a page turn or a chapter opened: the chapter end's tail shown over the page left goes; a chapter's last
     * page reached by a turn (atEnd) has its tail (the chapter's comment row, the tail ad) prepared, as a bookmark's
     * jump there does (BookmarkItemClickListener).
     */
    private void showChapterTail(boolean atEnd) {
        ads.cache.ChapterTailAd tail = ads.cache.ChapterTailAd.getInstance();
        if (tailTask != null) {
            reader.util.ThreadUtils.getMainHandler().removeCallbacks(tailTask);
        }
        tail.showAdView();                                      // its live view's layer hidden (HideChapterTailLayoutTask)
        tail.resetAdState();
        if (atEnd) {
            tailTask = new app.reader.menu2.DelayedShowTask(null);
            reader.util.ThreadUtils.postOnMainThreadDelayed(tailTask, 500L);
        }
    }

    public boolean hasNextPage() {
        return textView != null && textView.hasPage(PageDirection.next);
    }

    public boolean hasPreviousPage() {
        return textView != null && textView.hasPage(PageDirection.previous);
    }

    public int getChapterCount() {
        NovelChapterDirectory directory = getChapterData();
        return directory != null ? directory.chapters.size() : 0;
    }

    public int getPageCount() {
        return getChapterIndex();
    }

    public AdStrategy getCurrentPosition() {
        return textView != null && textView.getCurrentPage() != null ? textView.getCurrentPage().startCursor : null;
    }

    public void loadChapter(int chapterIndex) {
        onChapterSelected(chapterIndex, ModelListCache.buildKey(0, 0, 0));
    }

    /** Opens the chapter at index, at the given position key ("para:elem:char"). */
    public void onChapterSelected(int chapterIndex, String positionKey) {
        if (book == null) {
            return;
        }
        showChapterTail(false);
        int count = getChapterCount();
        int index = count > 0 ? Math.max(0, Math.min(chapterIndex, count - 1)) : Math.max(0, chapterIndex);
        book.setChapterIndex(index);
        book.setChapterOffset(positionKey);
        if (model == null) {
            startOpenBook(null);
        } else {
            showCurrentChapter();
        }
        saveReadingPosition();
    }

    public void setPageOffset(int chapterIndex, String positionKey) {
        onChapterSelected(chapterIndex, positionKey);
    }

    /**
     * A book handed over without a position (chapter index below 0: the shelf and the detail page
     * pass none) opens where it was left: the chapter and position saved for it
     * (saveReadingPosition), else at its start.
     */
    private void restoreReadingPosition(BookInfo info) {
        if (book == null || info == null || info.chapterIndex >= 0 || TextUtils.isEmpty(book.getNovelId())
                || prefs == null) {
            return;
        }
        int chapter = prefs.getInt("progress_chapter_" + book.getNovelId(), -1);
        if (chapter >= 0) {
            book.setChapterIndex(chapter);
            book.setChapterOffset(prefs.getString("progress_offset_" + book.getNovelId(), ModelListCache.buildKey(0, 0, 0)));
        } else {
            book.setChapterIndex(0);
            book.setChapterOffset(ModelListCache.buildKey(0, 0, 0));
        }
    }

    public void saveReadingPosition() {
        if (book != null) {
            saveReadingPosition(getChapterIndex(), book.getChapterOffset());
            // leaving the page (pause, close): the shelf hears it too
            notifyShelfProgress(getChapterIndex(), book.getChapterOffset());
        }
    }

    /** Stores the chapter and position read last, per book; the book stands there (the scroll list saves its page). */
    public void saveReadingPosition(int chapterIndex, String positionKey) {
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            return;
        }
        book.setChapterIndex(chapterIndex);
        book.setChapterOffset(positionKey);
        prefs.edit()
                .putInt("progress_chapter_" + book.getNovelId(), chapterIndex)
                .putString("progress_offset_" + book.getNovelId(), positionKey == null ? "" : positionKey)
                .apply();
    }

    /**
     * The host's shelf hears where the book stands (app.novel.reader.ReadProgressReceiver writes it to the book's
     * shelf row): position "chapter_paragraph_char", progress in percent of the chapters, the chapter's title and id.
     */
    private void notifyShelfProgress(int chapterIndex, String positionKey) {
        int count = getChapterCount();
        if (context == null || chapterIndex < 0 || count <= 0) {
            return;
        }
        String[] parts = positionKey == null ? new String[0] : positionKey.split(":");
        String paragraph = parts.length > 0 && !parts[0].isEmpty() ? parts[0] : "0";
        String character = parts.length > 2 ? parts[2] : "0";
        app.reader.data2.BookInfo info = book.createBookInfo();
        NovelChapterDirectory directory = model != null ? model.bookDirectory : null;
        app.book.text.Chapter chapter = directory != null && chapterIndex < directory.chapters.size()
                ? directory.getChapter(chapterIndex) : null;
        android.content.Intent progress = new android.content.Intent();
        progress.putExtra("book_info_id", book.getNovelId());
        // the shelf's kinds: 4 local TXT, 1 downloaded, 2 read online
        progress.putExtra("book_info_type", isLocalTxt() ? 4 : info.bookType > 0 ? info.bookType : 2);
        progress.putExtra("book_info_read_position", chapterIndex + "_" + paragraph + "_" + character);
        progress.putExtra("book_info_read_progress", 100f * (chapterIndex + 1) / count);
        progress.putExtra("book_info_current_chapter", getChapterTitle());
        progress.putExtra("book_info_current_chapter_id", chapter != null ? chapter.chapterId : null);
        new app.novel.reader.ReadProgressReceiver().onReceive(context, progress);
    }

    public boolean isSameReadPosition() {
        return book != null && prefs.getInt("progress_chapter_" + book.getNovelId(), -1) == getChapterIndex()
                && TextUtils.equals(prefs.getString("progress_offset_" + book.getNovelId(), null), book.getChapterOffset());
    }

    public void finishReading() {
        saveReadingPosition();
        if (fbReader != null) {
            fbReader.finish();
        }
    }

    /**
     * A jump (the catalog, a bookmark, the progress bar) is done: the page is drawn again; in the shift mode the
     * list is handed the chapter and position jumped to.
     */
    public void finishJump() {
        refreshView();
        if (widget != null && book != null) {
            widget.jumpPageList(book.getChapterIndex(), book.getChapterOffset());
        }
    }

    public void handleCancel() {
        if (!opened) {
            finishReading();
        }
    }

    public void resetPage() {
        if (widget != null) {
            widget.reset();
        }
    }

    public void refresh() {
        finishJump();
    }

    /**
     * The book's comment info as the last page gets it (JSON with the comments' address under
     * "url", "comment_url" or "scheme", or the address itself): commentUrl takes the address.
     */
    public void parseCommentInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        String url = null;
        try {
            org.json.JSONObject json = new org.json.JSONObject(info);
            url = json.optString("url", json.optString("comment_url", json.optString("scheme", "")));
        } catch (org.json.JSONException e) {
            url = info.trim();
        }
        if (!TextUtils.isEmpty(url)) {
            commentUrl = url;
        }
    }

    /** Shows the pay (charge) menu: the host's pay popup (NOVEL_MSG_SHOW_CHARGE_MENU). */
    public void showPayMenu() {
        app.reader.menu.ReaderBridge.invokeNovelApi("NOVEL_MSG_SHOW_CHARGE_MENU", null);
    }

    public void refreshView() {
        if (widget != null) {
            widget.reset();
            widget.repaint();
        }
    }

    /** Runs task after delayMillis and then every periodMillis while the reading screen is open. */
    public void scheduleRefresh(final Runnable task, int delayMillis, final int periodMillis) {
        final ZLAndroidWidget target = widget;
        if (target == null) {
            return;
        }
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (widget != target) {
                    return;
                }
                task.run();
                target.postDelayed(this, Math.max(1000, periodMillis));
            }
        }, delayMillis);
    }

    // ---- bookmarks ----

    /** The page being read as a bookmark record. */
    public ClickRecord buildBookmarkInfo() {
        if (book == null) {
            return null;
        }
        ClickRecord record = new ClickRecord(book.getChapterId(), getChapterTitle(), null, book.getNovelId());
        record.chapterId = book.getChapterId();
        record.position = getChapterIndex();
        return record;
    }

    // ---- theme ----

    public String getColorProfileName() {
        return prefs.getString("colorProfile", "simple");
    }

    public String getThemeName() {
        return getColorProfileName();
    }

    public void setColorProfileName(String name) {
        prefs.edit().putString("colorProfile", name).apply();
        applyColorProfile();
    }

    public boolean isDarkMode() {
        return "defaultDark".equals(getColorProfileName());
    }

    public void switchToDarkMode() {
        setColorProfileName("defaultDark");
    }

    public void applyColorProfile() {
        refreshView();
    }

    /** The theme (day/night) changed: the text is laid out again in its colours at the reading position and drawn again. */
    public void onThemeChanged() {
        applyLayout();
        if (textView != null && book != null) {
            textView.navigateTo(getChapterIndex(), book.getChapterOffset());
        }
        applyColorProfile();
    }

    /** Whether the reader follows the system brightness (the "sysBrightness" setting, default on). */
    public boolean isSysBrightness() {
        return prefs.getBoolean("sysBrightness", true);
    }

    public boolean isAdVisible() {
        return adVisible;
    }

    public void setShowBanner(boolean show, boolean animate) {
        showBanner = show;
        refreshView();
    }

    /** Hides the status and navigation bars of the reading screen. */
    public void hideTopBars() {
        if (fbReader != null) {
            fbReader.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** The loading flag follows the chapter being read: loaded or not. */
    public void updateLoadingState() {
        ModelListCache m = model;
        loadingFlag = m == null || m.getLoadState(getChapterIndex()) != app.book.text.LoadState.READY;
        refreshView();
    }

    /** The page colour of the current profile. */
    public int getBackgroundColor() {
        switch (getColorProfileName()) {
            case "defaultDark":
                return Color.rgb(0x19, 0x19, 0x19);
            case "eye_friendly":
                return Color.rgb(0xCC, 0xE8, 0xCF);
            case "parchment":
                return Color.rgb(0xF1, 0xE4, 0xC9);
            case "memory":
                return Color.rgb(0xE6, 0xDB, 0xBF);
            case "darkyellow":
                return Color.rgb(0x5E, 0x4F, 0x36);
            case "gray":
                return Color.rgb(0xD8, 0xD8, 0xD8);
            default:
                return Color.rgb(0xF5, 0xF5, 0xF5);
        }
    }

    // ---- voice ----

    /** The text of the page shown, for reading aloud; empty when no page is shown. */
    @Override
    public String getPageText(String key) {
        return getCurrentPageText();
    }

    @Override
    public void setScreenOn(boolean on) {
        if (fbReader != null) {
            if (on) {
                fbReader.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                fbReader.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /** The volume keys turn pages when the "volumeKeyTurn" setting is on (default off). */
    @Override
    public boolean isKeyEnabled(int keyCode, boolean def) {
        if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP || keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {
            return prefs.getBoolean("volumeKeyTurn", def);
        }
        return def;
    }

    public String getCurrentPageText() {
        return textView != null ? textView.getPageText(textView.getCurrentPage()) : "";
    }

    public boolean isPlaying() {
        return voiceManager.isPlaying();
    }

    public void stopVoice() {
        voiceManager.stop();
    }

    public void refreshVoiceState() {
        if (widget != null) {
            widget.repaint();
        }
    }

    // ---- ReaderHost ----

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public long getDuration() {
        return openTime == 0 ? 0 : System.currentTimeMillis() - openTime;
    }

    @Override
    public int getCurrentPage() {
        return getChapterIndex();
    }

    /** A bookmark lies on the page shown (its position between the page's start and end). */
    @Override
    public boolean hasBookmark() {
        app.bookmark.BookmarkStore store = bookmarkStore();
        if (store == null) {
            return false;
        }
        String[] range = currentPageRange();
        return store.hasBookmark(getChapterIndex(), range[0], range[1]);
    }

    // ---- bookmarks: the code's store (app.bookmark.BookmarkStore: the book's "<id>_<type>.bookmark" file under
    // Paths.cacheDirectory(), one TextRecord each: intValue = chapter, seventhText = position key, firstText =
    // chapter title, secondText = the page's first words, thirdText = the time added), in the order added ----

    private app.bookmark.BookmarkStore bookmarkStore;

    /** The open book's bookmark store (made on first use, reading the book's file). */
    public app.bookmark.BookmarkStore bookmarkStore() {
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            return null;
        }
        if (bookmarkStore == null || bookmarkStore.filePath == null
                || !bookmarkStore.filePath.contains(java.io.File.separator + book.getNovelId() + "_")) {
            bookmarkStore = new app.bookmark.BookmarkStore(book.getNovelId(), book.getReadType());
        }
        return bookmarkStore;
    }

    private String currentPositionKey() {
        return textView != null ? textView.getReadPosition() : ModelListCache.buildKey(0, 0, 0);
    }

    /** The position keys of the page shown: its start and (just before) its end. */
    private String[] currentPageRange() {
        String start = currentPositionKey();
        String end = start;
        app.tasks.ControlTracker page = textView != null ? textView.getCurrentPage() : null;
        if (page != null && page.startCursor != null && !page.startCursor.isEmpty()) {
            start = textView.positionKeyOf(getChapterIndex(), page.startCursor);
            if (page.endCursor != null && !page.endCursor.isEmpty()) {
                app.tasks.AdStrategy last = new app.tasks.AdStrategy(page.endCursor);
                last.retreat();
                end = textView.positionKeyOf(getChapterIndex(), last);
            } else {
                end = start;
            }
        }
        return new String[]{start, end};
    }

    private static org.json.JSONObject toJson(app.bookmark.TextRecord r) {
        org.json.JSONObject o = new org.json.JSONObject();
        try {
            o.put("chapter", r.intValue);
            o.put("key", r.getSeventhText());
            o.put("title", r.getFirstText());
            o.put("text", r.getSecondText() == null ? "" : r.getSecondText());
            long time = 0L;
            try {
                time = Long.parseLong(r.getThirdText());
            } catch (NumberFormatException e) {
                // an old record without its time
            }
            o.put("time", time);
        } catch (org.json.JSONException e) {
            // not reached: plain values
        }
        return o;
    }

    private java.util.List<app.bookmark.TextRecord> bookmarkRecords() {
        java.util.List<app.bookmark.TextRecord> out = new java.util.ArrayList<>();
        app.bookmark.BookmarkStore store = bookmarkStore();
        app.bookmark.BookmarkList list = store != null ? store.buildBookmarkList() : null;
        if (list != null) {
            for (int i = 0; i < list.getBookmarkCount(); i++) {
                app.bookmark.TextRecord r = list.getBookmark(i);
                if (r != null) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** The open book's bookmarks in the order added (JSON objects with chapter, key, title, text, time). */
    public java.util.List<org.json.JSONObject> getBookmarks() {
        java.util.List<org.json.JSONObject> out = new java.util.ArrayList<>();
        for (app.bookmark.TextRecord r : bookmarkRecords()) {
            out.add(toJson(r));
        }
        return out;
    }

    /** Bookmarks the page being read at its start (nothing when it already has one or no book is open). */
    public void addBookmark() {
        app.bookmark.BookmarkStore store = bookmarkStore();
        if (store == null || hasBookmark()) {
            return;
        }
        app.bookmark.TextRecordBuilder b = app.bookmark.TextRecordBuilder.create();
        b.firstText = getChapterTitle() == null ? "" : getChapterTitle();
        String text = getCurrentPageText();
        b.secondText = text == null ? "" : text.substring(0, Math.min(40, text.length())).trim();
        b.thirdText = String.valueOf(System.currentTimeMillis());
        b.seventhText = currentPageRange()[0];
        b.bitField0 |= 0x01 | 0x02 | 0x04 | 0x40;
        b.setParagraphIndex(getChapterIndex());
        store.addBookmark(b.build());
    }

    /** Removes the bookmarks on the page being read. */
    public void removeBookmark() {
        app.bookmark.BookmarkStore store = bookmarkStore();
        if (store == null) {
            return;
        }
        String[] range = currentPageRange();
        for (app.bookmark.TextRecord r : bookmarkRecords()) {
            if (r.intValue == getChapterIndex()
                    && org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget.isPositionBetween(range[0], range[1], r.getSeventhText())) {
                store.removeBookmark(r);
            }
        }
    }

    /** Removes the bookmark at index of {@link #getBookmarks()}. */
    public void removeBookmark(int index) {
        app.bookmark.BookmarkStore store = bookmarkStore();
        java.util.List<app.bookmark.TextRecord> list = bookmarkRecords();
        if (store != null && index >= 0 && index < list.size()) {
            store.removeBookmark(list.get(index));
        }
    }

    /** Goes to the bookmark at index of {@link #getBookmarks()}. */
    public void openBookmark(int index) {
        java.util.List<app.bookmark.TextRecord> list = bookmarkRecords();
        if (index >= 0 && index < list.size()) {
            app.bookmark.TextRecord r = list.get(index);
            onChapterSelected(r.intValue, r.getSeventhText());
        }
    }

    /** The page's bookmark mark changed: the page is drawn again. */
    public void onBookmarkChanged() {
        if (widget != null) {
            widget.repaint();
        }
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public boolean isLoading() {
        return loadingFlag;
    }

    @Override
    public void setAutoPlay(boolean value) {
        autoPlay = value;
    }

    /** The line space in percent of the text size. */
    public int getLineSpacePercent() {
        return prefs.getInt("lineSpace", 160);
    }

    /** The colour profile of the current theme (day or night). */
    public DeviceInfo2 getProfile() {
        return DeviceInfo2.of(isNightMode());
    }

    public boolean isNightMode() {
        return isDarkMode();
    }

    @Override
    public void setBrightness(int level) {
        prefs.edit().putInt("brightness", level).apply();
    }

    @Override
    public long getLastReadTime() {
        return prefs.getLong("lastReadTime", 0L);
    }

    @Override
    public void setFontSize(int fontSize) {
        prefs.edit().putInt("fontSize", fontSize).apply();
        applyLayout();
        if (textView != null && book != null) {
            textView.navigateTo(getChapterIndex(), book.getChapterOffset());
        }
        refreshView();
    }

    @Override
    public PageTurnMode getPageTurnMode() {
        return PageTurnMode.current;
    }

    @Override
    public void attachView(View view, String key) {
        bindView(view, key);
        // the novel side's bottom banner slot: the banner controller fills it and shows it in the reader's banner layout
        ads.cache.BannerAdController.getInstance().bindAdView(view, key);
    }

    @Override
    public void bindView(View view, String key) {
        if (view != null) {
            view.setTag(key);
        }
    }

    @Override
    public int getTheme() {
        return isDarkMode() ? 1 : 0;
    }

    @Override
    public void setPageSize(int w, int h) {
        refreshView();
    }

    @Override
    public void refreshPage() {
        refreshView();
    }

    @Override
    public void setPageTurnMode(PageTurnMode pageTurnMode) {
        PageTurnMode.current = pageTurnMode;
        prefs.edit().putString("pageTurnMode", pageTurnMode.name()).apply();
        refreshView();
        // the shift mode's list comes or goes
        if (widget != null) {
            widget.applyPageTurnMode();
        }
    }

    @Override
    public void notifyEvent(int eventKey, boolean value, String eventName) {
        prefs.edit().putBoolean("event_" + eventKey, value).apply();
    }

    @Override
    public boolean canScroll() {
        return opened;
    }

    @Override
    public boolean dispatchTouch(MotionEvent ev) {
        return widget != null && widget.dispatchTouchEvent(ev);
    }

    @Override
    public void clearSelection() {
        refreshView();
    }

    @Override
    public boolean isOffline() {
        return book != null && (book.getReadType() == ReadType.PLAIN_OFFLINE
                || book.getReadType() == ReadType.ORGANIZED_OFFLINE || book.getReadType() == ReadType.LOCAL_TXT);
    }

    @Override
    public String getChapterTitle() {
        NovelChapterDirectory directory = getChapterData();
        return directory != null && getChapterIndex() < directory.chapters.size()
                ? directory.chapters.get(getChapterIndex()).chapterName : "";
    }

    @Override
    public boolean isBookEnd() {
        return getChapterCount() > 0 && getChapterIndex() >= getChapterCount() - 1;
    }

    @Override
    public String getUserId() {
        return prefs.getString("uid", "");
    }

    @Override
    public String resolveKey(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public void saveSetting(String key, String value) {
        // the voice player's messages to the reader (ReaderEventHub: READER_MSG_* / READER_MEG_*) go to the
        // reader's message handler; other values are kept as settings
        if (key != null && (key.startsWith("READER_MSG_") || key.startsWith("READER_MEG_"))) {
            app.novel.voice.message.ReaderMessageHandler.getInstance().handleMessage(key, value);
            return;
        }
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public boolean tryLockPage(int page, boolean locked) {
        return opened && page >= 0;
    }

    @Override
    public void closeReader() {
        finishReading();
    }

    /** The parts of the page footer: text size, bar height, and whether the ad bar, clock and progress show. */
    public static final class FooterSettings {
        public final IntOption layout;
        public final IntOption menuBar;
        public final BoolOption menuContainer;
        public final BoolOption clockBar;
        public final BoolOption progressBar;

        FooterSettings(SharedPreferences prefs) {
            layout = new IntOption(prefs, "footerFontSize", 30);
            menuBar = new IntOption(prefs, "footerBarHeight", 6);
            menuContainer = new BoolOption(prefs, "footerShowAdBar", true);
            clockBar = new BoolOption(prefs, "footerShowClock", true);
            progressBar = new BoolOption(prefs, "footerShowProgress", true);
        }
    }

    /** The voice-reading marks drawn on the page. */
    public static final class ScreenSettings {
        public final BoolOption indicator;
        public final BoolOption icon;

        ScreenSettings(SharedPreferences prefs) {
            indicator = new BoolOption(prefs, "voiceIndicator", true);
            icon = new BoolOption(prefs, "voiceIcon", true);
        }
    }

    /** The ad pages placed in the open chapter. */
    public static final class AdPages {
        public int count;
    }

    /** The screen-timeout setting (minutes, see ScreenTimeout), default two minutes. */
    public static final class ScreenTimeoutOption {
        private final SharedPreferences prefs;

        ScreenTimeoutOption(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public sdk.novel.reader.manager.setting.ScreenTimeout getValue() {
            return sdk.novel.reader.manager.setting.ScreenTimeout.of(prefs.getInt("screenTimeout", 2));
        }

        public void setValue(sdk.novel.reader.manager.setting.ScreenTimeout t) {
            prefs.edit().putInt("screenTimeout", t.value).apply();
        }
    }

    /** An int reading setting kept in the reader's preferences. */
    public static final class IntOption {
        private final SharedPreferences prefs;
        private final String key;
        private final int defaultValue;

        IntOption(SharedPreferences prefs, String key, int defaultValue) {
            this.prefs = prefs;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public int getValue() {
            return prefs.getInt(key, defaultValue);
        }

        /** The value as a height in pixels (header/footer heights). */
        public int getHeight() {
            return getValue();
        }

        /** The value as a text size in pixels. */
        public int getSize() {
            return getValue();
        }

        public void setValue(int value) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    /** A boolean reading setting kept in the reader's preferences. */
    public static final class BoolOption {
        private final SharedPreferences prefs;
        private final String key;
        private final boolean defaultValue;

        BoolOption(SharedPreferences prefs, String key, boolean defaultValue) {
            this.prefs = prefs;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean getValue() {
            return prefs.getBoolean(key, defaultValue);
        }

        public boolean isVisible() {
            return getValue();
        }

        public boolean isEnabled() {
            return getValue();
        }

        public void setValue(boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /** Runs the refresh task on the main thread after delayMs (the reader banner's interval refresh). */
    public void postRefresh(Runnable task, int delayMs) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
