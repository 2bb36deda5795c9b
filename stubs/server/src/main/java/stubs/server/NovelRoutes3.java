// Stand-in for the novel backend's pay types (novel3 part): chapter buy lists and purchases paid with the beans the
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
public class NovelRoutes3 implements Routes {
    /** Beans one chapter costs. */
    static final int CHAPTER_PRICE = 10;
    /** The multi-buy options: chapter counts. */
    static final int[] OPTIONS = {10, 50, 100};

    StubServer server;
    NovelState3 st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state("novel3", NovelState3.class);
        NovelApi.on(s, "buy", this::buy);
        NovelApi.on(s, "payorder", this::payOrder);
        NovelApi.on(s, "charge", this::charge);
        NovelApi.on(s, "beanproduct", this::beanProducts);
    }

    static String reader(Call c, Map<String, Object> d) {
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
        int count = Math.max(1, number(d, "chapter_info", 1));
        int price = count * CHAPTER_PRICE;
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
                st.boughtOf(reader, gid).add(cid);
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
}
