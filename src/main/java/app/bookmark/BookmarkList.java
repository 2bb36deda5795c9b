package app.bookmark;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.proto.CodedInput;
import app.core.proto.CodedSizes;
import app.core.proto.ExtensionRegistry;
import app.core.proto.GeneratedBase;
import app.core.proto.InvalidInputException;
import app.core.proto.MessageParser;

/**
 * The bookmarks of a book as stored in its ".bookmark" file: field 1, repeated, one TextRecord per
 * bookmark, in the order they were added.
 */
public final class BookmarkList extends GeneratedBase implements BookmarkListOrBuilder {

    public static MessageParser<BookmarkList> PARSER = new BookmarkListFactory();
    public static final BookmarkList DEFAULT_INSTANCE = new BookmarkList();

    private List<TextRecord> bookmarks = Collections.emptyList();
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;

    private BookmarkList() {
    }

    public BookmarkList(BookmarkListBuilder builder, BookmarkBase base) {
        super(builder);
    }

    /** Reads the list; a read error reaches the parser's caller as the IOException it is. */
    public BookmarkList(CodedInput input, ExtensionRegistry extensionRegistry, BookmarkBase base) {
        List<TextRecord> list = new ArrayList<>();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 10) {
                    list.add((TextRecord) input.readMessage((BookmarkFactory) TextRecord.PARSER, extensionRegistry));
                } else if (!input.skipField(tag)) {
                    done = true;
                }
            }
        } catch (IOException e) {
            throw BookmarkList.<RuntimeException>rethrowUnchecked(e);
        }
        bookmarks = Collections.unmodifiableList(list);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static List<TextRecord> getBookmarkList(BookmarkList list) {
        return list.bookmarks;
    }

    public static List<TextRecord> setBookmarkList(BookmarkList list, List<TextRecord> bookmarks) {
        list.bookmarks = bookmarks;
        return bookmarks;
    }

    public static BookmarkListBuilder newBuilder() {
        return BookmarkListBuilder.create();
    }

    public BookmarkListBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public int getBookmarkCount() {
        return bookmarks.size();
    }

    public TextRecord getBookmark(int index) {
        return bookmarks.get(index);
    }

    @Override
    public void writeTo(CodedSizes output) throws IOException {
        for (TextRecord record : bookmarks) {
            output.writeMessage(1, record);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (TextRecord record : bookmarks) {
            size += CodedSizes.computeMessageSize(1, record);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public boolean isInitialized() {
        if (memoizedIsInitialized == -1) {
            memoizedIsInitialized = 1;
        }
        return memoizedIsInitialized == 1;
    }

    /** Reads a whole bookmark file's bytes. */
    public static BookmarkList parseFrom(byte[] data) throws InvalidInputException {
        try {
            return PARSER.parseFrom(data);
        } catch (InvalidInputException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidInputException(e.getMessage());
        }
    }
}
