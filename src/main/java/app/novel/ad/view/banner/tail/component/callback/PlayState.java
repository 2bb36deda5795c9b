package app.novel.ad.view.banner.tail.component.callback;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;

import app.novel.model.AdItem;

/**
 * The show state of one bound video ad card: whether it is vertical, since when it shows, and whether its
 * stay time was reported (once per bind).
 */
public class PlayState extends app.novel.ad.view.banner.tail.component.model.AsyncTasks {

    public String extraParams;
    public boolean reported;
    public long showStartTime;
    public boolean vertical;
    public AdItem adItem;

    public PlayState(boolean vertical, AdItem adItem, String extraParams) {
        this.vertical = vertical;
        this.adItem = adItem;
        this.extraParams = extraParams;
        if (adItem != null) {
            this.adId = adItem.adId;
            this.url = adItem.videoInfo != null ? adItem.videoInfo.pageUrl : null;
        }
    }

    /** The card came into sight: its stay time starts. */
    public void onShown() {
        if (showStartTime == 0) {
            showStartTime = System.currentTimeMillis();
        }
    }

    /** The card is in sight while the player pauses: it still counts as shown. */
    public void onPlay(NovelAdVvPlayer player) {
        onShown();
    }

    /** The card went away: a later show starts a new stay time. */
    public void onStop(NovelAdVvPlayer player) {
        showStartTime = 0;
    }
}
