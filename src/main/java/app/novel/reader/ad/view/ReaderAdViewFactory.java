package app.novel.reader.ad.view;

public class ReaderAdViewFactory {
}
