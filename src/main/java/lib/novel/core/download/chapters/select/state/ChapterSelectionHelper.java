package lib.novel.core.download.chapters.select.state;

import app.download.ui.list.model.entry.item.ChapterItem;
public class ChapterSelectionHelper {

    public static String pendingChapters;

    public static boolean isSelectable(ChapterItem chapterItem) {
        return false;
    }

    public static boolean isWholeBookOnly(String text) {
        return false;
    }
}
