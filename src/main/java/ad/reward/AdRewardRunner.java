/*
 * Ad action that runs execute on the shared AdRewardState handler.
 */
package ad.reward;


import app.ads.AdAction;
import app.novel.reader.NetworkUtils2;

public final class AdRewardRunner implements NetworkUtils2.AdAction {
    @Override
    public void execute() {
        AdRewardState.adRewardHandler.execute();
    }
}
