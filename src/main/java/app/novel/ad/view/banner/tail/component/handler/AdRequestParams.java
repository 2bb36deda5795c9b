/*
 * Handles clicks on a tail banner ad. Username, icon and hot-area clicks all go through
 * handleClick, which reports a BUTTON event and then picks a target scheme. When there is a
 * scheme, it sends a statistic for it, logs a click under the given command name and records a
 * page click under FEEDPAGE_TAIL. A next-page click takes a separate path: it writes a reader
 * setting and logs a "nextpage" click, with no scheme check. The ad data comes from the fields
 * that the AsyncTasks constructor fills in.
 */
package app.novel.ad.view.banner.tail.component.handler;

import android.text.TextUtils;

import bridge.impl.AppContextHolder;
import app.novel.ad.view.banner.tail.component.AdCardHolder;
import app.novel.ad.view.banner.tail.component.listener.TailClickListener;
import app.novel.ad.view.util.common.NovelSchemeUtils;
import app.novel.model.AdItem;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.data2.ReaderManager;

public class AdRequestParams extends AsyncTasks implements TailClickListener {
    public AdRequestParams(boolean hasAd, AdItem adItem, String pageId) {
        super(hasAd, adItem, pageId, null);
    }

    @Override // app.novel.ad.view.banner.tail.component.listener.TailClickListener
    public void onUsernameClick() {
        handleClick("addetailurl", AdActionType.TAIL_USERNAME);
    }

    /**
     * The BUTTON event is reported before the scheme check, so it is sent even when the method
     * then returns without logging anything else. The deeplink command takes priority over the
     * button scheme. For example, deeplinkCmd "a" with buttonScheme "b" yields "a". If both are
     * empty or null, nothing further happens.
     */
    public final void handleClick(String cmdType, AdActionType at) {
        AdCardHolder.reportEvent(AdActionType.BUTTON);
        String scheme = "";
        if (!TextUtils.isEmpty(this.deeplinkCmd)) {
            scheme = this.deeplinkCmd;
        } else if (!TextUtils.isEmpty(this.buttonScheme)) {
            scheme = this.buttonScheme;
        } else {
            return;
        }
        NovelSchemeUtils.sendStatistic(scheme);
        // An empty cmdType skips the click log, and a null action type skips the page report.
        // These two steps are independent of each other.
        if (!TextUtils.isEmpty(cmdType)) {
            trackAction(cmdType);
        }
        if (at != null) {
            reportPage(AdPageType.FEEDPAGE_TAIL, at);
        }
    }

    @Override // app.novel.ad.view.banner.tail.component.listener.TailClickListener
    public void onNextPageClick() {
        // The setting is stored with an empty value. This path needs no deeplink or scheme, unlike
        // the other clicks.
        ReaderManager.getInstance(AppContextHolder.getContext()).putSetting("turn_to_next_page", "");
        trackAction("nextpage");
    }

    @Override // app.novel.ad.view.banner.tail.component.listener.TailClickListener
    public void onIconClick() {
        handleClick("addetailurl", AdActionType.TAIL_ICON);
    }

    @Override // app.novel.ad.view.banner.tail.component.listener.TailClickListener
    public void onHotAreaClick() {
        handleClick("addetailurl", AdActionType.TAIL_HOTAREA);
    }


}
