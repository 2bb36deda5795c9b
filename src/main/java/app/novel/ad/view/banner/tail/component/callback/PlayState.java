package app.novel.ad.view.banner.tail.component.callback;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
public class PlayState {

    public String extraParams;
    public boolean reported;
    public long showStartTime;
    public boolean vertical;

    public void onPlay(NovelAdVvPlayer novelAdVvPlayer) {
    }

    public void onShown() {
    }

    public void onStop(NovelAdVvPlayer novelAdVvPlayer) {
    }
    public AdItem adItem;

    public PlayState(boolean reported, AdItem adItem, String extraParams) {
        this.reported = reported;
        this.adItem = adItem;
        this.extraParams = extraParams;
    }
}
