package core.novel.ad.view.tracking.event;

import app.novel.reader2.ReaderBottomTipTask;
public class TrackingEventPoster {

    public static void post(ReaderBottomTipTask readerBottomTipTask) {
    }
}
