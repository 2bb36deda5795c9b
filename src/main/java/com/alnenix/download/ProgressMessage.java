package com.alnenix.download;

/**
 * Progress of a download: bytes so far of the total (0 while unknown).
 */
public class ProgressMessage {
    public final long current;
    public final long total;

    public ProgressMessage(long current, long total) {
        this.current = current;
        this.total = total;
    }

    /** Percent done, 0 while the total is unknown. */
    public int percent() {
        return total <= 0 ? 0 : (int) (current * 100 / total);
    }
}
