/*
 * Builds the reader's bottom banner view from the ad held in adItem, and asks a loader for the
 * next ad. One shared instance from getInstance holds the current ad, the built view and the
 * flags. startCountDown hands the loader a callback bound to that instance. showAd turns the
 * stored ad's cmd into one of several banner view types and hooks an attach-state listener onto
 * the result. The helper methods map an ad detail or an image source into the listener info and
 * download task objects those views take.
 */
package ad.banner.countdown;

import android.text.TextUtils;
import android.view.View;

import ad.banner.material.BaiduMaterial;
import ad.banner.material.BannerAdData;
import ad.banner.material.BannerAdDetail;
import ad.banner.material.PicMaterial;
import ad.banner.material.PicTextMaterial;
import app.model.data.ImageSource;
import novel.app.model.PlayerParams;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;
import app.discovery.novel.listener.LogHelper;
import novel.sdk.ad.ui.banner.bottom.info.AdInfo;
import ad.video.widget.stat.banner.BannerAdImpl;
import novel.sdk.ad.ui.banner.bottom.info.BannerAdInfo;
import app.novel.ad.banner.BaseBannerView;
import app.novel.ad.banner.BottomBannerPic32TextView;
import app.novel.ad.banner.NovelAdBannerView;
import ad.video.widget.stat.banner.BackgroundColorUpdater;
import app.novel.ad.banner.BottomBannerPic169TextBtnView;
import app.novel.ad.banner.BottomBannerPic169TextDownloadView;
import app.novel.ad.banner.BottomBannerPic32TextBtnView;
import app.novel.ad.banner.BottomBannerPic32TextDownloadView;
import app.novel.ad.banner.BottomBannerVideo169TextBtnView;
import app.novel.ad.banner.BottomBannerVideo169TextDownloadView;
import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.util.NovelUtils;

public class BannerAdManager {
   
    // 待展示的广告数据
    public BannerAdData adItem;
    /**
     * Loader that startCountDown asks for the next ad; each call passes it a fresh AdLoadCallback
     * tied to this manager.
     */
    public BannerAdLoader bannerHelper = new BannerAdLoader();

    public String styleName;

    // 底部banner广告的View
    public View bannerView;
    
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile BannerAdManager instance;
    /**
     * Set to true only on the fallback path of the picture cases in showAd, where a
     * download-complete banner is built from an image source; nothing shown here resets it.
     */
    public boolean bannerShown;
    /**
     * Static, so one value is shared by all instances; startCountDown sets it and reads it to skip
     * a new load request.
     */
    public static boolean counting;

    /**
     * Double-checked locking: the unlocked null check avoids taking the class lock once the
     * instance exists, and the second check inside the lock stops two threads that both saw null
     * from creating two managers.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * With needDelay false, returns early while counting is already true, so repeated calls don't
     * start overlapping loads; with needDelay true a load is always requested. For example,
     * counting true with needDelay false does nothing, while counting true with needDelay true
     * runs loadNextAd again.
     */
    public void startCountDown(boolean needDelay) {
        LogHelper.logDebugWithTag("bannerCountDown", "update bannerview :" + bannerView);
        if (!needDelay && counting) {
            return;
        }
        counting = true;
        AdLoadCallback callback = new AdLoadCallback(this);

        bannerHelper.loadNextAd(callback);
    }

    /**
     * Returns early when the given ad is null or its cmd is empty, but the switch below reads cmd
     * from the stored adItem field. An unknown cmd clears bannerView. A known cmd whose material
     * type doesn't match leaves the previous bannerView untouched, while the afd case always
     * overwrites it, possibly with null.
     */
    public final void showAd(BannerAdData ad) {
        if (ad == null || TextUtils.isEmpty(ad.cmd)) {
            return;
        }

        switch (adItem.cmd) {
            // 图
            case "banner_pic":
                if (adItem != null && adItem instanceof PicMaterial) {
                    // The normal picture banner is used when the ad is clickable or no image
                    // source is available; otherwise a download-complete prompt for that image
                    // source replaces it, and getImageSource is called a second time inside the
                    // else branch.
                    if(adItem.clickable || NovelUtils.getImageSource(false) == null){
                        PicMaterial ym = (PicMaterial) adItem;
                        bannerView = new NovelAdBannerView(false, ym.picUrl, new BannerAdImpl(false, ym.clickUrl));
                    }else{
                        ImageSource imageSource = NovelUtils.getImageSource(false);
                        bannerView = new BottomBannerPic32TextDownloadView(false).setBannerImage(imageSource.adTitle, false)
                            .setAdName(imageSource.adId)
                            .setDescText("应用下载已完成，记得点击安装哟")
                            .bindDownload(buildDownloadItem(imageSource)).setListener(new BackgroundColorUpdater(false, imageSource.styleName));
                        // Passes the source's position plus one, so a position of 0 is sent as 1.
                        NovelUtils.formatPosition(imageSource.bannerView, imageSource.position+1);
                        bannerShown = true;
                    }
                }
                break;
            // 图文
            case "banner_pic_text":
                if (adItem != null && adItem instanceof PicTextMaterial) {
                    // Same choice as the picture case: the stored text and click url are used
                    // unless the ad is not clickable and an image source exists.
                    if(adItem.clickable || NovelUtils.getImageSource(false) == null){
                        PicTextMaterial ym = (PicTextMaterial) adItem;
                        bannerView = new BottomBannerPic32TextView(false).setBannerImage(ym.buttonCmd, false).setDescText(ym.text).setListener(new BannerAdImpl(false, ym.clickUrl));
                    }else{
                        ImageSource imageSource = NovelUtils.getImageSource(false);
                        bannerView = new BottomBannerPic32TextDownloadView(false).setBannerImage(imageSource.adTitle, false)
                            .setAdName(imageSource.adId)
                            .setDescText("应用下载已完成，记得点击安装哟")
                            .bindDownload(buildDownloadItem(imageSource)).setListener(new BackgroundColorUpdater(false, imageSource.styleName));
                        NovelUtils.formatPosition(imageSource.bannerView, imageSource.position+1);
                        bannerShown = true;
                    }
                }
                break;
            // 百度
            case "banner_baidu":
                if (adItem != null && adItem instanceof BaiduMaterial) {
                    BaiduMaterial baidu = (BaiduMaterial) adItem;
                    bannerView = new NovelAdBannerView(false, baidu.buttonCmd, new BannerAdImpl(false, baidu.clickUrl));
                }
                break;
            case "afd":
                if (adItem != null && adItem instanceof BannerAdDetail) {
                    BannerAdDetail detail = (BannerAdDetail) adItem;
                    BaseBannerView adView = null;
                    // Without a buttonCmd no layout is chosen and adView stays null, so bannerView
                    // is cleared.
                    if (!TextUtils.isEmpty(detail.buttonCmd)) {
                        AppInfoBinder binder = null;
                        // binder stays null when the detail has no app info; the download layouts
                        // below still call bindAppInfo with it in that case, because canDownload
                        // returns true then.
                        if (detail.appInfo != null) {
                            binder = new AppInfoBinder(detail.appInfo, detail.title);
                        }
                        switch (detail.buttonCmd) {
                        case "ad_small_image":
                            adView = new BottomBannerPic32TextBtnView(false).setBannerImage(detail.picText, false)
                                    .setAdName(detail.iconUrl).setDescText(detail.description).bindDownload(null).setListener(buildBannerAd(detail, "small"));
                            break;
                        case "ad_small_image_download":
                            // When canDownload fails, no view is built and only a click stat with
                            // the title and buttonCmd is sent, so bannerView ends up null.
                            if (canDownload(detail)) {
                                adView = new BottomBannerPic32TextDownloadView(false).setBannerImage(detail.picText, false)
                                    .setAdName(detail.iconUrl).setDescText(detail.description).bindDownload(createDownloadItem(detail))
                                    .setListener(buildBannerAd(detail, "smallDownload"));
                                adView.bindAppInfo(binder);
                            } else {
                                ReaderStat.sendNovelDetailClick(detail.title, detail.buttonCmd);
                            }
                            break;
                        case "ad_big_image":
                            adView = new BottomBannerPic169TextBtnView(false).setBannerImage(detail.picText, false)
                                .setAdName(detail.iconUrl).setDescText(detail.description).bindDownload(null)
                                .setListener(buildBannerAd(detail, "large"));
                            break;
                        case "ad_big_image_download":
                            if (canDownload(detail)) {
                                adView = new BottomBannerPic169TextDownloadView(false).setBannerImage(detail.picText, false)
                                    .setAdName(detail.iconUrl).setDescText(detail.description).bindDownload(createDownloadItem(detail))
                                    .setListener(buildBannerAd(detail, "largeDownload"));
                                adView.bindAppInfo(binder);
                            } else {
                                ReaderStat.sendNovelDetailClick(detail.title, detail.buttonCmd);
                            }
                            break;
                        case "ad_video_check":
                            // Video layouts take their title from countDownTimer; without it this
                            // case builds nothing and, unlike the download cases, sends no stat.
                            if(detail.countDownTimer!=null){
                                adView = new BottomBannerVideo169TextBtnView(false).setBannerImage(detail.countDownTimer.title, false)
                                        .setAdName(detail.iconUrl).setDescText(detail.description).bindDownload(null)
                                        .setListener(buildAdInfo(detail, "largeVideo"));
                            }
                            break;
                        case "ad_video_download":
                            if (canDownload(detail) && detail.countDownTimer != null) {
                                adView = new BottomBannerVideo169TextDownloadView(false).setBannerImage(detail.countDownTimer.title, false)
                                    .setAdName(detail.iconUrl).setDescText(detail.description).bindDownload(createDownloadItem(detail)).setListener(buildAdInfo(detail, "largeVideoDownload"));
                                adView.bindAppInfo(binder);
                            } else {
                                ReaderStat.sendNovelDetailClick(detail.title, detail.buttonCmd);
                            }
                            break;
                        default:
                            break;
                        }
                    }
                    // Assigned unconditionally, so any branch above that built no view clears the
                    // previous banner.
                    bannerView = adView;
                }
                break;
                default:
                    bannerView = null;
                    break;
        }
        if (bannerView != null) {
            // Only a built view gets the listener, which receives this manager and a
            // PauseResumeLoader also bound to it.
            bannerView.addOnAttachStateChangeListener(new BannerAttachListener(this, new PauseResumeLoader(this)));
        }
    }

    /**
     * Returns null for a null detail; otherwise copies the detail's fields into a BannerAdInfo,
     * with false as its first argument and the caller's shape label, such as "small" or
     * "largeDownload".
     */
    public final BannerAdInfo buildBannerAd(BannerAdDetail detail, String buttonShape) {
        if (detail == null) {
            return null;
        }
        return new BannerAdInfo(false, buttonShape, detail.adType, detail.reportUrl, detail.title, detail.buttonText, detail.iconUrl,
                detail.trackUrls, detail.imageUrls, detail.logLevel, detail.extraData);
    }

    // true when there is no app info, otherwise decided by the app's download url
    public final boolean canDownload(BannerAdDetail detail) {
        if(detail.appInfo == null){
            return true;
        } else {
            return AppInfoBinder.isEmpty(detail.appInfo);
        }
    }

    /**
     * Same field copy as buildBannerAd but with true as the first argument; when countDownTimer
     * exists, imageUrls is replaced with its videoCmd, which the video layouts in showAd use.
     */
    public final AdInfo buildAdInfo(BannerAdDetail detail, String buttonShape) {
        if (detail == null) {
            return null;
        }
        AdInfo result = new AdInfo(true, buttonShape, detail.adType, detail.reportUrl,
                detail.title, detail.buttonText, detail.iconUrl, detail.trackUrls, detail.imageUrls, detail.logLevel, detail.extraData);
        if (detail.countDownTimer != null) {
            result.imageUrls = detail.countDownTimer.videoCmd;
        }
        return result;
    }

    /**
     * Returns null unless the detail has app info, so the download views can receive a null task.
     * The fields map crosswise: buttonText goes to bannerView, iconUrl to adTitle, the app name to
     * styleName, the app icon to both title and adTag, and the ad title to channelId.
     */
    public final DownloadTask createDownloadItem(BannerAdDetail detail) {
        if (detail != null && detail.appInfo != null) {
            PlayerParams params = new PlayerParams();
            params.bannerView = detail.buttonText;
            params.adTitle = detail.iconUrl;
            params.styleName = detail.appInfo.appName;
            params.title = params.adTag = detail.appInfo.appIcon;
            params.channelId = detail.title;
            DownloadTask download = new DownloadTask(params);
            return download;
        }
        return null;
    }
    /**
     * Fills a task from an image source for the download-complete fallback in showAd, returning
     * null when there is no source.
     */
    public final DownloadTask buildDownloadItem(ImageSource imageSource) {
        if (imageSource == null) {
            return null;
        }
        PlayerParams params = new PlayerParams();
        params.bannerView = imageSource.adId;
        params.adTitle = imageSource.adTitle;
        params.styleName = imageSource.adAction;
        // displayName wins when non-empty; an empty or null displayName falls back to appName, so
        // "" with appName "X" gives "X".
        params.adTag = TextUtils.isEmpty(imageSource.displayName) ? imageSource.appName : imageSource.displayName;
        params.title = imageSource.appName;
        params.channelId = imageSource.styleName;
        params.adSource = imageSource.adSource;
        // Tags every task built here with the RETARGET page type, whereas createDownloadItem does
        // not set pageType.
        params.pageType = AdPageType.RETARGET.value;
        DownloadTask download = new DownloadTask(params);
        return download;
    }

    public String bookId;
}
