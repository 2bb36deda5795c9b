/*
 * Callbacks for banner data: an ad being ready, and the request finishing.
 */
package ad.banner.material;

public interface BannerListener {
    void onDataReady(BannerAdData data);

    void onFinished();

}
