/*
 * Creates AdAdapter subclasses by reflection from a class name. createAdapter resolves the class,
 * then instantiateAdapter calls its constructor with the Activity and hz placement id.
 * createAdapterQuietly runs the same path but prints any failure and returns null, so callers must
 * check for null.
 */
package com.hz.ad.sdk.adapter;

import android.app.Activity;

import com.hz.sdk.core.utils.SdkLogger;

import java.lang.reflect.Constructor;

public class AdapterLoader {
    protected static AdapterLoader instance = new AdapterLoader();

    /**
     * create a single adapter.
     */
    public static AdAdapter createAdapter(final String adapterClassName, Activity activity, String hzPlaceId) throws Exception {
        if (adapterClassName == null) {
            return null;
        }
        // forName throws when no such class exists, and asSubclass throws ClassCastException when
        // the class does not extend AdAdapter; both exceptions propagate to the caller.
        Class<? extends AdAdapter> adapterClass = Class.forName(adapterClassName).asSubclass(AdAdapter.class);
        return instance.instantiateAdapter(adapterClass, activity, hzPlaceId);
    }

    public static AdAdapter createAdapterQuietly(String adapterClassName, Activity activity, String hzPlaceId) {
        try {
            return createAdapter(adapterClassName, activity, hzPlaceId);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    protected AdAdapter instantiateAdapter(final Class<? extends AdAdapter> adapterClass, Activity activity, String hzPlaceId)
            throws Exception {
        if (adapterClass == null) {
            SdkLogger.infoMessage("can not find adapter");
        }
        AdAdapter adapter;
        // adapters are built through their (Activity, String) constructor
        Constructor<? extends AdAdapter> constructor = adapterClass.getDeclaredConstructor(Activity.class, String.class);
        // Allows the constructor to be called even when the subclass does not make it public.
        constructor.setAccessible(true);
        adapter = constructor.newInstance(activity, hzPlaceId);
        return adapter;
    }

}
