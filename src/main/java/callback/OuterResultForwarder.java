/*
 * Passes a loaded ad to the cardHolder of the session's model, casting the Object to AdInfo.
 * AdRewardSession uses it for reward-ad loads.
 */
package callback;

import app.novel.lib.core.ads.ResultConsumer;
import novel.ad.request.AdInfo;

public class OuterResultForwarder implements ResultConsumer {

  public final AdRewardSession session;

  @Override  // app.novel.lib.core.ads.ResultConsumer
  public void accept(Object adInfo) {
    AdCardModel model = session.listener;
    model.cardHolder.accept((AdInfo) adInfo);
  }

  public OuterResultForwarder(AdRewardSession adRewardHandler) {
    session = adRewardHandler;
  }
}
