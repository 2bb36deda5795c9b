package ad.banner.material;

import ad.banner.material.BannerAdData;
/**
 * onDataReady gets a single banner entry. onFinished is called when fetching data fails.
 */
public interface BannerListener {
    void onDataReady(BannerAdData data);

    void onFinished();

    public void onDataLoaded(BannerAdData ad);
}
