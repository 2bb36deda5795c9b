/*
 * Adapts a BookmarkList into chapter nodes; both lookups read its entries through
 * BookmarkList.getBookmarkList.
 */
package app.reader.data2;

import app.bookmark.BookmarkList;

public class ChapterList implements ChapterNode {
    public BookmarkList chapterList;

    public int getChapterCount() {
        BookmarkList list = this.chapterList;
        if (list == null) {
            // -1 marks a missing list, apart from the 0 an empty one gives.
            return -1;
        }
        return BookmarkList.getBookmarkList(list).size();
    }

    public ChapterItem getChapterItem(int index) {
        BookmarkList list = this.chapterList;
        if (list == null) {
            return null;
        }
        // Each call wraps the entry in a new ChapterItem.
        return new ChapterItem(BookmarkList.getBookmarkList(list).get(index));
    }

    public ChapterList(BookmarkList bookmarkList) {
        this.chapterList = bookmarkList;
    }
}
