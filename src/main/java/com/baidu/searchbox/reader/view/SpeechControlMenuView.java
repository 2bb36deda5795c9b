package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.novel.util2.ReaderUtils;
import app.reader.callback.ListenerRegistry;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;
import app.reader.guide.TtsConfig;
import app.reader.menu.CountDownClickListener;
import app.reader.menu.OfflineModeClickListener;
import app.reader.menu.SleepTimer120Listener;
import app.reader.menu.SleepTimer15Listener;
import app.reader.menu.SpeechControlClickListener;
import app.reader.menu.SpeechTimingCancelClickListener;
import app.reader.menu.SpeechMenuHideRunnable;
import app.reader.menu.SpeechMenuHideTask;
import app.reader.menu.SpeechTimer30Listener;
import app.reader.menu.Timer60ClickListener;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * The menu shown while the book is read aloud: pause/go on, the sleep timer (15, 30, 60, 120
 * minutes or to the end of the chapter, with the time left shown), online or offline voice, and
 * "exit", which stops reading (event 1 to the event listener).
 */
public class SpeechControlMenuView extends BMenuView {

    public static final int EVENT_EXIT = 1;
    public static final int EVENT_PAUSE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView pauseButton;
    private TextView countdownView;
    private TextView timerButton;
    private LinearLayout timerPanel;
    private TextView onlineButton;
    private TextView offlineButton;
    private TextView[] timerOptions;
    /** Where the sleep timer ends (uptime ms), 0 when no time is set. */
    private long timerEnd;
    /** Reading stops when the chapter being read is left (the "chapter end" option). */
    private boolean stopAtChapterEnd;
    private int timerChapter = -1;
    private boolean timing;
    private String timerLabel = "";

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public SpeechControlMenuView(Context context) {
        this(context, null);
    }

    public SpeechControlMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);

        LinearLayout top = row(context);
        pauseButton = button(context, R.string.bdreader_tts_pause, R.id.bdreader_tts_pause);
        pauseButton.setOnClickListener(v -> togglePause());
        top.addView(pauseButton, weight());
        timerButton = button(context, R.string.bdreader_tts_timer, R.id.bdreader_tts_timer);
        timerButton.setOnClickListener(v -> timerPanel.setVisibility(
                timerPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        top.addView(timerButton, weight());
        countdownView = button(context, 0, R.id.bdreader_tts_countdown);
        countdownView.setVisibility(View.GONE);
        top.addView(countdownView, weight());
        TextView exit = button(context, R.string.bdreader_tts_exit, R.id.bdreader_tts_exit);
        exit.setOnClickListener(v -> exitSpeech());
        top.addView(exit, weight());
        body.addView(top);

        timerPanel = row(context);
        timerPanel.setVisibility(View.GONE);
        TextView t15 = option(context, R.string.bdreader_count_down_time15, R.id.bdreader_tts_timer_15);
        t15.setOnClickListener(new SleepTimer15Listener(this));
        TextView t30 = option(context, R.string.bdreader_count_down_time30, R.id.bdreader_tts_timer_30);
        t30.setOnClickListener(new SpeechTimer30Listener(this));
        TextView t60 = option(context, R.string.bdreader_count_down_time60, R.id.bdreader_tts_timer_60);
        t60.setOnClickListener(new Timer60ClickListener(this));
        TextView t120 = option(context, R.string.bdreader_count_down_time120, R.id.bdreader_tts_timer_120);
        t120.setOnClickListener(new SleepTimer120Listener(this));
        TextView chapterEnd = option(context, R.string.bdreader_count_down_chapter_finish, R.id.bdreader_tts_timer_chapter);
        chapterEnd.setOnClickListener(new CountDownClickListener(this));
        TextView cancel = option(context, R.string.bdreader_tts_timer_off, R.id.bdreader_tts_timer_off);
        cancel.setOnClickListener(new SpeechTimingCancelClickListener(this));
        timerOptions = new TextView[]{cancel, t15, t30, t60, t120, chapterEnd};
        for (TextView view : timerOptions) {
            timerPanel.addView(view, weight());
        }
        body.addView(timerPanel);

        LinearLayout modes = row(context);
        onlineButton = button(context, R.string.bdreader_tts_online, R.id.bdreader_tts_online);
        onlineButton.setOnClickListener(new SpeechControlClickListener(this));
        modes.addView(onlineButton, weight());
        offlineButton = button(context, R.string.bdreader_tts_offline, R.id.bdreader_tts_offline);
        offlineButton.setOnClickListener(new OfflineModeClickListener(this));
        modes.addView(offlineButton, weight());
        body.addView(modes);
        updateTimerViews(this);
        updateModeViews();
        return body;
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    private static LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }

    private TextView button(Context context, int label, int id) {
        TextView view = new TextView(context);
        if (label != 0) {
            view.setText(label);
        }
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private TextView option(Context context, int label, int id) {
        return button(context, label, id);
    }

    private static ReadingController controller() {
        return ReaderHost.instance instanceof ReadingController ? (ReadingController) ReaderHost.instance : null;
    }

    private static VoicePlayManager voice() {
        ReadingController controller = controller();
        return controller != null ? controller.voicePlayManager : null;
    }

    // ---- playing ----

    /** Pauses reading, or goes on after a pause. */
    public void togglePause() {
        VoicePlayManager voice = voice();
        if (voice == null) {
            return;
        }
        if (voice.getPlayState() == VoicePlayManager.State.PLAYING) {
            voice.pause();
        } else {
            VoicePlayManager.resume(voice);
        }
        updatePauseButton();
        dispatchMenuEvent(EVENT_PAUSE);
    }

    private void updatePauseButton() {
        VoicePlayManager voice = voice();
        if (pauseButton != null) {
            pauseButton.setText(voice != null && voice.getPlayState() == VoicePlayManager.State.PAUSE
                    ? R.string.bdreader_tts_resume : R.string.bdreader_tts_pause);
        }
    }

    /** Stops reading aloud and leaves the speech menu. */
    public void exitSpeech() {
        stopTiming(this);
        ReadingController controller = controller();
        if (controller != null) {
            controller.stopVoice();
        }
        dispatchMenuEvent(EVENT_EXIT);
    }

    @Override
    public void onShow() {
        updatePauseButton();
        updateTimerViews(this);
        updateModeViews();
    }

    // ---- sleep timer ----

    /**
     * Starts the sleep timer: reading stops after millis (shown counting down from label), or, with
     * millis 0 and countdown false, at the end of the chapter being read.
     */
    public void startTimer(String label, long millis, boolean countdown) {
        handler.removeCallbacks(tick);
        timerLabel = label == null ? "" : label;
        stopAtChapterEnd = millis <= 0 && !countdown && !timerLabel.isEmpty();
        timerEnd = millis > 0 ? SystemClock.uptimeMillis() + millis : 0L;
        ReadingController controller = controller();
        timerChapter = controller != null ? controller.getChapterIndex() : -1;
        timing = timerEnd > 0 || stopAtChapterEnd;
        showCountdown();
        if (timing) {
            handler.postDelayed(tick, 1000L);
        }
    }

    public void startTimer(String label, int millis, boolean countdown) {
        startTimer(label, (long) millis, countdown);
    }

    public void startCountDown(String label, int millis, boolean countdown) {
        startTimer(label, (long) millis, countdown);
    }

    public void updateTiming(String label, long millis, boolean countdown) {
        startTimer(label, millis, countdown);
    }

    private void onTick() {
        if (!timing) {
            return;
        }
        ReadingController controller = controller();
        boolean chapterLeft = stopAtChapterEnd && controller != null && controller.getChapterIndex() != timerChapter;
        long left = timerEnd - SystemClock.uptimeMillis();
        if (chapterLeft || (timerEnd > 0 && left <= 0)) {
            timing = false;
            TtsConfig.cachedIndex = 0;
            if (controller != null) {
                controller.stopVoice();
            }
            timerLabel = "";
            showCountdown();
            updateTimerViews(this);
            dispatchEvent(this, ReaderEvents.EVENT_TTS_TIMER_OPTION, new String[]{"finish"});
            return;
        }
        if (timerEnd > 0) {
            long seconds = (left + 999) / 1000;
            timerLabel = String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        showCountdown();
        handler.postDelayed(tick, 1000L);
    }

    private void showCountdown() {
        if (countdownView != null) {
            countdownView.setText(timerLabel);
            countdownView.setVisibility(timing ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isTiming() {
        return timing;
    }

    /** The time left shown, "" when no timer runs. */
    public String getTimerLabel() {
        return timing ? timerLabel : "";
    }

    public static boolean isTimingActive(SpeechControlMenuView view) {
        return view.timing;
    }

    public static void stopTiming(SpeechControlMenuView view) {
        view.handler.removeCallbacks(view.tick);
        view.timing = false;
        view.timerEnd = 0L;
        view.stopAtChapterEnd = false;
        view.timerLabel = "";
        view.showCountdown();
    }

    /** Marks the timer option picked (TtsConfig.cachedIndex: 0 off, 1 15, 2 30, 3 60, 4 120, 5 chapter). */
    public static void updateTimerViews(SpeechControlMenuView view) {
        if (view.timerOptions == null) {
            return;
        }
        int selected = TtsConfig.cachedIndex;
        int normal = view.getThemeMode() == Theme.Day ? 0xFF333333 : 0xFF999999;
        for (int i = 0; i < view.timerOptions.length; i++) {
            view.timerOptions[i].setSelected(i == selected);
            view.timerOptions[i].setTextColor(i == selected ? 0xFFFF824A : normal);
        }
        view.timerButton.setTextColor(selected != 0 ? 0xFFFF824A : normal);
    }

    public static void markTimerOption(SpeechControlMenuView view) {
        updateTimerViews(view);
    }

    public static void updateTimerSelection(SpeechControlMenuView view) {
        updateTimerViews(view);
    }

    public static void refreshTimingItems(SpeechControlMenuView view) {
        updateTimerViews(view);
    }

    public static void refreshTimerOptions(SpeechControlMenuView view) {
        updateTimerViews(view);
    }

    public static void updateTimerButton(SpeechControlMenuView view) {
        updateTimerViews(view);
    }

    /** Shows (true) or hides the time left; hiding also happens by itself a while after a pick. */
    public static void setCountDownVisible(SpeechControlMenuView view, boolean visible) {
        if (view.countdownView != null) {
            view.countdownView.setVisibility(visible && view.timing ? View.VISIBLE : View.GONE);
        }
    }

    public static void setTimeLeftVisible(SpeechControlMenuView view, boolean visible) {
        setCountDownVisible(view, visible);
    }

    public static void setTimerActive(SpeechControlMenuView view, boolean visible) {
        setCountDownVisible(view, visible);
    }

    /** Closes the timer options. */
    public static void hidePanel(SpeechControlMenuView view) {
        if (view.timerPanel != null) {
            view.timerPanel.setVisibility(View.GONE);
        }
    }

    public static void hideTimerOptions(SpeechControlMenuView view) {
        hidePanel(view);
    }

    public static void closeTimerPanel(SpeechControlMenuView view) {
        hidePanel(view);
    }

    public static void hideTimingPanel(SpeechControlMenuView view) {
        hidePanel(view);
    }

    /** Clicks are ignored while the menu animates. */
    public static boolean isBusy(SpeechControlMenuView view) {
        return view.isAnimating();
    }

    public static boolean isLocked(SpeechControlMenuView view) {
        return view.isAnimating();
    }

    public static boolean ignoresClicks(SpeechControlMenuView view) {
        return view.isAnimating();
    }

    // ---- online / offline voice ----

    private void updateModeViews() {
        if (onlineButton == null) {
            return;
        }
        boolean offline = TtsConfig.isOfflineType();
        int normal = getThemeMode() == Theme.Day ? 0xFF333333 : 0xFF999999;
        onlineButton.setTextColor(offline ? normal : 0xFFFF824A);
        offlineButton.setTextColor(offline ? 0xFFFF824A : normal);
    }

    /** Online voice picked. */
    public static void selectOnlineMode(SpeechControlMenuView view) {
        TtsConfig.saveOfflineType(false);
        view.updateModeViews();
    }

    public static void selectOfflineMode(SpeechControlMenuView view) {
        TtsConfig.saveOfflineType(true);
        view.updateModeViews();
    }

    // ---- events and statistics ----

    public static void dispatchEvent(SpeechControlMenuView view, ReaderEvents event, String[] params) {
        VoiceEventListener listener = ListenerRegistry.sInstance.voiceEventListener;
        if (listener != null) {
            listener.onEvent(event, params);
        }
    }

    public static void sendEvent(SpeechControlMenuView view, ReaderEvents event, String[] params) {
        dispatchEvent(view, event, params);
    }

    public static void fireEvent(SpeechControlMenuView view, ReaderEvents event, String[] params) {
        dispatchEvent(view, event, params);
    }

    public static void fireEvent(SpeechControlMenuView view, ReaderEvents event, String param) {
        dispatchEvent(view, event, new String[]{param});
    }

    public static void sendStatistic(SpeechControlMenuView view, String value) {
        ReaderUtils.sendUbcEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", value);
    }

    public static void reportTimerOption(SpeechControlMenuView view, String value) {
        sendStatistic(view, value);
    }

    public static void reportTimerClick(SpeechControlMenuView view, String value) {
        sendStatistic(view, value);
    }

    public static void reportClick(SpeechControlMenuView view, String value) {
        sendStatistic(view, value);
    }

    public static void reportSwitchClick(SpeechControlMenuView view, String value) {
        sendStatistic(view, value);
    }

    public static void reportVoiceMode(SpeechControlMenuView view, String value) {
        sendStatistic(view, value);
    }

    @Override
    public void onHide() {
        hidePanel(this);
        if (timing) {
            handler.postDelayed(new SpeechMenuHideRunnable(this), 3000L);
        } else {
            handler.post(new SpeechMenuHideTask(this));
        }
    }

    @Override
    public void onThemeChanged() {
        View body = getContentView(this);
        if (body == null) {
            return;
        }
        boolean day = getThemeMode() == Theme.Day;
        body.setBackgroundColor(day ? 0xFFFFFFFF : 0xFF222222);
        int normal = day ? 0xFF333333 : 0xFF999999;
        pauseButton.setTextColor(normal);
        countdownView.setTextColor(0xFFFF824A);
        updateTimerViews(this);
        updateModeViews();
    }
}
