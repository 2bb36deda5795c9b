package com.alnenix.download;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * A toast whose window survives a closed window token (Android 7.1): its view is given a
 * {@link SafeToastContext}, whose window manager swallows the BadTokenException.
 */
public final class ToastHolder {
    public final Toast toast;

    private ToastHolder(Toast toast) {
        this.toast = toast;
    }

    public static ToastHolder makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        View view = toast.getView();
        if (view != null) {
            try {
                Field f = View.class.getDeclaredField("mContext");
                f.setAccessible(true);
                f.set(view, new SafeToastContext(context, toast));
            } catch (Throwable ignored) {
                // the plain toast is used
            }
        }
        return new ToastHolder(toast);
    }
}
