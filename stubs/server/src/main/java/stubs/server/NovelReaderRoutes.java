// Stand-in for the novel backend's reader types: a book's table of contents, a chapter's text, and the
// other sites (sources) a chapter can be read from.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Types on the novel API (see {@link NovelApi}):
 * <ul>
 * <li>"chapter" (posted {gid, cpsrc, update_time, cid}): the book's catalog as the reader's ChapterTask parses it
 * (Catalog.fromJson): {items: [{ctsrc, title, cid, free, update_time, public_status}], cpsrc, updateTime,
 * isUpdateAll: 1, completed, last_cid, free, status_code}.</li>
 * <li>"content" (posted {gid, ctsrc, cid, dir}): one chapter as ChapterContentTask parses it: {title, content (the
 * paragraphs, one a line), ctsrc, cid, status_code (100 readable, 102 must be bought: NovelPayAndCommentRoutes's lock), buy_info,
 * encrypt "0", public_status}. A chapter that must be bought carries its first paragraph only. An empty cid is the
 * first chapter; an empty ctsrc is the first source.</li>
 * <li>"changesrc" (posted {gid, title, ctsrc}): the sources of the chapter titled title (ChangeSourceTask):
 * {complexlink, sourceslist: [{gid, title, ctsrc, bookname}]}, the current one (ctsrc, else the first) first.</li>
 * <li>the voice config that NovelShelfRoutes's "bookfree" answer carries ({@link #voiceConfig}).</li>
 * <li>"lastpage" (posted {gid}): a book's last page as CommentPageResponse parses it: {head: {statue, title, sub, num
 * (the update requests so far)}, rec: {name, list: the catalog's other books, at most three, each {gid, bookname, url
 * (its detail page, as the store opens it), authorname, category, status, recommendwords}}, comment: {name, type "0",
 * totalnum, list: the book's newest three comments {uname, content, upnum, createtime}}}.</li>
 * <li>"press" (posted {gid, subType 2}): a request for the book's next chapters (催更), counted: [{num}].</li>
 * </ul>
 * The books are the catalog of NovelShelfState; their chapters are written once and kept (NovelReaderState).
 */
public class NovelReaderRoutes implements Routes {

    StubServer server;
    NovelShelfState books;
    NovelReaderState st;

    @Override
    public void register(StubServer s) {
        server = s;
        books = s.state("novel1", NovelShelfState.class);
        st = s.state("novel2", NovelReaderState.class);
        NovelApi.on(s, "chapter", this::catalog);
        NovelApi.on(s, "content", this::content);
        NovelApi.on(s, "changesrc", this::changeSource);
        NovelApi.on(s, "lastpage", this::lastPage);
        NovelApi.on(s, "press", this::press);
    }

    /** A posted value as text (Gson reads numbers as doubles: 4001.0 is "4001"); "" when absent. */
    static String text(Map<String, Object> d, String key) {
        Object v = d.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    NovelShelfState.Book book(Map<String, Object> d) throws Failure {
        String gid = text(d, "gid");
        NovelShelfState.Book b = books.book(gid);
        if (b == null) {
            throw new Failure("no book " + gid);
        }
        return b;
    }

    String sourceOf(Map<String, Object> d, String key) throws Failure {
        String ctsrc = text(d, key);
        if (ctsrc.isEmpty() || "null".equals(ctsrc)) {
            return st.sources().get(0).ctsrc;
        }
        if (st.source(ctsrc) == null) {
            throw new Failure("no source " + ctsrc);
        }
        return ctsrc;
    }

    Object catalog(Call c, Map<String, Object> d) throws Failure {
        NovelShelfState.Book b = book(d);
        String ctsrc = st.sources().get(0).ctsrc;
        List<NovelReaderState.Chapter> chapters = st.chapters(b);
        List<Map<String, Object>> items = new ArrayList<>();
        for (NovelReaderState.Chapter ch : chapters) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ctsrc", ctsrc);
            item.put("title", ch.title);
            item.put("cid", ch.cid);
            item.put("free", ch.index < NovelPayAndCommentRoutes.FREE_CHAPTERS ? "1" : "0");
            item.put("update_time", ch.updateTime);
            item.put("public_status", 0);
            // bought by this reader (NovelPayAndCommentState's pay state; the download list offers bought chapters)
            item.put("purchase", NovelPayAndCommentRoutes.purchase(server, c, d, b.gid, ch.cid));
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("items", items);
        answer.put("cpsrc", ctsrc);
        answer.put("updateTime", String.valueOf(b.updateTime));
        answer.put("isUpdateAll", 1);
        answer.put("completed", 0);
        answer.put("last_cid", chapters.isEmpty() ? "" : chapters.get(chapters.size() - 1).cid);
        answer.put("free", "1");
        answer.put("status_code", 0);
        return answer;
    }

    Object content(Call c, Map<String, Object> d) throws Failure {
        NovelShelfState.Book b = book(d);
        List<NovelReaderState.Chapter> chapters = st.chapters(b);
        String cid = text(d, "cid");
        NovelReaderState.Chapter ch = cid.isEmpty() || "null".equals(cid) ? (chapters.isEmpty() ? null : chapters.get(0))
                : st.chapter(b, cid);
        if (ch == null) {
            throw new Failure("no chapter " + cid);
        }
        String ctsrc = sourceOf(d, "ctsrc");
        Map<String, Object> lock = NovelPayAndCommentRoutes.chapterLock(server, c, d, b.gid, ch.cid, ch.index);
        boolean open = !Integer.valueOf(102).equals(lock.get("status_code"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("title", ch.title);
        answer.put("content", chapterText(ch, ctsrc, open));
        answer.put("ctsrc", ctsrc);
        answer.put("cid", ch.cid);
        answer.put("encrypt", "0");
        answer.put("public_status", 0);
        answer.putAll(lock);
        return answer;
    }

    /**
     * The chapter's text from a source, one paragraph a line: the first source has the chapter as written, the
     * others put their name under the title; a chapter that must be bought gives its first paragraph.
     */
    String chapterText(NovelReaderState.Chapter ch, String ctsrc, boolean open) {
        StringBuilder sb = new StringBuilder();
        NovelReaderState.Source first = st.sources().get(0);
        if (!first.ctsrc.equals(ctsrc)) {
            NovelReaderState.Source s = st.source(ctsrc);
            sb.append("（本章由").append(s != null ? s.name : ctsrc).append("提供）\n");
        }
        int n = open ? ch.paragraphs.size() : Math.min(1, ch.paragraphs.size());
        for (int i = 0; i < n; i++) {
            sb.append(ch.paragraphs.get(i));
            if (i < n - 1) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    Object changeSource(Call c, Map<String, Object> d) throws Failure {
        NovelShelfState.Book b = book(d);
        String title = text(d, "title");
        // the reader posts the chapter's id or its source here: a source not known is the first one
        String current = st.source(text(d, "ctsrc")) != null ? text(d, "ctsrc") : st.sources().get(0).ctsrc;
        List<Map<String, Object>> list = new ArrayList<>();
        List<NovelReaderState.Source> ordered = new ArrayList<>();
        ordered.add(st.source(current));
        for (NovelReaderState.Source s : st.sources()) {
            if (!s.ctsrc.equals(current)) {
                ordered.add(s);
            }
        }
        for (NovelReaderState.Source s : ordered) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("gid", Long.parseLong(b.gid));
            item.put("title", title.isEmpty() ? b.name : title);
            item.put("ctsrc", s.ctsrc);
            item.put("bookname", s.name);
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("complexlink", "");
        answer.put("sourceslist", list);
        return answer;
    }

    /**
     * The reader's voices, beside the "bookfree" entry (BookFreeTask keeps "speakers" when "cloud_tts_on" is set):
     * the tone menu's four tones, named as SpeakerInfo names them, each with the pitch the platform engine reads it
     * with; chapter-end ads stay on ("hasChapterEndAd", off when missing).
     */
    static void voiceConfig(Map<String, Object> novel) {
        String[] names = {"情感男声", "情感女声", "标准男声", "标准女声"};
        double[] pitches = {0.8, 1.2, 0.9, 1.1};
        List<Map<String, Object>> speakers = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> speaker = new LinkedHashMap<>();
            speaker.put("display_name", names[i]);
            speaker.put("online_id", String.valueOf(i));
            speaker.put("model_name", "voice" + i);
            speaker.put("pitch", pitches[i]);
            speakers.add(speaker);
        }
        novel.put("cloud_tts_on", 1);
        novel.put("speakers", speakers);
        novel.put("hasChapterEndAd", 1);
    }

    /** The update requests (催更) per book. */
    public static class Presses {
        public Map<String, Integer> counts = new LinkedHashMap<>();
    }

    Object lastPage(Call c, Map<String, Object> d) throws Failure {
        NovelShelfState.Book b = book(d);
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("statue", "0");
        head.put("title", "已读完最新章节");
        head.put("sub", "《" + b.name + "》作者正在努力更新中");
        head.put("num", String.valueOf(presses().counts.getOrDefault(b.gid, 0)));
        List<Map<String, Object>> recs = new ArrayList<>();
        for (NovelShelfState.Book o : books.catalog().values()) {
            if (!o.gid.equals(b.gid) && recs.size() < 3) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("url", "http://" + c.header("host") + "/searchbox?action=novel&type=detail");
                detail.put("method", "post");
                detail.put("args", "data=" + java.net.URLEncoder.encode("{\"gid\":\"" + o.gid + "\"}", java.nio.charset.StandardCharsets.UTF_8));
                detail.put("title", o.name);
                detail.put("needParams", "0");
                detail.put("pagetype", "1");
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("gid", o.gid);
                rec.put("bookname", o.name);
                rec.put("url", StubServer.GSON.toJson(detail));
                rec.put("authorname", o.author);
                rec.put("category", "boy".equals(o.category) ? "男生" : "女生");
                rec.put("status", o.newChapter);
                rec.put("recommendwords", o.intro);
                recs.add(rec);
            }
        }
        List<Map<String, Object>> all = server.state("novel3", NovelPayAndCommentState.class).commentsOf(b.gid);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && comments.size() < 3; i--) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uname", all.get(i).get("uname"));
            item.put("content", all.get(i).get("content"));
            item.put("upnum", String.valueOf(all.get(i).get("up_count")));
            item.put("createtime", all.get(i).get("create_time"));
            comments.add(item);
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("name", "读过这本书的人还在读");
        rec.put("list", recs);
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("name", "书友评论");
        comment.put("type", "0");
        comment.put("totalnum", String.valueOf(all.size()));
        comment.put("list", comments);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("head", head);
        page.put("rec", rec);
        page.put("comment", comment);
        return page;
    }

    Object press(Call c, Map<String, Object> d) throws Failure {
        NovelShelfState.Book b = book(d);
        Presses p = presses();
        synchronized (p) {
            p.counts.merge(b.gid, 1, Integer::sum);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("num", String.valueOf(p.counts.get(b.gid)));
        return java.util.Collections.singletonList(item);
    }

    Presses presses() {
        return server.state("lastpage", Presses.class);
    }
}
