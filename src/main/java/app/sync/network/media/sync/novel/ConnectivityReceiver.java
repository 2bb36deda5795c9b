/*
 * Receives connectivity broadcasts for a NetworkMonitor and calls back every listener that monitor
 * holds. The monitor is held weakly, so once it has been collected the receiver unregisters itself
 * from the delivering context instead of firing.
 */
package app.sync.network.media.sync.novel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// 网络状态(动态注册)变化监听
public class ConnectivityReceiver extends BroadcastReceiver {

    public ConnectivityReceiver(NetworkMonitor monitor) {
        monitorRef = new WeakReference<>(monitor);
    }

    public WeakReference<NetworkMonitor> monitorRef;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (monitorRef == null) {
            return;
        }
        NetworkMonitor monitor = monitorRef.get();
        if (monitor == null) {
            if (context != null) {
                context.unregisterReceiver(this);
            }
            return;
        }

        if (monitor != null) {
            List<NetworkListener> listenerList = monitor.getListeners();
            if (listenerList != null) {
                // 通知所有注册回来的网络状态listener
                for (NetworkListener listener : new ArrayList<>(listenerList)) {
                    if (listener != null) {
                        listener.onNetworkChanged();
                    }
                }
            }
        }

    }

}
