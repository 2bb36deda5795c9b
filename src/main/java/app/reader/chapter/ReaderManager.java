/*
 * A process-wide singleton that drives read-aloud playback in the reader. It sends named messages
 * and requests through ReaderTtsBridge, reads and writes the shared ReaderState, and hands player
 * UI work to TtsPlaybackController. saveState takes a one-time snapshot of chapter index, text and
 * chapter id, and startVoice consumes it by copying it into the current BookInfo before sending
 * the start message, so saveState must run first. Page turns go through checkNetwork, which stops
 * playback when the device is offline and no data is available for the target page. The register
 * methods post task objects to the main thread rather than doing the work inline.
 */
package app.reader.chapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import bridge.impl.AppContextHolder;
import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;
import app.novel.ads.AdPrefs;
import app.model.data.MultiRoleInfo;
import app.toast.ui.ToastHelper;
import reader.playback.ReaderTtsBridge;

public class ReaderManager implements tts.blur.callback.BlurMarker {
    /**
     * Created lazily by getInstance; being public and non-final, other code can also read or
     * replace it directly.
     */
    public static ReaderManager instance;

    /** The ad-side listener this player registered (not written yet). */
    public Object controller;
    /**
     * Held weakly so this long-lived singleton does not keep an activity alive; release clears and
     * drops it.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Written only through setBufferingNext in this class.
     */
    public boolean bufferingNext = false;
    /** A voice switch or start is being handled (ResetPlayerTask clears it). */
    public boolean busy = false;
    /**
     * Starts true, and isReady ORs it with AppContextHolder.ready, so either flag alone makes the
     * manager ready.
     */
    public boolean ready = true;

    /**
     * Set true by resumeVoice and attachView, and false by pause and resetState.
     */
    public boolean voicePlaying = false;
    public boolean paused = false;
    public boolean attached = false;

    /**
     * True from a saveState call until the next startVoice, so the snapshot is taken only once and
     * consumed only once.
     */
    public boolean stateSaved;
    public ReaderManager() {
        ready = true;
    }

    /**
     * The null check is repeated inside the class lock so two threads passing the first check
     * together still create only one instance.
     */
    public static ReaderManager getInstance() {
        if (instance == null) {
            synchronized (ReaderManager.class) {
                if (instance == null) {
                    instance = new ReaderManager();
                }
            }
        }
        return instance;
    }

    public void startVoice() {
        // With no snapshot from saveState there is nothing to restore, so nothing is started.
        if (!stateSaved) {
            return;
        }
        // Cleared before the book check, so the snapshot is dropped even when no book is loaded.
        stateSaved = false;
        BookInfo book = ReaderState.getInstance().bookInfo;
        if (book != null) {
            registerVoiceListener();
            // A negative position or an empty text or source keeps the book's own value; for
            // example, a snapshot taken at chapter index 3 sets book.position to 3.
            if (savedPosition >= 0) {
                book.position = savedPosition;
            }
            if (!TextUtils.isEmpty(savedText)) {
                book.text = savedText;
            }
            if (!TextUtils.isEmpty(savedSource)) {
                book.source = savedSource;
            }
            // The whole book, with the restored fields, is serialised to JSON as the message
            // payload.
            ReaderTtsBridge.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", book.toJson().toString());
        }
    }

    public void gotoPosition() {
        if (ReaderState.getInstance().isPlaying()) {
            ReaderTtsBridge.getInstance().sendMessage("READER_MSG_GOTO_POSITION", null);
        }
    }

    public boolean hasNextData(int pageIndex) {
        // The page index is sent as a decimal string; any result that is not a Boolean, null
        // included, counts as no data.
        Object obj = ReaderTtsBridge.getInstance().request("READER_GET_HAS_NEXT_DATA", String.valueOf(pageIndex));
        if (obj instanceof Boolean) {
            return (boolean) obj;
        }
        return false;
    }

    public void storePosition() {
        ReaderTtsBridge.getInstance().sendMessage("READER_MSG_STORE_POSITION", null);
    }
    public void repaintIfReady() {
        if (isReady()) {
            // The player's progress and buttons are drawn again.
            app.novel.tts.playback.TtsPlaybackController.getInstance().updateProgress(false);
        }
    }
    public void onIdle() {
    }

    public boolean canShowMenu() {
        return ReaderState.getInstance().isMenuVisible();
    }
    public void playMessage(String id, String message) {
        // The snapshot is taken first (a no-op if one already exists), so a later startVoice can
        // return to the position held before the message.
        ReaderManager.getInstance().saveState();
        ReaderState.getInstance().state = PlayState.PAUSE_PLAYING;
        JSONObject msgObj = new JSONObject();
        // A failing put is only logged; the message is still sent with whatever fields were set.
        try {
            msgObj.put("id", id);
            msgObj.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReaderTtsBridge.getInstance().sendMessage("READER_MSG_PLAY_MESSAGE", msgObj.toString());
    }

    /**
     * Fails only when the device is offline and no data exists for the position; offline with data
     * already available still returns true. On failure a non-cancelable toast is shown, then the
     * position is stored and a PauseTask is posted.
     */
    public final boolean checkNetwork(int position) {
        if (!app.novel.util2.ReaderUtils.isNetworkAvailable(AppContextHolder.getContext()) && !ReaderManager.getInstance().hasNextData(position)) {
            ToastHelper.makeText(AppContextHolder.getContext(), "\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e").setCancelable(false);

            ReaderManager.getInstance().stopAndNotify();
            return false;
        }
        return true;
    }
    public void refreshTitle() {
        tts.blur.callback.ReaderHost cursor = ReaderState.getInstance().cursor;
        if (cursor != null) {
            String name = ReaderState.getInstance().queryChapterName();
            if (!TextUtils.isEmpty(name)) {
                cursor.showInfo(name);
            }
        }
    }

    public void reportProgress() {
        if (ReaderState.getInstance().cursor != null) {
            final int totalTime = ReaderState.getInstance().queryChapterTotalTime();
            // Only a positive total is forwarded; zero or a negative total leaves the player's
            // total time as it was.
            if (totalTime > 0) {
                app.novel.tts.playback.TtsPlaybackController.getInstance().setTotalTime(totalTime);
            }
        }
    }

    /**
     * Unlike startVoice, the snapshot is not consulted; the current book is sent as it is and the
     * panel switches to REFRESHING.
     */
    public void resumeVoice() {
        BookInfo book = ReaderState.getInstance().bookInfo;
        if (book != null) {
            ReaderTtsBridge.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", book.toJson().toString());
            voicePlaying = true;
            showRefreshing();
        }
    }

    public void playNextVoice() {
        BookInfo next = ReaderState.getInstance().getNextBook();
        if (next != null) {
            // The next book becomes the current one before the cache record is synced and playback
            // resumes with it.
            ReaderState.getInstance().bookInfo = next;
            novel.cache.download.NovelCacheManager.getInstance().syncRecord(next);
            resumeVoice();
        }
    }

    public void attachView(tts.blur.callback.ReaderHost cursor) {
        if (cursor != null) {
            // get current chapter name
            String title = ReaderState.getInstance().queryChapterName();
            if (!TextUtils.isEmpty(title)) {
                cursor.showInfo(title);
            }
            // The host receives the book after it has passed through the cache manager's
            // applyInterceptor.
            cursor.setBookInfo(novel.cache.download.NovelCacheManager.getInstance().applyInterceptor(ReaderState.getInstance().bookInfo));
            cursor.attachPanel(PlayState.PLAYING);
        }

        // These flags are set even when cursor is null; updatePageState then returns without doing
        // anything.
        ReaderManager.getInstance().voicePlaying = true;
        ReaderState.getInstance().state = PlayState.PLAYING;
        updatePageState(cursor);
    }

    public void showRefreshing() {
        tts.blur.callback.ReaderHost cursor = ReaderState.getInstance().cursor;
        if (cursor != null) {
            // The state changes only when a host is attached; otherwise nothing is changed.
            ReaderState.getInstance().state = PlayState.REFRESHING;
            cursor.attachPanel(PlayState.REFRESHING);
        }
    }

    public void updatePageState(tts.blur.callback.ReaderHost cursor) {
        if (cursor != null) {
            String cid = ReaderState.getInstance().queryChapterCid();
            // Without a chapter id the host's item state is left untouched.
            if (TextUtils.isEmpty(cid)) {
                return;
            }
            boolean downEnable;
            MultiRoleInfo downInfo = app.update.HandlerRegistry.getHandler(cid);
            if (downInfo != null && downInfo.enabled) {
                downEnable = true;
            } else {
                downEnable = false;
            }

            boolean autoEnable;
            MultiRoleInfo autoInfo = app.update.HandlerRegistry.getHandler(cid);
            if (downEnable) {
                autoEnable = false;
            } else {
                autoEnable = autoInfo != null;
            }

            // 0 when the role is enabled, 1 when it only exists, -1 otherwise
            cursor.setItemEnabled(downEnable ? 0 : (autoEnable ? 1 : -1), ReaderState.getInstance().isReady());
        }
    }

    public ClickRecord getPayPreviewChapter() {
        Object obj = ReaderTtsBridge.getInstance().request("READER_GET_MSG_PAY_PREVIEW_CHAPTER", null);
        if (obj != null && obj instanceof ClickRecord) {
            return (ClickRecord) obj;
        }
        return null;
    }

    public void startOldVoice() {
        ReaderTtsBridge.getInstance().sendMessage("READER_MSG_START_OLD_VOICE", null);
    }

    public void resetAndRepaint() {
        // Sent only when playback is running and the menu may be shown; either check failing skips
        // it.
        if (ReaderState.getInstance().isPlaying() && ReaderState.getInstance().canShowMenu()) {
            ReaderTtsBridge.getInstance().sendMessage("READER_MSG_RESET_AND_REPAINT", null);
        }
    }

    public void hideMainMenu() {
        ReaderTtsBridge.getInstance().sendMessage("READER_MSG_HIDE_MAIN_MENU_VIEW", null);
        // The player's progress is repainted after the hide message, and only when isReady holds.
        repaintIfReady();
    }

    /** Whether the voice player's floating menu is shown over the reader. */
    public boolean hoverShown;

    /** Hides the floating voice menu. */
    public void dismissHover() {
        hoverShown = false;
        if (app.novel.tts.playback.TtsPlaybackController.instance != null) {
            app.novel.tts.playback.TtsPlaybackController.instance.hideFloatMenu();
        }
    }

    /** The floating menu was dismissed by a scroll of the reader. */
    public void reportScroll() {
        dismissHover();
    }

    /** A chapter could not be loaded: playback stops (the STOP panel). */
    public void registerPlaybackListener() {
        registerVoiceListener();
    }

    /** Back to the idle state: not playing, not paused. */
    public void resetState() {
        voicePlaying = false;
        paused = false;
        ReaderState.getInstance().state = PlayState.STOP;
    }

    /** Whether a reading screen (the full or the lite reader) is open. */
    public boolean isReaderOpen() {
        return app.reader.menu.ReaderBridge.getFBReader() != null || app.reader.menu.ReaderBridge.getLiteReader() != null;
    }

    public void registerPageListener() {
        reader.util.ThreadUtils.runOnMainThread(new ResetPlayerTask(this));
    }

    public void registerSecondListener() {
        reader.util.ThreadUtils.runOnMainThread(new SetPlayerTask(this));
    }

    public boolean isReady() {
        return ready || AppContextHolder.ready;
    }

    public void attachActivity(Activity activity) {
        try {
            app.novel.tts.playback.TtsPlaybackController.getInstance().attachActivity(activity);
        } catch (Exception e) {
            android.util.Log.e("ReaderManager", e.toString());
        }
    }

    public void nextPage() {
        // On failure checkNetwork has already stored the position and posted a pause, so the page
        // turn is simply dropped.
        if (!checkNetwork(ReaderState.getInstance().getChapterIndex() + 1)) {
            return;
        }
        reader.util.ThreadUtils.runOnMainThread(new TurnPageTask(this));
    }

    public void onShown() {
        app.novel.tts.playback.TtsPlaybackController.getInstance().onResumeCheck();
    }

    public void registerSeekListener() {
        reader.util.ThreadUtils.runOnMainThread(new PausePlayingTask(this));
    }

    public void init(Context context) {
        try {
            app.novel.tts.playback.TtsPlaybackController.getInstance().onTtsInit(context);
        } catch (Exception e) {
            android.util.Log.e("ReaderManager", e.toString());
        }
    }

    /** Listening can go on outside the reader (global TTS): the speech engine is available. */
    public boolean isGlobalTtsSupported() {
        return app.novel.utils.NovelActivityUtils.isSupported();
    }

    /** Marks the voice as no longer playing (stopAndNotify then pauses it). */
    public void pause() {
        voicePlaying = false;
    }

    public void stopAndNotify() {
        // The position is stored first so the reader records it before PauseTask runs on the main
        // thread.
        storePosition();
        reader.util.ThreadUtils.runOnMainThread(new PauseTask(this));
    }

    public void release() {
        // Inside FBReader nothing is released; elsewhere the manager detaches, drops the activity
        // reference and turns auto-play off.
        if (!NovelUtils.isFbReader()) {
            attached = false;

            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
            app.novel.tts.playback.TtsPlaybackController.getInstance().setAutoPlayEnabled(false);
        }
    }

    public void setBufferingNext(boolean b) {
        bufferingNext = b;
    }

    public void restoreState(Context context) {
        try {
            // Failures are logged under the class tag and not rethrown, as in init and
            // attachActivity.
            app.novel.tts.playback.TtsPlaybackController.getInstance().refreshNovel(context);
        } catch (Exception e) {
            android.util.Log.e("ReaderManager", e.toString());
        }
    }

    public void registerStateListener() {
        reader.util.ThreadUtils.runOnMainThread(new PlayTask(this));
    }

    public void registerVoiceListener() {
        reader.util.ThreadUtils.runOnMainThread(new StopTask(this));
    }

    public void saveState() {
        // Only the first call after a startVoice records values; later calls keep the first
        // snapshot until startVoice consumes it.
        if (!stateSaved) {
            stateSaved = true;
            savedText = ReaderState.getInstance().queryTextSizeBefore();
            savedPosition = ReaderState.getInstance().getChapterIndex();
            savedSource = ReaderState.getInstance().queryChapterCid();
        }
    }

    public void loadPreviousPage() {
        // The target is the previous chapter index; from chapter 0 the value checked is -1.
        if (!checkNetwork(ReaderState.getInstance().getChapterIndex() - 1)) {
            return;
        }
        reader.util.ThreadUtils.runOnMainThread(new PauseIfPlayingTask(this));
    }

    /**
     * Snapshot filled by saveState and read by startVoice; savedPosition is applied only when it
     * is zero or more.
     */
    public int savedPosition;
    public String savedText;
    public String savedSource;
    public int retryCount;
    public int pendingLeft;
    public int pendingPage;
    public int pendingCount;
    public int pendingOffset;

    /** The reader stores where it reads aloud, so the player's progress can be asked. */
    public void prepareProgress() {
        storePosition();
    }

    /** The reader lays the book out again and reads on from the stored position. */
    public void reload() {
        ReaderTtsBridge.getInstance().sendMessage("READER_MSG_RELOAD_BOOK", null);
    }

    /** The chapter at chapterIndex can be shown (and read aloud) now (for the read-aloud purchase). */
    public boolean canShow(int chapterIndex) {
        // Negative indexes are rejected before the menu check, so canShow(-1) is false and
        // canShow(0) equals canShowMenu().
        return chapterIndex >= 0 && canShowMenu();
    }
}
