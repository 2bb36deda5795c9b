/*
 * Client side of the service-manager binder: each method packs its arguments into a Parcel, sends
 * it to the remote binder with the matching transaction code, and reads the result from the reply
 * parcel. When the remote reports the code as unhandled and sDefaultImpl is set, the call is
 * forwarded to that implementation instead.
 */
package app.ipc.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.IPCServiceManagerStub;

public class IPCServiceManagerProxy implements IPCServiceManager {
    /**
     * The remote {@link IBinder}
     */
    public IBinder remote;

    /**
     * Fallback consulted only when transact returns false for a call.
     */
    public static IPCServiceManager sDefaultImpl;

    public IPCServiceManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void addService(String str, IBinder binder, boolean z) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // Token and argument order must match what IPCServiceManagerStub reads: token, name,
            // binder, then the flag as 1 or 0.
            obtain.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
            obtain.writeString(str);
            obtain.writeStrongBinder(binder);
            obtain.writeInt(z ? 1 : 0);

            boolean transact = remote.transact(
                    IPCServiceManagerStub.TRANSACTION_addService,
                    obtain,
                    obtain2,
                    0
            );
            if (!transact && IPCServiceManagerStub.getDefaultImpl() != null) {
                IPCServiceManagerStub.getDefaultImpl().addService(str, binder, z);
                return;
            }
            
            // readException rethrows any exception the stub recorded in the reply, such as a
            // SecurityException for a caller from another uid.
            obtain2.readException();
        } finally {
            // Both parcels are recycled on every path, including the fallback return and any
            // thrown exception.
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public IBinder getService(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        IBinder stub;
        
        try {
            obtain.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
            obtain.writeString(str);
            
            boolean transact = remote.transact(IPCServiceManagerStub.TRANSACTION_getService, obtain, obtain2, 0);
            if (!transact && IPCServiceManagerStub.getDefaultImpl() != null) {
                stub = IPCServiceManagerStub.getDefaultImpl().getService(str);
                return stub;
            }
            obtain2.readException();
            stub = obtain2.readStrongBinder();
            
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
        return stub;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
