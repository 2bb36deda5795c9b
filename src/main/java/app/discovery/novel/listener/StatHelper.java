package app.discovery.novel.listener;

import app.novel.ad.view.tracking.event.NovelEventCenter;

/**
 * The novel statistics events under the name the novel home pages use (see NovelEventCenter).
 */
public class StatHelper extends NovelEventCenter {
    /** Counts one event of the given category and name. */
    public static void addEvent(String category, String name) {
        reportEvent(category, name);
    }
}
