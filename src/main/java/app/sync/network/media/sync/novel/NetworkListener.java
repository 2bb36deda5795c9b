/*
 * Callback fired each time a connectivity broadcast is received.
 */
package app.sync.network.media.sync.novel;

/**
 * 网络状态变化的change接口
 */
public interface NetworkListener {
    void onNetworkChanged();
}
