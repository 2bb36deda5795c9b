// Stand-in for the novel backend's ad and new-user side: the state its answers come from.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept state of the novel ad / new-user routes: who claimed the new user's one-day free coupon, ads handed out, pay-page
 * reward videos not yet rewarded.
 */
public class NovelAdState {
    /** Readers (keys as NovelPayAndCommentRoutes.reader gives them) that got the one-day free coupon. */
    public List<String> couponReaders = new ArrayList<>();
    /** reader -> when the reader got the coupon (ms): the reader reads free for a day from then. */
    public Map<String, Long> couponTimes = new HashMap<>();
    /** How many in-page ads were handed out. */
    public int adsServed;
    /** How many reward videos were handed out. */
    public int rewardAdsServed;

    /** Pay-page reward videos handed out per reader and not yet rewarded; all handed out. */
    public Map<String, Integer> evaPending = new HashMap<>();
    public int evaServed;

    public synchronized int serveEva(String reader) {
        evaPending.merge(reader, 1, Integer::sum);
        return ++evaServed;
    }

    /** Takes one reward of a video handed out to the reader; false when none is left. */
    public synchronized boolean takeEvaReward(String reader) {
        Integer left = evaPending.get(reader);
        if (left == null || left <= 0) {
            return false;
        }
        evaPending.put(reader, left - 1);
        return true;
    }

    /** "reader/task" of the new-user tasks whose completion was adopted. */
    public List<String> adoptedTasks = new ArrayList<>();

    public synchronized boolean adoptTask(String reader, String task) {
        String key = reader + "/" + task;
        if (adoptedTasks.contains(key)) {
            return false;
        }
        adoptedTasks.add(key);
        return true;
    }

    public synchronized boolean claimCoupon(String reader, long nowMs) {
        if (couponReaders.contains(reader)) {
            return false;
        }
        couponReaders.add(reader);
        couponTimes.put(reader, nowMs);
        return true;
    }

    /** When the reader's free day ends (ms), or 0 when the reader got no coupon. */
    public synchronized long freeUntil(String reader) {
        Long got = couponTimes.get(reader);
        return got == null ? 0 : got + 24 * 3600_000L;
    }
}
