package app.novel.reader;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad slots a reward has freed of ads, each until its time: a slot in its reward period shows no ad.
 */
public class RewardStateStore {

    private static final RewardStateStore INSTANCE = new RewardStateStore();
    private final Map<String, Long> activeUntil = new HashMap<>();

    public static RewardStateStore getInstance() {
        return INSTANCE;
    }

    /** Frees the slot of ads until the time (ms). */
    public synchronized void activate(String slotKey, long untilMillis) {
        activeUntil.put(slotKey, untilMillis);
    }

    public synchronized boolean isActive(String slotKey) {
        Long until = activeUntil.get(slotKey);
        return until != null && until > System.currentTimeMillis();
    }
}
