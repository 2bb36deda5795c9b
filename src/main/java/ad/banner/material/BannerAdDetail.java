package ad.banner.material;

import java.util.List;

import app.ad.response.BannerInfo;

/**
 * Banner ad material: texts, icon and image URLs, and report, click, deeplink and landing targets.
 */
public class BannerAdDetail extends BannerAdData {
    public List<String> reportUrls;
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public List<String> clickUrls;

    public String deeplink;
    public String landingUrl;
    public String source;
    public String appName;
    public int adType;
    public BannerInfo bannerInfo;
}
