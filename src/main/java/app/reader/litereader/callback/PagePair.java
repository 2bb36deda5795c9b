/*
 * Immutable pair of a chapter load callback and a tracker, exposed as first and second.
 */
package app.reader.litereader.callback;

import app.tasks.ControlTracker;

public class PagePair {
    public final ChapterLoadCallback2 first;
    public final ControlTracker second;

    public PagePair(ChapterLoadCallback2 page, ControlTracker lineRange) {
        this.first = page;
        this.second = lineRange;
    }
}
