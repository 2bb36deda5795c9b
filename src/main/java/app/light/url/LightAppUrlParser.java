/*
 * Pulls the digits-only LightApp id out of a lightapp path URL on a fixed host, and gives null for
 * anything else.
 */
package app.light.url;

import app.browser.container.presenter.BannerAdContainerView;

import android.text.TextUtils;

/**
 * LightApp URL解析类。
 */
public abstract class LightAppUrlParser {
    
    static {
        boolean enabled = BannerAdContainerView.lightAppEnabled;
    }
    
    /**
     * Returns the numeric LightApp id following the lightapp path, or null.
     */
    public static String getLightAppId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Lowercasing makes the prefix match case-insensitive; digits in the id are unaffected.
        url = url.toLowerCase();
        String headUrl;
        // Any URL not starting with "https:" is compared against the http prefix instead.
        if (url.startsWith("https:")) {
            headUrl = "https://m.baidu.com/lightapp/";
        } else {
            headUrl = "http://m.baidu.com/lightapp/";
        }
        if (url.startsWith(headUrl)) {
            int headLen = headUrl.length();
            int secIdx = url.indexOf("/", headLen);
            int colIdx = url.indexOf("?", headLen);
            // the id ends at the first of '/' or '?' that is present
            int idx = (((secIdx >= 0) && (colIdx >= 0))? (secIdx > colIdx) : (secIdx <= colIdx))?
                           colIdx: secIdx;
            if (idx > headLen) {
                String appId = url.substring(headLen, idx);
                if (TextUtils.isDigitsOnly(appId)) {
                    return appId;
                }
            }
        }
        return null;
    }

}
