package app.reader.tts.ui.bookshelf.event;

import app.novel.ad.view.tracking.event.NovelEventCenter;

/** Statistics of the voice player's popups and shelf buttons (logged through NovelEventCenter). */
public final class EventTracker {
    private EventTracker() {
    }

    public static void reportClick(String from, String type, String page, String value, Object ext) {
        NovelEventCenter.trackEvent(from, type, page, value, ext);
    }

    public static void reportAction(Object... fields) {
        NovelEventCenter.trackEvent(fields);
    }

    public static void reportPopup(Object... fields) {
        NovelEventCenter.trackEvent(fields);
    }
}
