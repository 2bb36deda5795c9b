/*
 * Adapts the SDK card listener to the shared ad reporting. Name clicks become username clicks, and
 * card and other clicks both become hot-area clicks. Each click ends in handleClick with a
 * matching action type. onAdEvent passes its event name straight to trackAction. handleClick picks
 * a scheme and reports like AdRequestParams does, except that it first unmutes the player and
 * reports page clicks under NOVELDETAIL instead of the tail page.
 */
package app.novel.ad.view.banner.tail.component.handler;

import android.text.TextUtils;

import app.novel.ad.view.banner.tail.component.AdCardHolder;
import app.novel.ad.view.util.common.NovelSchemeUtils;
import app.novel.model.AdItem;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

public class ReaderTtsHolder extends AsyncTasks implements novelsdk.core.business.ad.video.vv.card.listener.ReaderTtsHolder {
    public ReaderTtsHolder(boolean hasAd, AdItem adItem, String pageId) {
        super(hasAd, adItem, pageId, null);
    }

    public void onButtonClick() {
        handleClick("addetailurl", AdActionType.BUTTON);
    }

    public void onUsernameClick() {
        handleClick("addetailurl", AdActionType.USERNAME);
    }

    @Override
    public void onNameClick() {
        onUsernameClick();
    }

    @Override
    public void onCardClick() {
        onHotAreaClick();
    }

    @Override
    public void onOtherClick() {
        onHotAreaClick();
    }

    @Override
    public void onAdEvent(String event) {
        trackAction(event);
    }

    @Override
    public void onIconClick() {
        handleClick("addetailurl", AdActionType.ICON);
    }

    public void onHotAreaClick() {
        handleClick("addetailurl", AdActionType.HOT_AREA);
    }

    @Override
    public void onTitleClick() {
        handleClick("addetailurl", AdActionType.TITLE);
    }

    public final void handleClick(String str, AdActionType adActionType) {
        // The player is unmuted and the BUTTON event is reported before the scheme check. Both
        // happen even when no deeplink or button scheme exists and the method returns early.
        AdCardHolder.setPlayerMuted(false);
        AdCardHolder.reportEvent(AdActionType.BUTTON);
        String schemeUrl = "";
        // The deeplink command wins whenever it is non-empty. The button scheme is only a
        // fallback.
        if (!TextUtils.isEmpty(this.deeplinkCmd)) {
            schemeUrl = this.deeplinkCmd;
        } else if (!TextUtils.isEmpty(this.buttonScheme)) {
            schemeUrl = this.buttonScheme;
        } else {
            return;
        }
        NovelSchemeUtils.sendStatistic(schemeUrl);
        if (!TextUtils.isEmpty(str)) {
            trackAction(str);
        }
        if (adActionType != null) {
            reportPage(AdPageType.NOVELDETAIL, adActionType);
        }
    }


}
