package app.zip;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads the data of one zip entry from a buffer at the entry's data: stored (method 0) bytes as they
 * are, deflated (method 8) bytes inflated. A null target skips what is read.
 */
public class AsyncTasks {
    private final ZipInputBuffer buffer;
    private final ZipEntry entry;
    private final Inflater inflater;
    private final byte[] input = new byte[2048];
    private final byte[] skip = new byte[2048];
    private int storedLeft;

    private AsyncTasks(ZipInputBuffer buffer, ZipEntry entry) {
        this.buffer = buffer;
        this.entry = entry;
        this.inflater = entry.method == 8 ? new Inflater(true) : null;
        this.storedLeft = entry.compressedSize;
    }

    public static AsyncTasks openEntry(ZipInputBuffer buffer, ZipEntry entry) throws IOException {
        if (entry.method != 0 && entry.method != 8) {
            throw new TabKind("Unsupported method of compression: " + entry.method);
        }
        return new AsyncTasks(buffer, entry);
    }

    public static void closeEntry(AsyncTasks reader) {
        if (reader != null && reader.inflater != null) {
            reader.inflater.end();
        }
    }

    /** Up to len bytes of the entry's data into b at off (b null: skipped); 0 or less at its end. */
    public int read(byte[] b, int off, int len) throws IOException {
        byte[] target = b != null ? b : skip;
        int at = b != null ? off : 0;
        int want = b != null ? len : Math.min(len, skip.length);
        if (inflater == null) {
            if (storedLeft <= 0 && (entry.flags & 8) == 0) {
                return -1;
            }
            int n = buffer.read(target, at, (entry.flags & 8) != 0 ? want : Math.min(want, storedLeft));
            if (n > 0) {
                storedLeft -= n;
            }
            return n;
        }
        try {
            while (true) {
                int n = inflater.inflate(target, at, want);
                if (n > 0) {
                    return n;
                }
                if (inflater.finished()) {
                    // give back what the inflater read past the end of the deflated data
                    int extra = inflater.getRemaining();
                    if (extra > 0) {
                        buffer.restartAt(extra);
                    }
                    return -1;
                }
                if (inflater.needsInput()) {
                    int read = buffer.read(input, 0, input.length);
                    if (read <= 0) {
                        return -1;
                    }
                    inflater.setInput(input, 0, read);
                }
            }
        } catch (DataFormatException e) {
            throw new TabKind(e.getMessage());
        }
    }
}
