package app.novel.sdk.ad.inner.widget.view;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

/**
 * The detail button events of a large download card.
 */
public class DetailBtnListener implements NovelAdInnerDetailBtnView.NCJhUlu100NCJhUlu739u100 {
    public BackgroundColorUpdater backgroundColorUpdater;

    public DetailBtnListener(BackgroundColorUpdater backgroundColorUpdater) {
        this.backgroundColorUpdater = backgroundColorUpdater;
    }
}
