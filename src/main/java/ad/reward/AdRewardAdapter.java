/*
 * Ad acceptor that casts the loaded object to AdInfo and passes it to the shared AdRewardState
 * handler's onResult.
 */
package ad.reward;

import app.novel.reader.NetworkUtils2;
import novel.ad.request.AdInfo;

public class AdRewardAdapter implements NetworkUtils2.AdAcceptor {

    public AdRewardAdapter(RewardResultListener callback) {
    }

    @Override
    public void accept(Object obj) {
        AdInfo javaInfo = (AdInfo) obj;
        AdRewardState.adRewardHandler.onResult(javaInfo);
    }
}
