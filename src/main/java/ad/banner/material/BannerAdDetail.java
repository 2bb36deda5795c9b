package ad.banner.material;

import android.view.View;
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

    public Object appInfo;
    public String buttonCmd;
    public View buttonText;
    public String cmd;
    public Object countDownTimer;
    public String extraData;
    public String extraParam;
    public List<String> imageUrls;
    public String logLevel;
    public String lpRealUrl;
    public String operate;
    public String picText;
    public String reportUrl;
    public String tplName;
    public List<String> trackUrls;
    public String type;
}
