package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.reader.data2.guide.VoiceModel;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * Reads the book aloud through android.speech.tts.TextToSpeech: the text handed to it is split
 * into sentences, spoken one after another, and when they are used up the reader turns to the
 * next page ("nextPageVoice") and goes on from there. The state (PLAYING, PAUSE, STOP), the
 * speaking position and the voice settings (speed, volume) live here.
 */
public class VoicePlayManager {

    /** Play state. */
    public enum State {
        STOP, PLAYING, PAUSE
    }

    /** What is read aloud: the book text as it is, or with roles. */
    public enum ReaderMode {
        NORMAL_READER, MULTI_ROLE_READER
    }

    /** Ends of sentences (。！？!?; and line ends). */
    public static final Pattern SENTENCE_PATTERN = Pattern.compile("[^。！？!?；;\\n]+[。！？!?；;\\n]*");
    /** Closing quotes that belong to the sentence before them. */
    public static final Pattern CLOSING_QUOTES_PATTERN = Pattern.compile("^[”’」』)）]+");
    /** Time the current reading started (ms), 0 when nothing is read. */
    public static long playStartTime;
    /** Offset in the page of the sentence being read. */
    public static long sentenceOffset;
    /** The voice picked in the host's configuration. */
    public static VoiceModel configuredVoice;
    private static final List<VoiceModel> onlineVoices = new ArrayList<>();
    private static final List<VoiceModel> offlineVoices = new ArrayList<>();
    private static VoicePlayManager instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean ttsReady;
    private final List<String> sentences = new ArrayList<>();
    private int sentenceIndex;
    private ReaderMode mode = ReaderMode.NORMAL_READER;
    private boolean turnPages = true;
    /** Play state. */
    public State playState = State.STOP;
    /** Position the spoken sentence was saved at. */
    public long savedPosition;
    private int speed = 4;
    private int volume = 5;

    public VoicePlayManager(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public static VoicePlayManager getInstance() {
        return instance;
    }

    public static List getOnlineVoices() {
        return onlineVoices;
    }

    public static List getOfflineVoices() {
        return offlineVoices;
    }

    public static Context getContext(VoicePlayManager manager) {
        return manager.context;
    }

    private TextToSpeech engine() {
        if (tts == null) {
            tts = new TextToSpeech(context, status -> {
                ttsReady = status == TextToSpeech.SUCCESS;
                if (ttsReady) {
                    tts.setLanguage(Locale.CHINA);
                    if (playState == State.PLAYING) {
                        speakCurrent();
                    }
                }
            });
            tts.setOnUtteranceProgressListener(new SentenceListener(this));
        }
        return tts;
    }

    /** Goes to the next sentence when one is spoken (or could not be). */
    private static final class SentenceListener extends UtteranceProgressListener {
        private final VoicePlayManager manager;

        SentenceListener(VoicePlayManager manager) {
            this.manager = manager;
        }

        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            sentenceDone();
        }

        @Override
        public void onError(String utteranceId) {
            sentenceDone();
        }

        /** The engine calls from its own thread: the sentences and the reader are used on the main thread. */
        private void sentenceDone() {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                manager.onSentenceDone();
            } else {
                manager.handler.post(manager::onSentenceDone);
            }
        }
    }

    // ---- what to read ----

    /** Splits text into the sentences to read. */
    public static List<String> splitSentences(String text) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        Matcher matcher = SENTENCE_PATTERN.matcher(text);
        while (matcher.find()) {
            String sentence = matcher.group().trim();
            // Closing quotes after a sentence end belong to that sentence: “走吧。”他说 reads
            // as “走吧。” then 他说.
            Matcher quotes = CLOSING_QUOTES_PATTERN.matcher(sentence);
            if (quotes.find() && !list.isEmpty()) {
                int last = list.size() - 1;
                list.set(last, list.get(last) + quotes.group());
                sentence = sentence.substring(quotes.end()).trim();
            }
            if (!sentence.isEmpty()) {
                list.add(sentence);
            }
        }
        return list;
    }

    /** Starts reading the given text from its first sentence. */
    public void speak(String text) {
        speak(text, 0);
    }

    /** Starts reading the given text at the sentence holding its letter-th letter. */
    private void speak(String text, int letter) {
        sentences.clear();
        sentences.addAll(splitSentences(text));
        sentenceIndex = 0;
        sentenceOffset = 0;
        while (sentenceIndex < sentences.size() - 1
                && sentenceOffset + sentences.get(sentenceIndex).length() <= letter) {
            sentenceOffset += sentences.get(sentenceIndex).length();
            sentenceIndex++;
        }
        play();
    }

    /** Starts reading the page the reader shows. */
    public void startFromCurrentPage() {
        ReadingController controller = ReaderHost.instance instanceof ReadingController
                ? (ReadingController) ReaderHost.instance : null;
        measureChapter(controller);
        speak(controller != null ? controller.getCurrentPageText() : null);
    }

    // ---- where the voice stands in the chapter (the voice player's progress bar) ----

    /** Letters of the chapter read aloud before the page being read, and of the whole chapter. */
    private int pageStartLetters;
    private int chapterLetters;

    /** The letters read aloud of a text (its sentences, as they are spoken). */
    static int letters(String text) {
        int count = 0;
        for (String sentence : splitSentences(text)) {
            count += sentence.length();
        }
        return count;
    }

    /** The letters read aloud in the chapter the reader shows (the player's chapter length, in letters). */
    public static int chapterLetters(ReadingController controller) {
        int count = 0;
        if (controller != null && controller.textView != null) {
            app.tasks.AdConfigHolder view = controller.textView;
            for (app.tasks.ControlTracker page : view.getChapterPages(view.getChapterIndex())) {
                count += letters(view.getPageText(page));
            }
        }
        return count;
    }

    /**
     * Where the page shown stands in its chapter. The player hears the chapter's length; the chapter read
     * is the voice's chapter (its previous/next buttons follow it when the voice goes into another one).
     */
    private void measureChapter(ReadingController controller) {
        pageStartLetters = 0;
        chapterLetters = 0;
        if (controller == null || controller.textView == null) {
            return;
        }
        app.tasks.AdConfigHolder view = controller.textView;
        Object current = view.getCurrentPage();
        boolean before = true;
        int chapter = view.getChapterIndex();
        for (app.tasks.ControlTracker page : view.getChapterPages(chapter)) {
            if (page == current) {
                before = false;
            }
            int count = letters(view.getPageText(page));
            if (before) {
                pageStartLetters += count;
            }
            chapterLetters += count;
        }
        if (before) {
            pageStartLetters = 0;
        }
        int max = app.novel.tts.playback.TtsPlaybackController.getInstance().calcLetterProgress(chapterLetters);
        handler.post(() -> {
            app.novel.voice.message.VoiceMessageSender.getInstance().maxProgressChanged(String.valueOf(max));
            app.reader.control.TtsManager chapters = app.reader.control.TtsManager.getInstance();
            if (chapters.callback == null && chapters.chapterIndex != chapter) {
                chapters.chapterIndex = chapter;
                chapters.updateNavButtons(chapter);
            }
        });
    }

    /** Tells the player how far into the chapter the sentence read now starts. */
    private void reportProgress() {
        int progress = app.novel.tts.playback.TtsPlaybackController.getInstance()
                .calcLetterProgress(pageStartLetters + (int) sentenceOffset);
        handler.post(() -> app.novel.voice.message.VoiceMessageSender.getInstance()
                .progressChanged(String.valueOf(progress)));
    }

    /**
     * Reads on from the letter-th letter of the chapter being read (the player's bar let go there): the
     * reader turns to the page holding it.
     */
    public void readFromLetter(int letter) {
        ReadingController controller = ReaderHost.instance instanceof ReadingController
                ? (ReadingController) ReaderHost.instance : null;
        if (controller == null || controller.textView == null) {
            return;
        }
        app.tasks.AdConfigHolder view = controller.textView;
        int chapter = view.getChapterIndex();
        java.util.List<app.tasks.ControlTracker> pages = view.getChapterPages(chapter);
        int start = 0;
        for (int i = 0; i < pages.size(); i++) {
            app.tasks.ControlTracker page = pages.get(i);
            int count = letters(view.getPageText(page));
            if (letter < start + count || i == pages.size() - 1) {
                if (page != view.getCurrentPage()) {
                    controller.onChapterSelected(chapter, view.positionKeyOf(chapter, page.startCursor));
                }
                measureChapter(controller);
                speak(controller.getCurrentPageText(), letter - start);
                return;
            }
            start += count;
        }
    }

    /**
     * Reads the chapter at index from its start (the player's previous/next chapter). A chapter that has to
     * be loaded first is waited for; then onStarted runs.
     */
    public void readChapter(int chapter, Runnable onStarted) {
        ReadingController controller = ReaderHost.instance instanceof ReadingController
                ? (ReadingController) ReaderHost.instance : null;
        if (controller == null) {
            return;
        }
        // the sentence read now stops; nothing is read on from the old page meanwhile
        pause();
        sentences.clear();
        controller.loadChapter(chapter);
        readWhenLoaded(controller, onStarted, 0);
    }

    private void readWhenLoaded(ReadingController controller, Runnable onStarted, int step) {
        if (controller.loadingFlag && step < PAGE_WAIT_STEPS) {
            handler.postDelayed(() -> readWhenLoaded(controller, onStarted, step + 1), 200);
            return;
        }
        startFromCurrentPage();
        if (onStarted != null) {
            onStarted.run();
        }
    }

    /** Plays a chapter of the open book from the start (chapter id, then offsets the host gives). */
    public void playChapter(long chapterId, int paragraph, int element, int charIndex) {
        startFromCurrentPage();
    }

    // ---- playing ----

    /** Starts (or goes on) reading at the current sentence. */
    public void play() {
        if (sentences.isEmpty()) {
            playState = State.STOP;
            return;
        }
        playState = State.PLAYING;
        if (playStartTime == 0L) {
            playStartTime = System.currentTimeMillis();
        }
        engine();
        if (ttsReady) {
            speakCurrent();
        }
    }

    private void speakCurrent() {
        if (playState != State.PLAYING || sentenceIndex >= sentences.size()) {
            return;
        }
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume / 10f);
        VoiceModel voice = chosenVoice();
        tts.setSpeechRate(speechRate() * (voice != null ? voice.speed : 1f));
        if (voice != null) {
            tts.setPitch(voice.pitch);
        }
        tts.speak(sentences.get(sentenceIndex), TextToSpeech.QUEUE_FLUSH, params, "s" + sentenceIndex);
        reportProgress();
    }

    private void onSentenceDone() {
        if (playState != State.PLAYING) {
            return;
        }
        sentenceOffset += sentenceIndex < sentences.size() ? sentences.get(sentenceIndex).length() : 0;
        sentenceIndex++;
        if (sentenceIndex < sentences.size()) {
            speakCurrent();
            return;
        }
        ReadingController controller = ReaderHost.instance instanceof ReadingController
                ? (ReadingController) ReaderHost.instance : null;
        Object before = controller != null && controller.textView != null ? controller.textView.getCurrentPage() : null;
        if (before instanceof app.tasks.ControlTracker && ((app.tasks.ControlTracker) before).isEnd
                && app.tts.dialog.countdown.CountdownManager.index == 1) {
            stopAtChapterEnd();
        } else if (turnPages && controller != null && controller.runAction("nextPageVoice")) {
            goOnWithNextPage(controller, before, 0);
        } else {
            stopReading();
        }
    }

    /**
     * "Listen to the end of the chapter" (the player's timer option 1) and the chapter's last page is read:
     * reading stops; the player shows it stopped at the chapter's end (play goes on with the next chapter)
     * and its timer is off again.
     */
    private void stopAtChapterEnd() {
        stopReading();
        handler.post(() -> {
            app.reader.chapter.ReaderState state = app.reader.chapter.ReaderState.getInstance();
            state.state = app.reader.chapter.PlayState.STOP_WITH_CHAPTER_END;
            if (state.cursor != null) {
                state.cursor.attachPanel(app.reader.chapter.PlayState.STOP_WITH_CHAPTER_END);
            }
            app.tts.dialog.countdown.CountdownManager.index = 0;
            app.tts.dialog.countdown.CountdownManager.updateLabel(null);
        });
    }

    /** Longest wait (in 200 ms steps) for the next chapter's text when the page turn had to load it. */
    private static final int PAGE_WAIT_STEPS = 100;
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Reads on from the page the reader turned to. The last page of the book does not turn: reading stops there;
     * a page of a chapter still being loaded is waited for.
     */
    private void goOnWithNextPage(ReadingController controller, Object before, int step) {
        if (playState != State.PLAYING) {
            return;
        }
        Object now = controller.textView != null ? controller.textView.getCurrentPage() : null;
        if (now != null && now != before && !controller.loadingFlag) {
            startFromCurrentPage();
        } else if (controller.loadingFlag && step < PAGE_WAIT_STEPS) {
            handler.postDelayed(() -> goOnWithNextPage(controller, before, step + 1), 200);
        } else {
            stopReading();
        }
    }

    public boolean isPlaying() {
        return playState == State.PLAYING;
    }

    /** Reading aloud is on: playing or paused (the speech menu is the reader's menu then). */
    public boolean isActive() {
        return playState != State.STOP;
    }

    public State getPlayState() {
        return playState;
    }

    public void setPlayState(State state) {
        if (state == State.STOP) {
            stopReading();
        } else if (state == State.PAUSE) {
            pause();
        } else {
            play();
        }
    }

    /** Pauses at the current sentence. */
    public void pause() {
        if (playState == State.PLAYING) {
            playState = State.PAUSE;
            if (tts != null) {
                tts.stop();
            }
        }
    }

    /** Goes on after a pause. */
    public static void resume(VoicePlayManager manager) {
        if (manager != null && manager.playState != State.PLAYING) {
            manager.play();
        }
    }

    /** Stops the sentence being spoken (the reading goes on with resume). */
    public static void pause(VoicePlayManager manager) {
        if (manager != null) {
            manager.pause();
        }
    }

    /** Stops reading. */
    public void stopReading() {
        playState = State.STOP;
        playStartTime = 0L;
        if (tts != null) {
            tts.stop();
        }
    }

    public void stop() {
        stopReading();
    }

    public void stopPlayback() {
        stopReading();
    }

    /** The menu closed while reading: reading goes on. */
    public void resumeAfterMenu() {
        if (playState == State.PAUSE) {
            play();
        }
    }

    /** Releases the speech engine. */
    public void release() {
        stopReading();
        if (tts != null) {
            tts.shutdown();
            tts = null;
            ttsReady = false;
        }
    }

    // ---- settings and what the bookmark of the spoken place shows ----

    /** Called when speaking starts: the start time is stamped. */
    public static void markPlayStart(VoicePlayManager manager) {
        playStartTime = System.currentTimeMillis();
    }

    /** The bookmark text of the spoken place: the start of the sentence. */
    public static String getBookmarkText(VoicePlayManager manager, String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.trim();
        return trimmed.length() > 20 ? trimmed.substring(0, 20) : trimmed;
    }

    /** Tag of the bookmark saved while reading aloud. */
    public String getModeTag() {
        return mode == ReaderMode.MULTI_ROLE_READER ? "voice_multi_role" : "voice";
    }

    public void setMode(ReaderMode mode) {
        this.mode = mode;
    }

    /** Whether reading turns to the next page by itself. */
    public void setTurnPages(boolean turnPages) {
        this.turnPages = turnPages;
    }

    /** 2: the text-to-speech engine. */
    public int getEngineType() {
        return 2;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(10, volume));
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = Math.max(1, Math.min(9, speed));
    }

    public List<String> getSentences() {
        return sentences;
    }

    public int getSentenceIndex() {
        return sentenceIndex;
    }

    /**
     * Reads with the voice at toneIndex of the voice list (offline voices first, then online ones,
     * as the tone menu shows them); reading goes on at the same sentence when it was playing or
     * when forced. The callback is told nothing here.
     */
    public void startVoice(int toneIndex, Object callback, boolean force) {
        List<VoiceModel> voices = new ArrayList<>();
        voices.addAll(offlineVoices);
        voices.addAll(onlineVoices);
        if (toneIndex >= 0 && toneIndex < voices.size()) {
            configuredVoice = voices.get(toneIndex);
        }
        if (playState == State.PLAYING || force) {
            if (sentences.isEmpty()) {
                startFromCurrentPage();
            } else {
                play();
            }
        }
    }

    /**
     * The voice of the tone picked in the tone menu (its "speaker": the slot of the tone list the menu shows), else
     * the voice of the host's configuration.
     */
    static VoiceModel chosenVoice() {
        int speaker = app.reader.guide.TtsConfig.getSpeaker();
        if (speaker >= 0 && speaker < onlineVoices.size()) {
            return onlineVoices.get(speaker);
        }
        return configuredVoice;
    }

    /**
     * The speech rate of the speed set in the voice menu ("speed" 3..9: 0.5x to 2x in steps of
     * 0.25x, 5 = 1x); before one is set, this player's own speed (4 = 1x).
     */
    float speechRate() {
        int configured = app.reader.guide.TtsConfig.getSpeed();
        if (configured >= 3 && configured <= 9) {
            return 0.5f + 0.25f * (configured - 3);
        }
        return speed / 4f;
    }
}
