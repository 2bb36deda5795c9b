/*
 * Handles AdRewardSession's chapter-end loads: reads the session's model and gives its cardHolder
 * the result cast to AdInfo.
 */
package callback;

import app.novel.lib.core.ads.ResultConsumer;
import novel.ad.request.AdInfo;

public class RetryResultForwarder implements ResultConsumer {

  public final AdRewardSession session;

  @Override  // app.novel.lib.core.ads.ResultConsumer
  public void accept(Object adInfo) {
    AdCardModel model = session.listener;
    model.cardHolder.accept((AdInfo) adInfo);
  }

  public RetryResultForwarder(AdRewardSession adRewardHandler) {
    session = adRewardHandler;
  }
}
