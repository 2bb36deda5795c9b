/*
 * Builder for a BookmarkList that holds the TextRecord list and a bit that says whether the
 * builder owns a writable copy of it. buildPartial freezes the list and shares it with the result.
 * ensureBookmarksMutable copies the list before the next edit, so later edits do not touch built
 * lists.
 */
package app.bookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.proto.AbstractBuilder;
import app.core.proto.MessageBuilder;

public final class BookmarkListBuilder extends MessageBuilder<BookmarkList, BookmarkListBuilder> implements BookmarkListOrBuilder{
    /**
     * Bit 0x1 set means bookmarks is a private ArrayList that this builder may change in place.
     */
    public int bitField0;
    public List<TextRecord> bookmarks = Collections.emptyList();

    public static BookmarkListBuilder create() {
        return new BookmarkListBuilder();
    }

    public BookmarkList buildPartial() {
        BookmarkList result = new BookmarkList(this, null);
        if ((bitField0 & 0x00000001) == 0x00000001) {
            // The result and this builder now hold the same frozen list, and clearing the bit
            // makes the next edit copy it first.
            bookmarks = Collections.unmodifiableList(bookmarks);
            bitField0 = (bitField0 & ~0x00000001);
        }
        BookmarkList.setBookmarkList(result, bookmarks);
        return result;
    }

    @Override
    public Object clone() {
        return create().mergeFrom(buildPartial());
    }

    public BookmarkListBuilder mergeFrom(BookmarkList other) {
        if (other == BookmarkList.DEFAULT_INSTANCE) return this;
        if (!BookmarkList.getBookmarkList(other).isEmpty()) {
            // When this builder holds nothing yet, it adopts the other message's list without
            // copying; the cleared bit makes any later edit copy it first.
            if (bookmarks.isEmpty()) {
                bookmarks = BookmarkList.getBookmarkList(other);
                bitField0 = (bitField0 & ~0x00000001);
            } else {
                ensureBookmarksMutable();
                bookmarks.addAll(BookmarkList.getBookmarkList(other));
            }
        }
        return this;
    }

    public BookmarkList build() {
        BookmarkList b = buildPartial();
        byte isInitialized = b.memoizedIsInitialized;
        if (isInitialized == -1) {
            b.memoizedIsInitialized = 1;
        } else if (isInitialized != 1) {
            throw AbstractBuilder.newUninitializedMessageException(b);
        }
        return b;
    }
    public final void ensureBookmarksMutable() {
        if ((bitField0 & 0x00000001) != 0x00000001) {
            bookmarks = new ArrayList<TextRecord>(bookmarks);
            bitField0 |= 0x00000001;
        }
    }
    public TextRecord getBookmark(int index) {
        return bookmarks.get(index);
    }

}
