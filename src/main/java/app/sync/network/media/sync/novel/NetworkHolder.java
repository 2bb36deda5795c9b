/*
 * Holds one process-wide NetworkMonitor for callers to share.
 */
package app.sync.network.media.sync.novel;

public abstract class NetworkHolder {
    public static final NetworkMonitor monitor = new NetworkMonitor(null);
}
