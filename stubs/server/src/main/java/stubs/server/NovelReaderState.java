// Kept state of the novel reader's backend stand-in: the chapters of every catalog book (titles, ids,
// text) and the sites (sources) a chapter can be read from.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The chapters of the books of the catalog ({@link NovelShelfState#catalog()}), written once when a book is first
 * asked for and kept from then on (saved with the server's state), and the sources the reader can switch to.
 */
public class NovelReaderState {

    /** One chapter: its id (gid * 1000 + number), title and paragraphs (the text of the first source). */
    public static class Chapter {
        public String cid;
        /** 0-based index in the book. */
        public int index;
        public String title;
        public List<String> paragraphs = new ArrayList<>();
        /** Seconds. */
        public long updateTime;
    }

    /** A site the chapters can be read from: its id ("ctsrc", the site's address) and name. */
    public static class Source {
        public String ctsrc;
        public String name;

        public Source() {
        }

        Source(String ctsrc, String name) {
            this.ctsrc = ctsrc;
            this.name = name;
        }
    }

    /** Chapters by book id. */
    public Map<String, List<Chapter>> chapters = new LinkedHashMap<>();
    public List<Source> sources = new ArrayList<>();

    static final String[] TITLES = {"启程", "夜雨", "旧信", "灯下", "远客", "山门", "长街", "归途", "风起", "对弈", "雪夜",
            "渡口", "晨钟", "故人", "迷雾", "星火", "回声", "约定", "离别", "重逢"};

    static final String[] SENTENCES = {
            "天色刚亮，街角的早点铺已经冒出了白汽。",
            "他把那封信又读了一遍，指尖在落款处停了很久。",
            "风从河面吹过来，带着一点潮湿的凉意。",
            "她没有回答，只是把灯芯挑亮了一些。",
            "远处传来几声犬吠，很快又归于安静。",
            "桌上的茶已经凉了，谁也没有想起去续。",
            "这条路他走过许多次，今天却觉得格外漫长。",
            "门外有人轻轻叩了三下，停了停，又叩了两下。",
            "“你来得正好，”老人笑了笑，“我正要找你。”",
            "雨点落在瓦上，细密而均匀，像是在数着时间。",
            "他忽然明白了，那句话原来另有所指。",
            "院子里的桂花开了，香气一直飘到巷子口。",
            "众人面面相觑，一时竟无人开口。",
            "她把包袱系紧，回头看了一眼住了十年的屋子。",
            "夜深了，只有钟楼上的灯还亮着。",
            "“别急，”他说，“事情总会有个结果。”",
            "山路越走越窄，两旁的树也越来越密。",
            "那人的身影很快消失在人群里，像从没出现过一样。",
            "他数了数口袋里的铜板，刚好够一碗面。",
            "第二天的太阳照常升起，仿佛什么都没有发生。"};

    /** The sources (filled on first use). */
    public synchronized List<Source> sources() {
        if (sources.isEmpty()) {
            sources.add(new Source("m.moxiangshuwu.com", "墨香书屋"));
            sources.add(new Source("m.qingzhuwenku.com", "青竹文库"));
            sources.add(new Source("m.yunfanxs.com", "云帆小说网"));
        }
        return sources;
    }

    public Source source(String ctsrc) {
        for (Source s : sources()) {
            if (s.ctsrc.equals(ctsrc)) {
                return s;
            }
        }
        return null;
    }

    /** The chapters of a catalog book (written on first use), null for a book not in the catalog. */
    public synchronized List<Chapter> chapters(NovelShelfState.Book book) {
        if (book == null) {
            return null;
        }
        List<Chapter> list = chapters.get(book.gid);
        if (list == null) {
            list = new ArrayList<>();
            long gid = Long.parseLong(book.gid);
            for (int i = 0; i < book.chapterCount; i++) {
                list.add(write(book, gid, i));
            }
            chapters.put(book.gid, list);
        }
        return list;
    }

    /** The chapter of a book with the id cid, null if none. */
    public Chapter chapter(NovelShelfState.Book book, String cid) {
        List<Chapter> list = chapters(book);
        if (list == null || cid == null) {
            return null;
        }
        for (Chapter c : list) {
            if (c.cid.equals(cid)) {
                return c;
            }
        }
        return null;
    }

    private static Chapter write(NovelShelfState.Book book, long gid, int index) {
        Chapter c = new Chapter();
        c.index = index;
        c.cid = String.valueOf(gid * 1000 + index + 1);
        c.title = "第" + (index + 1) + "章 " + TITLES[(int) ((gid + index) % TITLES.length)];
        c.updateTime = book.updateTime - (book.chapterCount - index) * 86400L;
        Random r = new Random(gid * 1000 + index);
        if (index == 0 && book.intro != null) {
            c.paragraphs.add(book.intro);
        }
        int count = 14 + r.nextInt(8);
        for (int p = 0; p < count; p++) {
            StringBuilder sb = new StringBuilder();
            int n = 2 + r.nextInt(3);
            for (int k = 0; k < n; k++) {
                sb.append(SENTENCES[r.nextInt(SENTENCES.length)]);
            }
            c.paragraphs.add(sb.toString());
        }
        return c;
    }
}
