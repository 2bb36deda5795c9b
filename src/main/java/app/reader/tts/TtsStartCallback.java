/*
 * When the start result arrives, shows a reward video on the presenter's activity if the reward
 * check passes; otherwise it registers the reader's state listener.
 */
package app.reader.tts;

import app.reader.chapter.ReaderManager;
import app.novel.tts.Callback2;
import ad.reward.TtsRewardManager;

public class TtsStartCallback extends Callback2<Object> {
    public final TtsMenuPresenter presenter;

    public TtsStartCallback(TtsMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object data) {
        // The result data is ignored; only the reward check decides which branch runs.
        boolean isValid = TtsRewardManager.getInstance().checkRewardValid(true);
        if (isValid) {
            TtsRewardManager.getInstance().showRewardVideo(presenter.readerHost.getActivity());
        } else {
            ReaderManager.getInstance().registerStateListener();
        }
    }
}
