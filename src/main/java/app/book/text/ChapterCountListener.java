package app.book.text;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.novel.book.text.layout.LayoutPosition;
import app.tasks.AdStrategy;
import app.tasks.Paragraph;

/**
 * A plain text model kept in char blocks on storage (elements, a FileCharStorage): each paragraph is
 * one text entry (kind 1, two-char length, the chars); the tables give, per paragraph, its first
 * entry, the block it is in and its position there. paragraphOffsets holds the text offset each
 * paragraph starts at (one more entry: the text's length).
 */
public class ChapterCountListener implements ZLTextModel {

    public final TextElement elements;
    public final int[] startIndexTable;
    public final int[] storageIndexTable;
    public final int[] positionTable;
    public final int paragraphCount;
    public final int[] paragraphOffsets;
    private final BookDirectory directory;

    public ChapterCountListener(TextElement elements, int[] startIndexTable, int[] storageIndexTable,
                                int[] positionTable, int[] paragraphOffsets, BookDirectory directory) {
        this.elements = elements;
        this.startIndexTable = startIndexTable;
        this.storageIndexTable = storageIndexTable;
        this.positionTable = positionTable;
        this.paragraphCount = positionTable.length;
        this.paragraphOffsets = paragraphOffsets;
        this.directory = directory;
    }

    public int readTableEntry(int[] table, int row) {
        return table != null && row >= 0 && row < table.length ? table[row] : 0;
    }

    /** Text offset of the paragraph's start (the text's length past the last one). */
    public long getParagraphOffset(int index) {
        if (index <= 0) {
            return 0L;
        }
        return paragraphOffsets[Math.min(index, paragraphOffsets.length - 1)];
    }

    /**
     * The paragraph holding textOffset: the last one starting at or before it when before is
     * true, else the first one starting at or after it.
     */
    public int findParagraphIndex(int[] offsets, int count, long textOffset, boolean before) {
        int low = 0;
        int high = count - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (offsets[mid] < textOffset) {
                low = mid + 1;
            } else if (offsets[mid] > textOffset) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return before ? Math.max(0, high) : Math.min(count - 1, low);
    }

    public LayoutPosition createLayout(int paragraphIndex, int elementIndex, int charIndex) {
        if (paragraphIndex < 0 || paragraphIndex >= paragraphCount) {
            return null;
        }
        return new AdStrategy(Paragraph.ofModel(this, paragraphIndex), elementIndex, charIndex);
    }

    @Override
    public int getParagraphsNumber() {
        return paragraphCount;
    }

    @Override
    public int getTextLength(int index) {
        return (int) getParagraphOffset(index);
    }

    @Override
    public int getCurrentChapterIndex(int index) {
        if (directory == null || directory.size() == 0) {
            return 0;
        }
        int chapter = directory.findParagraphIndex(index);
        return directory.getParagraphIndex(chapter) > index ? 0 : chapter;
    }

    @Override
    public BookDirectory getBookDirectory() {
        return directory;
    }

    @Override
    public String getParagraphText(int index) {
        if (index < 0 || index >= paragraphCount) {
            return "";
        }
        PlainTextCursor cursor = new PlainTextCursor(this, index);
        cursor.readNext();
        return cursor.entryKind == 1 && cursor.chars != null
                ? new String(cursor.chars, cursor.charOffset, cursor.dataLength) : "";
    }
}
