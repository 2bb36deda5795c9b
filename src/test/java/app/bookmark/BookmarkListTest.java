package app.bookmark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** The ".bookmark" file format: the bookmark list in the protocol-buffer wire format. */
public class BookmarkListTest {

    private static TextRecord record(String chapter, int paragraph, String position) {
        TextRecordBuilder builder = TextRecordBuilder.create();
        builder.firstText = chapter;
        builder.bitField0 |= 0x01;
        builder.seventhText = position;
        builder.bitField0 |= 0x40;
        return builder.setParagraphIndex(paragraph).build();
    }

    private static BookmarkList list(TextRecord... records) {
        BookmarkListBuilder builder = BookmarkList.newBuilder();
        builder.ensureBookmarksMutable();
        builder.bookmarks.addAll(Arrays.asList(records));
        return builder.build();
    }

    @Test
    public void bookmarksComeBackInTheOrderTheyWereAdded() throws IOException {
        BookmarkList saved = list(record("第一章", 3, "3:0:12"), record("第二章", 0, "0:1:5"));

        BookmarkList read = BookmarkList.parseFrom(saved.toByteArray());

        assertEquals(2, read.getBookmarkCount());
        assertEquals("第一章", read.getBookmark(0).getFirstText());
        assertEquals(3, read.getBookmark(0).intValue);
        assertEquals("3:0:12", read.getBookmark(0).getSeventhText());
        assertEquals("第二章", read.getBookmark(1).getFirstText());
        assertEquals("0:1:5", read.getBookmark(1).getSeventhText());
    }

    @Test
    public void emptyFileIsAnEmptyList() throws IOException {
        assertEquals(0, BookmarkList.parseFrom(new byte[0]).getBookmarkCount());
        assertArrayEquals(new byte[0], list().toByteArray());
    }

    @Test
    public void unknownFieldsAreSkipped() throws IOException {
        byte[] known = list(record("c", 1, "1:0:0")).toByteArray();
        // field 2, varint 150, before the bookmark
        byte[] withUnknown = new byte[known.length + 3];
        withUnknown[0] = 0x10;
        withUnknown[1] = (byte) 0x96;
        withUnknown[2] = 0x01;
        System.arraycopy(known, 0, withUnknown, 3, known.length);

        BookmarkList read = BookmarkList.parseFrom(withUnknown);

        assertEquals(1, read.getBookmarkCount());
        assertEquals("c", read.getBookmark(0).getFirstText());
    }

    @Test
    public void truncatedFileIsRejected() {
        byte[] bytes = list(record("chapter", 2, "2:0:0")).toByteArray();
        try {
            BookmarkList.parseFrom(Arrays.copyOf(bytes, bytes.length - 2));
            fail("a truncated bookmark file must not parse");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("truncated"));
        }
    }
}
