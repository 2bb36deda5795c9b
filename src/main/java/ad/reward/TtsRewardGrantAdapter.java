package ad.reward;

import app.novel.reader.NetworkUtils2;
import novel.ad.request.AdInfo;

/**
 * Forwards the loaded ad to the shared handler; a null ad shows the toast.
 */
public final class TtsRewardGrantAdapter implements NetworkUtils2.AdAcceptor {
    @Override
    public void accept(Object adInfoObj) {
        AdInfo adInfo = (AdInfo) adInfoObj;
        RewardState.rewardHandler.onResult(adInfo);
    }
}
