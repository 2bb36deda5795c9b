// Stand-in for the novel backend's shelf side: the state its answers come from.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept state of the novel shelf routes: the book catalog the web pages list (gid -> book), each reader's cloud
 * shelf (reader -> gid -> entry), each device's logged-out shelf (the gids it last reported) and each reader's
 * weekly read time. The catalog is filled with a few books the first time it is read.
 */
public class NovelShelfState {

    /** One book of the catalog. */
    public static class Book {
        public String gid;
        public String name;
        public String author;
        public String cover;
        /** "boy" or "girl": the gender tab that lists it. */
        public String category;
        public String intro;
        public String newChapter;
        /** Seconds. */
        public long updateTime;
        public int chapterCount;

        public Book() {
        }

        Book(String gid, String name, String author, String category, String intro, int chapterCount) {
            this.gid = gid;
            this.name = name;
            this.author = author;
            this.category = category;
            this.intro = intro;
            this.chapterCount = chapterCount;
            this.newChapter = "第" + chapterCount + "章";
            this.cover = "";
            this.updateTime = 1_700_000_000L;
        }
    }

    /** One book on a reader's cloud shelf, with the progress last reported for it. */
    public static class ShelfEntry {
        public String gid;
        public String lastReadChapterId = "";
        public String lastReadChapterName = "";
        public long lastReadChapterIndex;
        /** Seconds. */
        public long lastReadTime;
        public String chapterProgress = "-1";
        /** "add" (on the shelf) or "delete" (removed). */
        public String operateStatus = "add";
        /** Seconds. */
        public long operateTime;
        public String webParams = "";
    }

    /** The weekly read time of a reader. */
    public static class ReadTime {
        /** Seconds read this week. */
        public long weekReadTime;
        public String lastUpdateTime = "";
    }

    public Map<String, Book> books = new LinkedHashMap<>();
    public Map<String, Map<String, ShelfEntry>> cloudShelves = new LinkedHashMap<>();
    public Map<String, List<String>> deviceShelves = new LinkedHashMap<>();
    public Map<String, ReadTime> readTimes = new LinkedHashMap<>();

    /** The catalog (filled on first use). */
    public synchronized Map<String, Book> catalog() {
        if (books.isEmpty()) {
            add(new Book("4001", "星河旅人", "林远", "boy", "一艘货船在星河边缘捡到一个会说话的罗盘。", 12));
            add(new Book("4002", "青山记", "苏禾", "girl", "山里的药铺开了三代，这一代的掌柜只有十七岁。", 10));
            add(new Book("4003", "长街灯火", "周衡", "boy", "老城拆迁前的最后一个冬天。", 8));
            add(new Book("4004", "雨落南城", "沈知意", "girl", "一封迟到二十年的信。", 9));
            add(new Book("4005", "北境守夜人", "韩川", "boy", "边关的雪下了整整一年。", 15));
            add(new Book("4006", "花间小筑", "林晚", "girl", "一座院子，四季的客人。", 6));
        }
        return books;
    }

    private void add(Book b) {
        books.put(b.gid, b);
    }

    public Book book(String gid) {
        return catalog().get(gid);
    }

    public synchronized Map<String, ShelfEntry> cloudShelf(String reader) {
        return cloudShelves.computeIfAbsent(reader, k -> new LinkedHashMap<>());
    }

    public synchronized List<String> deviceShelf(String device) {
        return deviceShelves.computeIfAbsent(device, k -> new ArrayList<>());
    }

    public synchronized ReadTime readTime(String reader) {
        return readTimes.computeIfAbsent(reader, k -> new ReadTime());
    }
}
