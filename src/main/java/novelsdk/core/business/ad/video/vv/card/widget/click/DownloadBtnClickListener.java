package novelsdk.core.business.ad.video.vv.card.widget.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import novelsdk.core.business.ad.video.vv.card.listener.ReaderTtsHolder;

/**
 * A tap on the download button of a video ad's card: told to the card's listener as a button tap.
 */
public class DownloadBtnClickListener implements NovelAdVvBottomDownloadBtnView.OnDownloadClickListener {
    public NovelAdVvCardViewLarge novelAdVvCardViewLarge;
    public ReaderTtsHolder readerTtsHolder;

    public DownloadBtnClickListener(NovelAdVvCardViewLarge novelAdVvCardViewLarge, ReaderTtsHolder readerTtsHolder) {
        this.novelAdVvCardViewLarge = novelAdVvCardViewLarge;
        this.readerTtsHolder = readerTtsHolder;
    }

    @Override
    public void onDownloadClick() {
        if (readerTtsHolder != null) {
            readerTtsHolder.onButtonClick();
        }
    }
}
