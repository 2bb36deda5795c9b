package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.data2.BookInfo;
import app.reader.data2.ReaderBaseActivity;
import app.reader.menu.FailedPageView;
import app.reader.menu.LoadingOverlay;
import app.reader.menu.ReadTimeBar;
import app.reader.menu.ReaderMenuManager;
import app.reader.menu3.ActivityLauncher;
import app.reader.menu3.AnimatorCallbackAdapter;
import app.reader.menu3.ProgressUpdateTask;
import app.reader.menu3.QuitReaderTask;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;

/**
 * The reading screen: opened with action com.baidu.searchbox.reader.action.VIEW and the extra
 * "book_info". It holds the page widget, the overlay layouts the ad, guide and danmu parts fill,
 * the bottom menus and the reading controller, and opens the book once the actions are registered.
 */
public class FBReader extends ReaderBaseActivity {

    public static final String ACTION_VIEW = "com.baidu.searchbox.reader.action.VIEW";
    public static final String EXTRA_BOOK_INFO = "book_info";

    /** The reading screen in front, null when none is open. */
    public static FBReader current;

    private ReadingController controller;
    private ZLAndroidWidget widget;
    private ReaderMenuManager menuManager;
    private BookInfo bookInfo;
    private RelativeLayout rootLayout;
    private RelativeLayout pageListContainer;
    private RelativeLayout adLayout;
    private RelativeLayout guideLayout;
    private RelativeLayout danmuLayout;
    private RelativeLayout bannerLayout;
    private RelativeLayout chapterTailLayout;
    private RelativeLayout overlayLayout;
    private ReadTimeBar readTimeBar;
    private LoadingOverlay loadingOverlay;
    private FailedPageView failedPageView;
    private android.widget.TextView noticeView;
    private Handler noticeHandler;
    private Runnable noticeTask;
    private boolean noticeRequested;
    private ProgressBar readProgress;
    private final Handler handler = new ProgressHandler();
    private boolean resumed;
    private boolean autoScrolling;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        // the reader's platform library (ZLibrary.Instance(): context, options) exists from the first screen on
        app.reader.core.ReaderApp.obtain(this);
        bookInfo = readBookInfo(getIntent());
        rootLayout = new RelativeLayout(this);
        widget = new ZLAndroidWidget(this);
        rootLayout.addView(widget, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // the list of the scroll ("shift") page-turn mode goes here, between its header and footer strips
        // (ZLAndroidWidget.applyPageTurnMode); hidden until the list shows
        pageListContainer = addLayer();
        pageListContainer.setVisibility(View.GONE);
        addStrip(com.example.novelaarmerge.R.id.scroll_header, RelativeLayout.ALIGN_PARENT_TOP);
        addStrip(com.example.novelaarmerge.R.id.scroll_footer, RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLayout = addLayer();
        chapterTailLayout = addLayer();
        guideLayout = addLayer();
        // the chapter end's tail (its thanks line): as high as what it holds, the tail ad's room is measured under it
        guideLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        danmuLayout = addLayer();
        overlayLayout = addLayer();
        bannerLayout = new RelativeLayout(this);
        // the bottom banner is as high as the room its pages keep free under their text
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, app.reader.menu.ReaderBridge.getBannerHeight());
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bannerLayout, bannerParams);
        readProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        readProgress.setMax(60);
        readProgress.setVisibility(View.GONE);
        rootLayout.addView(readProgress, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        noticeView = new android.widget.TextView(this);
        noticeView.setVisibility(View.GONE);
        rootLayout.addView(noticeView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        readTimeBar = new ReadTimeBar(rootLayout);
        setContentView(rootLayout);
        loadingOverlay = new LoadingOverlay(this, rootLayout);
        failedPageView = new FailedPageView(this, rootLayout);
        widget.setLoadingOverlay(loadingOverlay, new FBReaderLoadingCallback(this));
        widget.setFailedPageView(failedPageView);

        controller = ReadingController.obtain(this);
        controller.setWindow(this, widget);
        menuManager = new ReaderMenuManager(this, rootLayout, controller, this);
        widget.setMenuManager(menuManager);
        // a source picked in the change-source menu: the chapter is read from it
        final ReadingController sourceTarget = controller;
        menuManager.pageListener = new app.reader.menu.SourcePickListener() {
            @Override
            public void onSourcePicked(app.reader.data2.PromoBookPage page) {
                sourceTarget.switchSource(page);
            }
        };
        // the reader tells the host it was entered before the book opens: opening it (startReadProgress) clears this handler's queue
        handler.post(new ActivityLauncher(this));
        handler.post(new AnimatorCallbackAdapter(this));
    }

    private RelativeLayout addLayer() {
        RelativeLayout layer = new RelativeLayout(this);
        rootLayout.addView(layer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    private void addStrip(int id, int rule) {
        android.widget.ImageView strip = new android.widget.ImageView(this);
        strip.setId(id);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        pageListContainer.addView(strip, params);
    }

    /** The container of the scroll mode's page list (with its scroll_header and scroll_footer). */
    public RelativeLayout getPageListContainer() {
        return pageListContainer;
    }

    private static BookInfo readBookInfo(Intent intent) {
        Object extra = intent == null ? null : intent.getSerializableExtra(EXTRA_BOOK_INFO);
        return extra instanceof BookInfo ? (BookInfo) extra : null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        BookInfo newInfo = readBookInfo(intent);
        if (newInfo != null) {
            bookInfo = newInfo;
        }
        openBook(this, intent, null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        resumed = true;
        if (controller != null) {
            controller.onWindowResumed();
        }
        applyScreenTimeout();
    }

    /** The "screen timeout" reading setting: the screen stays on for a while after each touch. */
    private void applyScreenTimeout() {
        if (controller != null && !autoScrolling) {
            app.settings.screen.ScreenTimeoutKeeper.onUserActivity(this, controller.screenTimeout.getValue());
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        applyScreenTimeout();
    }

    @Override
    protected void onPause() {
        resumed = false;
        if (!autoScrolling) {
            app.settings.screen.ScreenTimeoutKeeper.onPause(this);
        }
        // in the scroll mode the page read is the list's first one shown
        if (widget != null && widget.getPageController() != null) {
            widget.getPageController().saveProgress();
        }
        if (controller != null) {
            controller.saveReadingPosition();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (noticeHandler != null) {
            noticeHandler.removeCallbacksAndMessages(null);
        }
        new QuitReaderTask(this).run();
        if (widget != null) {
            widget.closePageList(false);
        }
        if (controller != null) {
            controller.onWindowClosed(this);
        }
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (isMenuShowing()) {
                hideMenu();
            } else {
                showMenu();
            }
            return true;
        }
        if (controller != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                controller.runAction("volumeKeyScrollForward");
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                controller.runAction("volumeKeyScrollBackward");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (isMenuShowing()) {
            hideMenu();
            return;
        }
        super.onBackPressed();
    }

    // ---- parts ----

    /** The activity itself, for views and menus that need one. */
    public Activity getActivity() {
        return this;
    }

    public ReaderMenuManager getMenuManager() {
        return menuManager;
    }

    public ZLAndroidWidget getWidget() {
        return widget;
    }

    public static ReadingController getController(FBReader reader) {
        return reader.controller;
    }

    public static ShiftPageViewController getPageController(FBReader reader) {
        return reader.widget != null ? reader.widget.getPageController() : null;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public static Handler getProgressHandler(FBReader reader) {
        return reader.handler;
    }

    public static ProgressBar getReadProgress(FBReader reader) {
        return reader.readProgress;
    }

    public ReadTimeBar getReadTimeBar() {
        return readTimeBar;
    }

    /** The layer that ad views are attached to. */
    public RelativeLayout getAdLayout() {
        return adLayout;
    }

    /** The layer the chapter-tail ad's live view is in (the tail ad hides it while the ad is drawn into pages). */
    public RelativeLayout getChapterTailLayout() {
        return chapterTailLayout;
    }

    /** The layer guides are shown in. */
    public RelativeLayout getGuideLayout() {
        return guideLayout;
    }

    /** The danmu layer. */
    public RelativeLayout getDanmuLayout() {
        return danmuLayout;
    }

    /** The bottom banner layout. */
    public RelativeLayout getBannerLayout() {
        return bannerLayout;
    }

    /** The top layer: a chapter's purchase page over the page (ReaderPayPage). */
    public RelativeLayout getPayLayout() {
        return overlayLayout;
    }

    /** The top legal notice view. */
    public static View getNoticeView(FBReader reader) {
        return reader.noticeView;
    }

    public static boolean isNoticeRequested(FBReader reader) {
        return reader.noticeRequested;
    }

    public static void setNoticeRequested(FBReader reader, boolean requested) {
        reader.noticeRequested = requested;
    }

    public static Handler getNoticeHandler(FBReader reader) {
        return reader.noticeHandler;
    }

    public static void setNoticeHandler(FBReader reader, Handler handler) {
        reader.noticeHandler = handler;
    }

    public static void setNoticeTask(FBReader reader, Runnable task) {
        reader.noticeTask = task;
    }

    public static Runnable getNoticeTask(FBReader reader) {
        return reader.noticeTask;
    }

    /** The loading overlay went away: the page is shown. */
    public static void onLoadingDismissed(FBReader reader) {
        reader.repaint();
    }

    /** After loading: the reading-time progress starts again from zero. */
    public void restartReadProgress() {
        startReadProgress(this);
    }

    // ---- lifecycle steps run by the reader's tasks ----

    /** Binds the controller to this screen's widget once the actions are registered. */
    public static void bindController(FBReader reader, ReadingController controller) {
        controller.setWindow(reader, reader.widget);
    }

    /** Opens the book named by the intent's book_info. */
    public static void openBook(FBReader reader, Intent intent, Runnable after, boolean fromNewIntent) {
        BookInfo info = readBookInfo(intent);
        if (info != null) {
            reader.bookInfo = info;
        }
        if (reader.controller != null && reader.bookInfo != null) {
            reader.controller.openBook(reader.bookInfo, after);
        }
    }

    /** Starts the reading-time progress once the book is open. */
    public static void startReadProgress(FBReader reader) {
        reader.handler.removeCallbacksAndMessages(null);
        reader.readProgress.setProgress(0);
        reader.handler.postDelayed(new ProgressUpdateTask(reader), 1000L);
    }

    public boolean isResumedAndNotFinishing() {
        return resumed && !isFinishing();
    }

    public boolean isWindowResumed() {
        return resumed;
    }

    public boolean isResumedWithBookOpen() {
        return resumed && controller != null && controller.opened;
    }

    public boolean isBookOpened() {
        return controller != null && controller.opened;
    }

    /** Posts a task on the screen's thread. */
    public void postTask(Runnable task) {
        handler.post(task);
    }

    public void postTaskDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Repaints the current page. */
    public void repaint() {
        if (widget != null) {
            widget.repaint();
        }
    }

    /** Rebuilds the page after the model changed. */
    public void rebuildPage() {
        if (widget != null) {
            widget.reset();
            widget.repaint();
        }
    }

    /** Sets the window brightness, level 0..100. */
    public void setBrightness(int level) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = Math.max(0.01f, Math.min(1f, level / 100f));
        getWindow().setAttributes(attrs);
    }

    /** True while a bottom menu shows. */
    public boolean isMenuShowing() {
        return menuManager != null && menuManager.isCurrentMenuActive();
    }

    public void showMenu() {
        if (menuManager != null) {
            menuManager.updateSpeechMenu();
        }
    }

    public void hideMenu() {
        if (menuManager != null) {
            menuManager.hideSpeechMenu();
        }
    }

    /** Auto scroll started: menus close and the screen stays on. */
    public void onAutoScrollStarted() {
        autoScrolling = true;
        hideMenu();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Auto scroll stopped. */
    public void onAutoScrollStopped() {
        autoScrolling = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void saveReadingPosition() {
        if (controller != null) {
            controller.saveReadingPosition();
        }
    }

    public void notifyWindowResumed() {
        if (controller != null) {
            controller.onWindowResumed();
        }
    }

    /** The page is laid out and drawn again (ReaderSession.refreshReaderView, ReaderManager.resetFbReader). */
    public void refreshView() {
        if (controller != null) {
            controller.refreshView();
        }
    }

    public void finishReader() {
        finish();
    }

    /** Turns a page for voice reading: forward or back. */
    public void turnPage(boolean forward) {
        if (controller != null) {
            controller.runAction(forward ? "nextPage" : "previousPage");
        }
    }

    /** Whether the page turn shows its animation. */
    public void setAnimationEnabled(boolean animate) {
        if (widget != null) {
            widget.setAnimationEnabled(animate);
        }
    }

    public boolean isNightMode() {
        return controller != null && controller.isDarkMode();
    }

    /** Stops the reading-time ticks once the progress bar is full (message 2). */
    private static final class ProgressHandler extends Handler {
        ProgressHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                removeCallbacksAndMessages(null);
            }
        }
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }
}
