package ads.cache;

public class ShowLayoutTask {
    public ReaderCanvasAd readerCanvasAd;
    public FBReader fBReader;

    public ShowLayoutTask(ReaderCanvasAd readerCanvasAd, FBReader fBReader) {
        this.readerCanvasAd = readerCanvasAd;
        this.fBReader = fBReader;
    }
}
