package app.reader.control;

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
    public SettingsHolder.VoiceBookApi callback;
    public int chapterIndex = 3;//章节索引
    public static TtsManager instance;

    /**
     * A cached entry for the current chapter takes precedence; otherwise the global multi-role
     * playback state decides.
     */
    public boolean isChapterEnabled() {
        TextModel.VoiceInfo page = PageCache.getInstance().findPageByIndex(chapterIndex);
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
        Map<String, TextModel.VoiceInfo> map = PageCache.getInstance().voiceMap;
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
        TextModel.VoiceInfo page = PageCache.getInstance().findPageByIndex(chapterIndex);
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
        TextModel.VoiceInfo page = PageCache.getInstance().findPageByIndex(chapterIndex);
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
        TextModel.TextNode node = null;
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
     * The status code is passed where setChapterText takes a chapter index.
     */
    public final void notifyStatus(int error) {
        String message = ModelListCache.buildKey(0, 0, 0);
        if (callback != null) {
            callback.setChapterText(error, message);
        }
    }

    /**
     * Requires callback to be set, since it is used without a null check; an empty neighbour title
     * disables that button, so for chapter 0 the title of chapter -1 is queried.
     */
    public final void updateNavButtons(int chapter) {
        String sequel = callback.getChapterTitle(chapter + 1);
        if (TextUtils.isEmpty(sequel)) {
            ReaderPlugins.VoiceMessageSender.getInstance().setNextEnabled(false);
        } else {
            ReaderPlugins.VoiceMessageSender.getInstance().setNextEnabled(true);
        }
        String prequel = callback.getChapterTitle(chapter - 1);
        if (TextUtils.isEmpty(prequel)) {
            ReaderPlugins.VoiceMessageSender.getInstance().setPreviousEnabled(false);
        } else {
            ReaderPlugins.VoiceMessageSender.getInstance().setPreviousEnabled(true);
        }
        ReaderPlugins.VoiceMessageSender messageSender = ReaderPlugins.VoiceMessageSender.getInstance();
        String current = SettingsHolder.ReaderManager.TtsToneMenuController.getInstance().getCurrentToneName();
        messageSender.setToneName(current);
    }

    /**
     * Negative chapters clamp to 0; the old index is captured before being overwritten so
     * VoicePlayCallback receives it.
     */
    public void speakFrom(int chapter, String text) {
        if (callback == null) {
            return;
        }
        if (chapter < 0) {
            chapter = 0;
        }
        int oldChapterIndex = chapterIndex;
        chapterIndex = chapter;
        PageFlipController controller = PageFlipController.getInstance();
        // Page state is cleared before loadVoice, keeping the prior config in previousConfig.
        controller.previousConfig = controller.readerConfig;
        controller.pageIndex = 0;
        controller.readerConfig = null;
        controller.currentPage = null;
        this.callback.loadVoice(chapter, text, new VoicePlayCallback(this, oldChapterIndex));
    }

    public final boolean canSpeak() {
        VoicePlaybackState instance = VoicePlaybackState.INSTANCE;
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
            message = cache.currentPage.buildMessage(messages, type);
        }
        if (!TextUtils.isEmpty(message)) {
            ReaderPlugins.VoiceMessageSender.getInstance().startVoiceToast(message);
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
        TextModel.TextPage page = null;
        SettingsHolder.Converters.ContentConverter converter = PageCache.getInstance().currentPage;
        String pageStr = null;
        if (converter != null) {
            page = converter.createBaseRequest();
            // The page index is overwritten with the flip controller's pageIndex before
            // serializing.
            page.index = PageFlipController.getInstance().pageIndex;
            pageStr = page.toJson();
        }
        if (!TextUtils.isEmpty(pageStr)) {
            ReaderPlugins.VoiceMessageSender.getInstance().voiceSettingsChange(pageStr);
        }
    }

    public boolean playSucceeded = false;
    public boolean callbackDone = false;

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
}
