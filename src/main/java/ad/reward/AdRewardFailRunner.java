/*
 * Failure action for the multi-role reward load that calls execute on the shared AdRewardState
 * handler again.
 */
package ad.reward;


import app.ads.AdAction;
import app.novel.reader.NetworkUtils2;

public class AdRewardFailRunner implements NetworkUtils2.AdAction {

    public AdRewardFailRunner(RewardResultListener callback) {
    }

    @Override
    public void execute() {
        AdRewardState.adRewardHandler.execute();
    }
}
