/*
 * Reflective OAID lookup for a library whose listener interface lives in com.bun.supplier.
 * JLibrary.InitEntry runs first with the context. InitSdk then registers a proxy listener whose
 * OnSupport callback invokes getOAID on the supplier.
 */
package com.valrinix.deviceinfo.util.oaid;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidLoader {

    public static void load(Context context, OaidListener listener) {
        try {
            Class<?> cls = Class.forName("com.bun.supplier.IIdentifierListener");
            // InitEntry runs on a fresh JLibrary instance before InitSdk. Both classes need
            // accessible no-argument constructors for newInstance to succeed.
            Class<?> jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method InitEntry = jLibraryClass.getMethod("InitEntry", Context.class);
            InitEntry.invoke(jLibraryClass.newInstance(), context);

            Object object = Proxy.newProxyInstance(OaidLoader.class.getClassLoader(), new Class[]{cls}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    try {
                        if (args != null && "OnSupport".equals(method.getName())) {
                            Object idSupplier = args[1];

                            // getOAID is looked up on com.bun.miitmdid.c.d.a and invoked on the
                            // supplier. If the supplier is not an instance of that class, invoke
                            // throws and false is reported.
                            Object OAID = Class.forName("com.bun.miitmdid.c.d.a")
                                    .getMethod("getOAID").invoke(idSupplier);

                            listener.onResult((Boolean) args[0], OAID.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onResult(false, "");
                        }
                    }
                    return null;
                }
            });

            Class<?> mdidSdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method InitSdk = mdidSdkHelperClass.getMethod("InitSdk", Context.class, boolean.class, cls);
            InitSdk.invoke(mdidSdkHelperClass.newInstance(), context, false, object);
        } catch (Exception e) {
            // Unlike FallbackOaidLoader, this path tries no other loader, so a failure ends the
            // lookup.
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(false, "");
            }
        }
    }
}
