package app.ipc;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Gives a binder when asked (a service looked up again on every call).
 */
public abstract class AdCardHolder {

    public abstract IBinder getBinder() throws RemoteException;
}
