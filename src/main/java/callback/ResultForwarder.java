/*
 * Hands each loaded result, cast to AdInfo, to the fixed card's cardHolder; a value of another
 * type throws ClassCastException.
 */
package callback;

import app.novel.lib.core.ads.ResultConsumer;
import novel.ad.request.AdInfo;

public class ResultForwarder
    implements ResultConsumer {

  public final AdCardModel card;

  @Override  // app.novel.lib.core.ads.ResultConsumer
  public void accept(Object adInfo) {
    card.cardHolder.accept((AdInfo) adInfo);
  }

  public ResultForwarder(AdCardModel card) {
    this.card = card;
  }
}
