package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderBaseActivity;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

/**
 * The lite reader: a book's chapters as one scrolling list (see {@link LiteReaderView}). The book comes from the
 * intent's "bookInfo" extra (a {@link BookInfo}) or, without one, is the book the reading controller has open.
 * The chapter being read is laid out by the controller's text view and its pages fill the list; scrolling past
 * the last page appends the next chapter.
 */
public class LiteReaderActivity extends ReaderBaseActivity {

    public static final String EXTRA_BOOK_INFO = "bookInfo";

    /** The lite reader in front, null when none is open. */
    public static LiteReaderActivity current;

    /** Something told a value (a chapter id or title) the reader moved to. */
    public interface ValueListener {
        void onValue(String value);
    }

    /** The bottom menu panel. */
    public static class MenuPanel {
        public boolean showing;

        public boolean isShowing() {
            return showing;
        }

        public void hide() {
            showing = false;
        }

        public void show() {
            showing = true;
        }
    }

    /** The menu's controller (TTS state, dismissal). */
    public static class MenuController {
        public final MenuPanel panel;

        public MenuController(MenuPanel panel) {
            this.panel = panel;
        }

        public void dismiss() {
            panel.hide();
        }

        public boolean isTtsPlaying() {
            return ReaderBridge.isVoicePlaying();
        }
    }

    /** The novel id (gid) the reader shows, as the shelf and stats know it. */
    public static class NovelConfig {
        public String novelId;

        public void setNovelId(String id) {
            novelId = id;
        }
    }

    /** Jumps within the book. */
    public static class ReaderPresenter {
        public final LiteReaderActivity activity;
        public boolean autoPlay;

        public ReaderPresenter(LiteReaderActivity activity) {
            this.activity = activity;
        }

        /** Jumps to chapter index (the other values name the position and layer; the chapter starts at its top). */
        public void jumpToProgress(int chapter, String key, Object option, int a, Object b, int c) {
            activity.loadChapter(chapter, true);
        }

        public void setAutoPlay(boolean b) {
            autoPlay = b;
        }
    }

    /** Told when the chapter being read changes. */
    public static class ReaderNotifier {
        public int chapterIndex;
        public int pageIndex;

        public void onChapterChanged(int chapterIndex, int pageIndex) {
            this.chapterIndex = chapterIndex;
            this.pageIndex = pageIndex;
        }
    }

    /** The reader's ad texts (filled from the progress answer) and their refresh. */
    public static class AdController {
        public List<String> beanTexts = new ArrayList<>();
        public int refreshes;

        public void refresh() {
            refreshes++;
        }
    }

    /** A guide overlay shown on first use. */
    public static class GuideView extends View {
        public GuideView(Context context) {
            super(context);
        }

        public void stopAnimation() {
            clearAnimation();
        }

        public void dismiss() {
            stopAnimation();
            setVisibility(View.GONE);
        }
    }

    /** The title bar's text. */
    public static class TitleBar extends TextView {
        public TitleBar(Context context) {
            super(context);
        }

        public void setTitle(String title) {
            setText(title);
        }
    }

    /** Whether clicks act on the reader (off while a pop-up is shown). */
    public static class ClickState {
        public boolean enabled = true;
    }

    public LiteReaderView readerView;
    public BookInfo bookInfo;
    public final MenuPanel menuPanel = new MenuPanel();
    public final MenuController menuController = new MenuController(menuPanel);
    public final NovelConfig novelConfig = new NovelConfig();
    public final ReaderPresenter presenter = new ReaderPresenter(this);
    public final ReaderNotifier notifier = new ReaderNotifier();
    public final AdController adController = new AdController();
    public final ClickState clickState = new ClickState();
    public ValueListener listener;
    public GuideView guideView;
    public View guideMask;
    public View hintView;
    public View overlayView;
    public View floatView;
    public View menuBar;
    public TitleBar titleView;
    public boolean addedToShelf;
    public boolean switchOn;
    public int chapterIndex;
    public int lastLoadedChapter = -1;
    public List<String> menuItems = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int waits;

    /** The bottom banner slot: the reader's banner ad, laid over the page's foot. */
    public android.widget.FrameLayout bottomBanner;

    public View getBottomBannerView() {
        return bottomBanner;
    }

    public void showBottomBannerAd(View adView) {
        if (bottomBanner == null) {
            bottomBanner = new android.widget.FrameLayout(this);
            addContentView(bottomBanner, new android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM));
        }
        bottomBanner.removeAllViews();
        if (adView != null) {
            if (adView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) adView.getParent()).removeView(adView);
            }
            bottomBanner.addView(adView);
        }
        bottomBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        app.reader.data2.ReaderManager.sInstance.renderer = new app.reader.data.PiratedCatalogService();
        readerView = new LiteReaderView(this);
        titleView = new TitleBar(this);
        hintView = readerView.hintView;
        overlayView = new View(this);
        floatView = new View(this);
        menuBar = new View(this);
        guideView = new GuideView(this);
        guideMask = new View(this);
        setContentView(readerView);
        Intent intent = getIntent();
        Serializable extra = intent != null ? intent.getSerializableExtra(EXTRA_BOOK_INFO) : null;
        ReadingController controller = ReadingController.obtain(this);
        if (extra instanceof BookInfo) {
            bookInfo = (BookInfo) extra;
            controller.openBook(bookInfo, null);
        } else {
            bookInfo = controller.bookInfo;
            if (bookInfo != null && controller.getModel() == null) {
                controller.startOpenBook(null);
            }
        }
        if (bookInfo != null) {
            novelConfig.setNovelId(bookInfo.gid);
            readerView.titleView.setText(bookInfo.title);
        }
        readerView.recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView rv, int dx, int dy) {
                onReaderScrolled();
            }
        });
        loadChapter(controller.getChapterIndex(), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (current == this) {
            current = null;
            app.reader.data2.ReaderManager.sInstance.renderer = null;
        }
        super.onDestroy();
    }

    /**
     * Shows chapter's pages once its text is there (asking the controller for it and waiting up to ten seconds);
     * replace empties the list first, otherwise the pages are appended.
     */
    public void loadChapter(int chapter, boolean replace) {
        ReadingController controller = ReadingController.obtain(this);
        ModelListCache model = controller.getModel();
        if (model != null && chapter >= 0 && chapter < controller.getChapterCount() && model.getLoadState(chapter) == LoadState.READY
                && controller.getTextView() != null) {
            waits = 0;
            List<ControlTracker> pages = controller.getTextView().getChapterPages(chapter);
            for (ControlTracker p : pages) {
                p.chapter = chapter;
            }
            if (replace) {
                readerView.resetPages();
                readerView.adapter.setPageList(pages);
                readerView.showChapter(0);
            } else {
                readerView.adapter.addItems(pages);
            }
            lastLoadedChapter = chapter;
            readerView.hideLoading();
            if (replace) {
                // an appended chapter becomes the current one once it is scrolled to (onReaderScrolled)
                onChapterRead(chapter);
            }
            return;
        }
        if (model != null && chapter >= 0 && chapter < controller.getChapterCount() && !controller.isLoading()) {
            controller.loadChapter(chapter);
        }
        if (waits++ < 50) {
            handler.postDelayed(() -> loadChapter(chapter, replace), 200L);
        } else {
            waits = 0;
            if (!replace) {
                lastLoadedChapter = chapter - 1;
            }
            LiteReaderView.showLoadError(readerView, 1, 0);
        }
    }

    /** The chapter being read changed to chapter: the current chapter, the notification and the titles. */
    private void onChapterRead(int chapter) {
        readerView.currentChapterIndex = chapter;
        chapterIndex = chapter;
        notifier.onChapterChanged(chapter, 0);
        String title = ReadingController.obtain(this).getModel().getChapterName(chapter);
        readerView.titleView.setText(title);
        titleView.setTitle(title);
    }

    /** Follows the chapter of the first page in view (an appended one once it is scrolled to); appends the next
     * chapter when the last page comes into view. */
    public void onReaderScrolled() {
        ControlTracker top = readerView.adapter.getItem(readerView.layoutManager.findFirstVisibleItemPosition());
        if (top != null && top.chapter != chapterIndex) {
            onChapterRead(top.chapter);
        }
        int last = readerView.layoutManager.findLastVisibleItemPosition();
        if (last >= 0 && last == readerView.adapter.getItemCount() - 1) {
            ModelListCache model = ReadingController.obtain(this).getModel();
            int next = lastLoadedChapter + 1;
            if (model != null && lastLoadedChapter >= 0 && next < ReadingController.obtain(LiteReaderActivity.this).getChapterCount()) {
                lastLoadedChapter = Integer.MAX_VALUE - 1; // one append at a time
                loadChapterAppend(next);
            }
        }
    }

    private void loadChapterAppend(int chapter) {
        loadChapter(chapter, false);
    }

    // ---- accessors used by the callbacks ----

    public static BookInfo getBookInfo(LiteReaderActivity a) {
        return a.bookInfo;
    }

    public static BookInfo getBook(LiteReaderActivity a) {
        return a.bookInfo;
    }

    public BookInfo getBook() {
        return bookInfo;
    }

    public BookInfo getReaderActivity() {
        return bookInfo;
    }

    public static LiteReaderView getReaderView(LiteReaderActivity a) {
        return a.readerView;
    }

    public LiteReaderView getReaderView() {
        return readerView;
    }

    public static ReaderNotifier getReaderBridge(LiteReaderActivity a) {
        return a.notifier;
    }

    public static MenuController getMenuController(LiteReaderActivity a) {
        return a.menuController;
    }

    public static MenuPanel getMenuPanel(LiteReaderActivity a) {
        return a.menuPanel;
    }

    public static ReaderViewHost getReaderHost(LiteReaderActivity a) {
        return ReaderBridge.getReaderViewHost();
    }

    public static ReaderPresenter getReaderPresenter(LiteReaderActivity a) {
        return a.presenter;
    }

    public static NovelConfig getNovelConfig(LiteReaderActivity a) {
        return a.novelConfig;
    }

    public static NovelConfig getNovelHelper(LiteReaderActivity a) {
        return a.novelConfig;
    }

    public static AdController getAdController(LiteReaderActivity a) {
        return a.adController;
    }

    public static ValueListener getListener(LiteReaderActivity a) {
        return a.listener;
    }

    public static TitleBar getTitleView(LiteReaderActivity a) {
        return a.titleView;
    }

    public static ClickState getClickContextOf(LiteReaderActivity a) {
        return a.clickState;
    }

    public ClickState getClickContext() {
        return clickState;
    }

    public static GuideView getGuideView(LiteReaderActivity a) {
        return a.guideView;
    }

    public static View getGuideMask(LiteReaderActivity a) {
        return a.guideMask;
    }

    public static View getHintView(LiteReaderActivity a) {
        return a.hintView;
    }

    public static View getOverlayView(LiteReaderActivity a) {
        return a.overlayView;
    }

    public static View getFloatView(LiteReaderActivity a) {
        return a.floatView;
    }

    public static View getMenuBar(LiteReaderActivity a) {
        return a.menuBar;
    }

    public static Animation getHideAnimation(LiteReaderActivity a) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(200L);
        fade.setFillAfter(true);
        return fade;
    }

    public static String getChapterTitle(LiteReaderActivity a) {
        ModelListCache model = ReadingController.obtain(a).getModel();
        return model != null ? model.getChapterName(a.chapterIndex) : "";
    }

    public static void onNovelIdChanged(LiteReaderActivity a) {
        if (a.bookInfo != null) {
            a.novelConfig.setNovelId(a.bookInfo.gid);
        }
    }

    public static void refreshPage(LiteReaderActivity a) {
        a.readerView.refreshView();
    }

    public static void refreshReader(LiteReaderActivity a) {
        a.readerView.refreshLayout();
    }

    public static void refreshMenu(LiteReaderActivity a) {
        a.refreshMenu();
    }

    public void refreshMenu() {
        menuBar.invalidate();
    }

    public void refreshStatusBar() {
        getWindow().getDecorView().invalidate();
    }

    public void refreshReaderState() {
        readerView.refreshView();
    }

    public void updateShelfState() {
        refreshShelfButton(this);
    }

    public static void setAddedToShelf(LiteReaderActivity a, boolean added) {
        a.addedToShelf = added;
    }

    public static void refreshShelfButton(LiteReaderActivity a) {
        a.menuBar.invalidate();
    }

    public static void notifyShelfChanged(LiteReaderActivity a) {
        refreshShelfButton(a);
    }

    public static void refreshBottomBar(LiteReaderActivity a) {
        a.menuBar.invalidate();
    }

    public void hidePanels() {
        menuPanel.hide();
        menuBar.setVisibility(View.GONE);
    }

    /** A tap in the middle of the page: shows or hides the menu. */
    public static void handleClick(LiteReaderActivity a) {
        if (a.menuPanel.isShowing()) {
            a.hidePanels();
        } else {
            a.menuPanel.show();
            a.menuBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean on) {
        switchOn = on;
    }

    public LiteReaderView.LayerMode getLayerMode(int type) {
        return LiteReaderView.LayerMode.of(type);
    }

    public Object getJumpOption(int type) {
        return Integer.valueOf(type);
    }

    /** The reading screen itself (the lifecycle dispatcher takes it as the reader's context). */
    public LiteReaderActivity getReaderInfo() {
        return this;
    }

    public void hideSystemBars() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void handleSelectedItems(LiteReaderActivity a, List<String> items) {
        updateMenuItems(a, items);
    }

    public static void updateMenuItems(LiteReaderActivity a, List<String> items) {
        a.menuItems = items != null ? new ArrayList<>(items) : new ArrayList<>();
    }

    /** Shows the chapter at position from its first page. */
    public static void jumpToChapter(LiteReaderActivity a, int position) {
        a.loadChapter(position, true);
    }

    /** A title/value hand-over posted by the lite reader to its listener and title bar. */
    public static class TitleAndValue {
        public final LiteReaderActivity activity;
        public final String title;
        public final String value;

        public TitleAndValue(LiteReaderActivity activity, String title, String value) {
            this.activity = activity;
            this.title = title;
            this.value = value;
        }
    }

    /** The lite reader's chapter-menu callback (its activity). */
    public static class ChapterMenuCallback {
        public final LiteReaderActivity activity;

        public ChapterMenuCallback(LiteReaderActivity activity) {
            this.activity = activity;
        }
    }

    /** The lite reader's menu-selection callback (its activity). */
    public static class MenuSelectCallback {
        public final LiteReaderActivity activity;

        public MenuSelectCallback(LiteReaderActivity activity) {
            this.activity = activity;
        }
    }
}
