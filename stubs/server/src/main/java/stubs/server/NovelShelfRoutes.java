// Stand-in for the novel backend's shelf side and its web pages.
package stubs.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Types on the novel API (see {@link NovelApi}):
 * <ul>
 * <li>"syncshelf" (logged-out shelf: posts gids "a_b" and progress {gid: [cid, index]}, or delall=1): keeps the
 * device's gids and answers the catalog data of those books; with need_preset and an empty shelf the entry also
 * carries "preset" books;</li>
 * <li>"shelfcloudsync" (a reader's changes: infos [{gid, operate_status, operate_time, last_read_* ...}]): merged
 * into the reader's cloud shelf, the later operate_time winning, "delete" removing;</li>
 * <li>"shelfcloudget": the reader's cloud shelf as books;</li>
 * <li>"readtimesync" (data = Base64 of {time, readtime, last_update_time}): adds the read time to the week's and
 * answers "val" = Base64 of {week_readtime, status, last_update_time};</li>
 * <li>"bookfree" (data {gid}): whether the book reads free for the reader now (the new user's one-day free coupon),
 * with the reader's voices (NovelReaderRoutes's voiceConfig);</li>
 * <li>"detail" (data {gid}): the book's detail page (HTML), which on load tells the app of the visit
 * (Bdbox_android_novel.updateEnterDetailPageTime: the reading history) and hands its bottom buttons to the app
 * through Bdbox_android_novel.showBottomButton.</li>
 * </ul>
 * Web pages on the same host: /boxnovel/recommend, /boxnovel/homepage, /boxnovel/boy, /boxnovel/girl (book lists
 * whose buttons put a book on the shelf (Bdbox_android_novel.follow) or open its detail page (openSubPage)),
 * /boxnovel/history and /search (the books whose name or author has the word, listed as the store lists them). The reader is named by the BDUSS cookie, else "guest"; a device by its "cuid", else "device".
 */
public class NovelShelfRoutes implements Routes {

    StubServer server;
    NovelShelfState st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state("novel1", NovelShelfState.class);
        NovelApi.on(s, "syncshelf", this::syncShelf);
        NovelApi.on(s, "shelfcloudsync", this::cloudSync);
        NovelApi.on(s, "shelfcloudget", this::cloudGet);
        NovelApi.on(s, "readtimesync", this::readTimeSync);
        NovelApi.on(s, "bookfree", this::bookFree);
        NovelApi.on(s, "detail", this::detail);
        for (String page : new String[]{"recommend", "homepage", "boy", "girl"}) {
            s.add("/boxnovel/" + page, c -> Answer.text(listPage(c, page), "text/html;charset=utf-8"));
        }
        s.add("/boxnovel/history", c -> Answer.text(historyPage(c), "text/html;charset=utf-8"));
        s.add("/search", c -> Answer.text(searchPage(c), "text/html;charset=utf-8"));
    }

    // ---- who is asking

    static String reader(Call c) {
        String cookie = c.header("cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith("BDUSS=")) {
                    String v = p.substring(6);
                    if (!v.isEmpty() && !"null".equals(v)) {
                        return v;
                    }
                }
            }
        }
        return "guest";
    }

    static String device(Call c, Map<String, Object> d) {
        Object v = d.get("cuid");
        if (v == null) {
            v = c.get("cuid");
        }
        return v == null || String.valueOf(v).isEmpty() ? "device" : String.valueOf(v);
    }

    static String text(Object v) {
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    static long number(Object v) {
        try {
            String t = text(v);
            return t.isEmpty() ? 0L : (long) Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // ---- books as the app reads them (BookInfoParser)

    Map<String, Object> bookJson(NovelShelfState.Book b, NovelShelfState.ShelfEntry e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gid", b.gid);
        m.put("bookname", b.name);
        m.put("author", b.author);
        m.put("cover_url", b.cover);
        m.put("book_new_chapter_name", b.newChapter);
        m.put("book_update_time", String.valueOf(b.updateTime));
        m.put("content_type", "1");
        m.put("book_type", "legal");
        if (e != null) {
            m.put("last_read_chapter_id", e.lastReadChapterId);
            m.put("last_read_chapter_name", e.lastReadChapterName);
            m.put("last_read_chapter_index", e.lastReadChapterIndex);
            m.put("last_read_time", String.valueOf(e.lastReadTime));
            m.put("chapter_progress", e.chapterProgress);
            m.put("operate_status", e.operateStatus);
            m.put("operate_time", e.operateTime);
            m.put("web_params", e.webParams);
        }
        m.put("should_show_new", "0");
        return m;
    }

    // ---- types

    /** Logged-out shelf: keeps the device's gids; answers those the catalog knows, with the progress posted. */
    @SuppressWarnings("unchecked")
    Object syncShelf(Call c, Map<String, Object> d) {
        String device = device(c, d);
        List<String> shelf = st.deviceShelf(device);
        List<Map<String, Object>> books = new ArrayList<>();
        synchronized (st) {
            shelf.clear();
            if (number(d.get("delall")) != 1) {
                Map<String, Object> progress = d.get("progress") instanceof Map ? (Map<String, Object>) d.get("progress") : null;
                for (String gid : text(d.get("gids")).split("_")) {
                    if (gid.isEmpty() || shelf.contains(gid)) {
                        continue;
                    }
                    shelf.add(gid);
                    NovelShelfState.Book b = st.book(gid);
                    if (b == null) {
                        continue;
                    }
                    NovelShelfState.ShelfEntry e = new NovelShelfState.ShelfEntry();
                    e.gid = gid;
                    Object p = progress == null ? null : progress.get(gid);
                    if (p instanceof List && !((List<Object>) p).isEmpty()) {
                        e.lastReadChapterId = text(((List<Object>) p).get(0));
                        if (((List<Object>) p).size() > 1) {
                            e.lastReadChapterIndex = number(((List<Object>) p).get(1));
                        }
                    }
                    books.add(bookJson(b, e));
                }
            }
        }
        boolean wantPreset = "true".equals(text(d.get("need_preset"))) || number(d.get("need_preset")) == 1;
        if (wantPreset && shelf.isEmpty()) {
            NovelApi.Entry entry = new NovelApi.Entry();
            entry.put("data", books);
            List<Map<String, Object>> preset = new ArrayList<>();
            for (NovelShelfState.Book b : st.catalog().values()) {
                preset.add(bookJson(b, null));
                if (preset.size() == 2) {
                    break;
                }
            }
            entry.put("preset", preset);
            return entry;
        }
        return books;
    }

    /** A reader's changes merged into the cloud shelf: per book the later operate_time wins. */
    @SuppressWarnings("unchecked")
    Object cloudSync(Call c, Map<String, Object> d) {
        Map<String, NovelShelfState.ShelfEntry> shelf = st.cloudShelf(reader(c));
        Object infos = d.get("infos");
        if (!(infos instanceof List)) {
            return "";
        }
        synchronized (st) {
            for (Object o : (List<Object>) infos) {
                if (!(o instanceof Map)) {
                    continue;
                }
                Map<String, Object> info = (Map<String, Object>) o;
                String gid = text(info.get("gid"));
                if (gid.isEmpty()) {
                    continue;
                }
                long time = number(info.get("operate_time"));
                NovelShelfState.ShelfEntry old = shelf.get(gid);
                if (old != null && old.operateTime > time) {
                    continue;
                }
                NovelShelfState.ShelfEntry e = new NovelShelfState.ShelfEntry();
                e.gid = gid;
                e.operateTime = time;
                String status = text(info.get("operate_status"));
                e.operateStatus = "delete".equals(status) ? "delete" : "add";
                e.lastReadChapterId = text(info.get("last_read_chapter_id"));
                e.lastReadChapterName = text(info.get("last_read_chapter_name"));
                e.lastReadChapterIndex = number(info.get("last_read_chapter_index"));
                e.lastReadTime = number(info.get("last_read_time"));
                String progress = text(info.get("chapter_progress"));
                e.chapterProgress = progress.isEmpty() ? "-1" : progress;
                e.webParams = text(info.get("web_params"));
                shelf.put(gid, e);
            }
        }
        return "";
    }

    /** The reader's cloud shelf: the books on it (removed ones left out). */
    Object cloudGet(Call c, Map<String, Object> d) {
        List<Map<String, Object>> books = new ArrayList<>();
        synchronized (st) {
            for (NovelShelfState.ShelfEntry e : st.cloudShelf(reader(c)).values()) {
                NovelShelfState.Book b = st.book(e.gid);
                if (b != null && !"delete".equals(e.operateStatus)) {
                    books.add(bookJson(b, e));
                }
            }
        }
        return books;
    }

    /** Adds the posted read time to the week's; answers "val" (Base64 JSON) as ReadTimeSyncTask reads it. */
    Object readTimeSync(Call c, Map<String, Object> d) {
        String raw = text(c.get("data"));
        long readTime = 0;
        String last = "";
        try {
            String json = new String(Base64.getMimeDecoder().decode(raw), StandardCharsets.UTF_8);
            Map<?, ?> m = StubServer.GSON.fromJson(json, Map.class);
            readTime = number(m.get("readtime"));
            last = text(m.get("last_update_time"));
        } catch (RuntimeException e) {
            throw new Failure("bad readtime data");
        }
        NovelShelfState.ReadTime rt = st.readTime(reader(c));
        synchronized (st) {
            if (readTime > 0) {
                rt.weekReadTime += readTime;
            }
            rt.lastUpdateTime = String.valueOf(server.now() / 1000L);
        }
        Map<String, Object> val = new LinkedHashMap<>();
        val.put("week_readtime", rt.weekReadTime);
        val.put("status", "0");
        val.put("last_update_time", last.isEmpty() ? rt.lastUpdateTime : last);
        NovelApi.Entry entry = new NovelApi.Entry();
        entry.put("val", Base64.getEncoder().encodeToString(StubServer.GSON.toJson(val).getBytes(StandardCharsets.UTF_8)));
        return entry;
    }

    /**
     * Whether the posted book reads free for the reader now: within the day after the reader got the new user's
     * one-day free coupon (novel4's kept claim), whose end is end_time (seconds) and the "guest1dayfree" block's;
     * beside it the book's ad-free authorization offer ("noadauth"), whose tip the reader's ad pages show.
     */
    Object bookFree(Call c, Map<String, Object> d) {
        long until = NovelPayAndCommentRoutes.freeUntil(server, c, d);
        boolean free = until > server.now();
        NovelApi.Entry entry = new NovelApi.Entry();
        entry.put("is_free_for_now", free);
        entry.put("end_time", free ? String.valueOf(until / 1000) : "");
        Map<String, Object> guest = new LinkedHashMap<>();
        guest.put("is_got", until > 0);
        guest.put("end_time", until / 1000);
        entry.beside.put("guest1dayfree", guest);
        Map<String, Object> noAdAuth = new LinkedHashMap<>();  // the ad-free offer's tip on the ad pages
        noAdAuth.put("show_freq", 1);
        noAdAuth.put("show_times", 2);
        noAdAuth.put("no_adauth_pic", NovelAdRoutes.HOST + "/novel3a/ad/bonus.png");
        entry.beside.put("noadauth", noAdAuth);
        NovelReaderRoutes.voiceConfig(entry.beside);
        return entry;
    }

    /** The detail page of the posted gid (404 text for a book the catalog does not have). */
    Object detail(Call c, Map<String, Object> d) {
        String gid = text(d.get("gid"));
        if (gid.isEmpty()) {
            gid = text(c.get("gid"));
        }
        NovelShelfState.Book b = st.book(gid);
        if (b == null) {
            return Answer.status(404, "no book " + gid);
        }
        Map<String, Object> shelfExt = new LinkedHashMap<>();
        shelfExt.put("bookName", b.name);
        shelfExt.put("author", b.author);
        shelfExt.put("coverImage", b.cover);
        shelfExt.put("isInShelf", 0);
        shelfExt.put("lastChapterName", b.newChapter);
        shelfExt.put("gid", b.gid);
        Map<String, Object> shelfBtn = new LinkedHashMap<>();
        shelfBtn.put("btn_type", "1");
        shelfBtn.put("btn_content", "加入书架");
        shelfBtn.put("extInfo", shelfExt);
        Map<String, Object> readExt = new LinkedHashMap<>(shelfExt);
        readExt.put("cid", "1");
        readExt.put("chapter", "第1章");
        readExt.put("free", 1);
        Map<String, Object> readBtn = new LinkedHashMap<>();
        readBtn.put("btn_type", "3");
        readBtn.put("btn_content", "开始阅读");
        readBtn.put("extInfo", readExt);
        Map<String, Object> bottom = new LinkedHashMap<>();
        bottom.put("isGenuine", true);
        List<Object> btns = new ArrayList<>();
        btns.add(shelfBtn);
        btns.add(readBtn);
        bottom.put("btnInfo", btns);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(b.name) + "</title></head>"
                + "<body onload='Bdbox_android_novel.updateEnterDetailPageTime(" + jsString(StubServer.GSON.toJson(
                bookObj(b, "gid", "name", "author", "image"))).replace("'", "\\u0027") + ")'>"
                + "<h2 id=\"name\">" + esc(b.name) + "</h2><p id=\"author\">" + esc(b.author) + "</p>"
                + "<p id=\"intro\">" + esc(b.intro) + "</p><p id=\"chapters\">共" + b.chapterCount + "章 · 最新 "
                + esc(b.newChapter) + "</p>"
                + bridgeButton("follow", followJson(b), "加入书架") + bridgeButton("openReader", readJson(b), "开始阅读")
                // the new reader's bonus banner, and the tip under "加入书架" that shows where the shelf is
                + bridgeButton("showNewUserBonus", Map.of("image", NovelAdRoutes.HOST + "/novel3a/ad/bonus.png"), "新人福利")
                + "<a class=\"shelf-tip\" href='javascript:Bdbox_android_novel.showShelfPositionGuide()'>书架在哪</a>"
                + "<script>if(window.Bdbox_android_novel){Bdbox_android_novel.showBottomButton(" + jsString(StubServer.GSON.toJson(bottom))
                + ");}</script></body></html>";
        return Answer.text(html, "text/html;charset=utf-8");
    }

    // ---- web pages

    /**
     * An element whose tap calls the app's bridge with one literal argument, as the page's script would:
     * onclick='Bdbox_android_novel.METHOD("JSON")' (the argument a JS string literal).
     */
    static String bridgeButton(String method, Object arg, String label) {
        return "<button class=\"" + method + "\" onclick='Bdbox_android_novel." + method + "("
                + jsString(StubServer.GSON.toJson(arg)).replace("'", "\\u0027") + ")'>" + esc(label) + "</button>";
    }

    static Map<String, Object> bookObj(NovelShelfState.Book b, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, "gid".equals(k) ? b.gid : "name".equals(k) ? b.name : "author".equals(k) ? b.author
                    : "image".equals(k) ? b.cover : "newchapter".equals(k) ? b.newChapter : "");
        }
        return m;
    }

    /** What "加入书架" hands to follow: the book, to put on the shelf. */
    static Map<String, Object> followJson(NovelShelfState.Book b) {
        Map<String, Object> m = bookObj(b, "gid", "type", "name", "author", "image", "newchapter", "cpsrc");
        m.put("follow", "1");
        m.put("needToast", 1);
        return m;
    }

    /** What "开始阅读" hands to openReader: the book from its first chapter. */
    static Map<String, Object> readJson(NovelShelfState.Book b) {
        Map<String, Object> m = bookObj(b, "gid", "name", "author", "image", "newchapter", "cpsrc");
        m.put("cid", "1");
        m.put("free", "1");
        m.put("from", "novel_detail");
        return m;
    }

    String apiBase(Call c) {
        String host = c.header("host");
        return "http://" + (host == null ? "127.0.0.1:18080" : host) + "/searchbox?action=novel";
    }

    /** A list of books: each name opens its detail page (openSubPage pagetype 1), "加入书架" puts it on the shelf. */
    String listPage(Call c, String page) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(page).append("</title></head><body><div id=\"list\">");
        for (NovelShelfState.Book b : st.catalog().values()) {
            if (("boy".equals(page) || "girl".equals(page)) && !page.equals(b.category)) {
                continue;
            }
            bookRow(c, b, sb);
        }
        return sb.append("</div></body></html>").toString();
    }

    /** One book of a list: its name opens its detail page (openSubPage pagetype 1), "加入书架" puts it on the shelf. */
    void bookRow(Call c, NovelShelfState.Book b, StringBuilder sb) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("url", apiBase(c) + "&type=detail");
        detail.put("method", "post");
        detail.put("args", "data=" + URLEncoder.encode("{\"gid\":\"" + b.gid + "\"}", StandardCharsets.UTF_8));
        detail.put("title", b.name);
        detail.put("needParams", "0");
        detail.put("pagetype", "1");
        sb.append("<div class=\"book\" id=\"book-").append(b.gid).append("\"><h3>")
                .append(bridgeButton("openSubPage", detail, b.name)).append("</h3><p>").append(esc(b.author))
                .append(" · ").append(esc(b.newChapter)).append("</p>")
                .append(bridgeButton("follow", followJson(b), "加入书架")).append("</div>");
    }

    /**
     * The book search (the novel home's search opens it): a form whose word (GET "word") is looked for in the
     * catalog's book names and authors; the books found are listed as the store lists them, a word no book has
     * shows "没有找到相关的书".
     */
    String searchPage(Call c) {
        String word = c.str("word").trim();
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搜索</title>"
                + "</head><body><form action=\"/search\" method=\"get\"><input type=\"text\" name=\"word\" value=\"")
                .append(esc(word)).append("\" placeholder=\"书名或作者\"><button type=\"submit\">搜书</button></form>");
        if (word.isEmpty()) {
            return sb.append("</body></html>").toString();
        }
        sb.append("<div id=\"list\">");
        int found = 0;
        for (NovelShelfState.Book b : st.catalog().values()) {
            if (b.name.contains(word) || b.author.contains(word)) {
                bookRow(c, b, sb);
                found++;
            }
        }
        if (found == 0) {
            sb.append("<p id=\"none\">没有找到相关的书</p>");
        }
        return sb.append("</div></body></html>").toString();
    }

    /**
     * The reading history: the app's recent records (getRecentAccessRecords: "阅读记录", and the page's script on
     * load), and "清空阅读记录" (deleteAccessRecord of every record).
     */
    String historyPage(Call c) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>阅读历史</title></head><body>"
                + bridgeButton("getRecentAccessRecords", Map.of("pageSize", 50), "阅读记录")
                + bridgeButton("deleteAccessRecord", List.of(Map.of("gid", "all")), "清空阅读记录")
                + "<ul id=\"history\"></ul><script>"
                + "var list=document.getElementById('history');"
                + "var text=window.Bdbox_android_novel?Bdbox_android_novel.getRecentAccessRecords('{\\\"pageSize\\\":50}'):'';"
                + "try{var d=JSON.parse(text||'[]');var items=Array.isArray(d)?d:(d.data||d.list||[]);"
                + "for(var i=0;i<items.length;i++){var li=document.createElement('li');"
                + "li.textContent=items[i].name||items[i].bookname||items[i].gid;list.appendChild(li);}}catch(e){}"
                + "</script></body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String jsString(String s) {
        return StubServer.GSON.toJson(s);
    }
}
