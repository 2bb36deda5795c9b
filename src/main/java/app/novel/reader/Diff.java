package app.novel.reader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.novel.model.CatalogItem;

/**
 * Difference between a book's stored catalog and the server one: added chapters (addList),
 * changed chapters (chaptersByName), removed chapter ids (order), and the byte ranges to fetch
 * (mergeList, added and changed chapters merged where they touch).
 */
public class Diff {
    public final Map<String, Range> addList = new LinkedHashMap<>();
    public final Map<String, Range> chaptersByName = new LinkedHashMap<>();
    public final List<String> order = new ArrayList<>();
    public final List<MergedRange> mergeList = new ArrayList<>();

    /** Adds the chapter's range, joining it with the last range when they touch or overlap. */
    public void addChapter(CatalogItem item) {
        int start = item.getContentOffsetStart();
        int end = item.getContentOffsetEnd();
        if (!mergeList.isEmpty()) {
            MergedRange last = mergeList.get(mergeList.size() - 1);
            if (start >= last.start && start <= last.end + 1) {
                last.end = Math.max(last.end, end);
                return;
            }
        }
        mergeList.add(new MergedRange(start, end));
    }
}
