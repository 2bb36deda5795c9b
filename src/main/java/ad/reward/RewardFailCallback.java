/*
 * Failure action for the TTS reward load that calls execute on the shared RewardState handler.
 */
package ad.reward;


import app.ads.AdAction;
import app.novel.reader.NetworkUtils2;

public class RewardFailCallback implements NetworkUtils2.AdAction {

    public RewardFailCallback(RewardVideoCallback callback) {
    }

    @Override
    public void execute() {
        RewardState.rewardHandler.execute();
    }
}
