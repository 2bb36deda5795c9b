package callback;

import app.novel.model.AdListener;

/**
 * A reward-video entry (the "watch a video" text of an ad card / the chapter-tail banner): its retry budget
 * (adListener), whether it asks for the chapter-end ad (showDetail) or the reward ads, and the session that opens
 * the loaded ad's video page (cardHolder takes the ad, loading retries or gives up).
 */
public class AdCardModel {
    public AdListener adListener;
    public boolean showDetail;
    public final AdRewardSession loading = new AdRewardSession(this);
    public final AdRewardSession cardHolder = loading;
}
