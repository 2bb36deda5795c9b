// Stand-in for the novel backend's pay types: chapter buy lists and purchases paid with the beans the
// reader holds, bean products, money orders (left unpaid: no pay service is rebuilt) and order states.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Types on the novel API (see {@link NovelApi}): "buy" (buy list, preview and purchase of chapters), "payorder"
 * (state of an order), "charge" (a money order for a bean product: stays unpaid), "beanproduct" (the bean
 * products). The reader is named by the posted "uid", else the device ("cuid"), else "guest".
 */
public class NovelPayAndCommentRoutes implements Routes {
    /** Beans one chapter costs. */
    static final int CHAPTER_PRICE = 10;
    /** The multi-buy options: chapter counts. */
    static final int[] OPTIONS = {10, 50, 100};

    StubServer server;
    NovelPayAndCommentState st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state("novel3", NovelPayAndCommentState.class);
        NovelApi.on(s, "buy", this::buy);
        NovelApi.on(s, "payorder", this::payOrder);
        NovelApi.on(s, "charge", this::charge);
        NovelApi.on(s, "beanproduct", this::beanProducts);
        NovelApi.on(s, "polymercashierpurchase", this::cashierPurchase);
        NovelApi.on(s, "comment", this::comment);
        NovelApi.on(s, "username", this::userName);
        NovelApi.on(s, "variouscommentslist", this::chapterComments);
        NovelApi.on(s, "sendbulletscreen", this::sendBullet);
        // "chapter" and "content" (the book's chapters and their text) are NovelReaderRoutes's, which asks
        // chapterLock below for each chapter's lock
    }

    /** Chapters of a book a reader reads free; from this index on a chapter must be bought. */
    public static final int FREE_CHAPTERS = 5;
    /** The book whose first chapter offers a reader the 31-day read privilege, once (status 300). */
    public static final String PRIVILEGE_BOOK = "4005";
    /** Beans the whole book costs ("all" purchase). */
    public static final int BOOK_PRICE = 500;

    /**
     * Lock state of one chapter for the reader of the call, for the reader's "content" answer: {"status_code": 100
     * (readable) or 102 (must be bought), "buy_info": the pay preview's JSON text (buy_type, cost_beans,
     * need_pay_beans, affordable, short_of_beans, autobuy_text, need_pay_text, account, show_eva and reward: the
     * reward video offer)}. A chapter below
     * FREE_CHAPTERS, one the reader bought, or any of a book bought whole is readable, and every chapter in the
     * reader's free day; the first chapter of PRIVILEGE_BOOK answers 300 with the privilege offer the first time.
     */
    public static Map<String, Object> chapterLock(StubServer s, Call c, Map<String, Object> d, String gid, String cid,
                                                  int index) {
        NovelPayAndCommentState st = s.state("novel3", NovelPayAndCommentState.class);
        String reader = reader(c, d);
        boolean open = index < FREE_CHAPTERS || st.isBought(reader, gid, cid) || freeUntil(s, c, d) > s.now();
        boolean offer = open && PRIVILEGE_BOOK.equals(gid) && index == 0 && st.offerPrivilege(reader);
        Map<String, Object> lock = new LinkedHashMap<>();
        // 102: the chapter must be bought (the reader shows its purchase page over the excerpt); 103 would mean
        // "bought by auto-buy, read on" to the reader (ChapterContentCallback); 300: readable, with the 31-day read
        // privilege offer (ad_monthly_data) the reader shows over it
        lock.put("status_code", offer ? 300 : open ? 100 : 102);
        if (offer) {
            Map<String, Object> monthly = new LinkedHashMap<>();
            monthly.put("title", "31天畅读特权");
            monthly.put("desc", "开通会员，全站书免费读");
            monthly.put("btn_txt", "立即开通");
            lock.put("ad_monthly_data", monthly);
        }
        // bullet comments and chapter comments are on for every chapter (the reader's switches KEY_DANMU_ONLINE /
        // KEY_COMMENT_ONLINE)
        lock.put("bullet_screen_is_open", 1);
        lock.put("comment_is_open", 1);
        if (!open) {
            lock.put("buy_info", StubServer.GSON.toJson(buyInfo(st, reader, "chapter", 1)));
        }
        return lock;
    }

    /** When the free day of the reader of the call ends (ms; the new user's one-day free coupon), else 0. */
    static long freeUntil(StubServer s, Call c, Map<String, Object> d) {
        return s.state("novel4", NovelAdState.class).freeUntil(reader(c, d));
    }

    /** 1 when the reader of the call bought chapter cid of gid (the catalog's "purchase" field), else 0. */
    public static int purchase(StubServer s, Call c, Map<String, Object> d, String gid, String cid) {
        return s.state("novel3", NovelPayAndCommentState.class).isBought(reader(c, d), gid, cid) ? 1 : 0;
    }

    /** chapterLock's buy_info for a known reader key (tests, other routes). */
    public static String buyInfoText(StubServer s, String reader, String buyType, int count) {
        return StubServer.GSON.toJson(buyInfo(s.state("novel3", NovelPayAndCommentState.class), reader, buyType, count));
    }

    /** The pay preview of a purchase of count chapters ("chapter") or of the whole book ("all"). */
    static Map<String, Object> buyInfo(NovelPayAndCommentState st, String reader, String buyType, int count) {
        int price = "all".equals(buyType) ? BOOK_PRICE : count * CHAPTER_PRICE;
        int balance = st.balance(reader);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("buy_type", buyType);
        info.put("cost_beans", price);
        info.put("need_pay_beans", price);
        info.put("affordable", balance >= price ? 1 : 0);
        info.put("short_of_beans", Math.max(0, price - balance));
        info.put("autobuy_text", "自动购买下一章");
        info.put("need_pay_text", "all".equals(buyType) ? "全本需支付：" : "本章需支付：");
        // one chapter may also be read free by watching a reward video ("eva" / "evareward" in NovelAdRoutes);
        // reward = the chapters a watched video opens
        if ("chapter".equals(buyType) && count == 1) {
            info.put("show_eva", 1);
            info.put("reward", "1");
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("title", "余额");
        List<Map<String, Object>> details = new ArrayList<>();
        Map<String, Object> beans = new LinkedHashMap<>();
        beans.put("name", "书豆");
        beans.put("value", String.valueOf(balance));
        details.add(beans);
        account.put("details", StubServer.GSON.toJson(details));
        info.put("account", StubServer.GSON.toJson(account));
        return info;
    }

    /**
     * The cashier's pre-order of a money purchase (WalletManager.prePay): the order the cashier is handed
     * ({tpOrderId, totalAmount, dealTitle ...}) and whether the reader is signed in. The order is kept unpaid: no
     * pay service is rebuilt, so no money ever arrives.
     */
    Object cashierPurchase(Call c, Map<String, Object> d) {
        String reader = reader(c, d);
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("kind", "money");
        kept.put("reader", reader);
        kept.put("product", text(d, "product_id"));
        kept.put("amount", text(d, "price"));
        kept.put("app_code", text(d, "app_code"));
        kept.put("status", "0");
        String id = st.newOrder(kept);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("tpOrderId", id);
        order.put("totalAmount", text(d, "price"));
        order.put("dealId", "novel");
        order.put("dealTitle", text(d, "desc"));
        order.put("appKey", "novel");
        order.put("nativeAppId", "novel");
        order.put("rsaSign", "");
        order.put("bizInfo", text(d, "ext"));
        order.put("signFieldsRange", "1");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order", order);
        data.put("is_login", "guest".equals(reader) ? 0 : 1);
        // the cashier's answer is read flat ({errno, data: {order, is_login}}, AuthTipsUtil), not in the novel envelope
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("errno", 0);
        root.put("errmsg", "");
        root.put("data", data);
        return Answer.json(root);
    }

    /** The reader: the BDUSS cookie (as NovelShelfRoutes), else the posted "uid", else the device "cuid", else "guest". */
    static String reader(Call c, Map<String, Object> d) {
        String signedIn = NovelShelfRoutes.reader(c);
        if (!"guest".equals(signedIn)) return signedIn;
        for (String k : new String[]{"uid", "cuid"}) {
            Object v = d.get(k);
            if (v == null) v = c.get(k);
            if (v != null && !String.valueOf(v).isEmpty()) return String.valueOf(v);
        }
        return "guest";
    }

    static String text(Map<String, Object> d, String key) {
        Object v = d.get(key);
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : String.valueOf(v);
    }

    static int number(Map<String, Object> d, String key, int dflt) {
        try {
            String t = text(d, key);
            return t.isEmpty() ? dflt : (int) Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Buy list / preview / purchase. A post with "isajax" is a purchase of chapter_info chapters from cid on. */
    Object buy(Call c, Map<String, Object> d) {
        String reader = reader(c, d);
        String gid = text(d, "gid");
        String cid = text(d, "cid");
        // chapter_info: a chapter count, or "one"; a buy type "all" (or chapter_info "all") is the whole book
        boolean whole = "all".equals(text(d, "type")) || "all".equals(text(d, "chapter_info"));
        int count = Math.max(1, number(d, "chapter_info", 1));
        int price = whole ? BOOK_PRICE : count * CHAPTER_PRICE;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gid", gid);
        data.put("cid", cid);
        data.put("source", text(d, "source"));
        data.put("chapter_info", count);
        if (!text(d, "isajax").isEmpty()) {
            boolean paid = st.spend(reader, price);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("kind", "beans");
            order.put("reader", reader);
            order.put("gid", gid);
            order.put("cid", cid);
            order.put("amount", price);
            order.put("status", paid ? "1" : "0");
            if (paid) {
                st.markBought(reader, gid, whole ? "all" : cid, whole ? 1 : count);
            }
            data.put("status", paid ? "1" : "0");
            data.put("na_orderid", st.newOrder(order));
        }
        int balance = st.balance(reader);
        data.put("bean_balance", balance);
        data.put("bean_count", balance);
        data.put("need_pay_charge_beans", price);
        data.put("affordable", balance >= price ? 1 : 0);
        data.put("short_of_beans", Math.max(0, price - balance));
        data.put("buy_btn_text", balance >= price ? "购买" : "余额不足，去充值");
        data.put("save_money_text", "");
        data.put("charge_beans", Math.max(0, price - balance));
        data.put("remain_chapter_count", OPTIONS[OPTIONS.length - 1]);
        data.put("max_pay_chapter_count", OPTIONS[OPTIONS.length - 1]);
        data.put("need_pay_text", gid);
        data.put("cashback_icon_doc", "");
        data.put("buy_info", StubServer.GSON.toJson(buyInfo(st, reader, whole ? "all" : "chapter", count)));
        List<Map<String, Object>> detail = new ArrayList<>();
        for (int n : OPTIONS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("chapter", "后" + n + "章");
            item.put("chapter_info", n);
            item.put("need_pay_charge_beans", n * CHAPTER_PRICE);
            item.put("affordable", balance >= n * CHAPTER_PRICE ? 1 : 0);
            item.put("short_of_beans", Math.max(0, n * CHAPTER_PRICE - balance));
            item.put("buy_btn_text", balance >= n * CHAPTER_PRICE ? "购买" : "余额不足，去充值");
            detail.add(item);
        }
        Map<String, Object> chapterDetail = new LinkedHashMap<>();
        chapterDetail.put("detail", detail);
        data.put("chapter_detail", StubServer.GSON.toJson(chapterDetail));
        return data;
    }

    /** State of an order: bean orders are paid, money orders stay unpaid. */
    Object payOrder(Call c, Map<String, Object> d) {
        Map<String, Object> order = st.orders.get(text(d, "order_id"));
        if (order == null) {
            throw new Failure("no such order");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        boolean paid = "1".equals(order.get("status"));
        data.put("status", paid ? "1" : "0");
        data.put("progress", paid ? "100" : "0");
        data.put("value", String.valueOf(order.get("amount")));
        return data;
    }

    /** A money order for a bean product: kept, never paid. */
    Object charge(Call c, Map<String, Object> d) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("kind", "money");
        order.put("reader", reader(c, d));
        order.put("product", text(d, "product_id"));
        order.put("amount", text(d, "price"));
        order.put("status", "0");
        String id = st.newOrder(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", id);
        data.put("pay_status", "0");
        return data;
    }

    /** The bean products (price in yuan, beans as their text). */
    Object beanProducts(Call c, Map<String, Object> d) {
        List<Map<String, Object>> products = new ArrayList<>();
        int[][] rows = {{1, 100}, {6, 600}, {30, 3000}};
        for (int i = 0; i < rows.length; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("product_id", "bean" + rows[i][1]);
            p.put("desc", rows[i][1] + "书豆");
            p.put("price", String.valueOf(rows[i][0]));
            p.put("available", "1");
            p.put("default", i == 0 ? "1" : "0");
            products.add(p);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("products", StubServer.GSON.toJson(products));
        data.put("cashback", 0);
        data.put("present", "");
        data.put("recharge_beans", "");
        data.put("short_beans", String.valueOf(Math.max(0, CHAPTER_PRICE - st.balance(reader(c, d)))));
        return data;
    }

    /** Longest comment accepted (as the write page's limit). */
    public static final int MAX_COMMENT = 500;

    /**
     * "comment" of a book (gid): subType 0 lists the comments newest first, a page (pagenum from 1, count) as
     * {rec: [{uname, content, up_count, commentid, create_time (the date and time shown)}], totalnum}; subType 1 posts "content" under the
     * reader's name (uname, else the name the reader chose, else "书友") and answers {commentid}; an empty or too long
     * text is refused.
     */
    Object comment(Call c, Map<String, Object> d) {
        String gid = text(d, "gid");
        if (gid.isEmpty() || "0".equals(gid)) {
            throw new Failure("no book");
        }
        int subType = number(d, "subType", 0);
        String reader = reader(c, d);
        if (subType == 1) {
            String content = text(d, "content").trim();
            if (content.isEmpty()) {
                throw new Failure("empty comment");
            }
            if (content.length() > MAX_COMMENT) {
                throw new Failure("comment too long");
            }
            String name = text(d, "uname");
            if (name.isEmpty()) {
                name = st.userNames.getOrDefault(reader, "书友");
            }
            Map<String, Object> item = st.addComment(gid, reader, name, content, server.now());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("commentid", item.get("commentid"));
            return data;
        }
        List<Map<String, Object>> all = st.commentsOf(gid);
        int page = Math.max(1, number(d, "pagenum", 1));
        int count = Math.max(1, number(d, "count", 20));
        List<Map<String, Object>> rec = new ArrayList<>();
        for (int i = all.size() - 1 - (page - 1) * count, n = 0; i >= 0 && n < count; i--, n++) {
            Map<String, Object> item = new LinkedHashMap<>(all.get(i));
            item.remove("reader");
            // the list shows create_time as it comes: the time of day it was written
            item.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US)
                    .format(new java.util.Date(Long.parseLong(String.valueOf(item.get("create_time"))) * 1000L)));
            rec.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rec", rec);
        data.put("totalnum", all.size());
        data.put("hasmore", page * count < all.size() ? "1" : "0");
        return data;
    }

    /** The longest bullet comment taken. */
    static final int MAX_BULLET = 20;

    /**
     * "variouscommentslist" (posted {gid, cid, needType: {bulletscreen?: {need}, chaptercomment?: {need}}, posInfo:
     * {appPageIndex: [{pn, si, ei}]}}): what the reader shows over a chapter's pages - "bulletScreen" (asked for):
     * {inputBtnData: [the input's prompt], initData: [], operateData: [], userData: {"si_ei": {dataList: [{text,
     * speed, showType, self ("1" = this reader's), tId, rId, time, uid}]}}} with the comments whose paragraph lies
     * on each page; "chapterComment" (asked for): {comment_count (the book's comments), text, list_url (the book,
     * whose comment list the chapter end's row opens)}.
     */
    @SuppressWarnings("unchecked")
    Object chapterComments(Call c, Map<String, Object> d) {
        String gid = text(d, "gid");
        String cid = text(d, "cid");
        if (gid.isEmpty() || cid.isEmpty()) {
            throw new Failure("no chapter");
        }
        String reader = reader(c, d);
        Map<String, Object> need = d.get("needType") instanceof Map ? (Map<String, Object>) d.get("needType")
                : new LinkedHashMap<>();
        Map<String, Object> data = new LinkedHashMap<>();
        if (need.containsKey("bulletscreen")) {
            Map<String, Object> userData = new LinkedHashMap<>();
            Object pos = d.get("posInfo") instanceof Map ? ((Map<String, Object>) d.get("posInfo")).get("appPageIndex")
                    : null;
            List<Map<String, Object>> all = st.bulletsOf(gid, cid, server.now());
            if (pos instanceof List) {
                for (Object o : (List<Object>) pos) {
                    if (!(o instanceof Map)) {
                        continue;
                    }
                    Map<String, Object> tag = (Map<String, Object>) o;
                    int si = number(tag, "si", 0);
                    int ei = number(tag, "ei", 0);
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Map<String, Object> b : all) {
                        int at = ((Number) b.get("si")).intValue();
                        if (at >= si && at <= ei) {
                            Map<String, Object> item = new LinkedHashMap<>(b);
                            item.remove("si");
                            item.put("speed", 1);
                            item.put("showType", "0");
                            item.put("self", reader.equals(b.get("uid")) ? "1" : "0");
                            list.add(item);
                        }
                    }
                    Map<String, Object> page = new LinkedHashMap<>();
                    page.put("dataList", list);
                    userData.put(si + "_" + ei, page);
                }
            }
            Map<String, Object> bullet = new LinkedHashMap<>();
            bullet.put("inputBtnData", java.util.Collections.singletonList("发条弹幕，和书友一起看"));
            bullet.put("initData", new ArrayList<>());
            bullet.put("operateData", new ArrayList<>());
            bullet.put("userData", userData);
            data.put("bulletScreen", bullet);
        }
        if (need.containsKey("chaptercomment")) {
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("comment_count", st.commentsOf(gid).size());
            comment.put("text", "本章说");
            comment.put("list_url", gid);
            data.put("chapterComment", comment);
        }
        return data;
    }

    /**
     * "sendbulletscreen" (posted {gid, cid, pn, si, ei, text}): a signed-in reader's bullet comment on the page
     * (kept at paragraph si); answered with the comment ({tId, rId, text, time}). Refused: not signed in, empty,
     * longer than MAX_BULLET.
     */
    Object sendBullet(Call c, Map<String, Object> d) {
        String reader = NovelShelfRoutes.reader(c);
        if ("guest".equals(reader)) {
            throw new Failure("not signed in");
        }
        String gid = text(d, "gid");
        String cid = text(d, "cid");
        String body = text(d, "text").trim();
        if (gid.isEmpty() || cid.isEmpty()) {
            throw new Failure("no chapter");
        }
        if (body.isEmpty()) {
            throw new Failure("empty bullet comment");
        }
        if (body.length() > MAX_BULLET) {
            throw new Failure("bullet comment too long");
        }
        Map<String, Object> item = st.addBullet(gid, cid, reader, body, number(d, "si", 0), server.now());
        Map<String, Object> answer = new LinkedHashMap<>(item);
        answer.remove("si");
        return answer;
    }

    /** "username": the name the reader comments under; taken unless another reader has it (errcode 1). */
    Object userName(Call c, Map<String, Object> d) {
        String reader = reader(c, d);
        String name = text(d, "uname").trim();
        Map<String, Object> data = new LinkedHashMap<>();
        if (name.isEmpty()) {
            data.put("name", st.userNames.getOrDefault(reader, ""));
            data.put("errcode", 0);
            return data;
        }
        for (Map.Entry<String, String> e : st.userNames.entrySet()) {
            if (e.getValue().equals(name) && !e.getKey().equals(reader)) {
                data.put("name", st.userNames.getOrDefault(reader, ""));
                data.put("errcode", 1);
                return data;
            }
        }
        st.userNames.put(reader, name);
        data.put("name", name);
        data.put("errcode", 0);
        return data;
    }
}
