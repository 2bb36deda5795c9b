/*
 * Fills app detail views from an AppInfo and sends the statistics for clicks on them. Each bind
 * method does nothing when its view or appInfo is null; otherwise it shows the view with the
 * field's text, or hides it when that text is empty. The privacy and permission links get click
 * listeners that hold this binder; a permission click reaches onActionClick(1). The static helpers
 * inspect ad material instead. tryHandleAction drops an ad entry and reports a detail click when
 * the first item's app is not available, and handleActions runs it over the creative and an
 * optional video entry.
 */
package app.novel.detail.info.panel.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.encoding.util.Utils;
import app.novel.util.NovelUtils;
import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;

import java.text.DecimalFormat;
import java.util.List;

import novel.app.model.AppInfo;
import app.reader.stat.AdActionType;
import app.reader.stat.ReaderStat;
import app.novel.reader.NovelAdHelper;
import app.novel.model.AdInfo;
import app.novel.model.PayMenuPopup;
import app.novel.model.NativeAdMaterial;
import app.novel.model.NovelVideoAdConfig;

public class AppInfoBinder {
    /**
     * Passed unchanged as the source of the card-click statistic in onActionClick.
     */
    public String source;
    public AppInfo appInfo;

    /**
     * Returns false only when the first item has app info that is not available; in that case it
     * removes ads[index] and sends a detail click. A null material, empty items or a null first
     * item all return true.
     */
    public static boolean tryHandleAction(NativeAdMaterial material, int index, AdInfo adInfo) {
        if (material == null) {
            return true;
        } else {
            List<PayMenuPopup> items = material.items;
            if (items != null && items.size() != 0) {
                PayMenuPopup info = items.get(0);
                if (info == null) {
                    return true;
                }

                if (info.appInfo != null && !info.appInfo.isAvailable()) {
                    if (adInfo != null && adInfo.afd != null) {
                        // Removal shifts later entries down, so handleActions adjusts the index it
                        // passes for the second material.
                        adInfo.afd.ads.remove(index);
                    }

                    // An empty title falls back to the app name.
                    String feed = info.title;
                    if (TextUtils.isEmpty(feed)) {
                        feed = info.appInfo.appName;
                    }
                    ReaderStat.sendNovelDetailClick(info.appInfo.packageName, feed);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Checks the creative first, then the video material if there is one. Without a video material
     * it returns the creative's result; with one it always returns true.
     */
    public static boolean handleActions(AdInfo adInfo) {
        NativeAdMaterial material = NovelAdHelper.getAdCreative(adInfo);

        NovelVideoAdConfig config;
        // Only a list of exactly two ads is read as creative plus video entry; any other size
        // leaves config null, so only the creative is checked.
        if (adInfo != null && adInfo.afd != null && adInfo.afd.ads != null && adInfo.afd.ads.size() == 2) {
            config = adInfo.afd.ads.get(1);
        } else {
            config = null;
        }

        NativeAdMaterial videoMaterial = null;
        if (config != null && config.materials != null && config.materials.size() != 0) {
            videoMaterial = config.materials.get(0);
        }

        boolean handled1 = tryHandleAction(material, 0, adInfo);
        if (videoMaterial == null) {
            return handled1;
        } else {
            // If the creative's entry was removed, a two-entry list now has one entry, so the
            // video entry sits at index 0 rather than 1.
            tryHandleAction(videoMaterial, handled1 ? 1 : 0, adInfo);
            return true;
        }

    }

    public AppInfoBinder(AppInfo info, String source) {
        this.source = source;
        this.appInfo = info;
    }

    /**
     * Null counts as empty; otherwise the result is whatever isAvailable reports for the app info.
     */
    public static boolean isEmpty(AppInfo appInfo) {
        if (appInfo == null) {
            return true;
        } else {
            return appInfo.isAvailable();
        }
    }

    public static void sendDetailClick(novel.ad.request.AdInfo info) {
        if (info == null) {
            return;
        }

        // The description is preferred and the app name is the fallback, e.g. an empty description
        // sends the app name with the package name.
        String feed = info.description;
        if (TextUtils.isEmpty(feed)) {
            feed = info.appName;
        }
        ReaderStat.sendNovelDetailClick(info.packageName, feed);
    }

    public void bindDeveloper(TextView developerText) {
        if (developerText != null && this.appInfo != null) {
            if (!TextUtils.isEmpty(this.appInfo.developerName)) {
                developerText.setVisibility(View.VISIBLE);
                developerText.setText(this.appInfo.developerName);
            } else {
                developerText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Type 0 sends the cover url with APP_PRIVACY and type 1 sends the ad url with APP_PERMISSION.
     * Other types, a null appInfo or a missing url return before the card-click statistic is sent.
     */
    public void onActionClick(int type) {
        AdActionType action;
        switch (type) {
            case 0:
                if (this.appInfo == null) {
                    return;
                }

                AppInfo.CoverInfo privacy = this.appInfo.cover;
                if (privacy == null || TextUtils.isEmpty(privacy.url)) {
                    return;
                }

                NovelUtils.sendStatistic(this.appInfo.cover.url);
                action = AdActionType.APP_PRIVACY;
                break;
            case 1:
                if (this.appInfo == null) {
                    return;
                }

                AppInfo.AdInfo permission = this.appInfo.ad;
                if (permission == null || TextUtils.isEmpty(permission.url)) {
                    return;
                }

                NovelUtils.sendStatistic(this.appInfo.ad.url);
                action = AdActionType.APP_PERMISSION;
                break;
            default:
                return;
        }

        ReaderStat.sendNovelDetailCardClick(action, this.source);
    }

    public void bindName(TextView nameText) {
        if (nameText != null && this.appInfo != null) {
            if (!TextUtils.isEmpty(this.appInfo.appName)) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(this.appInfo.appName);
            } else {
                nameText.setVisibility(View.GONE);
            }

        }
    }

    public void bindVersion(TextView versionText) {
        if (versionText != null && this.appInfo != null) {
            if (!TextUtils.isEmpty(this.appInfo.contactInfo)) {
                String version = this.appInfo.contactInfo;
                // A value such as "1.2.0" is shown as "版本 1.2.0"; a value already starting with
                // that label is shown unchanged.
                if (!version.startsWith("版本")) {
                    version = Utils.concatString("版本 ", version);
                }

                versionText.setVisibility(View.VISIBLE);
                versionText.setText(version);
            } else {
                versionText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * False for a null appInfo; otherwise it reports isReady of the app info.
     */
    public boolean isAvailable() {
        if (this.appInfo == null) {
            return false;
        } else {
            return this.appInfo.isReady();
        }
    }

    public void bindPrivacyLink(TextView privacyLink) {
        if (privacyLink != null && this.appInfo != null) {
            if (this.appInfo.cover != null && !TextUtils.isEmpty(this.appInfo.cover.label)) {
                privacyLink.setVisibility(View.VISIBLE);
                privacyLink.setText(this.appInfo.cover.label);
                // The listener keeps this binder, so the click is handled through it.
                privacyLink.setOnClickListener(new OptionClickListener(this));
            } else {
                privacyLink.setVisibility(View.GONE);
            }

        }
    }

    public void bindPermissionLink(TextView permissionLink) {
        if (permissionLink != null && this.appInfo != null) {
            if (this.appInfo.ad != null && !TextUtils.isEmpty(this.appInfo.ad.title)) {
                permissionLink.setVisibility(View.VISIBLE);
                permissionLink.setText(this.appInfo.ad.title);
                // Its click calls onActionClick(1), which sends the ad url statistic and the
                // APP_PERMISSION card click.
                permissionLink.setOnClickListener(new ActionClickListener(this));
            } else {
                permissionLink.setVisibility(View.GONE);
            }

        }
    }

    public void bindRating(NovelRatingStarView ratingBar, TextView ratingText) {
        if (ratingText != null && this.appInfo != null) {
            // Both the stars and the text are shown or hidden together, depending on clampRating.
            if (this.appInfo.clampRating()) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingText.setVisibility(View.VISIBLE);
                // The text shows the rounded whole number while the stars get the exact value: a
                // rating of 4.6 shows "5.0" beside 4.6 stars.
                String rating = (new DecimalFormat("0.0")).format(Math.round(this.appInfo.rating));
                ratingBar.setRating((float) this.appInfo.rating);
                ratingText.setText(rating);
            } else {
                ratingBar.setVisibility(View.GONE);
                ratingText.setVisibility(View.GONE);
            }

        }
    }
}
