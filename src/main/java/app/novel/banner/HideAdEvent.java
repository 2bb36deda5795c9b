package app.novel.banner;

public class HideAdEvent {
    public ReaderAdController readerAdController;

    public HideAdEvent(ReaderAdController readerAdController) {
        this.readerAdController = readerAdController;
    }
}
