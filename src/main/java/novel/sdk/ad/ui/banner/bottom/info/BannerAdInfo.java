package novel.sdk.ad.ui.banner.bottom.info;

import java.util.List;

import ad.video.widget.stat.banner.BannerAdImpl;

/**
 * The events of an "afd" bottom banner: its style, the advertiser, and the urls a show and a click
 * report to. A tap opens the jump url (through BannerAdImpl's click report).
 */
public class BannerAdInfo extends BannerAdImpl {
    public String style;
    public int adType;
    public String jumpUrl;
    public String title;
    public String brandName;
    public String brandUrl;
    public List<String> showUrls;
    public List<String> clickUrls;
    public int prefetchUpload;
    public String extraData;

    public BannerAdInfo(boolean mode1, String style, int adType, String jumpUrl, String title, String brandName,
                        String brandUrl, List<String> showUrls, List<String> clickUrls, int prefetchUpload,
                        String extraData) {
        super(mode1, jumpUrl);
        this.style = style;
        this.adType = adType;
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.brandName = brandName;
        this.brandUrl = brandUrl;
        this.showUrls = showUrls;
        this.clickUrls = clickUrls;
        this.prefetchUpload = prefetchUpload;
        this.extraData = extraData;
    }
}
