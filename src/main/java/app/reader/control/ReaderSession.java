package app.reader.control;

import android.text.TextUtils;

import org.geometerplus.android.fbreader.FBReader;

import app.image.ImageUtils2;
import app.novel.voice.controller.VoiceBookApi;
import app.reader.tts.controls.TtsToneMenuController;
import app.novel.voice.message.ReaderMessageHandler;
import app.novel.voice.message.ReaderQueryHandler;
import app.novel.voice.message.VoiceMessageSender;
import app.reader.data2.BookInfo;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMenuManager;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.MultiRoleTtsManager;
import app.tasks.AdStrategy;
import app.tasks.Content;
import app.reader.control.model.TextNode;
import app.reader.ui.ReadingController;
import app.tasks.ContentRequest;
import app.tasks.Paragraph;

/**
 * Process-wide session that keeps the last saved reading position (label, page index, sentence)
 * and forwards reader and voice commands.
 */
public class ReaderSession {

    public static ReaderSession instance;

    public String savedLabel;
    public int savedPageIndex;
    public String savedTextBefore;
    /** The sentence read when the state was saved (the text after the saved position). */
    public String savedTextAfter;
    /** The player's last play status (READER_MEG_PLAY_STATUS_CHANGED). */
    public boolean playing;

    public void scheduleSave() {
        // Posts a SaveStateTask with zero delay, so the caller does not wait for the snapshot to
        // be taken.
        reader.util.ThreadUtils.postDelayedOnElastic(new SaveStateTask(this), 0);
    }

    /** The player's "previous": the chapter before is read from its start. */
    public void goToPreviousPage() {
        TtsManager ttsManager = TtsManager.getInstance();
        int target = ttsManager.chapterIndex - 1;
        // At chapter 0 the target is -1, so nothing changes and no status is sent.
        if (target >= 0) {
            ttsManager.notifyStatus(target);
            ttsManager.setPageIndex(target);
        }
    }

    /**
     * Whether element i of paragraph current is in the sentence read aloud now (the page shows it
     * marked). False unless the player is reading the open book in the reader.
     */
    public boolean isNavigationAllowed(Paragraph current, int i) {
        if (current == null || !PageCache.getInstance().isPaidFeatureEnabled()) {
            return false;
        }
        if (!ImageUtils2.isCurrentBook() || ReaderBridge.getReaderController() == null) {
            return false;
        }
        TextNode sentence = PageFlipController.getInstance().currentPage;
        if (sentence == null) {
            return false;
        }
        return sentence.contains(new AdStrategy(current, i, 0));
    }

    /**
     * The reader goes to where the voice is: the chapter read and the current sentence's position
     * (READER_MSG_GOTO_POSITION).
     */
    public void goToPosition() {
        savePagePosition();
    }

    /**
     * Takes the reader to the TTS chapter and current sentence (PageCache.setPagePosition).
     */
    public void savePagePosition() {
        int index = TtsManager.getInstance().chapterIndex;
        String sizeOfTextBefore = TtsManager.getInstance().getCurrentSentence();
        PageCache.getInstance().setPagePosition(index, sizeOfTextBefore);
    }

    /** The reader's own voice reads from the page shown (READER_MSG_START_OLD_VOICE). */
    public void startOldVoice() {
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller != null && controller.voiceManager != null) {
            controller.voiceManager.startFromCurrentPage();
        }
    }

    /** Closes the reader's menus (READER_MSG_HIDE_MAIN_MENU_VIEW). */
    public void hideMainMenuView() {
        ReaderMenuManager menu = ReaderBridge.getMenuManager();
        if (menu != null) {
            menu.hideMenus();
        }
    }

    /**
     * The player's play status changed ("true"/"1" playing): kept, and the page repainted so the
     * spoken sentence's mark follows.
     */
    public void notifyPlayStatus(String status) {
        playing = "1".equals(status) || Boolean.parseBoolean(status);
        PageCache.getInstance().refreshReader();
    }

    /** The sentence state is dropped after a failed chapter load: no sentence is marked. */
    public void resetPageState() {
        PageFlipController controller = PageFlipController.getInstance();
        controller.currentPage = null;
        controller.pageIndex = 0;
        controller.pendingSince = -1L;
        controller.hasRequested = false;
        PageCache.getInstance().refreshReader();
    }

    /**
     * Commands are string codes: "3" switches timbre, "2" resumes and refreshes, "1" only calls
     * onResume; any other value is ignored.
     */
    public void onCommand(String doRequest) {
        boolean isSwitchTimbre = String.valueOf(3).equals(doRequest);
        if (isSwitchTimbre) {
            TtsToneMenuController timbreController = TtsToneMenuController.getInstance();
            // Acts only when a tone change is pending; both flags are cleared afterwards,
            // whichever branch ran.
            boolean hasResumeOnShow = timbreController.enabledByDefault || timbreController.resumeOnShow;
            if (hasResumeOnShow) {
                if (TtsManager.getInstance().isSpeaking()
                        && MultiRoleTtsManager.getInstance().isAiCheckboxChecked()
                        && ImageUtils2.isNetworkAvailable(PageCache.getInstance().getContext())) {
                    int index = MultiRoleTtsManager.getInstance().currentIndex;
                    // With no current index, the two offsets are summed instead, e.g. 3 + 4 gives
                    // index 7.
                    if (index <= 0 && timbreController.enabledByDefault) {
                        int off1 = MultiRoleTtsManager.getInstance().getOffset(true);
                        int off2 = MultiRoleTtsManager.getInstance().getOffset(false);
                        int sum = off1 + off2;
                        index = sum;
                    }

                    // An index of 0 or less applies no tone.
                    if (index > 0) {
                        int toneIndex = MultiRoleTtsManager.getInstance().toneIndex(false);
                        timbreController.applyTone(index, toneIndex);
                    }
                } else {
                    // Not speaking, AI checkbox off or no network resets the tone.
                    timbreController.setMultiRoleEnabled(false);
                }

                timbreController.resumeOnShow = false;
                timbreController.enabledByDefault = false;
            }
            return;
        }

        boolean isResume = String.valueOf(2).equals(doRequest);
        if (isResume) {
            TtsToneMenuController.getInstance().onResume();
            PageFlipController.getInstance().isPaused = false;
            PageCache.getInstance().refreshReader();
            return;
        }

        boolean isInit = String.valueOf(1).equals(doRequest);
        if (isInit) {
            TtsToneMenuController.getInstance().onResume();
        }
    }

    public void resumeIfActive() {

        boolean enabled = PageCache.getInstance().isPaidFeatureEnabled();
        if (enabled) {
            PageFlipController.getInstance().flipNow();
        }
    }

    /** The player's "next": the chapter after is read from its start. */
    public void goToNextPage() {
        TtsManager ttsManager = TtsManager.getInstance();
        // Unlike goToPreviousPage, no bound is checked here; a chapter past the last fails to
        // load and the player is told so (VoicePlayCallback).
        int target = ttsManager.chapterIndex + 1;
        ttsManager.notifyStatus(target);
        ttsManager.setPageIndex(target);
    }

    public void resetReader() {
        PageCache pageMgr = PageCache.getInstance();
        pageMgr.refreshReader();

        TtsManager ttsManager = TtsManager.getInstance();
        // Saved first, because the page index and sentence live in the TtsManager whose instance
        // is dropped below.
        ttsManager.saveCurrentPosition(ttsManager.chapterIndex, ttsManager.getCurrentSentence());

        PageCache pageManager = PageCache.getInstance();

        if (pageManager.voiceMap != null) {
            pageManager.voiceMap.clear();
        }
        pageManager.textModel = null;
        PageCache.instance = null;
        // The callback is read from the current TtsManager before that instance is cleared.
        VoiceBookApi api = TtsManager.getInstance().callback;
        if (api != null) {
            api.reload();
        }
        TtsManager.instance = null;
        PageFlipController pageFlipController = PageFlipController.getInstance();
        // Fields are cleared on the existing object, so any holder of it also sees them null.
        pageFlipController.readerConfig = null;
        pageFlipController.currentPage = null;
        PageFlipController.instance = null;

        VoicePlayHelper.getInstance().release();
        VoiceMessageSender.getInstance().resetInstance();
        ReaderQueryHandler.getInstance().resetInstance();
        ReaderMessageHandler.getInstance().resetInstance();
    }

    public void refreshReaderView() {
        if (ReaderBridge.getReaderController() == null) {
            return;
        }
        FBReader reader = ReaderBridge.getFBReader();
        if (reader != null) {
            reader.refreshView();
        }
    }

    public void saveState() {
        String currentSentence = TtsManager.getInstance().getCurrentSentence();
        savedTextBefore = currentSentence;
        savedPageIndex = TtsManager.getInstance().chapterIndex;
        TextNode sentence = PageFlipController.getInstance().currentPage;
        savedTextAfter = sentence != null ? sentence.text : null;
        String currentLabel = TtsManager.getInstance().getCurrentLabel();
        savedLabel = currentLabel;
    }

    /**
     * Created on first call; the second check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static ReaderSession getInstance() {
        if (instance == null) {
            synchronized (ReaderSession.class) {
                if (instance == null) {
                    instance = new ReaderSession();
                }
            }
        }
        return instance;
    }

    public boolean readBooleanSetting() {
        String s = VoiceMessageSender.getInstance().isVoicePlaying();
        // Null or empty gives false; otherwise true only for "true" in any letter case.
        if (TextUtils.isEmpty(s)) return false;
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The text of the element at the cursor (a word or blank); "" at a paragraph's end or without
     * an element.
     */
    public final String describeContent(AdStrategy strategy) {
        if (strategy == null || !strategy.hasElement()) {
            return "";
        }
        Content content = strategy.getContent();
        if (content instanceof ContentRequest) {
            return content.toString();
        }
        return "";
    }

    public void requestReaderRefresh() {

        TtsManager.getInstance().refreshReaderView();
    }

    public void reloadConfig() {
        VoiceMessageSender.getInstance().exitVoice();
    }

    /** Sends the current voice settings to the player (TtsManager.sendPageInfo). */
    public void flushSettings() {
        TtsManager.getInstance().sendPageInfo();
    }

    public boolean isActiveSession() {
        return PageCache.getInstance().isPaidFeatureEnabled();
    }

    public void cancelTimer() {
        VoiceMessageSender.getInstance().startToOpenPlayer();
    }

    public void setPageListener(BookInfo bookInfo) {

        TtsManager.getInstance().setBookInfo(bookInfo);
    }

    public boolean isSettingEnabled() {
        // Only "true" in any letter case gives true; null gives false.
        String s = VoiceMessageSender.getInstance().isInBack();
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
        }
        return false;
    }

    public void hideSpeechMenu() {
        ReaderMenuManager menu = ReaderBridge.getMenuManager();
        if (menu != null) {
            menu.hideSpeechMenu();
        }
    }

    /** Reads chapter target from its start (READER_MSG_START_CHAPTER_INDEX). */
    public void setPageIndex(int target) {
        TtsManager.getInstance().setPageIndex(target);
    }
}
