package novelsdk.core.business.ad.video.vv.card.widget.click;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import novelsdk.core.business.ad.video.vv.card.listener.ReaderTtsHolder;

/**
 * A tap on the details button of a video ad's card: told to the card's listener as a button tap.
 */
public class DetailBtnClickListener implements View.OnClickListener {
    public NovelAdVvCardViewLarge novelAdVvCardViewLarge;
    public ReaderTtsHolder readerTtsHolder;

    public DetailBtnClickListener(NovelAdVvCardViewLarge novelAdVvCardViewLarge, ReaderTtsHolder readerTtsHolder) {
        this.novelAdVvCardViewLarge = novelAdVvCardViewLarge;
        this.readerTtsHolder = readerTtsHolder;
    }

    @Override
    public void onClick(View v) {
        if (readerTtsHolder != null) {
            readerTtsHolder.onButtonClick();
        }
    }
}
