/*
 * Loads the chapter for a page index unless that index is exactly the start offset of a chapter
 * the current book data already knows. If the book data or controller from ReaderBridge is null
 * nothing happens, and any exception is printed and swallowed.
 */
package app.reader.menu;

import app.book.text.ChapterPosition;
import app.book.text.ModelListCache;
import app.reader.ui.ReadingController;

/**
 * 页码不是已知章节的起始页时加载该章节
 */
public final class PageRunnable implements Runnable {

    public final int pageIndex;

    @Override
    public void run() {
        try {
            ModelListCache bookData = ReaderBridge.getCurrentBookData();
            ReadingController controller = ReaderBridge.getReaderController();
            if (bookData == null || controller == null) {
                return;
            }
            int chapterIndex = bookData.findChapterIndex(pageIndex);
            ChapterPosition position = bookData.getChapterPosition(bookData.findChapterIndex(pageIndex));
            // For example, a chapter starting at offset 40 with pageIndex 42 triggers
            // loadChapter(42), while pageIndex 40 does not.
            if (chapterIndex == -1 || position == null || pageIndex != position.chapterOffset) {
                controller.loadChapter(pageIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PageRunnable(int pageIndex) {
        super();
        this.pageIndex = pageIndex;
    }
}
