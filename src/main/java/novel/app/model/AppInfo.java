/*
 * Serializable app description whose checks hinge on strictMode. With "1", both isAvailable and
 * isReady need a developer name, contact info, a cover URL and an ad URL. With "0", only isReady
 * applies a rule, needing just one of those four, and any other value passes both checks.
 * clampRating bounds the rating and reports whether one exists.
 */
package novel.app.model;

import app.novel.model.AdInfo;
import novel.app.model.AppInfo;
import android.text.TextUtils;

import java.io.Serializable;

import serialization.annotations.Alias;

public class AppInfo implements Serializable {

    @Alias("app_name")
    public String appName;
    @Alias("app_icon")
    public String appIcon;
    public double rating;
    @Alias("developer_name")
    public String developerName;
    @Alias("strict_mode")
    public String strictMode; // 0 关闭，1 开启
    public String contactInfo;

    public CoverInfo cover;
    public AdInfo ad;

    public static class CoverInfo implements Serializable {

        public String url;
        public String title;
    

    public String desc;
    public CharSequence label;
}

    public static class AdInfo implements Serializable {

        public String url;
        public String title;
        public String label;
    }

    /**
     * Unlike isReady, any mode other than "1", including "0" or null, returns true here.
     */
    public boolean isAvailable() {
        // 严格模式：所有信息都必须有值
        if ("1".equals(strictMode)) {
            if (TextUtils.isEmpty(developerName) || TextUtils.isEmpty(contactInfo)) {
                return false;
            }
            if (cover == null || TextUtils.isEmpty(cover.url)) {
                return false;
            }
            if (ad == null || TextUtils.isEmpty(ad.url)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public boolean isReady() {
        // 严格模式：所有信息都必须有值
        if ("1".equals(strictMode)) {
            if (TextUtils.isEmpty(developerName) || TextUtils.isEmpty(contactInfo)) {
                return false;
            }
            if (cover == null || TextUtils.isEmpty(cover.url)) {
                return false;
            }
            if (ad == null || TextUtils.isEmpty(ad.url)) {
                return false;
            }
            return true;
        }
        // 非严格模式：至少有一项有值
        if ("0".equals(strictMode)) {
            // Example: only cover.url set gives true; all four null or empty gives false.
            return !(TextUtils.isEmpty(developerName)
                    && TextUtils.isEmpty(contactInfo)
                    && (cover == null || TextUtils.isEmpty(cover.url))
                    && (ad == null || TextUtils.isEmpty(ad.url)));
        }
        return true;
    }

    /**
     * Example: 7 becomes 5 and returns true; 1.2 becomes 2.5 and returns true; 0 or a negative
     * value is left as is and returns false.
     */
    public boolean clampRating() {
        // 评分最高为5分
        if (rating > 5) rating = 5;
        // 有评分时最低为2.5分
        if (rating > 0 && rating < 2.5) rating = 2.5;
        return rating > 0;
    }

    public AppInfo.AdInfo adInfo;
    public String appSize;
    public AppInfo.CoverInfo coverInfo;
    public String iconUrl;
    public String packageName;
    public String versionName;
}
