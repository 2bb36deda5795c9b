// Stand-in for the novel backend's pay side: the state its answers come from.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept state of the novel pay routes: each reader's bean (coin) balance, the chapters each reader has bought per
 * book, and the orders. Money orders stay unpaid (the pay stand-in never takes money); bean orders are paid at once.
 */
public class NovelPayAndCommentState {
    /** Beans a new reader starts with. */
    public static final int START_BEANS = 100;

    /** reader key -> bean balance. */
    public Map<String, Integer> beans = new HashMap<>();
    /** reader key + "|" + gid -> bought chapter ids. */
    public Map<String, List<String>> bought = new HashMap<>();
    /** order id -> {kind, reader, gid, cids, amount, status ("1" paid / "0" unpaid)}. */
    public Map<String, Map<String, Object>> orders = new HashMap<>();
    public long nextOrder = 1;
    /** gid -> the book's comments, oldest first ({commentid, uname, content, up_count, create_time, reader}). */
    public Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    /** reader -> the name the reader comments under. */
    public Map<String, String> userNames = new HashMap<>();
    public long nextComment = 1;
    /** Readers shown the 31-day read privilege offer (once each). */
    public List<String> privilegeOffered = new ArrayList<>();

    public synchronized boolean offerPrivilege(String reader) {
        if (privilegeOffered.contains(reader)) {
            return false;
        }
        privilegeOffered.add(reader);
        return true;
    }

    /** "gid/cid" -> the chapter's bullet comments, oldest first ({tId, rId, text, si, uid, time}). */
    public Map<String, List<Map<String, Object>>> bullets = new HashMap<>();
    public long nextBullet = 1;

    /** The bullet comments of a chapter; a chapter asked for the first time has three of other readers. */
    public synchronized List<Map<String, Object>> bulletsOf(String gid, String cid, long nowMs) {
        return bullets.computeIfAbsent(gid + "/" + cid, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String[] seed = {"前排围观", "这章好看", "作者加油"};
            for (int i = 0; i < seed.length; i++) {
                list.add(bullet("reader_" + (char) ('a' + i), seed[i], i, nowMs));
            }
            return list;
        });
    }

    /** Adds a reader's bullet comment on paragraph si of a chapter. */
    public synchronized Map<String, Object> addBullet(String gid, String cid, String reader, String text, int si,
                                                      long nowMs) {
        Map<String, Object> item = bullet(reader, text, si, nowMs);
        bulletsOf(gid, cid, nowMs).add(item);
        return item;
    }

    private Map<String, Object> bullet(String reader, String text, int si, long nowMs) {
        Map<String, Object> item = new java.util.LinkedHashMap<>();
        long id = nextBullet++;
        item.put("tId", "t" + id);
        item.put("rId", "r" + id);
        item.put("text", text);
        item.put("si", si);
        item.put("uid", reader);
        item.put("time", String.valueOf(nowMs / 1000));
        return item;
    }

    public synchronized List<Map<String, Object>> commentsOf(String gid) {
        return comments.computeIfAbsent(gid, k -> new ArrayList<>());
    }

    public synchronized Map<String, Object> addComment(String gid, String reader, String name, String content, long nowMs) {
        Map<String, Object> item = new java.util.LinkedHashMap<>();
        item.put("commentid", String.valueOf(nextComment++));
        item.put("uname", name);
        item.put("content", content);
        item.put("up_count", 0);
        item.put("create_time", String.valueOf(nowMs / 1000L));
        item.put("reader", reader);
        commentsOf(gid).add(item);
        return item;
    }

    public int balance(String reader) {
        return beans.computeIfAbsent(reader, k -> START_BEANS);
    }

    public boolean spend(String reader, int amount) {
        int have = balance(reader);
        if (amount <= 0 || have < amount) {
            return false;
        }
        beans.put(reader, have - amount);
        return true;
    }

    public List<String> boughtOf(String reader, String gid) {
        return bought.computeIfAbsent(reader + "|" + gid, k -> new ArrayList<>());
    }

    /**
     * Records a purchase: cid and the count-1 chapters after it when the chapter ids are numbers (a buy of "10
     * chapters from 1021" opens 1021..1030), or "all" for the whole book.
     */
    public synchronized void markBought(String reader, String gid, String cid, int count) {
        List<String> list = boughtOf(reader, gid);
        long first;
        try {
            first = Long.parseLong(cid);
        } catch (NumberFormatException e) {
            if (!list.contains(cid)) list.add(cid);
            return;
        }
        for (int i = 0; i < Math.max(1, count); i++) {
            String id = String.valueOf(first + i);
            if (!list.contains(id)) list.add(id);
        }
    }

    /** Whether the reader may read the chapter: bought alone or with the whole book. */
    public synchronized boolean isBought(String reader, String gid, String cid) {
        List<String> list = bought.get(reader + "|" + gid);
        return list != null && (list.contains(cid) || list.contains("all"));
    }

    public String newOrder(Map<String, Object> order) {
        String id = "NO" + (nextOrder++);
        orders.put(id, order);
        return id;
    }
}
