package app.novel.banner;

public class BannerLoadCallback {
    public ReaderAdController readerAdController;

    public BannerLoadCallback(ReaderAdController readerAdController) {
        this.readerAdController = readerAdController;
    }
}
