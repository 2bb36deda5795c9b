package app.reader.control;

import app.novel.voice.controller.VoiceBookApi;
import app.novel.voice.message.VoiceMessageSender;
import app.reader.control.model.TextNode;
import app.reader.control.model.TextPage;
import app.reader.control.model.VoiceInfo;
import app.reader.tts.controls.TtsToneMenuController;
import reader.text.segment.ContentConverter;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.data2.BookInfo;
import app.reader.menu.ReaderBridge;
import app.reader.ui.MultiRoleTtsManager;
import app.reader.ui.ReadingController;
import app.reader.ui.VoicePlaybackState;
import app.book.text.ModelListCache;
import app.tasks.AdStrategy;

/**
 * Singleton that drives voice playback for the open book; chapterIndex is the chapter being
 * spoken, and most queries return null or defaults until openBook sets callback.
 */
public class TtsManager {
    public VoiceBookApi callback;
    public int chapterIndex = 3;//章节索引
    public static TtsManager instance;
    /** The chapter index of the last failed load (restored by the player on retry). */
    public int pendingIndex = -1;
    /** speakIndex's load answered (with or without success). */
    public boolean chapterLoaded;
    /** The chapter (VoiceInfo.priority) whose sentences are read now. */
    public int currentPriority = -1;

    /**
     * A cached entry for the current chapter takes precedence; otherwise the global multi-role
     * playback state decides.
     */
    public boolean isChapterEnabled() {
        VoiceInfo page = PageCache.getInstance().findPageByIndex(chapterIndex);
        if (page != null) {
            return page.enabled;
        }
        return MultiRoleTtsManager.getInstance().getPlaybackState().enabled;
    }

    /**
     * True only with a current page that has at least one available neighbour node.
     */
    public boolean isBookLoaded() {
        PageFlipController controller = PageFlipController.getInstance();
        boolean exist = controller.currentPage != null && (controller.isNodeAvailable(controller.currentPage.prev)
                || controller.isNodeAvailable(controller.currentPage.next));
        return exist;
    }

    /**
     * The book and the cleared voice map are stored before the null check, so passing null resets
     * state without creating a controller.
     */
    public void openBook(BookInfo book) {
        PageCache.getInstance().textModel = book;
        Map<String, VoiceInfo> map = PageCache.getInstance().voiceMap;
        if (map != null) {
            map.clear();
        }
        if(book==null){
            return;
        }
        this.callback = new VoiceBookControllerImpl(PageCache.getInstance().getContext());
        Book myBook = null;
        // Without a bookId, setBook receives null, yet playback still starts from the book's
        // chapter and offset.
        if (!TextUtils.isEmpty(book.bookId)) {
            myBook = new Book(book.bookId, book.title, book.author,
                    ModelListCache.readTypeFromCode(book.readTypeCode), book.filePath);
            myBook.setChapterIndex(book.chapterIndex);
            myBook.setChapterOffset(book.chapterOffset);
            myBook.setOldReadPosition(book.oldReadIndex, book.oldReadOffset);
            myBook.setGotoLast(book.gotoLast);
            myBook.setFree(book.free);
        }
        // reload and setBook must run before speakFrom so that loadVoice works against the new
        // book.
        this.callback.reload();
        this.callback.setBook(myBook);
        VoicePlayHelper.getInstance().initVoiceManager(PageCache.getInstance().getContext());
        int chapterIndex = book.chapterIndex;
        String chapterOffset = ModelListCache.buildKey(0, 0, 0);
        // An empty stored offset falls back to the default key.
        if (!TextUtils.isEmpty(book.chapterOffset)) {
            chapterOffset = book.chapterOffset;
        }
        speakFrom(chapterIndex, chapterOffset);
    }

    public String getCurrentLabel() {
        String tag = null;
        VoiceInfo page = PageCache.getInstance().findPageByIndex(chapterIndex);
        if (page != null) {
            tag = page.engineType;
        }
        return tag;
    }

    public void speakChapter(int chapter) {
        speakFrom(chapter, ModelListCache.buildKey(0, 0, 0));
    }

    public final void applyChapterText(int chapter, String text) {
        if (callback != null) {
            callback.setChapterText(chapter, text);
        }
    }

    /**
     * The cached page name wins; otherwise the controller's chapter title; null when neither
     * exists.
     */
    public String getPlaybackText() {
        String label = null;
        VoiceInfo page = PageCache.getInstance().findPageByIndex(chapterIndex);
        if (page != null) {
            label = page.displayName;
        } else if (callback != null) {
            label = callback.getChapterTitle(chapterIndex);
        }

        return label;
    }

    public AdStrategy getBookInfo() {
        AdStrategy position = null;
        if (callback != null) {
            position = callback.getCurrentPosition();
        }
        return position;
    }

    public AdStrategy getBookModel() {
        AdStrategy position = null;
        if (callback != null) {
            position = callback.getNextPosition();
        }
        return position;
    }

    public String getCurrentSentence() {
        String content = ModelListCache.buildKey(0, 0, 0);
        PageFlipController controller = PageFlipController.getInstance();
        TextNode node = null;
        // The node is looked up only when pageIndex exceeds 3 and the config map exists; otherwise
        // the default key is returned.
        if (controller.pageIndex - 3 > 0 && controller.readerConfig != null && controller.readerConfig.nodesByIndex != null) {
            node = controller.readerConfig.nodesByIndex.get(controller.pageIndex);
        }
        if (node != null) {
            content = ModelListCache.buildKey(0, 0, 0);
            if (callback != null && node.prev != null) {
                content = callback.getChapterText(chapterIndex, node.prev);
            }
        }
        return content;
    }

    /**
     * Saves chapter's start as the reading position (the voice moved to another chapter).
     */
    public final void notifyStatus(int chapter) {
        String message = ModelListCache.buildKey(0, 0, 0);
        if (callback != null) {
            callback.setChapterText(chapter, message);
        }
    }

    /** Reads the chapter at index from its start (the player's chapter buttons). */
    public void setPageIndex(int chapter) {
        speakChapter(chapter);
    }

    /** The player says it is reading. */
    public boolean isSpeaking() {
        return PageCache.getInstance().isPaidFeatureEnabled();
    }

    /** A book is open for reading aloud and the reader's voice is there. */
    public boolean isReady() {
        return callback != null && VoicePlayHelper.getInstance().manager != null;
    }

    /** Stops the reader's own voice (before the player reads with another voice). */
    public void stopPlayback() {
        VoicePlayHelper helper = VoicePlayHelper.getInstance();
        if (helper.manager != null) {
            helper.manager.stop();
        }
    }

    /** Saves chapter and position key as the book's reading position, now. */
    public void saveCurrentPosition(int chapter, String positionKey) {
        ReaderSession session = ReaderSession.getInstance();
        session.savedPageIndex = chapter;
        session.savedTextBefore = positionKey;
        if (callback != null && !TextUtils.isEmpty(positionKey)) {
            callback.setChapterText(chapter, positionKey);
        }
    }

    public void refreshReaderView() {
        ReaderSession.getInstance().refreshReaderView();
    }

    /** Starts reading the book the player handed over (READER_MSG_TYPE_START_VOICE). */
    public void setBookInfo(BookInfo book) {
        openBook(book);
    }

    /** Keeps model as the book read aloud and saves its position (chapter pageIndex at textBefore). */
    public void updateBookInfo(BookInfo model) {
        PageCache.getInstance().textModel = model;
        if (model != null && callback != null && !TextUtils.isEmpty(model.textBefore)) {
            callback.setChapterText(model.pageIndex, model.textBefore);
        }
    }

    /** A message (JSON {id, message}) the player wants spoken as a notice. */
    public void playMessage(String message) {
        handleMessage(message);
    }

    /**
     * Whether chapter has neighbours: the player's previous and next buttons are updated; true
     * when there is a chapter after it.
     */
    public boolean hasRequested(int chapter) {
        if (callback == null && ReaderBridge.getReaderController() == null) {
            return false;
        }
        updateNavButtons(chapter);
        return !TextUtils.isEmpty(chapterTitle(chapter + 1));
    }

    /**
     * The title of a chapter of the book read aloud: from the chapter loader, or (the reader's own voice
     * reading) from the open reader's catalog; null outside the book.
     */
    final String chapterTitle(int chapter) {
        if (callback != null) {
            return callback.getChapterTitle(chapter);
        }
        ReadingController reader = ReaderBridge.getReaderController();
        if (reader == null || reader.getModel() == null || chapter < 0 || chapter >= reader.getChapterCount()) {
            return null;
        }
        return reader.getModel().getChapterName(chapter);
    }

    /** The sentence read now is on the visible page. */
    public boolean isWordInPage() {
        PageFlipController controller = PageFlipController.getInstance();
        return controller.currentPage != null && controller.canFlip(controller.currentPage.prev);
    }

    /** As isWordInPage, with the scroll list's next item counted as visible (before a jump). */
    public boolean isWordInPageForJump() {
        PageFlipController controller = PageFlipController.getInstance();
        return controller.currentPage != null && controller.canFlipWithAds(controller.currentPage.prev);
    }

    /**
     * The player's previous/next buttons: an empty neighbour title (chapterTitle) disables that
     * button, so for chapter 0 the title of chapter -1 is queried.
     */
    public final void updateNavButtons(int chapter) {
        String sequel = chapterTitle(chapter + 1);
        if (TextUtils.isEmpty(sequel)) {
            VoiceMessageSender.getInstance().setNextEnabled(false);
        } else {
            VoiceMessageSender.getInstance().setNextEnabled(true);
        }
        String prequel = chapterTitle(chapter - 1);
        if (TextUtils.isEmpty(prequel)) {
            VoiceMessageSender.getInstance().setPreviousEnabled(false);
        } else {
            VoiceMessageSender.getInstance().setPreviousEnabled(true);
        }
        VoiceMessageSender messageSender = VoiceMessageSender.getInstance();
        String current = TtsToneMenuController.getInstance().getCurrentToneName();
        messageSender.updateToneText(current);
    }

    /**
     * Negative chapters clamp to 0; the old index is captured before being overwritten so
     * VoicePlayCallback receives it.
     */
    public void speakFrom(int chapter, String text) {
        if (chapter < 0) {
            chapter = 0;
        }
        if (callback == null) {
            speakInReader(chapter);
            return;
        }
        int oldChapterIndex = chapterIndex;
        chapterIndex = chapter;
        currentPriority = chapter;
        PageFlipController controller = PageFlipController.getInstance();
        // Page state is cleared before loadVoice, keeping the prior config in previousConfig.
        controller.previousConfig = controller.readerConfig;
        controller.pageIndex = 0;
        controller.readerConfig = null;
        controller.currentPage = null;
        this.callback.loadVoice(chapter, text, new VoicePlayCallback(this, oldChapterIndex));
    }

    /**
     * Without a chapter loader the reader's own voice reads aloud: the reader opens the chapter and its voice
     * reads it from the start; then the buttons follow the chapter and the player hears the voice plays.
     */
    final void speakInReader(int chapter) {
        org.geometerplus.fbreader.fbreader.VoicePlayManager voice =
                org.geometerplus.fbreader.fbreader.VoicePlayManager.getInstance();
        ReadingController reader = ReaderBridge.getReaderController();
        if (voice == null || reader == null || chapter >= reader.getChapterCount()) {
            return;
        }
        chapterIndex = chapter;
        currentPriority = chapter;
        voice.readChapter(chapter, () -> {
            updateNavButtons(chapter);
            app.reader.chapter.ReaderManager.getInstance().registerSecondListener();
        });
    }

    public final boolean canSpeak() {
        VoicePlaybackState instance = VoicePlaybackState.instance;
        return instance.hasPosition(chapterIndex);
    }

    public void clearCallback() {
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller != null) {
            controller.startOpenBook(null);
        }
    }

    /**
     * Malformed JSON is logged and ignored; a notification is posted only when both id and message
     * are non-empty.
     */
    public void handleMessage(String message) {
        String id = "";
        String content = "";
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject obj = new JSONObject(message);
                id = obj.optString("id");
                content = obj.optString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(content)) {
            postNotification(content, id);
        }
    }

    /**
     * Nothing is posted without a current page or when the built message is empty.
     */
    public void postNotification(String content, String type) {
        String message = null;
        PageCache cache = PageCache.getInstance();
        if (cache.currentPage != null) {
            List<String> messages = new ArrayList<String>();
            messages.add(content);
            message = cache.currentPage.buildRequestFromTexts(messages, type);
        }
        if (!TextUtils.isEmpty(message)) {
            VoiceMessageSender.getInstance().startVoiceToast(message);
        }
    }

    public boolean isBookFree() {
        PageFlipController controller = PageFlipController.getInstance();
        return controller.currentPage != null && controller.isNodeAvailable(controller.currentPage.prev);
    }

    /**
     * The lock is taken only while instance is still null.
     */
    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    public void sendPageInfo() {
        TextPage page = null;
        ContentConverter converter = PageCache.getInstance().currentPage;
        String pageStr = null;
        if (converter != null) {
            page = converter.createBaseRequest();
            // The page index is overwritten with the flip controller's pageIndex before
            // serializing.
            page.index = PageFlipController.getInstance().pageIndex;
            pageStr = page.toJson();
        }
        if (!TextUtils.isEmpty(pageStr)) {
            VoiceMessageSender.getInstance().voiceSettingsChange(pageStr);
        }
    }

    public volatile boolean playSucceeded = false;
    public volatile boolean callbackDone = false;

    /**
     * An empty or unparseable index plays chapter 0; returns false without a callback.
     */
    public boolean speakIndex(String index) {
        int chapterIndex = 0;
        try {
            if (!TextUtils.isEmpty(index)) {
                chapterIndex = Integer.parseInt(index);
            }
        } catch (Exception e) {
        }
        if (callback == null) {
            return false;
        }

        // Flags are reset first so a previous call's result is never reused.
        callbackDone = false;
        playSucceeded = false;
        long time = System.currentTimeMillis();
        callback.loadVoice(chapterIndex, ModelListCache.buildKey(0, 0, 0), new PageChangeListener(this));
        // Wait up to two seconds for the listener to report the result
        while (System.currentTimeMillis() - time < 2000 && !callbackDone) {
            SystemClock.sleep(200);
        }

        return playSucceeded;
    }

    /** Whether a voice reader is there to read aloud (the open reader's TextToSpeech player). */
    public boolean isAvailable() {
        app.reader.ui.ReadingController controller = ReaderBridge.getReaderController();
        return controller != null && controller.voicePlayManager != null;
    }
}
