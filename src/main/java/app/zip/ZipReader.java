/*
 * Finds the entries of a zip source by walking its records in order from the first byte, instead
 * of jumping to the central directory. getEntries walks the whole source once. getEntry walks
 * until it reaches the local header of the requested name. Both scans store each local header they
 * pass in entries. Each scan takes a pooled buffer, rewinds it to offset zero, and returns it to
 * the pool in a finally block.
 */
package app.zip;

import app.encoding.util.Utils;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Queue;

public final class ZipReader {

    public final TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.ZipEntry.ZipSource source;
    /**
     * Keys ignore case; only local file headers are stored here, because readEntry puts nothing
     * for the other record kinds.
     */
    public final LinkedHashMap<String,ZipEntry> entries = new CaseInsensitiveMap(this);
    /**
     * Idle buffers kept for reuse; acquireBuffer creates a new one whenever the queue is empty, so
     * the pool has no fixed size.
     */
    public final Queue<ZipInputBuffer> buffers = new LinkedList<>();
    public boolean loaded;
    
    /**
     * Both pool methods are synchronized because they share the queue across threads.
     */
    public synchronized ZipInputBuffer acquireBuffer() throws IOException {
        ZipInputBuffer buffer = buffers.poll();
        if (buffer == null) {
            buffer = new ZipInputBuffer(source);
        }
        return buffer;
    }

    public synchronized void releaseBuffer(ZipInputBuffer buffer) {
        buffers.add(buffer);
    }
    
    public ZipReader(TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.ZipEntry.ZipSource source) {
        this.source = source;
    }
    
    public Collection<ZipEntry> getEntries() {
        try {
            // The flag is set before scanning, so the full scan runs at most once, even when it
            // ends in an IOException that leaves entries partly filled.
            if (!loaded) {
                loaded = true;
                ZipInputBuffer buffer = acquireBuffer();
                // A reused buffer may sit anywhere in the source, so it is moved back to the start
                // before records are read.
                buffer.seekTo(0);
                entries.clear();
                try {
                    while (buffer.available() > 0) {
                        readEntry(buffer, null);
                    }
                } finally {
                    releaseBuffer(buffer);
                }
            }
        } catch (IOException ignore) {
        }
        return entries.values();
    }
    
    /**
     * A cached name returns at once; a miss after a full scan means the name is absent, and
     * otherwise the source is scanned from the start again.
     */
    public ZipEntry getEntry(String name) throws IOException {
        if (!entries.isEmpty()) {
            ZipEntry entry = entries.get(name);
            if (entry != null) {
                return entry;
            }
            if (loaded) {
                throw new TabKind(Utils.joinParts("Entry ", name, " is not found"));
            }
        }
        ZipInputBuffer buffer = acquireBuffer();
        buffer.seekTo(0);
        try {
            // Counts bytes still buffered as well as those left in input, so the loop does not
            // stop while unread bytes sit in the buffer.
            while (buffer.input.available() + buffer.remaining > 0) {
                if (readEntry(buffer, name)) {
                    break;
                }
            }
            // Looked up through the map, so the name's letter case need not match the stored key.
            ZipEntry entry = entries.get(name);
            if (entry == null) {
                throw new TabKind(Utils.joinParts("Entry ", name, " is not found"));
            }
            return entry;
        } finally {
            releaseBuffer(buffer);
        }
    }
    
    /**
     * Reads one record at the buffer's position. Returns true once the local
     * file header of the entry with the given name has been read.
     */
    public final boolean readEntry(ZipInputBuffer buffer, String name) throws IOException {
        ZipEntry entry = new ZipEntry();
        entry.signature = buffer.readIntLe();
        // A signature matching no case reads only these four bytes and leaves every other field
        // unset.
        switch (entry.signature) {
            case 134695760: { // data descriptor
                buffer.readIntLe(); // crc-32
                entry.compressedSize = buffer.readIntLe();
                entry.size = buffer.readIntLe();
                break;
            }
            case 33639248: { // central directory file header
                buffer.readIntLe(); // version made by, version needed
                entry.flags = buffer.readShortLe();
                entry.method = buffer.readShortLe();
                buffer.readShortLe(); // time
                buffer.readShortLe(); // date
                buffer.readIntLe(); // crc-32
                entry.compressedSize = buffer.readIntLe();
                entry.size = buffer.readIntLe();
                // stored entries: compressed size equals size
                if (entry.method == 0 && entry.compressedSize != entry.size) {
                    entry.compressedSize = entry.size;
                }
                entry.nameLength = buffer.readShortLe();
                entry.extraLength = buffer.readShortLe();
                int commentLength = buffer.readShortLe();
                // Passes the disk number (2), internal attributes (2), external attributes (4) and
                // local header offset (4) that come after the comment length.
                buffer.skip(12);
                entry.name = buffer.readString(entry.nameLength);
                buffer.skip(entry.extraLength);
                buffer.skip(commentLength);
                break;
            }
            case 67324752: { // local file header
                buffer.readShortLe(); // version needed
                entry.flags = buffer.readShortLe();
                entry.method = buffer.readShortLe();
                buffer.readShortLe(); // time
                buffer.readShortLe(); // date
                buffer.readIntLe(); // crc-32
                entry.compressedSize = buffer.readIntLe();
                entry.size = buffer.readIntLe();
                // stored entries: compressed size equals size
                if (entry.method == 0 && entry.compressedSize != entry.size) {
                    entry.compressedSize = entry.size;
                }
                entry.nameLength = buffer.readShortLe();
                entry.extraLength = buffer.readShortLe();
                entry.name = buffer.readString(entry.nameLength);
                buffer.skip(entry.extraLength);
                break;
            }
            case 101010256: { // end of central directory
                // Passes the two disk numbers, the two entry counts, the directory size and the
                // directory offset: 2+2+2+2+4+4 = 16 bytes before the comment length.
                buffer.skip(16);
                int commentLength = buffer.readShortLe();
                buffer.skip(commentLength);
                break;
            }
        }
        // For a local header this is where the entry's data begins, since the name and extra field
        // have just been read.
        entry.offset = buffer.position;
        switch (entry.signature) {
            case 67324752: {
                if (entry.name != null) {
                    // Stored before the name check so the requested entry is cached when the scan
                    // stops on it.
                    entries.put(entry.name, entry);
                    // getEntries passes a null name, and equalsIgnoreCase(null) is false, so a
                    // full scan never stops here.
                    if (entry.name.equalsIgnoreCase(name)) {
                        return true;
                    }
                }
                // sizes are only known from a trailing data descriptor, so read through the data
                if ((entry.flags & 8) != 0) {
                    // Reading the data through to its end leaves the buffer at the following
                    // record; size becomes the sum of the counts returned.
                    AsyncTasks inflater = AsyncTasks.openEntry(buffer, entry);
                    int totalBytes = 0;
                    while (true) {
                        int numBytes = inflater.read(null, 0, 2048);
                        if (numBytes <= 0) {
                            entry.size = totalBytes;
                            AsyncTasks.closeEntry(inflater);
                            return false;
                        }
                        totalBytes += numBytes;
                    }
                } else {
                    // Skips the data to reach the next record; for stored entries compressedSize
                    // was set equal to size above.
                    buffer.skip(entry.compressedSize);
                }
                break;
            }
        }
        // Every record other than the matching local header returns false, so callers keep
        // scanning.
        return false;
    }
}
