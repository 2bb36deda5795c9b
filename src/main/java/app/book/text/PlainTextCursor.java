/*
 * Reads entries one at a time from char blocks loaded through storage.elements, starting at the
 * block and offset that storage's lookup tables hold for the given position. In each entry the
 * first char is its kind. Kind 0 ends a block early, kind 3 carries one value char, and kind 1
 * carries a two-char length followed by that many chars, exposed in place through chars,
 * charOffset and dataLength. position is advanced and elementCount counted only after an entry is
 * fully decoded.
 */
package app.book.text;

import android.util.Log;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

/**
 * 文本模型游标
 */
public final class PlainTextCursor {

    public int startIndex;
    public int storageIndex;
    public int position;

    public byte entryKind;
    public char[] chars;
    public int charOffset;
    public int dataLength;
    public byte value;
    public boolean flag;

    public final ChapterCountListener storage;
    public int elementCount;
    /**
     * position picks one row of the three tables, and each field is read from the same row.
     */
    public PlainTextCursor(ChapterCountListener storage, int position) {
        this.storage = storage;
        this.startIndex = storage.readTableEntry(storage.startIndexTable, position);
        this.storageIndex = storage.readTableEntry(storage.storageIndexTable, position);
        this.position = storage.readTableEntry(storage.positionTable, position);
    }

    public void readNext() {
        // the position is only committed once a whole entry has been read
        int position = this.position;
        try {
            char[] data = ((FileCharStorage) this.storage.elements).loadChars(this.storageIndex);
            // At the exact end of a block the cursor moves to offset 0 of the next block.
            if (position == data.length) {
                data = ((FileCharStorage) this.storage.elements).loadChars(++this.storageIndex);
                position = 0;
            }
            if (data.length <= position) {
                return;
            }
            byte kind = (byte) data[position];
            // If the next block is empty, the method returns with storageIndex already advanced
            // but position unchanged.
            if (kind == 0) {
                data = ((FileCharStorage) this.storage.elements).loadChars(++this.storageIndex);
                if (data.length == 0) {
                    return;
                }
                kind = (byte) data[0];
                position = 0;
            }
            this.entryKind = kind;
            int pos = position + 1;
            if (kind == 3) {
                int next = pos + 1;
                // The low byte is the value and bit 256 the flag, so 0x0105 gives value 5 with
                // flag true.
                short value = (short) data[pos];
                this.value = (byte) value;
                this.flag = (value & 256) == 256;
                pos = next;
            } else if (kind == 1) {
                int next = pos + 1;
                int low = data[pos] & 65535;
                int pos2 = next + 1;
                // The low half comes first, so chars 0x0005 and 0x0000 give 5. A length of 20 with
                // only 7 chars left in the block is clipped to 7.
                int length = low | ((data[next] & 65535) << 16);
                if (length > data.length - pos2) {
                    length = data.length - pos2;
                }
                this.dataLength = length;
                this.chars = data;
                this.charOffset = pos2;
                pos = pos2 + length;
            }
            // Other kinds advance past the kind char only. If an exception is caught, these lines
            // do not run, so position and elementCount stay as they were.
            this.elementCount++;
            this.position = pos;
        } catch (CachedCharStorageException e) {
            Log.d("ZLTextPlainModel", e.toString());
        } catch (Exception ex) {
            Log.d("ZLTextPlainModel", ex.toString());
        }
    }
}
