/*
 * Turns taps on a reader ad card into toasts, ad events and click statistics. Each handler shown
 * except clickButton and sendShow goes through dispatchType, which may toast a blocked-strategy
 * message or send the ad event and then reports the detail click. clickButton reports the click
 * alone. sendShow reports the impression with the same page, loading and query values that the
 * click reports carry, using 1214 when the mode is on and 1220 otherwise.
 */
package app.novel.ad.view.widget.ad.event;

import android.text.TextUtils;

import java.util.List;

import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;
import app.novel.ad.view.advert.event.AdvertUtils;
import app.novel.ad.view.tracking.event.StatReporter;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;
import app.common.toast.ToastUtils;

public class ReaderTtsHolder extends AsyncTasks {

    public String isForceStrategyBlocked;
    public String loadForceConfig;
    public String getChapterThreshold;
    public String buildNetworkJson;

    /**
     * A non-empty blocked message stops the ad event. With no message, the event is sent only when
     * loadForceConfig has text. Subclasses override this to change the choice.
     */
    public void dispatchType(AdActionType actionType) {
        if (!TextUtils.isEmpty(isForceStrategyBlocked)) {
            ToastUtils.showToast(NovelSdk.getContext(), isForceStrategyBlocked);
        } else if (!TextUtils.isEmpty(loadForceConfig)) {
            AdvertUtils.sendAdEvent(loadForceConfig, getChapterThreshold, buildNetworkJson, chapterId);
        }
        sendDetailClick(actionType);
    }

    @Override
    public void clickButton() {
        sendDetailClick(AdActionType.BUTTON);
    }

    @Override
    public void clickUsername() {
        dispatchType(AdActionType.USERNAME);
    }

    @Override
    public void clickTitle() {
        dispatchType(AdActionType.TITLE);
    }

    /**
     * showButton is handled as a BUTTON tap, so unlike clickButton it can also toast or send the
     * ad event.
     */
    @Override
    public void showButton() {
        dispatchType(AdActionType.BUTTON);
    }

    @Override
    public void clickHotArea() {
        dispatchType(AdActionType.HOT_AREA);
    }

    @Override
    public void sendShow() {
        StatReporter.sendAfdStat(adsById, "show", "afd", isModeOn ? "1214" : "1220", null, adsByPosition, NovelUtils.mapVideoStyle(adsByPosition), pageId, loading, query);
        ReaderStat.sendShow(AdPageType.NOVELDETAIL, AdActionType.IMAGE, chapterId);
        if (imageUrls != null && !imageUrls.isEmpty()) {
            for (String url : imageUrls) {
                if (TextUtils.isEmpty(url)) { }
            }
        }
        NovelUtils.checkNonEmpty(adIndex, adSource);
    }

    /**
     * 图片点击
     */
    @Override
    public void clickImage() {
        dispatchType(AdActionType.IMAGE);
    }

    /**
     * Sends the click both to the afd statistic, with the addetailurl target, and to the reader
     * statistic under the novel detail page with the given action type.
     */
    public void sendDetailClick(AdActionType actionType) {
        StatReporter.sendAfdStat(adsById, "click", "afd", isModeOn ? "1214" : "1220", "addetailurl", adsByPosition, NovelUtils.mapVideoStyle(adsByPosition), pageId, loading, query);
        ReaderStat.sendClick(AdPageType.NOVELDETAIL, actionType, chapterId);
        if (extraImages != null && !extraImages.isEmpty()) {
            for (String url : extraImages) {
                if (TextUtils.isEmpty(url)) { }
            }
        }
    }

    public ReaderTtsHolder(boolean z, String str, String str2, String str3, String str4, String str5, String str6, List<String> list, List<String> list2, int i, String str7) {
        // Of the eleven arguments, seven go to the parent. str2 and str3 are kept as the blocked
        // message and the ad event config, and str5 and str6 are kept as the other ad event
        // arguments.
        super(z, str, str4, list, list2, i, str7);
        isForceStrategyBlocked = str2;
        loadForceConfig = str3;
        getChapterThreshold = str5;
        buildNetworkJson = str6;
    }


}
