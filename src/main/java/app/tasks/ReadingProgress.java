package app.tasks;

import java.util.List;

import app.book.text.ChapterInfo;
import app.reader.view.PageDirection;
import engine.text.core.paint.context.PaintContext;

/** Where pages stand in their chapters: a page's chapter info and the index of a shown page. */
public class ReadingProgress {
    public final app.reader.ui.ReadingController controller;

    public ReadingProgress(app.reader.ui.ReadingController controller) {
        this.controller = controller;
    }

    /**
     * The chapter info of a laid-out page (its start, chapter and position key); null when the page
     * is not one of its chapter's pages.
     */
    public ChapterInfo findChapterInfo(PaintContext context, ControlTracker page) {
        AdConfigHolder view = controller.textView;
        if (view == null || page == null || page.startCursor.isEmpty()) {
            return null;
        }
        for (ControlTracker p : view.getChapterPages(page.lastParagraph)) {
            if (p.startCursor.compareTo(page.startCursor) == 0) {
                ChapterInfo info = new ChapterInfo(p.startCursor, page.lastParagraph,
                        view.positionKeyOf(page.lastParagraph, p.startCursor));
                info.startPosition = p.startCursor;
                return info;
            }
        }
        return null;
    }

    /** The index in its chapter of the page shown in direction (-1: none). */
    public int getPageIndex(PageDirection direction) {
        AdConfigHolder view = controller.textView;
        ControlTracker page = view != null ? view.getTracker(direction) : null;
        if (page == null) {
            return -1;
        }
        List<ControlTracker> pages = view.getChapterPages(page.lastParagraph);
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).startCursor.compareTo(page.startCursor) == 0) {
                return i;
            }
        }
        return -1;
    }
}
