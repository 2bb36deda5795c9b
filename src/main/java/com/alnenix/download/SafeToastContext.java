/*
 * Wraps a context so that a toast's window cannot crash the app. getApplicationContext returns a
 * SafeContext, whose window service is a SafeWindowManager that forwards every call to the real
 * window manager but swallows any failure from addView. Other system services and the other window
 * manager calls pass through unchanged.
 */
package com.alnenix.download;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

public final class SafeToastContext extends ContextWrapper {
    public static final int DEFAULT_FLAGS = 0;
    @NonNull
    public Toast toast;

    @Override
    public Context getApplicationContext() {
        // A new wrapper is built on each call around the base context's application context.
        return new SafeContext(getBaseContext().getApplicationContext());
    }

    public SafeToastContext(@NonNull Context base, @NonNull Toast toast) {
        super(base);
        this.toast = toast;
    }

    /**
     * Only addView is guarded; removeView and updateViewLayout still throw whatever the delegate
     * throws.
     */
    public final class SafeWindowManager implements WindowManager {

        @NonNull
        public final WindowManager delegate;

        public SafeWindowManager(@NonNull WindowManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public Display getDefaultDisplay() {
            return delegate.getDefaultDisplay();
        }

        @Override
        public void removeView(View view) {
            delegate.removeView(view);
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            delegate.updateViewLayout(view, params);
        }

        @Override
        public void removeViewImmediate(View view) {
            delegate.removeViewImmediate(view);
        }

        @Override
        public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
            delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public android.graphics.Region getCurrentImeTouchRegion() {
            return delegate.getCurrentImeTouchRegion();
        }


        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // Any throwable is dropped, so the view is simply not shown and the caller gets no
            // signal.
            try {
                delegate.addView(view, params);
            } catch (WindowManager.BadTokenException e) {
                // the toast window token is gone; drop the toast
            } catch (Throwable ignored) {
            }
        }
    }

    public final class SafeContext extends ContextWrapper {
        public SafeContext(@NonNull Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(@NonNull String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                // Each lookup of the window service returns a fresh wrapper around the base
                // context's window manager.
                return new SafeWindowManager((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }
    }
}
