/*
 * Holds a book's chapter table in three arrays. paragraphIndexes and indexData pack little-endian
 * 32-bit ints, four bytes per chapter, and chars holds every chapter name back to back. The name
 * of entry i runs from the offset stored at entry i to the offset at entry i+1, or to the end of
 * chars for the last entry. findParagraphIndex maps a paragraph number to its chapter by binary
 * search, so paragraphIndexes must be sorted ascending. Static helpers build per-book cache paths.
 */
package app.book.text;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import app.encoding.util.Utils;
import org.geometerplus.fbreader.Paths;

public class BookDirectory {
    public String bookId = "";
    public String bookName = "";
    /**
     * Chapter start paragraph numbers, four bytes per chapter, searched by findParagraphIndex.
     */
    public byte[] paragraphIndexes = null;
    /**
     * Start offsets into chars for each chapter name, four bytes per chapter.
     */
    public byte[] indexData = null;

    public char[] chars = null;
    public long offset;

    public boolean ready = false;


    public BookDirectory() {
    }

    public BookDirectory(String bookId, String bookName, byte[] paragraphIndexes, byte[] indexData, char[] chars, long offset) {
        this.bookId = bookId;
        this.bookName = bookName;

        this.paragraphIndexes = paragraphIndexes;
        this.chars = chars;
        this.indexData = indexData;
        this.offset = offset;
    }

    /**
     * Packs the low byte of each of four chars into an int, first char lowest. Returns
     * Integer.MIN_VALUE when the stream ends early or fails.
     */
    public final int readInt(InputStreamReader reader) {
        char[] ints = readChars(reader, 4);
        if (ints == null) return Integer.MIN_VALUE;

        int size = ints.length;
        if (size >= 4) {
            return (ints[0] & 0xFF) | ((ints[1] & 0xFF) << 8) | ((ints[2] & 0xFF) << 16) | ((ints[3] & 0xFF) << 24);
        } else return 0;
    }

    /**
     * Inverse of readInt: 0x01020304 becomes chars 0x04, 0x03, 0x02, 0x01.
     */
    public final char[] encodeInt(int i) {
        return new char[]{(char) (i & 0xFF), (char) ((i >> 8) & 0xFF), (char) ((i >> 16) & 0xFF), (char) ((i >> 24) & 0xFF)};
    }

    public final String readString(InputStreamReader reader) {
        int length = readInt(reader);
        // A negative length, including readInt's MIN_VALUE failure signal, would make readChars
        // throw when it allocates the array.
        if (length < 0) return null;

        char[] chars = readChars(reader, length);
        if (chars == null) return null;
        return new String(chars);
    }

    public final char[] readChars(InputStreamReader reader, int length) {
        char[] data = new char[length];

        try {
            // Reads until all chars arrive; reaching end of stream first counts as failure and
            // returns null.
            int total = 0;
            while (total < length) {
                int readSize = reader.read(data, total, length - total);
                if (readSize < 0) return null;
                total += readSize;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    public final byte[] readBytes(DataInputStream is, int length) {
        byte[] data = new byte[length];

        try {
            // Same rule as readChars: an early end of stream or an IOException returns null.
            is.readFully(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    public int size() {
        // Four bytes per entry, so a 12-byte indexData means three chapters.
        return indexData != null ? indexData.length >> 2 : 0;
    }

    public String getChapterName(int index) {
        if (index >= size() || index < 0) return "";
        int start = getParagraphOffset(index);
        int end = getParagraphOffset(index + 1);
        // Rejects offsets that would fall outside chars or give a negative length.
        if (end > chars.length || end < start || start < 0) return "";

        return new String(chars, start, end - start);
    }

    public int getParagraphIndex(int index) {
        return readIntAt(paragraphIndexes, index << 2);
    }

    public final int getParagraphOffset(int index) {
        // Past the last entry, the end of chars stands in as the offset, which ends the last name.
        // With 12 bytes, index 3 gives 13 >= 12 and returns chars.length, while index 2 reads
        // bytes 8 to 11.
        if ((index << 2) + 1 >= indexData.length) {
            return chars.length;
        }
        return readIntAt(indexData, index << 2);
    }

    // Little-endian 32-bit value at the given byte offset, 0 if out of range.
    public final int readIntAt(byte[] bytes, int i) {
        if (bytes != null && bytes.length > i + 3) {
            return (bytes[i] & 0xFF) | ((bytes[i + 1] & 0xFF) << 8)
                    | ((bytes[i + 2] & 0xFF) << 16)
                    | ((bytes[i + 3] & 0xFF) << 24);
        } else return 0;
    }

    /**
     * This and cacheCharacterPath share the cache directory, separator and book id prefix, and
     * differ only in the final name passed to appendPair.
     */
    public static String cacheIndexPath(String bookId) {
        return Utils.appendPair(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(bookId), File.separator, "chapterIndex");
    }

    public static String cacheCharacterPath(String bookId) {
        return Utils.appendPair(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(bookId), File.separator, "chapterCharacter");
    }

    // Binary search; returns the matching entry or the last one below it.
    public final int findParagraphIndex(int paragraphIndex) {
        int nc = paragraphIndexes.length >> 2;
        int m = 0;
        nc = nc - 1;
        while (m <= nc) {
            int j = (m + nc) >>> 1;
            int index = readIntAt(paragraphIndexes, j << 2);
            if (index > paragraphIndex) {
                nc = j - 1;
            } else if (index < paragraphIndex) {
                m = j + 1;
            } else {
                return j;
            }
        }
        // On a miss, nc ends one slot below where the value would go. For [0, 10, 25] and 12, the
        // search checks 10, then 25, and returns 1. A value below the first entry, or an empty
        // array, returns 0.
        return nc >= 0 ? nc : 0;
    }

    @Override
    public String toString() {
        return Utils.newBuilder("BookDirectory [mBookId=").append(bookId).append(", mBookName=")
                .append(bookName).append(", mChapters=").append(", mParagraphIndexs=").append(Arrays.toString(paragraphIndexes)).toString();

    }
}
