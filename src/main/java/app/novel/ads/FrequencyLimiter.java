package app.novel.ads;

import java.util.Stack;

import app.novel.model.AdInfo;

public class FrequencyLimiter {

    public static FrequencyLimiter INSTANCE = new FrequencyLimiter();

    public static int MAX_COUNT = 6;
    public static int MIN_DISPLAY_COUNT = 1;

    public Stack<AdInfo> shown = new Stack<>();
    public boolean limited = false;

    public static FrequencyLimiter getInstance() {
        return INSTANCE;
    }

    /**
     * Sets limited once, only for a positive param when fewer than MIN_DISPLAY_COUNT ads are
     * recorded; nothing here resets it.
     */
    public final void applyLimit(int param) {
        if (limited) return;
        if (param <= 0) return;
        if (shown.isEmpty() || shown.size() < MIN_DISPLAY_COUNT) {
            limited = true;
        }
    }

    public Stack<AdInfo> pendingAds;

    public static final int DEFAULT_LIMIT = 1;
}
