package app.novel.shelf.ui.stat.tracking;

public class TrackingEventReporter {
}
