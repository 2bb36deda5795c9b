package novel.sdk.ad.ui.banner.bottom.info;

import java.util.List;

/**
 * The events of a video bottom banner: a BannerAdInfo that also knows the video to play.
 */
public class AdInfo extends BannerAdInfo {
    /** The video command (starts with the banner's style until the video info sets it). */
    public String imageUrls;

    public AdInfo(boolean mode1, String style, int adType, String jumpUrl, String title, String brandName,
                  String brandUrl, List<String> showUrls, List<String> clickUrls, int prefetchUpload,
                  String extraData) {
        super(mode1, style, adType, jumpUrl, title, brandName, brandUrl, showUrls, clickUrls, prefetchUpload, extraData);
        this.imageUrls = style;
    }
}
