/*
 * Keeps a list of network-change listeners and one dynamically registered ConnectivityReceiver
 * shared by all of them. register creates the receiver on the application context the first time
 * it is needed, then adds the listener unless it is already present. unregister removes the
 * listener and tears the receiver down once the list is empty. The receiver reads listeners back
 * through getListeners. register, unregister and the add, remove and contains helpers synchronize
 * on the monitor instance.
 */
package app.sync.network.media.sync.novel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听器
 */
public class NetworkMonitor {

    public List<NetworkListener> listeners;
    /**
     * Null means no receiver is registered; register and unregister use this to decide whether to
     * create one or tear one down.
     */
    public volatile BroadcastReceiver receiver;

    /**
     * The argument is ignored; NetworkHolder passes null.
     */
    public NetworkMonitor(NovelModuleBase base) {
    }

    public final synchronized void removeListener(NetworkListener listener) {
        List<NetworkListener> listeners = getListeners();
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public final List<NetworkListener> getListeners() {
        // Created lazily on first access, so callers of this method never get a null list.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }

    /**
     * 取消监听
     * @param context 当前app的上下文
     * @param listener 之前注册的listener
     */
    public synchronized void unregister(Context context, NetworkListener listener) {
        if (context == null) {
            return;
        }
        if (listener != null) {
            removeListener(listener);
        }
        List<NetworkListener> listenerList = getListeners();
        // The receiver is dropped only when no listeners remain, so one remaining listener keeps
        // broadcasts flowing.
        if (receiver != null && (listenerList == null || listenerList.isEmpty())) {
            try {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    applicationContext.unregisterReceiver(receiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally, so even when unregisterReceiver throws (for example because
                // the receiver was not registered), the next register builds and registers a fresh
                // receiver.
                receiver = null;
            }
        }
    }

    /**
     * 注册监听. 这里只是动态注册一个连接状态广播监听器. 当匹配到了之后,通知监听器.
     * @param ctx 当前app的上下文
     * @param listener 注册的网络状态变化回调
     */
    public synchronized void register(Context ctx, NetworkListener listener) {
        if (ctx == null) {
            return;
        }

        if (receiver == null) {
            // register receiver
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            receiver = new ConnectivityReceiver(this);

            Context applicationContext = ctx.getApplicationContext();
            if (applicationContext != null) {
                // Registered on the application context, the same context unregister uses, so the
                // registration is not tied to an activity's lifetime.
                applicationContext.registerReceiver(receiver, filter);
            } else {
                // When there is no application context nothing is registered, so the field is
                // reset and a later register call retries; the listener below is still added.
                receiver = null;
            }
        }
        // The containsListener check keeps a listener from being added twice, so it is notified
        // once per broadcast.
        if (listener != null && !containsListener(listener)) {
            addListener(listener);
        }
    }

    public final synchronized void addListener(NetworkListener listener) {
        List<NetworkListener> listeners = getListeners();
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public final synchronized boolean containsListener(NetworkListener listener) {
        List<NetworkListener> listeners = getListeners();
        if (listeners != null) {
            return listeners.contains(listener);
        }

        return false;
    }
}
