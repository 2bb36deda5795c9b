package app.novel.core.ad.reader;

public class BaseReaderAdView {
}
