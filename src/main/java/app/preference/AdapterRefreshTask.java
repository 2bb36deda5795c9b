/*
 * Runnable that, when run, refreshes its PreferenceGroupAdapter at once through the static
 * refreshNow.
 */
package app.preference;

public class AdapterRefreshTask implements Runnable {
    public final PreferenceGroupAdapter owner;
    
    public AdapterRefreshTask(PreferenceGroupAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void run() {
        PreferenceGroupAdapter.refreshNow(this.owner);
    }


}
