package novel.sdk.ad.ui.banner.bottom.info;

public class BaiduBannerAd {
    public boolean flag;
    public String text;

    public BaiduBannerAd(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
