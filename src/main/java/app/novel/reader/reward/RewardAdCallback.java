package app.novel.reader.reward;

import app.ads.AdAction;
import app.ads.AdConsumer;
import app.ads.BooleanCallback;
import app.ads.NovelAdRepository;
import callback.AdCardModel;
import callback.AdRewardSession;
import novel.ad.request.AdInfo;

/**
 * Once the free-ad request is answered, loads a reward video ad and opens the reward video screen
 * for it (a failed load shows the parse-failure toast).
 */
public class RewardAdCallback implements BooleanCallback {

    @Override
    public void onResult(boolean allowed) {
        if (!allowed) {
            return;
        }
        final AdRewardSession session = new AdRewardSession(new AdCardModel());
        NovelAdRepository.instance.loadRewardAds(new AdConsumer() {
            @Override
            public void accept(Object ad) {
                session.onResult((AdInfo) ad);
            }
        }, new AdAction() {
            @Override
            public void execute() {
                session.onResult(null);
            }
        });
    }
}
