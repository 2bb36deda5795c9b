package novelsdk.core.business.ad.video.vv.card.widget.click;

public class DetailBtnClickListener {
    public NovelAdVvCardViewLarge novelAdVvCardViewLarge;
    public ReaderTtsHolder readerTtsHolder;

    public DetailBtnClickListener(NovelAdVvCardViewLarge novelAdVvCardViewLarge, ReaderTtsHolder readerTtsHolder) {
        this.novelAdVvCardViewLarge = novelAdVvCardViewLarge;
        this.readerTtsHolder = readerTtsHolder;
    }
}
