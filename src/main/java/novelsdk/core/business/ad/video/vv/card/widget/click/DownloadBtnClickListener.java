package novelsdk.core.business.ad.video.vv.card.widget.click;

public class DownloadBtnClickListener {
    public NovelAdVvCardViewLarge novelAdVvCardViewLarge;
    public ReaderTtsHolder readerTtsHolder;

    public DownloadBtnClickListener(NovelAdVvCardViewLarge novelAdVvCardViewLarge, ReaderTtsHolder readerTtsHolder) {
        this.novelAdVvCardViewLarge = novelAdVvCardViewLarge;
        this.readerTtsHolder = readerTtsHolder;
    }
}
