/*
 * Resolves a named service on demand: each getBinder call asks the service manager from
 * AdRewardSession for the binder under serviceName, repeating the lookup instead of caching it.
 */
package app.ipc;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceBinderProvider extends AdCardHolder {
    /**
     * The service name
     */
    public final String serviceName;
    
    public ServiceBinderProvider(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Get service using {@link app.ipc.aidl.IPCServiceManager#getService(String)}
     */
    @Override
    public IBinder getBinder() throws RemoteException {
        return AdRewardSession.getServiceManager().getService(serviceName);
    }
}
