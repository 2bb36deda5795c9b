/*
 * Drives the reader's text-to-speech playback through a lazily built singleton that holds the
 * current position and chapter length and mirrors them onto ReaderState's cursor host. Play, pause
 * and stop set ReaderState and BookSyncManager before acting on VoicePlayManager, while
 * previous/next go out as ReaderEventHub messages under a shared one-second throttle. Seek bar
 * drags by the user become a PlayAtIndexTask on TaskRunner, and commands or JSON play requests are
 * wrapped in tasks the same way. Construction registers an event hub callback and starts a
 * NetworkProcessor. A float menu can be placed over an activity's content view, and a tap on it
 * opens the player activity for the current book.
 */
package app.novel.tts.playback;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.baidu.searchbox.novel.reader.tts.processor.NetworkProcessor;

import org.json.JSONObject;

import app.reader.data2.BookInfo;
import app.lifecycle.AbstractBase;
import app.novel.reader.tts.ads.prefs.request.params.PrefsWrapper;
import app.reader.chapter.AudioFocusListener;
import app.reader.chapter.AudioFocusState;
import app.reader.chapter.AudioHolder;
import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import reader.playback.ReaderEventHub;
import reader.playback.TtsGuideHelper;
import tts.blur.callback.BlurMarker;
import tts.blur.callback.ReaderHost;
import lib.common.runtime.bus.EventHub;
import app.image.cache2.CallbackAdapter;
import bridge.impl.NovelSdk;
import app.cache.sync.BookSyncManager;
import lib.common.runtime.util.res.utils.AdRequestParams;
import app.novel.util.NovelUtils;
import app.common.thread.TaskRunner;
import app.encoding.util.Utils;

public class TtsPlaybackController implements SeekBar.OnSeekBarChangeListener, BlurMarker {
    /**
     * Last position drawn by setPlayProgress, clamped there to at most totalProgress; a repeat of
     * the same value does not redraw.
     */
    public int currentProgress = 0;

    /**
     * Chapter length, set by setTotalTime or setMaxProgress; it starts at 0, so before it is set
     * every positive play position is clamped to 0.
     */
    public int totalProgress = 0;

    /**
     * False from the moment a finger touches the seek bar until it lets go.
     */
    public boolean canUpdateProgress = true;

    /**
     * Time in ms of the last previous/next request let through; both methods share it, so either
     * one within a second of the other is dropped.
     */
    public long lastCommandTime;

    /**
     * Book id passed to the TtsGuideHelper checks and put into buildJson; requestAudioFocus resets
     * it to null.
     */
    public String novelId = null;
    public NetworkProcessor processor;
    /**
     * Set only by requestAudioFocus in this class; onActivityResume checks it.
     */
    public boolean focusRequested = false;

    /**
     * Key names and the category value for the object buildJson fills.
     */
    public String idKey = "id";
    public String categoryKey = "category";
    public String categoryValue = "novel";

    public static int maxProgress = 8;
    /**
     * Set from onAdShown's f argument; -1 until then.
     */
    public static int sessionId = -1;
    /**
     * Static flag shared by all instances: set by onAdShown and setAutoPlayEnabled, cleared by
     * onResumeCheck; while false, onActivityResume only goes on for a bookType 4 book with ads
     * enabled.
     */
    public static boolean autoPlayEnabled = false;

    /**
     * volatile so the double-checked getInstance never hands out a partly built controller.
     */
    public static volatile TtsPlaybackController instance;

    public boolean isLoading = false;

    /**
     * Resets the novel id and position, then asks the system for focus only if the shared
     * AudioFocusState does not hold it yet, making its AudioManager and listener on first use and
     * reusing them afterwards. focusGranted becomes true only when the request returns 1, so a
     * refused request leaves it false and the next call asks again.
     */
    public static void requestAudioFocus(TtsPlaybackController c) {
            c.focusRequested = true;
            c.novelId = null;
            // Redraws only if the current position is not already 0.
            c.setPlayProgress(0);
            AudioFocusState focus = AudioHolder.focusState;
            if (!focus.focusGranted) {
                if (focus.audioManager == null) {
                    focus.audioManager = (AudioManager) NovelSdk.getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                if (focus.focusListener == null) {
                    focus.focusListener = new AudioFocusListener(focus, null);
                }
                focus.focusGranted = focus.audioManager.requestAudioFocus(focus.focusListener, 3, 1) == 1;
            }

    }

    /**
     * Stores a new chapter length and shows it on the host; -1 means no value and changes nothing,
     * while any other negative is stored. With no cursor host, totalProgress is still set.
     * Example: 300 sets totalProgress to 300 and the notice to formatTime(300000).
     */
    public void setTotalTime(int progress) {
        if (progress == -1) {
            return;
        }
        else {
            ReaderState state = ReaderState.getInstance();
            ReaderHost cursorHost = state.cursor;
            totalProgress = progress;
            if (cursorHost != null) {
                cursorHost.setMaxProgress(progress);
                cursorHost.showNotice(PrefsWrapper.formatTime(progress * 1000));
            }
            return;
        }
    }

    /**
     * The chapter's length (NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED). Text that does not parse as an
     * integer leaves -1 and is ignored, as is the literal "-1". Any other negative number is accepted.
     */
    public void setMaxProgress(String text) {
        int progress = -1;
        try {
            progress = Integer.parseInt(text);
        }
        catch (Exception e) {
        }

        if (progress == -1) {
            return;
        }
        else {
            ReaderState state = ReaderState.getInstance();
            ReaderHost cursorHost = state.cursor;
            totalProgress = progress;
            if (cursorHost != null) {
                cursorHost.setMaxProgress(progress);
                cursorHost.showNotice(PrefsWrapper.formatTime(progress * 1000));
            }
            return;
        }
    }

    /**
     * Clamps progress down to totalProgress (there is no lower bound) and redraws only when the
     * result differs from currentProgress. Example: total 120, progress 150 gives 120; if current
     * was already 120 nothing happens. When the guide check for novelId is false and the new
     * position reaches the total, the host's panel is switched to PAUSE.
     */
    public void setPlayProgress(int progress) {
        ReaderState readerState = ReaderState.getInstance();
        ReaderHost readerHost = readerState.cursor;

        int totalProgress = this.totalProgress;
        if (progress > totalProgress) {
            progress = totalProgress;
        }
        if (this.currentProgress != progress) {
            this.currentProgress = progress;
            if (readerHost != null) {
                readerHost.setColor(progress);
                readerHost.showTitle(PrefsWrapper.formatTime(progress * 1000));
            }
            if (!TtsGuideHelper.isNotGuideAndPause(this.novelId)) {
                totalProgress = this.totalProgress;
                if (progress >= totalProgress && readerHost != null) {
                    readerHost.attachPanel(PlayState.PAUSE);
                    return;
                }
            }
        }
    }

    /**
     * Clears autoPlayEnabled on every call, then refreshes ads only when the book is not finished
     * and NovelUtils.isFbReader() is true.
     */
    public void onResumeCheck() {
        autoPlayEnabled = false;

        if (ReaderState.getInstance().isBookFinished()) {
            return;
        }

        if (!NovelUtils.isFbReader()) {
            return;
        }

        PrefsWrapper.refreshAd();
    }

    /**
     * Of the arguments only f is used, becoming sessionId. A bookType 4 book returns before
     * anything changes; any other book, or none, turns autoPlayEnabled on and refreshes ads, which
     * lets onActivityResume go on.
     */
    public void onAdShown(int i, int f, int p, int bottom, Activity activity) {
        BookInfo bookInfo = ReaderState.getInstance().bookInfo;
        if (bookInfo != null && bookInfo.bookType == 4) {
            return;
        }

        sessionId = f;
        autoPlayEnabled = true;
        PrefsWrapper.refreshAd();
    }

    public static int passThrough(TtsPlaybackController c, int value) {
        return value; // identity method
    }

    /**
     * Double-checked locking: once built, the unlocked read skips the lock; the second check
     * inside stops two threads that both saw null from each building one, which would register
     * twice with the event hub and start two processors.
     */
    public static TtsPlaybackController getInstance() {
            if (instance == null) {
                synchronized (TtsPlaybackController.class) {
                    if (instance == null) {
                        instance = new TtsPlaybackController();
                    }
                }
            }
            return instance;
    }

    public static String getNovelId(TtsPlaybackController c) {
        return c.novelId;
    }

    /**
     * With novelId null, put removes the id key rather than storing null, so the object then holds
     * only the category.
     */
    public void buildJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(idKey, novelId);
            obj.put(categoryKey, categoryValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for AbstractBase events through a ReaderHubRef wrapped in a CallbackAdapter, then
     * starts the processor; processor is always null at this point, so each construction makes and
     * starts a new one.
     */
    public TtsPlaybackController() {
        ReaderHubRef ref = new ReaderHubRef(this);
        EventHub hub = EventHub.getInstance();
        CallbackAdapter adapter = new CallbackAdapter(ref);
        hub.register(this, AbstractBase.class, adapter);

        if (processor == null) {
            processor = new NetworkProcessor(NovelSdk.getContext());
        }
        processor.start();
    }

    public void attachActivity(Activity activity) {
    }

    public void onActivityCreate(Activity activity) {
    }

    /**
     * Always refreshes prefs; the rest runs only while ReaderManager reports the voice playing.
     * With autoPlayEnabled off, only a bookType 4 book with ads enabled goes on. Then, if focus
     * was requested, the ad request scale is set to 20.
     */
    public void onActivityResume(Activity activity) {
        PrefsWrapper.refreshPrefs();
        if (ReaderManager.getInstance().voicePlaying) {
            if (!autoPlayEnabled) {
                ReaderState instance = ReaderState.getInstance();
                BookInfo bookInfo = instance.bookInfo;
                if (bookInfo != null && bookInfo.bookType == 4) {
                    if (!PrefsWrapper.isAdEnabled()) {
                        return;
                    }
                } else {
                    return;
                }
            }

            if (this.focusRequested) {
                NovelSdk.getContext();
                AdRequestParams.setScale(20.0f);
                // get book info again to check type
                ReaderState instance = ReaderState.getInstance();
                BookInfo bookInfo = instance.bookInfo;
                if (bookInfo != null) {
                    int bookType = bookInfo.bookType;
                }
            }
        }
    }

    public void refreshNovel(Context context) {
        PrefsWrapper.refreshPrefs();
    }

    /**
     * Drops the menu only when it was built for this activity, so destroying another screen leaves
     * a menu shown elsewhere in place; nulling it stops the singleton holding the destroyed
     * activity through the view's context and makes the next showFloatMenu build a new one.
     */
    public void onActivityDestroy(Activity activity) {
        if (floatMenu != null && floatMenu.getContext() == activity) {
            hideFloatMenu();
            floatMenu = null;
        }
    }

    public void onCleared() {
    }

    public void onPlaybackChanged(boolean isPlaying, boolean isPaused) {

    }

    /**
     * Sets the shared ReaderState to PLAYING and resets BookSyncManager before the voice resumes;
     * pausePlayback and stopPlayback keep the same order with PAUSE and STOP.
     */
    public void startPlayback() {
        ReaderState instance = ReaderState.getInstance();
        instance.state = PlayState.PLAYING;
        BookSyncManager.getInstance().onReset();
        // the reader's voice goes on where it was paused
        org.geometerplus.fbreader.fbreader.VoicePlayManager.resume(
                org.geometerplus.fbreader.fbreader.VoicePlayManager.getInstance());
    }

    public void pausePlayback() {
        ReaderState instance = ReaderState.getInstance();
        instance.state = PlayState.PAUSE;
        BookSyncManager.getInstance().clearCache();
        // the reader's voice pauses at the sentence it reads
        org.geometerplus.fbreader.fbreader.VoicePlayManager.pause(
                org.geometerplus.fbreader.fbreader.VoicePlayManager.getInstance());
    }

    /**
     * The state and the sync start change either way; the voice is stopped only when a
     * VoicePlayManager instance exists.
     */
    public void stopPlayback() {
        ReaderState instance = ReaderState.getInstance();
        instance.state = PlayState.STOP;
        BookSyncManager.getInstance().onSyncStart();
        org.geometerplus.fbreader.fbreader.VoicePlayManager voice =
                org.geometerplus.fbreader.fbreader.VoicePlayManager.getInstance();
        if (voice != null) {
            voice.stop();
        }
    }

    /**
     * Throttled together with playNext through lastCommandTime: a call 1000 ms or less after the
     * last accepted one is dropped, and the first call always passes since the field starts at 0.
     * Example: next at t=5000, previous at t=5800 is dropped, at t=6001 it is sent.
     */
    public void playPrevious() {
        if (System.currentTimeMillis() - lastCommandTime > 1000L) {
            lastCommandTime = System.currentTimeMillis();
            ReaderEventHub hub = ReaderEventHub.getInstance();
            hub.sendMessage("READER_MSG_PLAY_PREVIOUS", null);
        }
    }

    /**
     * Same one-second throttle as playPrevious, on the same timestamp.
     */
    public void playNext() {
        if (System.currentTimeMillis() - lastCommandTime > 1000L) {
            lastCommandTime = System.currentTimeMillis();
            ReaderEventHub hub = ReaderEventHub.getInstance();
            hub.sendMessage("READER_MSG_PLAY_NEXT", null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {

            Runnable task = new PlayAtIndexTask(this, progress);
            TaskRunner.execute(task);
            ReaderState readerState = ReaderState.getInstance();
            ReaderHost readerHost = readerState.cursor;
            if (readerHost != null) {
                int total = totalProgress;
                String text = Utils.joinThree(
                        PrefsWrapper.formatTime(progress * 1000),
                        "/",
                        PrefsWrapper.formatTime(total * 1000)
                );
                readerHost.showProgress(progress, total, text);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Holds off automatic bar updates while the finger is down.
        canUpdateProgress = false;
    }

    /** The drag ends: the bar follows the voice again. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        canUpdateProgress = true;
    }

    /**
     * Redraws the host from the stored fields without changing them: the position clamped to the
     * total and, when fromUser is set, the total too. Unlike setPlayProgress it redraws even when
     * nothing changed and never switches the panel to PAUSE.
     */
    public void updateProgress(boolean fromUser) {

        ReaderState readerState = ReaderState.getInstance();
        ReaderHost readerHost = readerState.cursor;
        int progressToRender = currentProgress;
        if (progressToRender > totalProgress) {
            progressToRender = totalProgress;
        }

        if (readerHost != null) {
            readerHost.setColor(progressToRender);
            readerHost.showTitle(PrefsWrapper.formatTime(progressToRender * 1000));
            if (fromUser) {
                readerHost.setMaxProgress(totalProgress);
                readerHost.showNotice(PrefsWrapper.formatTime(totalProgress * 1000));
                return;
            }
        }
    }

    /**
     * The guide check inside the task reads novelId as it is when the task runs, not when it is
     * posted.
     */
    public void postCommand(String json) {
        TaskRunner.execute(new SendCommandTask(this, json));
    }

    /**
     * Integer division truncates toward zero: 12 gives 2, -7 gives -1.
     */
    public int divideByFive(int value) {
        return value / 5;
    }

    public void setAutoPlayEnabled(boolean val) {
        autoPlayEnabled = val;
    }

    public void onTtsInit(Context context) {
    }

    /**
     * The raw string goes to PlayFromJsonTask unparsed; any parsing happens in that task.
     */
    public void playFromJson(String json) {
        TaskRunner.execute(new PlayFromJsonTask(this, json));
    }

    public boolean playerReady;

    /**
     * Returns this so calls can be chained.
     */
    public TtsPlaybackController setPlayerReady(boolean value) {
        this.playerReady = value;
        return this;
    }

    /** Letters read to the player's progress units (the chapter's length is its letters / 5). */
    public int calcLetterProgress(int letterCount) {
        // Example: 1003 letters give 200, the 3 left over being dropped by the integer division.
        return divideByFive(letterCount);
    }

    /**
     * The voice reads on from the bar's position index (its first letter, index * 5 into the chapter
     * read aloud); the bar shows it at once. Called on the task runner: both are done on the main thread.
     */
    public static void playAtIndex(TtsPlaybackController controller, int index) {
        // Negative indexes are dropped before anything is posted; 0 passes and reads from the
        // first letter.
        if (index < 0) {
            return;
        }
        // Example: index 40 puts the bar at 40 and the voice at letter 200; setPlayProgress clamps
        // only the bar, while the letter index is passed on unclamped.
        TaskRunner.postRunnable(() -> {
            controller.setPlayProgress(index);
            org.geometerplus.fbreader.fbreader.VoicePlayManager voice =
                    org.geometerplus.fbreader.fbreader.VoicePlayManager.getInstance();
            if (voice != null) {
                voice.readFromLetter(index * 5);
            }
        });
    }

    /** Speech goes on at the bar's position progress (a drag of the bar let go there). */
    public void seekToLetter(int progress) {
        playAtIndex(this, progress);
    }

    /** The float menu of the voice player (shown over a screen while the voice reads), or null. */
    public com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView floatMenu;

    /**
     * Shows the voice player's float menu over activity at left/top (right/bottom give its size; 0 keeps
     * the view's own); a tap on it opens the player on the book read aloud.
     */
    public void showFloatMenu(int left, int top, int right, int bottom, Activity activity) {
        // A missing or finishing activity gets no menu, and hoverShown stays as it was.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // A menu built for another activity is taken off its screen and replaced, since a view is
        // tied to the context it was made with.
        if (floatMenu == null || floatMenu.getContext() != activity) {
            hideFloatMenu();
            floatMenu = new com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView(activity);
            floatMenu.setOnClickListener(v -> openPlayer(v.getContext()));
        }
        // Example: left 10, right 110 gives width 100; right 0 gives wrap content.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                right > left ? right - left : android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                bottom > top ? bottom - top : android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.topMargin = top;
        // Adding a view that already has a parent throws IllegalStateException, so it is removed
        // from any old parent first; when it is already in this content view only its layout
        // params change.
        if (floatMenu.getParent() != content) {
            hideFloatMenu();
            content.addView(floatMenu, params);
        } else {
            floatMenu.setLayoutParams(params);
        }
        // Set on both the add and the update path, once the menu is in place.
        ReaderManager.getInstance().hoverShown = true;
    }

    /** Takes the float menu off its screen. */
    public void hideFloatMenu() {
        // Removes the view from whatever parent holds it but keeps floatMenu, so showFloatMenu can
        // reuse it on the same activity; with no menu or no parent nothing happens.
        if (floatMenu != null && floatMenu.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) floatMenu.getParent()).removeView(floatMenu);
        }
    }

    /** The player, opened from the float menu on the book read aloud. */
    static void openPlayer(Context context) {
        // With no current book nothing opens. Starting an activity from a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK, so it is added only then.
        BookInfo book = ReaderState.getInstance().bookInfo;
        if (book == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(context,
                com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity.class);
        intent.putExtra("book_info", book);
        intent.putExtra("key_from_page", "value_from_tts_float_menu");
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The voice reads the message's text (the "data" of a voice request's "content", or the message as it is): a notice,
     * or a chapter handed over to be read.
     */
    public void speakToast(String text) {
        // Null or empty text is not spoken.
        if (android.text.TextUtils.isEmpty(text)) {
            return;
        }
        String spoken = text;
        // Text that parses as a JSON object is replaced by the "data" strings of its "content"
        // array joined in order; non-object elements are skipped and a missing field adds "".
        // Example: {"content":[{"data":"Hi "},{"data":"there"}]} gives "Hi there".
        try {
            org.json.JSONArray elements = new JSONObject(text).optJSONArray("content");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; elements != null && i < elements.length(); i++) {
                JSONObject element = elements.optJSONObject(i);
                if (element != null) {
                    sb.append(element.optString("data"));
                }
            }
            // A JSON object with no content array yields an empty string, which the check below
            // leaves unspoken.
            spoken = sb.toString();
        } catch (org.json.JSONException notJson) {
            // plain text: read as it is
        }
        org.geometerplus.fbreader.fbreader.VoicePlayManager voice =
                org.geometerplus.fbreader.fbreader.VoicePlayManager.getInstance();
        if (voice != null && !android.text.TextUtils.isEmpty(spoken)) {
            voice.speak(spoken);
        }
    }

    /** The player's previous/next chapter buttons: usable, or greyed out and not clickable. */
    public void updateNavButtons(boolean previousEnabled, boolean nextEnabled) {
        // The previous flag goes to the host's setCancelable and the next flag to setNextEnabled;
        // with no cursor host nothing changes.
        ReaderHost host = ReaderState.getInstance().cursor;
        if (host != null) {
            host.setCancelable(previousEnabled);
            host.setNextEnabled(nextEnabled);
        }
    }
}
