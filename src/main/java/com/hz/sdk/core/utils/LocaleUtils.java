/*
 * Reads the current locale from the context's resource configuration; the private constructor
 * throws, so the class is used only through its static method.
 */
package com.hz.sdk.core.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LocaleUtils {

    private LocaleUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Locale getLocale(@NonNull Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
