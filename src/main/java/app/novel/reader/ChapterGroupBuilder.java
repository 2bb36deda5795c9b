/*
 * Groups catalog items into runs of contiguous content. Each CidRange holds the cids of items
 * whose offsets follow on without a gap, plus the run's start and end. Items must be fed through
 * addChapter in offset order, because only the newest range is ever checked.
 */
package app.novel.reader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.novel.model.CatalogItem;

public class ChapterGroupBuilder {

    public LinkedHashMap<String, RangeHolder> rangeHolders = new LinkedHashMap<String, RangeHolder>();
    public LinkedHashMap<String, RangeHolder> chaptersByName = new LinkedHashMap<String, RangeHolder>();
    public ArrayList<String> order = new ArrayList<String>();
    /**
     * Ranges in the order they were created; only the tail range can be extended.
     */
    public LinkedList<CidRange> ranges = new LinkedList<CidRange>();

    /**
     * Example: if the last range ends at 99 and the item starts at 100, its cid joins that range
     * and the range end becomes the item's end. An item starting at 105 opens a new range instead.
     */
    public final void addChapter(CatalogItem item) {
        if (!ranges.isEmpty()) {
            CidRange cidRange = ranges.getLast();
            // Extend the last range when the item directly follows it.
            if (cidRange.end + 1 == item.getContentOffsetStart()) {
                String cid = item.getCid();
                item.getContentOffsetStart();
                int last = item.getContentOffsetEnd();
                cidRange.cids.add(cid);
                cidRange.end = last;
                return;
            }
        }
        startRange(item);
    }

    /**
     * Opens a one-item range spanning the item's start and end offsets and appends it as the new
     * tail.
     */
    public final void startRange(CatalogItem item) {
        ArrayList<String> cids = new ArrayList<>();
        cids.add(item.getCid());
        CidRange cidRange = new CidRange(cids, item.getContentOffsetStart(), item.getContentOffsetEnd());
        ranges.add(cidRange);
    }

}
