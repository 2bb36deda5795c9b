/*
 * Holds a book's chapters in reading order, with lookups by title, by chapter index through a
 * binary search, or by an index parsed from the end of an underscore-separated key. Most methods
 * lock on the instance, so reads and adds from different threads are serialized.
 */
package app.novel.reader;

import android.text.TextUtils;

import java.util.ArrayList;

public class ChapterList {
    public ArrayList<TextChapter> chapters = new ArrayList<>(200);

    /**
     * Linear scan that returns the first position whose trimmed title equals the query, or -1. The
     * query is trimmed only when it is non-empty, so an empty query matches a title that trims to
     * empty, and a null query matches nothing.
     */
    public synchronized int indexOfTitle(String title) {
        int size = size();
        for (int i = 0; i < size; i++) {
            TextChapter chapter = this.chapters.get(i);
            if (chapter != null) {
                String trim = TextUtils.isEmpty(title) ? title : title.trim();
                if (chapter.title != null && chapter.title.trim().equals(trim)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Binary search that needs chapters sorted ascending by their index field. It returns the list
     * position, not the chapter index, and a null slot on the search path ends it with -1.
     */
    public synchronized int findByIndex(int index) {
        int mid;
        int low = 0;
        int high = size() - 1;
        while (low <= high) {
            mid = (high + low) / 2;
            TextChapter chapter = get(mid);
            if (chapter == null) {
                return -1;
            }
            if (chapter.index == index) {
                return mid;
            }
            if (index < chapter.index) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        return -1;
    }

    public synchronized void add(TextChapter chapter) {
        this.chapters.add(chapter);
    }

    /**
     * An out-of-range position returns null instead of throwing.
     */
    public synchronized TextChapter get(int position) {
        TextChapter textChapter;
        int size = size();
        if (position < 0 || position >= size) {
            textChapter = null;
        } else {
            textChapter = this.chapters.get(position);
        }
        return textChapter;
    }

    /**
     * Uses the part after the last underscore as a chapter index, so "book_12_7" looks up index 7.
     * A key with no underscore, or with a non-numeric tail, gives -1.
     */
    public int indexFromKeySuffix(String keySuffix) {
        if (TextUtils.isEmpty(keySuffix)) {
            return -1;
        }
        String[] strings = keySuffix.split("_");
        if (strings == null) {
            return -1;
        }
        if (strings.length <= 1) {
            return -1;
        }
        String lastStr = strings[strings.length - 1];
        try {
            return findByIndex(Integer.parseInt(lastStr));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public synchronized int size() {
        return this.chapters.size();
    }

    public void clear() {
        if (this.chapters != null) {
            this.chapters.clear();
        }
    }

    public ArrayList<TextChapter> items;
}
