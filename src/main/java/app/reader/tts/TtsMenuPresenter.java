/*
 * Drives the voice player screen: each button tap is reported through TtsReporter and turned into
 * changes on shared singletons such as ReaderState, ReaderManager and TtsPlaybackController.
 * handleIntent is the entry path. It fills the host view with book info, progress, the shelf flag
 * and the tone label. It then waits for the shelf, defers a typed message to the handler by 100
 * ms, reloads the chapter when stopped, or refreshes the title. readerHost is the view everything
 * is written to, and detachView clears the static and singleton references that point at views.
 * togglePlayback moves the shared ReaderState.state between the play states and starts the
 * matching action.
 */
package app.reader.tts;

import ad.reward.TtsRewardManager;
import app.cache.sync.BookSyncManager;
import bridge.impl.AppContextHolder;
import app.encoding.util.Utils;
import app.common.thread.TaskRunner;
import app.novel.ads.AdPrefs;
import app.novel.reader.ChapterCatalogManager;
import app.novel.tts.NovelTtsUtils;
import app.novel.tts.TtsGuideDialogs;
import app.novel.tts.playback.TtsPlaybackController;
import app.novel.util.NovelUtils;
import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import app.reader.chapter.ReadingListTask;
import app.reader.data2.BookInfo;
import app.tts.dialog.TtsMenuActions;
import app.tts.dialog.countdown.CountdownManager;
import app.tts.stat.ReaderTtsStat;
import app.tts.stat.TtsReporter;
import bridge.impl.NovelSdk;
import catalog.CatalogMenuManager;
import novel.cache.download.NovelCacheManager;
import reader.playback.ReaderEventHub;
import reader.playback.ReaderTtsBridge;
import shelf.state.ShelfCallback;
import app.reader.exit.TtsExitState;
import speed.SpeedMenu;
import tone.ToneMenuManager;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Receives shelf callbacks, but its own callback bodies are empty, so shelf readiness arrives
 * through a separate ShelfReadyCallback.
 */
public class TtsMenuPresenter implements ShelfCallback {

    /**
     * Holds the menu action handle and is never read by the methods below.
     */
    public TtsMenuActions menuController;

    /**
     * Holds the catalog panel, fetched from CatalogMenuManager on first use and kept afterwards;
     * detachView clears the manager's reference but not this one.
     */
    public TtsMenuActions secondaryMenu;

    /**
     * Holds the countdown panel, created once by showCountdownMenu and shared with
     * CountdownManager.
     */
    public TtsMenuActions countdownMenuView;

    /**
     * Holds the view this presenter writes titles, panels and book info to; most methods do
     * nothing to the view while it is null.
     */
    public tts.blur.callback.ReaderHost readerHost;

    /**
     * Created lazily by getMessageHandler, so read it through that method rather than directly.
     */
    public Handler messageHandler;

    /**
     * Intent types listed here are deferred to the handler instead of being handled inline; it
     * must be set before handleIntent runs, because contains is called on it without a null check.
     */
    public List<Integer> handledMessageTypes;

    /** The presenter of the voice player screen open now (null when none is). */
    public static TtsMenuPresenter active;

    /** Queues a message of one of the handled types (1000..1003) on this presenter's handler. */
    public final void postMessage(int type, Object obj) {
        Handler handler = getMessageHandler();
        // While a message of the same type is still pending, a new post is dropped, and its obj is
        // lost.
        if (!handler.hasMessages(type)) {
            handler.sendMessage(handler.obtainMessage(type, obj));
        }
    }

    /**
     * loadChapter
     */
    public final void loadChapter() {
        if (readerHost == null) {
            return;
        }
        // When a mobile-network reminder is due, the guide dialog appears first and the callback
        // resumes playback afterwards; otherwise playback resumes at once.
        if (NovelTtsUtils.checkMobileNetworkRemind()) {
            TtsPlayCallback callback = new TtsPlayCallback(this);
            TtsGuideDialogs.showIfNetworkAvailable(readerHost.getActivity(), callback);
        } else {
            ReaderManager.getInstance().resumeVoice();
        }
    }

    /**
     * updateProgress
     */
    public final void updateProgress(boolean needRefresh) {
        ReaderManager.getInstance().prepareProgress();
        // The total time is pushed only when it is positive, and the flag tells the controller no
        // total is known: 0 leaves the total unchanged and passes true, while 240 sets the total
        // to 240 and passes false.
        int duration = ReaderState.getInstance().queryChapterTotalTime();
        if (duration > 0) {
            TtsPlaybackController.getInstance().setTotalTime(duration);
        }
        TtsPlaybackController.getInstance().updateProgress((duration <= 0));
    }

    /**
     * getTtsText
     */
    public final String getTtsText() {
        return ReaderState.getInstance().queryChapterName();
    }

    /**
     * updateTitle
     */
    public final void updateTitle() {
        if (readerHost != null) {
            boolean isSameBook = ReaderState.getInstance().queryIsSameBook();
            String title = "";
            // For the same book only the chapter name is shown; for another book the title comes
            // first in 《》, so title A and chapter B give 《A》B.
            if (isSameBook) {
                title = getTtsText();
            } else {
                title = Utils.newBuilder("\u300a").append(ReaderState.getInstance().getBookTitle()).append("\u300b")
                        .append(getTtsText()).toString();
            }
            readerHost.setTip(title);
        }
    }

    /**
     * refreshMenu
     */
    public void refreshMenu() {
        TtsReporter.getInstance().reportNextChapterClick();
        // Reports a next-chapter tap and moves the reader forward one page.
        ReaderManager.getInstance().nextPage();
    }

    /**
     * showSecondaryMenu
     */
    public void showSecondaryMenu() {
        TtsReporter.getInstance().reportMuluClick();
        if (secondaryMenu == null) {
            secondaryMenu = CatalogMenuManager.getInstance().getMenuView();
        }
        secondaryMenu.confirm();
        TtsReporter.getInstance().showMuluPanel();
    }

    /**
     * showSpeedMenuEntry
     */
    public void showSpeedMenuEntry() {
        TtsReporter.getInstance().reportYusuClick();
        // The speed panel is opened through an event hub message rather than by touching a view
        // here.
        ReaderEventHub.getInstance().sendMessage("READER_MSG_SHOW_TTS_SPEED_MENU", null);
        TtsReporter.getInstance().showYusuPanel();
    }

    /**
     * detachView
     */
    public void detachView(tts.blur.callback.ReaderHost host) {
        // Clears the static and cursor references only when they still point at this presenter and
        // host, so a newer screen that registered itself in the meantime keeps them.
        if (active == this) {
            active = null;
        }
        if (host == ReaderState.getInstance().cursor) {
            ReaderState.getInstance().cursor = null;
        }

        // Drops the view references held by statics and singletons so they no longer keep this
        // screen reachable after detach.
        AdPrefs.NovelAdPrefs.ShelfSync.readerHost = null;
        ToneMenuManager.getInstance().menuView = null;
        CountdownManager.countdownView = null;

        //  定时器维持引用 需要处理
        if (CountdownManager.timer != null) {
            // The countdown timer itself keeps running; only its listener is removed.
            CountdownManager.timer.listener = null;
        }

        SpeedMenu.getInstance().menuView = null;
        CatalogMenuManager.getInstance().menuView = null;
    }

    /**
     * setRefreshingState
     */
    public final void setRefreshingState() {
        // Does nothing while playing; otherwise it sets the shared state to REFRESHING and shows
        // that panel.
        if (!ReaderState.getInstance().isPlaying()) {
            PlayState state = PlayState.REFRESHING;
            ReaderState.getInstance().state = state;
            if (readerHost != null) {
                readerHost.attachPanel(state);
            }
        }
    }

    /**
     * checkAndRefresh
     */
    public final void checkAndRefresh(boolean openNewChapter) {
        BookInfo bookInfo = ReaderState.getInstance().getCurrentBook();
        // Books whose type is 4 are never refreshed here.
        if (bookInfo != null && bookInfo.bookType == 4) {
            return;
        }

        if (openNewChapter) {
            // Opening a different book resets total time and progress to 0 and shows the
            // refreshing panel before the chapter loads.
            if (!ReaderState.getInstance().queryIsSameBook()) {
                // 不是同一本书
                ReaderManager.getInstance().registerPlaybackListener();
                setRefreshingState();
                TtsPlaybackController.getInstance().setTotalTime(0);
                TtsPlaybackController.getInstance().setPlayProgress(0);
                loadChapter();
                return;
            }
            // For the same book, the title is refreshed only while voice is playing and progress
            // is not yet the latest.
            if (!ReaderManager.getInstance().voicePlaying || ReaderState.getInstance().isProgressLatest()) {
                return;
            }
        } else if (!ReaderManager.getInstance().voicePlaying
                || ReaderState.getInstance().queryIsSameBook() && ReaderState.getInstance().isProgressLatest()) {
            //满足同一本书，播放进度为最新的，不需要处理
            return;
        }
        // Reached when voice is playing and either the book differs or progress is stale, if
        // openNewChapter is false; or through the same-book check above, if it is true.
        updateTitle();
    }

    public final void updateBookInfo(boolean openNewChapter) {
        // Book info fields are shown only when the host exists and extraInfo holds JSON; progress
        // and panel are updated in every case.
        BookInfo bookInfo = ReaderState.getInstance().bookInfo;
        if (bookInfo != null && readerHost != null) {
            String jsonStr = bookInfo.extraInfo;
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String bookName = bookInfo.name;
                    // optString returns an empty string for a missing key, so a book with no
                    // author gives 《Name》· and only a missing name and author together skip that
                    // line.
                    String author = jsonObject.optString("author");
                    String coverUrl = jsonObject.optString("cover_image_url");
                    //  设置小说正在朗读
                    String tips = bookInfo.readingTip;
                    if (!TextUtils.isEmpty(tips)) {
                        readerHost.showInfo(tips);
                    }
                    if (!TextUtils.isEmpty(author) || !TextUtils.isEmpty(bookName)) {
                        readerHost.showError(String.format("《%s》·%s", bookName, author));
                    }
                    //  设置书图标
                    if (!TextUtils.isEmpty(coverUrl)) {
                        readerHost.showMessage(coverUrl);
                        readerHost.setSubtitle(coverUrl);
                    }
                } catch (Exception e) {
                    // A malformed extraInfo is only printed, and the progress and panel updates
                    // below still run.
                    e.printStackTrace();
                }
            }
        }

        // Runs whether or not the JSON could be parsed, so the panel always reflects the current
        // state.
        updateProgress(openNewChapter);

        if (readerHost != null) {
            readerHost.attachPanel(ReaderState.getInstance().state);
        }
    }

    public void handleIntent(Intent intent) {
        // A missing key_open_new_book extra counts as false.
        boolean openNewChapter = intent.getBooleanExtra("key_open_new_book", false);
        String pageFrom = intent.getStringExtra("key_from_page");

        ReaderManager.getInstance().hideMainMenu();
        updateBookInfo(openNewChapter);
        //  设置添加书架显示
        if (readerHost != null) {
            // The shelf button reflects whether the cache manager already stores the current book.
            boolean needShow = NovelCacheManager.getInstance().isStored(ReaderState.getInstance().bookInfo);
            readerHost.setInShelf(needShow);
        }

        if (readerHost != null) {
            Object value = ReaderTtsBridge.getInstance().query("READER_GET_MSG_TONE_TEXT", null);
            // Used when the bridge query returns anything other than a String, including null.
            String toneText = "精品男声";
            if (value instanceof String) {
                toneText = (String) value;
            }
            readerHost.showHint(toneText);
        }

        ReaderManager.getInstance().updatePageState(readerHost);

        // For another book opened from the shelf while the shelf is not ready, playback waits for
        // the shelf callback, and nothing below runs on this call.
        if (!ReaderState.getInstance().queryIsSameBook()
                && "value_from_book_shelf".equals(pageFrom)
                && AdPrefs.NovelAdPrefs.ShelfSync.needWaitShelfReady(ReaderState.getInstance().getShelfKey())) {
            ReaderManager.getInstance().registerPlaybackListener();
            // 等待书架回调
            AdPrefs.NovelAdPrefs.ShelfSync.waitShelfReady(ReaderState.getInstance().getShelfKey(),
                    new ShelfReadyCallback(this));
            return;
        }
        // A missing type extra becomes 0, which is then looked up in handledMessageTypes like any
        // other value.
        int type = NovelTtsUtils.parseIntExtra(intent, "type", 0);

        if (handledMessageTypes.contains(type)) {
            // The intent is posted with a 100 ms delay and handled by the message callback, and a
            // second intent of a pending type is dropped.
            if (!getMessageHandler().hasMessages(type)) {
                Message message = getMessageHandler().obtainMessage();
                message.what = type;
                message.obj = intent;
                getMessageHandler().sendMessageDelayed(message, 100);
            }
            return;
        }

        if (!ReaderState.getInstance().isPlaying()) {
            // When stopped and not entered from the floating menu, the chapter reloads; from the
            // floating menu only the progress is refreshed before checkAndRefresh.
            if (!"value_from_tts_float_menu".equals(pageFrom)) {
                //处于停止状态下。刷新。非浮窗，也就是阅读器内进入
                setRefreshingState();
                loadChapter();
                return;
            }
            updateProgress(openNewChapter);
        }
        checkAndRefresh(openNewChapter);
    }

    public final Handler getMessageHandler() {
        if (messageHandler == null) {
            // This Handler constructor binds to the calling thread's Looper, so the first call
            // must come from a thread that has one, normally the main thread.
            messageHandler = new Handler(new MenuMessageCallback(this, null));
        }
        return messageHandler;
    }

    /**
     * closeReader
     */
    public void closeReader() {
        TtsReporter.getInstance().reportBookshelfRemoveDone();
        NovelSdk.getAppContext();
        // Pending tasks are cancelled and voicePlaying is cleared before the close message goes
        // out, so nothing started earlier resumes playback.
        TaskRunner.cancelAll();
        ReaderManager.getInstance().voicePlaying = false;
        ReaderEventHub.getInstance().sendMessage("READER_MEG_CLOSE_READER", null);
        ReaderState.getInstance().releaseCursor();
        ReaderTtsStat.getInstance().reportReaderDestroy();
    }

    /**
     * showCountdownMenu
     */
    public void showCountdownMenu() {
        TtsReporter.getInstance().reportTimingTts();
        if (countdownMenuView == null) {
            // Built with the application context and handed to CountdownManager so that timer
            // updates reach the same view.
            CountdownMenuView view = new CountdownMenuView(NovelSdk.getAppContext());
            countdownMenuView = view;
            CountdownManager.countdownView = view;
        }
        countdownMenuView.confirm();
        TtsReporter.getInstance().showTimingPanel();
    }

    /**
     * exitTts
     */
    public void exitTts() {
        TtsReporter.getInstance().reportExitClick();
        // The exit flag is set before release, so anything reading it during release already sees
        // the exit.
        TtsExitState.exited = true;
        ReaderManager.getInstance().release();
    }

    /**
     * openNovelTab
     */
    public void openNovelTab() {
        //判断是否在缓存列表中
        boolean inCache = NovelCacheManager.getInstance().isStored(ReaderState.getInstance().bookInfo);
        BookInfo bookInfo = ReaderState.getInstance().bookInfo;
        // The same button does two jobs: a stored book opens the novel tab and releases the
        // cursor, and any other book is added to the shelf, so a second tap after adding takes the
        // first branch.
        if (inCache) {
            String nativeUrl = "exampleapp://novel/openNovelTab?param=%7B%22fromaction%22%3A%22global_tts%22%2C%22tab%22%3A1000%7D";
            NovelUtils.sendStatistic(nativeUrl);
            ReaderState.getInstance().releaseCursor();
            TtsReporter.getInstance().reportQushujiaClick();
            ReaderTtsStat.getInstance().reportReaderDestroy();
        } else {
            //加入书架
            NovelCacheManager.getInstance().insertRecord(bookInfo);
            // Marks the shelf as changed, so code that reads this flag picks up the new record.
            AdPrefs.NovelAdPrefs.ShelfSync.setShelfChanged(true);
            if (readerHost != null) {
                readerHost.setInShelf(true);
            }
            TtsReporter.getInstance().reportAddToShelfClick();
        }
    }

    /**
     * startTtsPlayback
     */
    public void startTtsPlayback() {
        // The reading position is restored only for a different book or when voice is not playing.
        boolean needOpen = !ReaderState.getInstance().queryIsSameBook() || !ReaderManager.getInstance().voicePlaying;
        if (needOpen) {
            if (ReaderState.getInstance().bookInfo != null) {
                ReaderManager.getInstance().storePosition();
                BookInfo bookInfo = ReaderState.getInstance().bookInfo;
                if (bookInfo != null) {
                    String textSize = ReaderState.getInstance().queryTextSizeBefore();
                    // The saved text size and chapter index are written back into the book only
                    // when a size string exists; a value that cannot be parsed goes through
                    // parseLongSafe.
                    if (!TextUtils.isEmpty(textSize)) {
                        bookInfo.textSize = (int) app.novel.sdk.util.CommonUtils.parseLongSafe(textSize);
                        bookInfo.chapterIndex = ReaderState.getInstance().getChapterIndex();
                        ChapterCatalogManager.getInstance().setCurrentChapter(NovelSdk.getAppContext(), bookInfo, false);
                    }
                }
            }
        }
        long currentTime = System.currentTimeMillis();
        // The start is delayed on a new thread that gets the tap time, and the cursor is released
        // without waiting for that thread.
        Thread thread = new Thread(new TtsDelayStartTask(this, currentTime));
        thread.start();
        ReaderState.getInstance().releaseCursor();
        TtsReporter.getInstance().reportBackClick();
    }

    /**
     * syncTtsProgress
     */
    public void syncTtsProgress() {
        ReaderManager readerManager = ReaderManager.getInstance();
        // The position is stored synchronously before the background task is queued, so the task
        // sees the current position.
        readerManager.storePosition();
        TaskRunner.runTask(new ReadingListTask(readerManager), "TtsSyncProgress", 3);
    }

    /**
     * showToneMenu
     */
    public void showToneMenu() {
        TtsReporter.getInstance().reportYinseClick();
        // The tone menu is opened through the event hub with the argument "false".
        ReaderEventHub.getInstance().sendMessage("READER_MSG_SHOW_TONE_MENU", "false");
        TtsReporter.getInstance().showSettingPanel();
    }

    /**
     * togglePlayback
     */
    public void togglePlayback() {
        PlayState state = ReaderState.getInstance().state;
        // Each state maps to one action: PLAYING pauses, PAUSE and STOP resume, PAUSE_PLAYING
        // restarts voice, and STOP_WITH_CHAPTER_END moves to the next page. Any other state leaves
        // everything unchanged.
        if (state == PlayState.PLAYING) {
            //  点击 暂停 按钮
            TtsReporter.getInstance().reportPauseClick();
            state = PlayState.PAUSE;
            // The shared state is updated even when no host exists, but the stop call runs only
            // with a host.
            ReaderState.getInstance().state = state;
            if (readerHost != null) {
                readerHost.showPanel(state);

                //点击暂停，停止播放
                ReaderManager.getInstance().stopAndNotify();
            }
        } else if (state == PlayState.PAUSE) {
            TtsReporter.getInstance().reportPlayClick();
            state = PlayState.PLAYING;
            ReaderState.getInstance().state = state;

            if (readerHost != null) {
                readerHost.showPanel(state);
                if (readerHost != null) {
                    if (NovelTtsUtils.checkMobileNetworkRemind()) {
                        TtsStartCallback callback = new TtsStartCallback(this);
                        TtsGuideDialogs.showIfNetworkAvailable(readerHost.getActivity(), callback);
                    } else {
                        // A valid reward shows the reward video instead of registering the state
                        // listener, so playback continues only through the video path.
                        boolean canUse = TtsRewardManager.getInstance().checkRewardValid(true);
                        if (canUse) {
                            TtsRewardManager.getInstance().showRewardVideo(readerHost.getActivity());
                        } else {
                            ReaderManager.getInstance().registerStateListener();
                        }
                    }
                }
            }
        } else if (state == PlayState.PAUSE_PLAYING) {
            TtsReporter.getInstance().reportPlayClick();
            BookSyncManager.getInstance().isEnabled();
            state = PlayState.PLAYING;
            ReaderState.getInstance().state = state;
            if (readerHost != null) {
                ReaderManager.getInstance().startVoice();
                // The state is PLAYING, but the panel shows REFRESHING until the voice starts.
                readerHost.attachPanel(PlayState.REFRESHING);
            }
        } else if (state == PlayState.STOP) {
            TtsReporter.getInstance().reportPlayClick();
            state = PlayState.PLAYING;
            ReaderState.getInstance().state = state;
            if (readerHost != null) {
                readerHost.showPanel(state);
                loadChapter();
            }
        } else if (state == PlayState.STOP_WITH_CHAPTER_END) {
            TtsReporter.getInstance().reportPlayClick();
            state = PlayState.PLAYING;
            ReaderState.getInstance().state = state;
            if (readerHost != null) {
                readerHost.showPanel(state);
                ReaderManager.getInstance().nextPage();
            }
        }
    }

    /**
     * showLoadingState
     */
    public void showLoadingState() {
        TtsReporter.getInstance().reportPreviousChapterClick();
        // Reports a previous-chapter tap and loads the previous page.
        ReaderManager.getInstance().loadPreviousPage();
    }

    /**
     * finishReader
     */
    public void finishReader() {
        tts.blur.callback.ReaderHost helper = ReaderState.getInstance().cursor;
        // Finishes the activity of the host stored in ReaderState, which may differ from
        // readerHost.
        if (helper != null && helper.getActivity() != null) {
            helper.getActivity().finish();
        }
        ReaderManager.getInstance().registerPlaybackListener();
        TtsPlaybackController.getInstance().buildJson();
    }

    /**
     * stopAndRefresh
     */
    public void stopAndRefresh() {
        // Reloads first so that updateBookInfo reads the reloaded state; false is passed as
        // openNewChapter.
        ReaderManager.getInstance().reload();
        updateBookInfo(false);
    }

    /**
     * postHandlerMessage
     */
    public void postHandlerMessage() {
        TtsReporter.getInstance().showSettingPanel();
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onCountdownUpdate() {

    }

    @Override
    public void onTtsEnded() {

    }

    /** "Open VIP" of the player: the charge menu opens. */
    public void markReadingStarted() {
        TtsReporter.getInstance().reportVipClick();
        // The charge menu is opened through the reader bridge, not by this presenter.
        app.reader.menu.ReaderBridge.invokeNovelApi("NOVEL_MSG_SHOW_CHARGE_MENU", null);
    }

    /** The book's name: back to the reader on the book read aloud. */
    public void openBookDetail() {
        TtsReporter.getInstance().reportViewOriginalClick();
        // Reuses the full start path, including the position restore and the delayed start.
        startTtsPlayback();
    }

    /** The book's cover: the same as its name. */
    public void openBookCover() {
        openBookDetail();
    }
}
