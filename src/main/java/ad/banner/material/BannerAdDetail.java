/*
 * Full banner ad record that adds creative text, images, click and report URLs, app info and
 * template data to the shared banner fields.
 */
package ad.banner.material;

import android.view.View;
import java.util.List;

import app.ad.response.BannerInfo;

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

    public novel.app.model.AppInfo appInfo;
    public String buttonCmd;
    public String buttonText;
    /**
     * This field and type hide the same-named fields of BannerAdData, so code holding the object
     * as BannerAdData reads and writes the parent's copies, not these.
     */
    public String cmd;
    public app.ads.VideoModels.BannerInfo countDownTimer;
    public String extraData;
    public String extraParam;
    public List<String> imageUrls;
    public int logLevel;
    public String lpRealUrl;
    public org.json.JSONObject operate;
    public String picText;
    public String reportUrl;
    public String tplName;
    public List<String> trackUrls;
    public String type;
}
