/*
 * Dispatches string-keyed reader messages to the shared reader singletons. ReaderSession handles
 * navigation and session state, and TtsManager handles speech position. PageFlipController handles
 * progress syncing, while PageCache and TtsToneMenuController handle page data and menus. A caller
 * gets the shared handler from getInstance and passes each key, with an optional data string, to
 * handleMessage. The chapter sync case writes PageFlipController fields that ReaderQueryHandler
 * later reads for the total-time query.
 */
package app.novel.voice.message;

import android.text.TextUtils;

import java.util.Map;

import app.reader.tts.controls.TtsSpeedMenu;
import app.reader.tts.controls.TtsStateListener;
import app.reader.tts.controls.TtsToneMenuController;
import app.reader.control.PageCache;
import app.reader.control.PageFlipController;
import app.reader.control.ReaderSession;
import app.reader.control.TtsManager;
import app.reader.control.model.VoiceInfo;
import app.reader.data2.BookInfo;

public class ReaderMessageHandler {
    public static ReaderMessageHandler instance;
    public ReaderMessageHandler() {
    }
    /**
     * Keys are matched exactly, and a null key throws NullPointerException from the String switch.
     * The method returns true only for seven keys: start voice, release all, play next, play
     * previous, chapter source-id sync, word-index sync and speech-progress sync. Every other
     * known key, and any unknown key, yields false.
     */
    public boolean handleMessage(String key, String data) {
        switch(key) {
            case "READER_MSG_TYPE_START_VOICE": {
                // Null or empty data and an unparsable BookInfo are skipped silently, but the case
                // still reports true.
                if (!TextUtils.isEmpty(data)) {
                    BookInfo bookInfo = BookInfo.parse(data);
                    if (bookInfo != null) {
                        ReaderSession.getInstance().setPageListener(bookInfo);
                    }
                }
                return true;
            }
            case "READER_MSG_TYPE_RELEASE_ALL": {
                ReaderSession.getInstance().resetReader();
                return true;
            }
            case "READER_MSG_PLAY_NEXT": {
                ReaderSession.getInstance().goToNextPage();
                return true;
            }
            case "READER_MSG_PLAY_PREVIOUS": {
                ReaderSession.getInstance().goToPreviousPage();
                return true;
            }
            case "READER_MSG_GOTO_POSITION": {
                ReaderSession.getInstance().goToPosition();
                return false;
            }
            case "READER_MSG_STORE_POSITION": {
                // The stored position is the current chapter index plus the current sentence,
                // handed to the registered callback; without a callback nothing is stored.
                TtsManager ttsManager = TtsManager.getInstance();
                int index = ttsManager.chapterIndex;
                String id = ttsManager.getCurrentSentence();
                if (ttsManager.callback != null) {
                    ttsManager.callback.setChapterText(index,id);
                }
                return false;
            }

            case "READER_MSG_START_CHAPTER_INDEX": {
                // The value stays -1 when data is null, non-numeric or out of int range, because
                // parseInt throws and the exception is swallowed. With the check below, "12" moves
                // to page index 12, while "abc" or "-3" leaves the session untouched.
                int index = -1;
                try {
                    index = Integer.parseInt(data);
                } catch (Exception e) {
                }
                if (index >= 0) {
                    ReaderSession.getInstance().setPageIndex(index);
                }
                return false;
            }
            case "READER_MSG_SYNC_CHAPTER_SRCID": {
                PageFlipController pageFlipController = PageFlipController.getInstance();
                // Clearing startIndex to -1 first means the comparison below fails only when no
                // VoiceInfo is found, so every successful lookup re-sends the maximum progress.
                pageFlipController.startIndex = -1;
                pageFlipController.hasRequested = false;
                Map<String, VoiceInfo> voiceInfos = PageCache.getInstance().voiceInfos;
                // data is the key into the cached VoiceInfo map; a missing map or key stores null
                // as readerConfig, which makes the total-time query return -1.
                VoiceInfo voiceInfo = voiceInfos != null ? voiceInfos.get(data) : null;
                pageFlipController.readerConfig = voiceInfo;
                if (voiceInfo != null) {
                    int pageIndex = voiceInfo.order;
                }
                // The chapter's letters / 5 (the player's progress unit) as the total-time query, so 23 gives 4.
                int newIndex = voiceInfo != null ? (voiceInfo.totalLength / 5) : -1;//最大值
                // Example: totalLength 100 gives newIndex 20, which differs from -1, so startIndex
                // becomes 20 and the sender receives "20".
                if (newIndex != pageFlipController.startIndex) {
                    pageFlipController.startIndex = newIndex;
                    VoiceMessageSender.getInstance().maxProgressChanged(String.valueOf(newIndex));
                }
                return true;
            }

            case "READER_MSG_SHOW_TONE_MENU": {
                // parseBoolean is true only for "true" in any letter case; null or any other text
                // hides the menu.
                boolean visible = Boolean.parseBoolean(data);
                TtsToneMenuController.getInstance().setMenuVisible(visible);
                return false;
            }
            case "READER_MSG_SHOW_TTS_SPEED_MENU": {
                // A new menu object is built and shown for each message.
                new TtsSpeedMenu().show();
                return false;
            }
            case "READER_MSG_SYNC_WORD_INDEX": {
                PageFlipController pageFlipController = PageFlipController.getInstance();
                pageFlipController.setPageIndex(data);
                return true;
            }
            case "READER_MSG_SYNC_SPEECH_PROGRESS": {
                PageFlipController pageFlipController = PageFlipController.getInstance();
                pageFlipController.onPageInput(data);
                return true;
            }
            case "READER_MSG_CHANGE_SYNTHESIZER_DATA":{
                TtsToneMenuController.getInstance().changeSynthesizer(data);
                return false;
            }
            case "READER_MSG_START_OLD_VOICE": {
                ReaderSession.getInstance().startOldVoice();
                return false;
            }
            case "READER_MSG_PLAY_MESSAGE": {
                TtsManager.getInstance().playMessage(data);
                return false;
            }
            case "READER_MEG_CLOSE_READER": {
                PageCache.getInstance().closeReader();
                return false;
            }
            case "READER_MEG_DISABLE_TURN_PAGE": {
                PageFlipController pageFlipController = PageFlipController.getInstance();
                pageFlipController.isLoading = false;
                // Records the moment turning was disabled in epoch milliseconds, after clearing
                // the loading flag.
                pageFlipController.turnDisabledAt = System.currentTimeMillis();
                return false;
            }
            case "READER_MSG_HIDE_MAIN_MENU_VIEW": {
                ReaderSession.getInstance().hideMainMenuView();
                return false;
            }
            case "READER_MSG_RESET_AND_REPAINT": {
                PageCache.getInstance().resetCurrentPage();
                return false;
            }
            case "READER_MEG_PLAY_STATUS_CHANGED": {
                ReaderSession.getInstance().notifyPlayStatus(data);
                return false;
            }
            case "READER_MSG_RELOAD_BOOK": {
                TtsManager ttsManager = TtsManager.getInstance();
                ttsManager.clearCallback();
                return false;
            }

            case "READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE": {
                TtsToneMenuController toneMenuController = TtsToneMenuController.getInstance();
                // The listener is created lazily once and kept on the controller, so later closes
                // reuse it.
                if (toneMenuController.playCallback == null) {
                    toneMenuController.playCallback = new TtsStateListener(toneMenuController, null);
                }
                toneMenuController.playCallback.onSizeChanged(3, 0);
                return false;
            }
            case "READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST": {
                TtsManager ttsManager = TtsManager.getInstance();
                int index = ttsManager.chapterIndex;
                ttsManager.hasRequested(index);
                return false;
            }
        }
        return false;
    }
    /**
     * Lazily creates the shared handler under a class lock; resetInstance clears it so the next
     * call builds a fresh one.
     */
    public static ReaderMessageHandler getInstance() {
        if (instance == null) {
            synchronized (ReaderMessageHandler.class) {
                if (instance == null) {
                    instance = new ReaderMessageHandler();
                }
            }
        }
        return instance;
    }
    public void resetInstance(){
        instance = null;
    }


}
