/*
 * Answers string-keyed queries about the reader's current state by reading from the TtsManager,
 * PageCache, PageFlipController and TtsToneMenuController singletons and returning the result as
 * an Object. Callers get the shared instance from getInstance, and the runtime type of the result
 * depends on the key asked for. Primitive results such as the chapter index arrive boxed. Nothing
 * is cached here, so each call reflects the singletons' state at that moment.
 */
package app.novel.voice.message;

import app.image.ImageUtils2;
import app.reader.tts.controls.TtsToneMenuController;
import app.reader.control.PageCache;
import app.reader.control.PageFlipController;
import app.reader.control.TtsManager;
import app.reader.control.model.VoiceInfo;

public class ReaderQueryHandler {
    public static ReaderQueryHandler instance;

    /**
     * value is read only by the voice-data, has-next-data and letter-progress keys; other keys
     * ignore it. A null result means either an unknown key or, for the two callback cases, no
     * registered callback, and callers cannot tell these apart.
     */
    public Object query(String keyStr, String value) {
        switch(keyStr) {
            case "READER_GET_MSG_IS_WORD_IN_PAGE": {
                return TtsManager.getInstance().isWordInPage();
            }
            case "READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP": {
                return TtsManager.getInstance().isWordInPageForJump();
            }
            case "READER_GET_MSG_READ_BOOK_INFO": {
                return PageCache.getInstance().buildBookInfo();
            }
            case "READER_GET_SPEED_SELECTED_INFO": {
                return PageCache.getInstance().getMaxPageIndex();
            }
            case "READER_GET_TONE_SELECTED_INFO": {
                return PageCache.getInstance().getQualityInfo();
            }
            case "READER_GET_MSG_IS_SAME_BOOK": {
                return ImageUtils2.isCurrentBook();
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_NAME": {
                return TtsManager.getInstance().getPlaybackText();
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_CID": {
                return TtsManager.getInstance().getCurrentLabel();
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME": {
                // Mirrors the maximum progress that ReaderMessageHandler sends on chapter sync: a
                // readerConfig totalLength of 100 gives Integer 20, and a chapter with no config
                // gives -1.
                VoiceInfo voiceInfo = PageFlipController.getInstance().readerConfig;
                return voiceInfo != null ? voiceInfo.totalLength / 5 : -1;
            }
            case "READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE": {
                return TtsManager.getInstance().getCurrentSentence();
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_INDEX": {
                return TtsManager.getInstance().chapterIndex;
            }
            case "READER_GET_MSG_PAY_PREVIEW_CHAPTER": {
                TtsManager ttsManager = TtsManager.getInstance();
                return ttsManager.callback != null ? ttsManager.callback.getChapter(ttsManager.chapterIndex) : null;
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_CATALOGS": {
                TtsManager ttsManager = TtsManager.getInstance();
                return ttsManager.callback != null ? ttsManager.callback.getChapters() : null;
            }
            case "READER_GET_MSG_TONE_TEXT": {
                return TtsToneMenuController.getInstance().getCurrentToneName();
            }
            case "READER_GET_IS_VOICE_DATA": {
                return PageCache.getInstance().hasPage(value);
            }
            case "READER_GET_HAS_NEXT_DATA": {
                return TtsManager.getInstance().speakIndex(value);
            }
            case "READER_GET_LETTER_PROGRESS_INFO": {
                return PageCache.getInstance().getLetterProgress(value);
            }
        }

        return null;
    }
    /**
     * Lazily builds one shared instance under a class lock; resetInstance drops it so the next
     * call creates a new one.
     */
    public static ReaderQueryHandler getInstance() {
        if (instance == null) {
            synchronized (ReaderQueryHandler.class) {
                if (instance == null) {
                    instance = new ReaderQueryHandler();
                }
            }
        }
        return instance;
    }
    public void resetInstance(){
        instance = null;
    }


}
