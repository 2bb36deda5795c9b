package novel.sdk.core.ad.stat.helper;

import android.content.Context;
import android.text.TextUtils;

import app.novel.ad.view.tracking.event.NovelEventCenter;
import app.novel.stat.ad.type.AdStatus;
import app.novel.util.NovelUtils;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import novel.ad.core.media.video.model.VideoModel;
import novel.ad.request.NovelVideoInfo.VideoSource;

/**
 * The reward video ad's statistics and its play model.
 */
public class AdStatHelper {

    /** The statistics source of a reward video event (legal or not). */
    public static String buildTrackSource(boolean legal) {
        return NovelUtils.getEventSource(legal);
    }

    /** Sends a monitoring url of the ad. */
    public static void sendStatistic(String url) {
        if (!TextUtils.isEmpty(url)) {
            NovelUtils.sendStatistic(url);
        }
    }

    /** The ad was closed at this play position. */
    public static void applyCloseState(Context context, AdPageType pageType, String position, String ext) {
        NovelEventCenter.reportEvent("ad", "close", pageName(pageType), position, ext);
    }

    /** The play model of the ad's video, null when it has no address. */
    public static VideoModel buildVideoModel(VideoSource videoSource) {
        if (videoSource == null || TextUtils.isEmpty(videoSource.url)) {
            return null;
        }
        return new VideoModel(videoSource.url, videoSource.cover, videoSource.duration, videoSource.videoType);
    }

    /** The statistics id of a reward video scene (1000 reader, 2000 ad-free, 3000 in-app task). */
    public static String idForType(int scene) {
        switch (scene) {
            case 1000:
                return "913";
            case 2000:
                return "1086";
            case 3000:
                return "1313";
            default:
                return "";
        }
    }

    public static void reportClick(Context context, AdPageType pageType, AdActionType actionType, String ext) {
        NovelEventCenter.reportEvent("ad", "click", pageName(pageType),
                actionType == null ? null : actionType.actionName, ext);
    }

    public static void reportCloseAd(int scene, String orientation, String statValue, String sourcePage) {
        NovelEventCenter.reportEvent("ad", "close", idForType(scene), orientation, statValue, sourcePage);
    }

    public static void reportShow(Context context, AdStatus status, AdPageType pageType, String ext) {
        NovelEventCenter.reportEvent("ad", "show", pageName(pageType), status == null ? null : status.name(), ext);
    }

    private static String pageName(AdPageType pageType) {
        return pageType == null ? null : pageType.value;
    }
}
