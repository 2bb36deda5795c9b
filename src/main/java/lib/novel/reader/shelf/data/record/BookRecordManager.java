package lib.novel.reader.shelf.data.record;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The books whose info the shelf asked for, in the order asked.
 */
public class BookRecordManager {

    private static final BookRecordManager INSTANCE = new BookRecordManager();

    private final Set<Long> bookIds = new LinkedHashSet<>();

    public static BookRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void recordBookId(long gid) {
        bookIds.add(gid);
    }

    public synchronized boolean isRecorded(long gid) {
        return bookIds.contains(gid);
    }
}
