package app.novel.reader.ad.view;

import app.novel.reader.ad.view.ReaderAdViewFactory;
import app.novel.banner.ReaderAdController;
public class ReaderAdViewFactory {

    public ReaderAdController controller;
    public static ReaderAdViewFactory instance;

    public static ReaderAdViewFactory getInstance() {
        return instance;
    }
}
