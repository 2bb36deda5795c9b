/*
 * Loads numbered blocks of UTF-16LE text from files named directory/index.extension. Each decoded
 * char array is kept behind a weak reference, so the collector may drop it and a later call reads
 * the file again. The block count is fixed at construction and reported by size. loadChars fills
 * the cache lazily.
 */
package app.book.text;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import app.encoding.util.Utils;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public final class FileCharStorage implements TextElement {

    public final String dir;
    public final String extension;

    public final ArrayList<WeakReference<char[]>> cache = new ArrayList<WeakReference<char[]>>();

    public FileCharStorage(String directoryName, String fileExtension, int blocksNumber) {
        dir = directoryName + "/";
        extension = "." + fileExtension;
        // Every slot starts as the same empty weak reference, so the first loadChars for any index
        // misses and reads its file.
        cache.addAll(Collections.<WeakReference<char[]>>nCopies(blocksNumber, new WeakReference<char[]>(null)));
    }

    public int size() {
        return cache.size();
    }

    public char[] loadChars(int index) {
        // Only the upper bound is checked; a negative index fails inside cache.get with an
        // IndexOutOfBoundsException.
        if (index >= size()) {
            throw new CachedCharStorageException(Utils.newBuilder("Error during reading ").append(fileName(index)).toString());
        }
        char[] cached = cache.get(index).get();
        if (cached == null) {
            try {
                final File file = new File(fileName(index));
                final int length = (int) file.length();
                if (length < 0) {
                    throw new CachedCharStorageException("Error during reading " + fileName(index));
                }
                // UTF-16LE uses two bytes per char here, so a 200-byte file gives a 100-char
                // array, and a 201-byte file also gives 100.
                cached = new char[length / 2];
                final InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-16LE");
                try {
                    // One read call must fill the whole array; a short read is treated as failure,
                    // not retried.
                    if (reader.read(cached) != length / 2) {
                        throw new CachedCharStorageException("Error during reading " + fileName(index));
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new CachedCharStorageException(Utils.newBuilder("Error during reading ").append(fileName(index)).toString());
            }
            // Later calls reuse this array until the collector clears the reference.
            cache.set(index, new WeakReference<char[]>(cached));
        }
        return cached;
    }

    /**
     * With directory books, extension txt and index 3 this gives books/3.txt.
     */
    public String fileName(int index) {
        return dir + index + extension;
    }
}
