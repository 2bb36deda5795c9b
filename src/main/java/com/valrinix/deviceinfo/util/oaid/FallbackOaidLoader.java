/*
 * Requests the device OAID through an identifier library loaded only by reflection. A dynamic
 * proxy implements the library's listener interface and is passed to InitSdk. The proxy's
 * OnSupport callback reads the supplier's OAID field and forwards it to the OaidListener.
 */
package com.valrinix.deviceinfo.util.oaid;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class FallbackOaidLoader {

    public static void load(Context context, OaidListener listener) {
        try {
            Class<?> cls = null;
            try {
                // If this interface is absent, the com.bun.supplier variant handled by OaidLoader
                // is tried instead.
                cls = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            } catch (Exception e) {
                OaidLoader.load(context, listener);
                return;
            }
            Object object = Proxy.newProxyInstance(FallbackOaidLoader.class.getClassLoader(), new Class[]{cls}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    try {
                        if (args != null && "OnSupport".equals(method.getName())) {
                            Object idSupplier = args[1];

                            // OAID is read as a field declared on DefaultProvider. A null value
                            // makes toString throw, which reports false with an empty string.
                            Object OAID = Class.forName("com.bun.miitmdid.provider.DefaultProvider")
                                    .getField("OAID").get(idSupplier);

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
            // A missing class or method here reaches the outer catch, which reports false with an
            // empty string when a listener is given.
            InitSdk.invoke(mdidSdkHelperClass.newInstance(), context, false, object);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(false, "");
            }
        }
    }
}
