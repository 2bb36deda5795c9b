/*
 * Handles clicks on a tail-page ad. Username, icon and hot-area clicks all go through
 * openAdDetail, which records a BUTTON action, sends a statistic for the first non-empty value of
 * the inherited chapterId and instance, and then tracks and reports the click. A next-page click
 * instead stores a reader setting and tracks "nextpage".
 */
package novel.sdk.core.ad.feed.view.tail.handler;

import android.text.TextUtils;

import app.novel.model.AdItem;
import app.reader.data2.ReaderManager;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import novel.sdk.core.ad.feed.view.tail.AdDeviceUtils;
import novel.sdk.core.ad.stat.helper.AdStatHelper;
import bridge.impl.NovelSdk;

import java.util.List;

/**
 * 尾页广告的点击处理
 */
public class AdRequestParams extends AsyncTasks {

    /**
     * Passes null as the last super argument, where ReaderTtsHolder passes its ItemFlags.
     */
    public AdRequestParams(boolean base, boolean url, AdItem model, String isonline,
                    List<String> list1, List<String> list2) {
        super(base, url, model, isonline, list1, list2, null);
    }

    @Override
    public void onUsernameClick() {
        openAdDetail("addetailurl", AdActionType.TAIL_USERNAME);
    }

    public final void openAdDetail(String s, AdActionType button) {
        // This runs before the empty checks, so the action is recorded even when the method
        // returns early for lack of a value.
        AdDeviceUtils.recordAction(AdActionType.BUTTON);
        String url = "";
        if(!TextUtils.isEmpty(chapterId)) {
            url = chapterId;
        } else if (!TextUtils.isEmpty(instance)) {
            url = instance;
        } else {
            return;
        }
        AdStatHelper.sendStatistic(url);
        if (!TextUtils.isEmpty(s)) {
            trackAction(s);
        }
        if (button != null) {
            reportPageAction(AdPageType.FEEDPAGE_TAIL, button);
        }
    }

    @Override
    public void onNextPage() {
        ReaderManager.getInstance(NovelSdk.getAppContext()).putSetting("turn_to_next_page", "");
        trackAction("nextpage");
    }

    @Override
    public void onIconClick() {
        openAdDetail("addetailurl", AdActionType.TAIL_ICON);
    }

    @Override
    public void onHotAreaClick() {
        openAdDetail("addetailurl", AdActionType.TAIL_HOTAREA);
    }


}
