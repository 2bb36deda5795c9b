/*
 * Spaces book-recommendation entries through the page list at page-size intervals. It maps the
 * items' distinct paragraphs back to trackers and finds the first and last existing
 * recommendations. It then inserts backward from the first and forward from the last.
 */
package app.reader.litereader.callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.tasks.ControlTracker;
import app.tasks.ItemType;

public class RecommendInsertRunnable implements Runnable {
    public final PageListAdapter adapter;
    public RecommendInsertRunnable(PageListAdapter adapter) { this.adapter = adapter; }
    @Override
    public void run() {
        // The loops below step by the page size, so it must be positive.
        if (adapter.items == null || adapter.items.size() == 0 || adapter.pageSize <= 0) return;
        List<Integer> accepted = adapter.items != null && adapter.items.size() != 0
                ? uniqueParagraphs(adapter)
                : null;
        List<ControlTracker> candidates = buildCandidates(adapter, accepted);
        // A missing recommendation (-1) is clamped to 0, so 0 means either none or one at the
        // start.
        int start = Math.max(0, findLast(adapter, accepted, ItemType.BOOKS_RECOMMEND, true));
        int end = Math.max(0, findLast(adapter, accepted, ItemType.BOOKS_RECOMMEND, false));
        // With too few paragraphs for a full page, insert once after the last recommendation, and
        // only if the adapter says the candidates can fill a page.
        if (accepted == null || accepted.size() <= 0 || accepted.size() < adapter.pageSize) {
            if (candidates == null || !adapter.canFillPage(candidates)) return;
            PageListAdapter.runInsertRecommend(adapter, candidates, end);
            return;
        }
        if (candidates == null || candidates.size() <= 0) return;
        if (start >= adapter.pageSize) {
            // Back-fills before the first recommendation. For example, page size 5 and start 12
            // insert at 7, then 2.
            for (int i = start - adapter.pageSize; i >= 0; i -= adapter.pageSize) {
                adapter.addRecommendAt(candidates, i);
            }
        }
        if (candidates.size() >= adapter.pageSize) {
            // There is nothing to add when the last recommendation is already the final candidate.
            if (end == candidates.size() - 1) return;
            // Position 0 is treated as lying before the first candidate.
            int pos = end == 0 ? -1 : end;
            // Less than a page remains after pos, so there is one tail insert. For example, 20
            // candidates, size 5 and end 16 leave 3.
            if (candidates.size() - 1 - pos < adapter.pageSize) {
                PageListAdapter.runInsertRecommend(adapter, candidates, pos);
                return;
            }
            // With 20 candidates, size 5 and end 0 (pos -1), this inserts at 4, 9, 14 and 19.
            for (int i = pos + adapter.pageSize; i < candidates.size(); i += adapter.pageSize) {
                adapter.addRecommendAt(candidates, i);
            }
        }
    }

    // Position of the first (or, when first is false, the last) item of the given type, or -1.
    private static int findLast(PageListAdapter a, List<Integer> paras, ItemType type, boolean first) {
        CopyOnWriteArrayList<ControlTracker> items = a.items;
        if (items == null || items.size() == 0 || paras == null || paras.size() == 0) return -1;
        if (first) {
            for (int i = 0; i < a.items.size(); i++) {
                if (a.items.get(i).state == type) return a.findPosition(paras, a.items.get(i).lastParagraph);
            }
        } else {
            for (int i = a.items.size() - 1; i >= 0; i--) {
                if (a.items.get(i).state == type) return a.findPosition(paras, a.items.get(i).lastParagraph);
            }
        }
        return -1;
    }

    /**
     * Returns the distinct lastParagraph values of non-null items in first-seen order, or null
     * when there are none.
     */
    private static List<Integer> uniqueParagraphs(PageListAdapter a) {
        List<Integer> list = null;
        for (ControlTracker t : a.items) {
            if (t != null) {
                if (list == null) list = new ArrayList<>();
                if (!list.contains(t.lastParagraph)) list.add(t.lastParagraph);
            }
        }
        return list;
    }

    /**
     * Paragraphs with no matching tracker are skipped, so the result can be shorter than the
     * input.
     */
    private static List<ControlTracker> buildCandidates(PageListAdapter a, List<Integer> paras) {
        if (a.items == null || paras == null || paras.size() <= 0) return null;
        List<ControlTracker> out = new ArrayList<>();
        for (int i = 0; i < paras.size(); i++) {
            ControlTracker t = a.findTrackerByParagraph(paras.get(i));
            if (t != null) out.add(t);
        }
        return out;
    }
}
