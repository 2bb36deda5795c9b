package lib.novel.core.download.chapters.select.state;

import java.util.ArrayList;

import app.download.ui.list.model.entry.item.ChapterItem;
import novel.download.manager.NovelDownloadManager;

/** The selection rules of the download list. */
public class ChapterSelectionHelper {

    /** Chapters on sale the reader checked (the buy menu offers them): the download manager's list. */
    public static final ArrayList<ChapterItem> pendingChapters = NovelDownloadManager.pendingChapters;

    /** A chapter can be checked unless it is not on sale at all (sale types 5 to 9). */
    public static boolean isSelectable(ChapterItem chapterItem) {
        return NovelDownloadManager.isAvailableStatus(chapterItem);
    }

    /** The book is sold only whole, so its chapters are checked all together. */
    public static boolean isWholeBookOnly(String bookId) {
        return NovelDownloadManager.isWholeBuyBook(bookId);
    }
}
