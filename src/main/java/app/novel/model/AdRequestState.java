/*
 * Holds an ad request's time and enabled flag, plus an IntHolder created from the cache timeout
 * passed to the constructor.
 */
package app.novel.model;

public class AdRequestState {
    public IntHolder cache;

    public long time;
    public boolean enabled = true;

    public AdRequestState(long time, long nextInterval, int cacheTimeout, boolean enabled) {
        this.time = time;
        this.cache = new IntHolder(cacheTimeout);
        this.enabled = enabled;
    }

    public void setTime(long time) {

    }
}
