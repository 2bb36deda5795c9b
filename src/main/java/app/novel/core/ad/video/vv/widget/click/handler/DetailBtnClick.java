package app.novel.core.ad.video.vv.widget.click.handler;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.novel.core.ad.video.vv.widget.listener.BackgroundColorUpdater;

/**
 * A tap on the details button of a video ad's bottom bar: told to the bar's button listener.
 */
public class DetailBtnClick implements View.OnClickListener {
    public NovelAdVvBottomViewLarge novelAdVvBottomViewLarge;
    public BackgroundColorUpdater backgroundColorUpdater;

    public DetailBtnClick(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, BackgroundColorUpdater backgroundColorUpdater) {
        this.novelAdVvBottomViewLarge = novelAdVvBottomViewLarge;
        this.backgroundColorUpdater = backgroundColorUpdater;
    }

    @Override
    public void onClick(View v) {
        if (backgroundColorUpdater != null) {
            backgroundColorUpdater.onButtonClick();
        }
    }
}
