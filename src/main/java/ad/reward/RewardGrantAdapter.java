/*
 * Ad acceptor that casts the loaded object to AdInfo and hands it to RewardState's shared
 * handler's onResult.
 */
package ad.reward;

import app.novel.reader.NetworkUtils2;
import novel.ad.request.AdInfo;

public class RewardGrantAdapter implements NetworkUtils2.AdAcceptor {

    public RewardGrantAdapter(RewardVideoCallback callback) {
    }

    @Override
    public void accept(Object obj) {
        AdInfo javaInfo = (AdInfo) obj;
        RewardState.rewardHandler.onResult(javaInfo);
    }
}
