package app.novel.banner;

public class RewardAttachListener {
    public ReaderAdController readerAdController;
    public AdListener adListener;

    public RewardAttachListener(ReaderAdController readerAdController, AdListener adListener) {
        this.readerAdController = readerAdController;
        this.adListener = adListener;
    }
}
