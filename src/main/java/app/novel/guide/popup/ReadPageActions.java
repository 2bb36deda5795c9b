/*
 * Button actions for the read-page guide. Both report a click through NovelAdHelper and finish the
 * guide activity. The read action then opens the VIP charge page from whatever activity
 * AppContextHolder reports as current.
 */
package app.novel.guide.popup;

import app.novel.reader.NovelAdHelper;
import app.novel.utils.NovelActivityUtils;
import bridge.impl.AppContextHolder;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class ReadPageActions {
    public final NovelFloatGuideActivity activity;
    public ReadPageActions(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    public void onReadClick() {
        NovelAdHelper.reportSimpleEvent("click", "readpage", "by");
        activity.finish();
        // the privilege is bought on the VIP charge page
        NovelFloatGuideActivity.showVipCharge(AppContextHolder.getCurrentActivity(),
                NovelActivityUtils.getPayBaseUrl() + "&type=vipcharge&from=readpage");
    }

    public void onCloseClick() {
        NovelAdHelper.reportSimpleEvent("click", "readpage", "closeby");
        activity.finish();
    }
}
