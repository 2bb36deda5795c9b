package app.novel.ad.view.tracking.event;

/**
 * The novel event helpers under the name these callers use (see NovelEventCenter).
 */
public class StatReporter extends NovelEventCenter {
}
