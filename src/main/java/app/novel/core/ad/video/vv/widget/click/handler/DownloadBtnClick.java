package app.novel.core.ad.video.vv.widget.click.handler;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.novel.core.ad.video.vv.widget.listener.BackgroundColorUpdater;

/**
 * A tap on the download button of a video ad's bottom bar: told to the bar's button listener.
 */
public class DownloadBtnClick implements NovelAdVvBottomDownloadBtnView.OnDownloadClickListener {
    public NovelAdVvBottomViewLarge novelAdVvBottomViewLarge;
    public BackgroundColorUpdater backgroundColorUpdater;

    public DownloadBtnClick(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, BackgroundColorUpdater backgroundColorUpdater) {
        this.novelAdVvBottomViewLarge = novelAdVvBottomViewLarge;
        this.backgroundColorUpdater = backgroundColorUpdater;
    }

    @Override
    public void onDownloadClick() {
        if (backgroundColorUpdater != null) {
            backgroundColorUpdater.onButtonClick();
        }
    }
}
