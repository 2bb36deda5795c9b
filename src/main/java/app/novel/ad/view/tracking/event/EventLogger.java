package app.novel.ad.view.tracking.event;

/**
 * The novel event helpers under the name the pay pop-ups use (see NovelEventCenter).
 */
public class EventLogger extends NovelEventCenter {
}
