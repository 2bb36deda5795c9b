// Stand-in for the earn-activity, node, game and task backends (act part): the state those answers come from.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept state of the act routes: daily counters per user, the activities' own balances (money tree,
 * shake, cut-down, luck cards), reward records shown in the pages' lists, issued reward signs, and
 * the users' collections. It is a plain object so the server can persist it as JSON.
 */
public class ActState {

    /** user id -> counter key -> value; daily keys carry the day ("2026-01-01|look"). */
    public Map<String, Map<String, Double>> counters = new HashMap<>();
    /** activity -> latest reward records, newest first. */
    public Map<String, List<Map<String, Object>>> records = new HashMap<>();
    /** issued reward sign -> {userId, activity, amount, used}. */
    public Map<String, Map<String, Object>> signs = new HashMap<>();
    /** user id -> collected items (node collections, game and task favourites). */
    public Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    /** user id -> tasks the user has grabbed (task id -> state). */
    public Map<String, Map<String, Map<String, Object>>> tasks = new HashMap<>();
    public long nextId = 1;
    /** The server's day ("2026-01-01"); set when the routes register. */
    transient java.util.function.Supplier<String> day;

    String today() {
        return day.get();
    }

    private Map<String, Double> of(String userId) {
        return counters.computeIfAbsent(userId, k -> new HashMap<>());
    }

    public double get(String userId, String key) {
        return of(userId).getOrDefault(key, 0d);
    }

    public double add(String userId, String key, double delta) {
        double v = get(userId, key) + delta;
        of(userId).put(key, v);
        return v;
    }

    public void set(String userId, String key, double value) {
        of(userId).put(key, value);
    }

    /** Today's value of a daily counter. */
    public int daily(String userId, String key) {
        return (int) get(userId, today() + "|" + key);
    }

    public int addDaily(String userId, String key, int delta) {
        return (int) add(userId, today() + "|" + key, delta);
    }

    /** Adds a record to the front of an activity's list, keeping the latest 50. */
    public void record(String activity, Map<String, Object> rec) {
        List<Map<String, Object>> list = records.computeIfAbsent(activity, k -> new ArrayList<>());
        list.add(0, rec);
        while (list.size() > 50) {
            list.remove(list.size() - 1);
        }
    }

    public List<Map<String, Object>> records(String activity) {
        return records.getOrDefault(activity, new ArrayList<>());
    }

    /** Records of one user, today only. */
    public List<Map<String, Object>> userRecordsToday(String activity, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : records(activity)) {
            if (userId.equals(rec.get("userId")) && String.valueOf(rec.get("createTime")).startsWith(today())) {
                out.add(rec);
            }
        }
        return out;
    }

    public String issueSign(String userId, String activity, double amount) {
        String sign = "sg" + (nextId++) + Long.toHexString(System.nanoTime());
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("userId", userId);
        s.put("activity", activity);
        s.put("amount", amount);
        s.put("used", false);
        signs.put(sign, s);
        return sign;
    }

    /** The sign's entry when it was issued to this user for this activity and not yet used. */
    public Map<String, Object> openSign(String sign, String userId, String activity) {
        Map<String, Object> s = sign == null ? null : signs.get(sign);
        if (s == null || !userId.equals(s.get("userId")) || !activity.equals(s.get("activity")) || Boolean.TRUE.equals(s.get("used"))) {
            return null;
        }
        return s;
    }

    public List<Map<String, Object>> collections(String userId) {
        return collections.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public Map<String, Map<String, Object>> tasks(String userId) {
        return tasks.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }
}
