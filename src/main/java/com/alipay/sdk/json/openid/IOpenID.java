/*
 * Binder interface for a remote ID service with a single call. asInterface returns null for a null
 * binder. It returns the local object when the binder is in the same process and implements the
 * interface, and otherwise wraps the binder in Proxy2. Proxy2.getId writes the interface
 * descriptor and three strings into a parcel and sends transaction code 1. It then reads back one
 * string as the result.
 */
package com.alipay.sdk.json.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenID extends IInterface {

    public abstract static class Stub extends Binder implements IOpenID {

        public static IOpenID asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(
                "com.heytap.openid.IOpenID");
            if (queryLocalInterface != null && queryLocalInterface instanceof IOpenID) {
                return (IOpenID) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static class Proxy2 implements IOpenID {

            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getId(String str, String str2, String str3) throws RemoteException {
                Parcel instance = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    instance.writeInterfaceToken("com.heytap.openid.IOpenID");
                    instance.writeString(str);
                    instance.writeString(str2);
                    instance.writeString(str3);
                    // Flag 0 makes this a synchronous call that blocks until the reply parcel is
                    // filled.
                    this.remote.transact(1, instance, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    instance.recycle();
                }
            }
        }
    }
}
