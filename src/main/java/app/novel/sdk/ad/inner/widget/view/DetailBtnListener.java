package app.novel.sdk.ad.inner.widget.view;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

/**
 * The detail button events of a large download card.
 */
public class DetailBtnListener implements NovelAdInnerDetailBtnView.ButtonListener {
    public BackgroundColorUpdater backgroundColorUpdater;

    public DetailBtnListener(BackgroundColorUpdater backgroundColorUpdater) {
        this.backgroundColorUpdater = backgroundColorUpdater;
    }
}
