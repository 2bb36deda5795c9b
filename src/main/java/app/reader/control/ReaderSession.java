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

    public void scheduleSave() {
        // Posts a SaveStateTask with zero delay, so the caller does not wait for the snapshot to
        // be taken.
        reader.util.ThreadUtils.postDelayedOnElastic(new SaveStateTask(this), 0);
    }

    public void goToPreviousPage() {
        TtsManager ttsManager = TtsManager.getInstance();
        int target = ttsManager.pageIndex - 1;
        // At page 0 the target is -1, so nothing changes and no status is sent.
        if (target >= 0) {
            ttsManager.setPageIndex(target);
            ttsManager.notifyStatus(target);
        }
    }

    /**
     * Checks run in order and return false at the first failure: paid feature, current book,
     * FBReader showing in the reader view, a current page, the ad strategy, then the page's ad
     * config.
     */
    public boolean isNavigationAllowed(Paragraph current, int i) {
        boolean paid = PageCache.getInstance().isPaidFeatureEnabled();
        if (!paid) {
            return false;
        }
        boolean isCurrentBook = ImageUtils2.isCurrentBook();
        if (!isCurrentBook) {
            return false;
        }
        PageCache pm = PageCache.getInstance();
        boolean readerReady = pm.getReaderView() != null
                && "org.geometerplus.android.fbreader.FBReader".equals(pm.pageText);
        if (!readerReady) {
            return false;
        }
        PageFlipController pageController = PageFlipController.getInstance();
        if (pageController.currentPage == null) {
            return false;
        }

        AdStrategy adStrategy = new AdStrategy(current);
        // The strategy is placed at (i, 0) before it is tested against the page's start index.
        adStrategy.setPosition(i, 0);

        int start = pageController.currentPage.startIndex;
        boolean canShowAd = adStrategy.canShow(start);
        if (!canShowAd) {
            return false;
        }

        // Both the strategy and the page's own ad config must allow it.
        boolean allowed = pageController.currentPage.adConfig.canShow(adStrategy);
        return allowed;
    }

    /**
     * Stores the TTS page index and current sentence in PageCache as the position to return to.
     */
    public void savePagePosition() {
        int index = TtsManager.getInstance().pageIndex;
        String sizeOfTextBefore = TtsManager.getInstance().getCurrentSentence();
        String msg = "gotoPosition:" + index + ",---sizeOfTextBefore:" + sizeOfTextBefore;
        PageCache.getInstance().setPagePosition(index, sizeOfTextBefore);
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
                        && ImageUtils2.isNetworkAvailable(ShiftPageViewController.headerImage())) {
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
                    timbreController.resetTone();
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

    public void goToNextPage() {
        TtsManager ttsManager = TtsManager.getInstance();
        // Unlike goToPreviousPage, no bound is checked here; the index is always incremented and
        // notified.
        int target = ttsManager.pageIndex + 1;
        ttsManager.setPageIndex(target);
        ttsManager.notifyStatus(target);
    }

    public void resetReader() {
        PageCache pageMgr = PageCache.getInstance();
        pageMgr.refreshReader();

        TtsManager ttsManager = TtsManager.getInstance();
        // Saved first, because the page index and sentence live in the TtsManager whose instance
        // is dropped below.
        ttsManager.saveCurrentPosition(ttsManager.pageIndex, ttsManager.getCurrentSentence());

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
            reader.OAWQBşOAWQBഗş();
        }
    }

    public void saveState() {
        String currentSentence = TtsManager.getInstance().getCurrentSentence();
        savedTextBefore = currentSentence;
        int pageIndex = TtsManager.getInstance().pageIndex;
        savedPageIndex = pageIndex;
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
     * Returns the text of the strategy's content when it is a {@link ContentRequest}
     * and the strategy is in a matching state, otherwise an empty string.
     */
    public final String describeContent(AdStrategy strategy) {
        if (strategy == null) {
            return "";
        }
        // && binds tighter than ||: text is returned when neither ready nor ended, or when running
        // and not paused.
        if (!strategy.isReady() && !strategy.isEnded()
                || !strategy.isPaused() && strategy.isRunning()) {
            Content content = strategy.getContent();
            if (content instanceof ContentRequest) {
                return ((ContentRequest) content).toString();
            }
        }
        return "";
    }

    public void requestReaderRefresh() {

        TtsManager.getInstance().refreshReaderView();
    }

    public void reloadConfig() {
        VoiceMessageSender.getInstance().exitVoice();
    }

    public void flushSettings() {
        VoiceMessageSender.getInstance().flush();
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

    public void setPageIndex(int target) {

        TtsManager.getInstance().setPageIndex(target);
    }
}
