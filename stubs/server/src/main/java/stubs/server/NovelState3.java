// Stand-in for the novel backend's pay side (novel3 part): the state its answers come from.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept state of the novel pay routes: each reader's bean (coin) balance, the chapters each reader has bought per
 * book, and the orders. Money orders stay unpaid (the pay stand-in never takes money); bean orders are paid at once.
 */
public class NovelState3 {
    /** Beans a new reader starts with. */
    public static final int START_BEANS = 100;

    /** reader key -> bean balance. */
    public Map<String, Integer> beans = new HashMap<>();
    /** reader key + "|" + gid -> bought chapter ids. */
    public Map<String, List<String>> bought = new HashMap<>();
    /** order id -> {kind, reader, gid, cids, amount, status ("1" paid / "0" unpaid)}. */
    public Map<String, Map<String, Object>> orders = new HashMap<>();
    public long nextOrder = 1;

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

    public String newOrder(Map<String, Object> order) {
        String id = "NO" + (nextOrder++);
        orders.put(id, order);
        return id;
    }
}
