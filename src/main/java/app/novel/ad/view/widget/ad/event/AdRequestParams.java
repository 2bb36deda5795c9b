/*
 * Extends the reader ad holder with one extra message that, when set, is shown in place of sending
 * the ad event on a tap.
 */
package app.novel.ad.view.widget.ad.event;

import android.text.TextUtils;

import java.util.List;

import bridge.impl.NovelSdk;
import app.novel.ad.view.advert.event.AdvertUtils;
import app.reader.stat.AdActionType;
import app.common.toast.ToastUtils;

public class AdRequestParams extends ReaderTtsHolder {

    public String buildNovelJson;

    /**
     * The blocked-strategy message wins and is toasted. Otherwise an empty buildNovelJson falls
     * back to sending the ad event when loadForceConfig has text, and a non-empty one is toasted
     * instead. The detail click is reported in every case.
     */
    @Override
    public void dispatchType(AdActionType actionType) {
        if (!TextUtils.isEmpty(isForceStrategyBlocked)) {
            ToastUtils.showToast(NovelSdk.getContext(), isForceStrategyBlocked);
        } else if (TextUtils.isEmpty(buildNovelJson)) {
            if (!TextUtils.isEmpty(loadForceConfig)) {

                AdvertUtils.sendAdEvent(loadForceConfig, getChapterThreshold, buildNetworkJson, chapterId);
            }
        } else {
            ToastUtils.showToast(NovelSdk.getContext(), buildNovelJson);
        }
        sendDetailClick(actionType);
    }

    public AdRequestParams(boolean z, String str, String str2, String str3, String str4, String str5, String str6, List<String> list, List<String> list2, int i, String str7) {
        super(z, str, str2, str3, str4, str5, str6, list, list2, i, str7);
    }


}
