/*
 * Keeps one process-wide instance. It loads a native library when the class initializes and passes
 * the first Context to native_init when the instance is built. All the other string methods are
 * implemented in native code.
 */
package com.selvelin.iwalk;

import android.content.Context;

public class CesCore {

    /**
     * Set once in the constructor, then handed back to native code by getSmWork.
     */
    protected Context context;
    private static volatile CesCore instance;

    private CesCore(Context context) {
        this.context = context;
        native_init(context);
    }
    /**
     * Double-checked locking over the volatile field. Only the first caller's context is kept;
     * later contexts are ignored.
     */
    public static CesCore getInstance(Context context) {
        if (instance == null) {
            synchronized (CesCore.class) {
                if (instance == null) {
                    instance = new CesCore(context);
                }
            }
        }
        return instance;
    }

    public native String Version();

    public native String Ckwork(String key_a_name);

    private native void native_init(Context context);

    private native String sm_work(Context context);

    public  native  String Powork(String resdata_plain);

    public native String Dework(String masterkey_a, String negotiate_b);

    public native String Sgwork(String masterkey_a, String negotiate_b);

    public  native  String Eework(String plain_datas, String key);

    // Runs the native sm_work routine with the context given at creation.
    public  String getSmWork(){
        return sm_work(context);
    }
    static {
        // Runs at class initialization, before any native method can be called. If the library
        // cannot be loaded, an UnsatisfiedLinkError is thrown.
        System.loadLibrary("IBX");
    }
}
