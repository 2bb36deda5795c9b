/*
 * Binder interface for registering a named service binder and looking one up by name across
 * processes.
 */
package app.ipc.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The interface used to manage services
 */
public interface IPCServiceManager extends IInterface {
    public void addService(String str, IBinder ibinder, boolean z) throws RemoteException;

    public IBinder getService(String name) throws RemoteException;
}
