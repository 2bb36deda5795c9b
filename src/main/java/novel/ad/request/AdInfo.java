/*
 * Holds one ad as the video ad views show it. It is filled field by field, for instance by
 * NovelVideoInfo.toAdInfo. Its show and click tracking lists are rebuilt from an AdData's monitor
 * entries by updateUrls.
 */
package novel.ad.request;

import novel.ad.request.NovelVideoInfo;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import serialization.annotations.Alias;
import novel.app.model.AppInfo;

public class AdInfo implements Serializable {
    public String appName;
    @Alias("app_info")
    public AppInfo appInfo;
    public String brandName;
    public String brandUrl;
    public String description;
    public String duration;
    public String flagName;
    public String jumpUrl;
    public String landingChargeUrl;
    public String title;
    public String coverUrl;
    public String lpRealUrl;
    public int prefetchUpload;
    public List<String> clickUrls = new ArrayList();
    public List<String> showUrls = new ArrayList();
    public NovelVideoInfo.VideoSource videoSource;
    public int videoType;
    public String packageName;
    public float score;
    public String extraInfo;

    public void updateUrls(NovelVideoInfo.AdData adData) {
        // Both lists are recreated first if null, so the adds below never hit a null list.
        if (this.showUrls == null) {
            this.showUrls = new ArrayList();
        }
        if (this.clickUrls == null) {
            this.clickUrls = new ArrayList();
        }
        List<NovelVideoInfo.MonitorUrl> monitorUrls = adData.adMonitorUrls;
        // Old URLs are cleared only when the ad brings at least one monitor entry, so a null or
        // empty list keeps the previous URLs. An entry with only a click URL adds to clickUrls
        // alone, so the two lists need not line up by index.
        if (monitorUrls != null && monitorUrls.size() > 0) {
            this.clickUrls.clear();
            this.showUrls.clear();
            for (NovelVideoInfo.MonitorUrl monitorUrl : monitorUrls) {
                if (!TextUtils.isEmpty(monitorUrl.showUrl)) {
                    this.showUrls.add(monitorUrl.showUrl);
                }
                if (!TextUtils.isEmpty(monitorUrl.clickUrl)) {
                    this.clickUrls.add(monitorUrl.clickUrl);
                }
            }
        }
    }
}
