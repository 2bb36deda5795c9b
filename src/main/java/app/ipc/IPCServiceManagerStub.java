/*
 * Server side of the service-manager binder: onTransact picks a method by transaction code,
 * unpacks its arguments, calls getService, removeService or addService, and writes the result into
 * the reply. Those methods act on the static maps in ServiceRegistry, so local and remote callers
 * share one registry.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import app.ipc.aidl.IPCServiceManager;
import app.ipc.aidl.IPCServiceManagerProxy;

public class IPCServiceManagerStub extends Binder implements IPCServiceManager {
    private static final String DESCRIPTOR = "com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl";

    /**
     * These codes are shared with IPCServiceManagerProxy, with getService at offset 0,
     * removeService at 1 and addService at 2, so both sides must change together.
     */
    public static final int TRANSACTION_getService = (Binder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_addService = (Binder.FIRST_CALL_TRANSACTION + 2);
    public static final int TRANSACTION_removeService = (Binder.FIRST_CALL_TRANSACTION + 1);

    public IPCServiceManagerStub(ServiceBinderProvider binderProvider) {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = DESCRIPTOR;
        if (code == TRANSACTION_getService) {
            // enforceInterface rejects a parcel whose interface token differs from DESCRIPTOR
            // before any argument is read.
            data.enforceInterface(descriptor);
            IBinder binder = getService(data.readString());
            reply.writeNoException();
            reply.writeStrongBinder(binder);
            return true;
        }
        
        if (code == TRANSACTION_removeService) {
            data.enforceInterface(descriptor);
            boolean result = removeService(data.readString());
            reply.writeNoException();
            // The boolean travels as an int, 1 when an entry was removed and 0 otherwise.
            reply.writeInt(result ? 1 : 0);
            return true;
        }
        
        if (code == TRANSACTION_addService) {
            data.enforceInterface(descriptor);
            // Arguments are read in the order the proxy writes them: name, binder, then the public
            // flag, where any nonzero int means true.
            addService(data.readString(), data.readStrongBinder(), data.readInt() != 0);
            reply.writeNoException();
            return true;
        }
        
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        
        return super.onTransact(code, data, reply, flags);
    }

    public static IPCServiceManager asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A non-null local interface means the binder lives in this process, so calls go straight
        // to it without parceling.
        IInterface binder = iBinder.queryLocalInterface(DESCRIPTOR);
        if (binder != null && binder instanceof IPCServiceManager) {
            return (IPCServiceManager) binder;
        }
        
        return new IPCServiceManagerProxy(iBinder);
    }

    public static IPCServiceManager getDefaultImpl() {
        return IPCServiceManagerProxy.sDefaultImpl;
    }

    @Override
    public IBinder getService(String name) {
        ServiceRegistry registry = ServiceRegistry.subRegistries.get(name);
        if (registry != null) {
            throw null;
        }
        
        ServiceEntry entry = ServiceRegistry.serviceEntries.get(name);
        // An unknown name yields null; an entry not marked public is handed only to callers
        // running under this process's own uid.
        if (entry == null) {
            return null;
        } else if (!entry.isPublic && Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        }
        
        return entry.binder;
    }
    
    public boolean removeService(String str) {
        return ServiceRegistry.removeService(str);
    }

    @Override
    public void addService(String name, IBinder binder, boolean isPublic) {
        // ServiceRegistry.addService rejects callers from another uid and names already held by a
        // sub-registry, then replaces any entry of the same name.
        ServiceRegistry.addService(name, binder, isPublic);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
