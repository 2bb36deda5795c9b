package novel.sdk.core.ad.stat.helper;

import app.reader.stat.AdActionType;
import android.content.Context;
import novel.ad.core.media.video.model.VideoModel;
import app.reader.stat.AdPageType;
import app.novel.stat.ad.type.AdStatus;
public class AdStatHelper {

    public static Object buildTrackSource(boolean flag) {
        return null;
    }

    public static void sendStatistic(String text) {
    }

    public static void applyCloseState(Context context, AdPageType adPageType, String text, String text3) {
    }

    public static VideoModel buildVideoModel(VideoSource videoSource) {
        return null;
    }

    public static Object idForType(int value) {
        return null;
    }

    public static void reportClick(Context context, AdPageType adPageType, AdActionType adActionType, String text) {
    }

    public static void reportCloseAd(int value, String text, String text2, String text3) {
    }

    public static void reportShow(Context context, AdStatus adStatus, AdPageType adPageType, String text) {
    }
}
