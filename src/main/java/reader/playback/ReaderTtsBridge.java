package reader.playback;

import android.text.TextUtils;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.book.text.ModelListCache;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * The voice player's channel into the reader: READER_MSG_* commands and READER_GET_* queries, answered from the
 * open reading controller (its book, chapter, page text and voice manager). Commands answer their own type (or
 * null when there is no open reader), queries answer in the type their readers read (Integer, Boolean, String,
 * the reader's BookInfo).
 * request/query/callBridge/sendMessage/callReader are the names the callers use for the same call.
 */
public class ReaderTtsBridge {

    public static ReaderTtsBridge instance;

    public static ReaderTtsBridge getInstance() {
        if (instance == null) {
            synchronized (ReaderTtsBridge.class) {
                if (instance == null) {
                    instance = new ReaderTtsBridge();
                }
            }
        }
        return instance;
    }

    /** The book key of the last READER_MSG_TYPE_START_VOICE (for READER_GET_MSG_IS_SAME_BOOK). */
    public String lastVoiceBook;

    public final Object callReader(String key, String value) {
        return handle(key, value);
    }

    public Object sendMessage(String key, String value) {
        return handle(key, value);
    }

    public Object request(String key, String value) {
        return handle(key, value);
    }

    public Object query(String key, String value) {
        return handle(key, value);
    }

    public Object callBridge(String key, String value) {
        return handle(key, value);
    }

    private static ReadingController controller() {
        return ReaderHost.instance instanceof ReadingController ? (ReadingController) ReaderHost.instance : null;
    }

    public Object handle(String type, String msg) {
        if (type == null) {
            return null;
        }
        ReadingController c = controller();
        VoicePlayManager voice = VoicePlayManager.getInstance();
        switch (type) {
            // ---- commands ----
            case "READER_MSG_TYPE_START_VOICE":
            case "READER_MSG_START_OLD_VOICE":
                // the book handed over (the player's book, ReaderState; a shelf record's JSON names no bookId)
                lastVoiceBook = bookKeyOf(msg);
                if (lastVoiceBook == null) {
                    lastVoiceBook = app.reader.chapter.ReaderState.getInstance().getBookId();
                }
                if (voice != null) {
                    voice.startFromCurrentPage();
                    if ("READER_MSG_TYPE_START_VOICE".equals(type) && voice.isPlaying()) {
                        // the player is told, once this message is answered, that the voice plays (its panel
                        // leaves "refreshing")
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(
                                () -> app.reader.chapter.ReaderManager.getInstance().registerSecondListener());
                    }
                }
                return type;
            case "READER_MSG_TYPE_RELEASE_ALL":
                if (voice != null) {
                    voice.stop();
                }
                lastVoiceBook = null;
                return type;
            case "READER_MSG_PLAY_NEXT":
                if (c != null) {
                    c.turnPage(true);
                }
                if (voice != null) {
                    voice.startFromCurrentPage();
                }
                return type;
            case "READER_MSG_PLAY_PREVIOUS":
                if (c != null) {
                    c.turnPage(false);
                }
                if (voice != null) {
                    voice.startFromCurrentPage();
                }
                return type;
            case "READER_MSG_START_CHAPTER_INDEX":
                // a chapter picked in the player's catalog is read aloud from its start
                if (c != null) {
                    app.reader.control.TtsManager.getInstance().speakChapter(parseInt(msg, c.getChapterIndex()));
                }
                return type;
            case "READER_MSG_STORE_POSITION":
                if (c != null) {
                    c.saveReadingPosition();
                }
                return type;
            case "READER_MSG_GOTO_POSITION":
            case "READER_MSG_RESET_AND_REPAINT":
            case "READER_MSG_RELOAD_BOOK":
                if (c != null) {
                    c.refreshView();
                }
                return type;
            case "READER_MSG_HIDE_MAIN_MENU_VIEW":
                sdk.novel.reader.manager.menu.ReaderMenuController.getInstance().dismiss();
                return type;
            case "READER_MSG_CHANGE_SYNTHESIZER_DATA":
            case "READER_MSG_PLAY_MESSAGE":
            case "READER_MSG_SHOW_TONE_MENU":
            case "READER_MSG_SHOW_TTS_SPEED_MENU":
            case "READER_MSG_SYNC_WORD_INDEX":
            case "READER_MSG_SYNC_SPEECH_PROGRESS":
            case "READER_MSG_SYNC_CHAPTER_SRCID":
                return type;
            // ---- queries: each answered in the type its reader (ReaderState, ReaderManager) reads ----
            case "READER_GET_MSG_READ_BOOK_INFO":
                return c != null ? c.bookInfo : null;
            case "READER_GET_MSG_IS_SAME_BOOK": {
                String key = c != null && c.bookInfo != null ? c.bookInfo.bookId : null;
                return key != null && key.equals(lastVoiceBook);
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_INDEX":
                return c != null ? c.getChapterIndex() : -1;
            case "READER_GET_MSG_CURRENT_CHAPTER_NAME": {
                ModelListCache m = c != null ? c.getModel() : null;
                return m != null ? m.getChapterName(c.getChapterIndex()) : "";
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_CID":
                return c != null && c.bookInfo != null && c.bookInfo.cid != null ? c.bookInfo.cid
                        : String.valueOf(c != null ? c.getChapterIndex() : -1);
            case "READER_GET_HAS_NEXT_DATA": {
                // whether the chapter at the index asked (the current one when none) can be read: a chapter of the
                // book whose text is at hand (loaded, or a local book) or can be fetched
                int at = parseInt(msg, c != null ? c.getChapterIndex() : 0);
                if (c == null || at < 0 || at >= c.getChapterCount()) {
                    return false;
                }
                ModelListCache m = c.getModel();
                return c.isOffline() || m != null && m.getLoadState(at) == app.book.text.LoadState.READY
                        || app.novel.util2.ReaderUtils.isNetworkAvailable(bridge.impl.AppContextHolder.getContext());
            }
            case "READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE":
            case "READER_GET_LETTER_PROGRESS_INFO": {
                String text = c != null ? c.getCurrentPageText() : "";
                return String.valueOf(text == null ? 0 : text.length());
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME":
                // the chapter's length in the player's progress units (its letters / 5, as its max progress)
                return c != null ? app.novel.tts.playback.TtsPlaybackController.getInstance()
                        .calcLetterProgress(VoicePlayManager.chapterLetters(c)) : -1;
            case "READER_GET_MSG_IS_WORD_IN_PAGE":
            case "READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP":
            case "READER_GET_IS_VOICE_DATA":
                return c != null && !TextUtils.isEmpty(c.getCurrentPageText());
            case "READER_GET_MSG_PAY_PREVIEW_CHAPTER":
                return null;
            case "READER_GET_TONE_SELECTED_INFO":
                // the tone in use, as the reader side keeps it ({quality, choose}: TtsReporter reads it)
                return app.reader.control.PageCache.getInstance().getQualityInfo();
            case "READER_GET_MSG_TONE_TEXT":
                // the name of the tone in use (the configured or default voice): the player's tone label
                return app.reader.tts.controls.TtsToneMenuController.getInstance().getCurrentToneName();
            case "READER_GET_SPEED_SELECTED_INFO":
                // the speed choice's index (0..6: the speeds 3..9 TtsConfig keeps)
                return app.reader.guide.TtsConfig.getSpeed() - 3;
            case "READER_GET_MSG_CURRENT_CHAPTER_CATALOGS": {
                // the book's chapters, as the player's catalog lists them (built as VoiceBookControllerImpl builds them)
                app.book.text.NovelChapterDirectory directory = c != null ? c.getChapterData() : null;
                if (directory == null) {
                    return null;
                }
                java.util.List<app.reader.data2.BookPage> pages = new java.util.ArrayList<>();
                for (app.book.text.Chapter chapter : directory.chapters) {
                    if (chapter != null) {
                        app.reader.data2.BookPage page = new app.reader.data2.BookPage(chapter.chapterId,
                                chapter.chapterName, chapter.extraInfo);
                        page.chapterId = chapter.chapterId;
                        page.pageType = chapter.remark;
                        pages.add(page);
                    }
                }
                return pages;
            }
            default:
                return null;
        }
    }

    private static String bookKeyOf(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new org.json.JSONObject(json).optString("bookId", null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
