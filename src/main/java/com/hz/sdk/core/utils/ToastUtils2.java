/*
 * Shows toasts, short, long, from a resource or centred. Every variant ends in showToast. That
 * method cancels any toast still referenced from an earlier call before showing the new one, so
 * rapid calls replace each other instead of queuing.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *   desc   : Toast相关工具类
 * </pre>
 */
public class ToastUtils2 {

    /**
     * A weak reference, so the last toast can still be cancelled without this class keeping it
     * alive.
     */
    private static WeakReference<Toast> currentToast;

    private ToastUtils2() {
        throw new UnsupportedOperationException("禁止实例化");
    }

    /**
     * 安全地显示短时吐司
     *
     * @param text 文本
     */
    public static void showShort(Context context, @NonNull final CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 安全地显示长时吐司
     *
     * @param text 文本
     */
    public static void showLong(Context context, @NonNull final CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 安全地显示吐司
     *
     * @param text     文本
     * @param duration 显示时长
     */
    public static void show(Context context, @NonNull final CharSequence text, int duration) {
        // Gravity 0 means the toast keeps its default position.
        showToast(context, text,duration,0);
    }

    /**
     * 安全地显示资源文本吐司
     *
     * @param resId    资源Id
     * @param duration 显示时长
     */
    public static void showRes(Context context, final int resId,int duration) {
        // The string is resolved through the given context's resources before showing.
        showToast(context, context.getResources().getString(resId),duration,0);
    }

    /**
     * 安全地显示居中长时吐司
     *
     */
    public static void showCentered(Context context, @NonNull final CharSequence text) {
        showToast(context, text,Toast.LENGTH_LONG,Gravity.CENTER);
    }

    /**
     * 安全地显示长时吐司
     *
     * @param resId    资源Id
     */
    public static void showResLong(Context context, final int resId) {
        show(context, context.getResources().getString(resId),Toast.LENGTH_LONG);
    }

    /**
     * 显示吐司
     *
     * @param text     文本
     * @param duration 显示时长
     */
    public synchronized static void showToast(Context context, @NonNull final CharSequence text, int duration,int gravity) {
        // Cancels the previous toast if it has not been collected yet.
        if (currentToast!=null){
            Toast toast=currentToast.get();
            if (toast!=null){
                toast.cancel();
            }
        }
        // Uses the application context, so the toast does not hold the caller's context.
        final Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (gravity!=0){
            toast.setGravity(gravity,0,0);
        }
        toast.show();
        // Remembers this toast so that the next call can cancel it. synchronized keeps the cancel,
        // show and store steps in order across threads.
        currentToast=new WeakReference<>(toast);
    }
}
