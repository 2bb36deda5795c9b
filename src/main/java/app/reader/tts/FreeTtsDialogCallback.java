/*
 * Handles results from the popup for a single text-to-speech reward, holding the reward info it
 * was built with. Loading stores the reward id in shared reward state and starts the
 * text-to-speech reward ad. An error refreshes the reader menu. Choosing an option schedules a
 * shelf refresh. Error, loading and option selection each report an event whether or not info is
 * null. Finish, cancel and dismiss do nothing.
 */
package app.reader.tts;

import app.ads.NovelAdRepository;
import app.discovery.novel.listener.ReaderMenuManager;
import app.core.novel.reader.engine.chapter.popup.PopupResultListener;
import ad.reward.RewardState;
import ad.reward.RewardStateRunner;
import ad.reward.TtsRewardGrantAdapter;
import app.tts.stat.TtsReporter;
import app.model.data.LegalRewardInfo;
import bridge.impl.NovelSdk;
import base.common.util.thread.handler.main.UiThreadHandler;

// tts 单次激励弹窗
public class FreeTtsDialogCallback implements PopupResultListener {
    /**
     * May be null; every callback that uses it checks first and skips only the info-dependent
     * step.
     */
    public final LegalRewardInfo info;

    public FreeTtsDialogCallback(LegalRewardInfo info) {
        this.info = info;
    }

    @Override
    public void onFinish(boolean success) {

    }

    @Override
    public void onError() {
        if (info != null) {
            // Refreshes under the key used for this single reward popup.
            ReaderMenuManager.getInstance(NovelSdk.getContext()).checkAndRefresh("memberReaderTTSReward");
        }

        TtsReporter.getInstance().reportError();
    }

    @Override
    public void onLoading() {
        if (info != null) {
            // The id goes into static shared state before the load call, so the reward flow
            // started next can read it.
            RewardState.rewardInfo = info.rewardId;
            NovelAdRepository.instance.loadTtsReward(new TtsRewardGrantAdapter(), new RewardStateRunner());
        }

        // Runs even when info is null, so each loading event is reported once.
        TtsReporter.getInstance().reportAdShow("novel", "click",
                "afd", "1429", "tts_free", null, null, null);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onOptionSelected(Object tag) {
        // Posted to the UI thread after 300 ms rather than run at once.
        UiThreadHandler.postDelayed(new ShelfRefreshTask(this), 300L);

        TtsReporter.getInstance().reportTtsPopupShow();
    }

    @Override
    public void onDismiss() {
    }
}
