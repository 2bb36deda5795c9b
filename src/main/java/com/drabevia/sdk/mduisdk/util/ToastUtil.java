/*
 * Shows toast messages from any thread by posting the work to the main looper, where TextToast or
 * RewardToast instances are created and shown. Most methods build a fresh toast for each call.
 * showWhenReady instead goes through initToast, which replaces the shared static toast and then
 * shows text on it. showHighlighted colours bracketed text and the characters around a fixed
 * marker before posting. The synchronized methods only serialize the posting; the toast work
 * itself runs later on the main thread.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class ToastUtil {


    /**
     * Shared toast set by initToast; showWhenReady replaces it on every call before using it.
     */
    private static TextToast toast;

    public static synchronized void showMessage(final Context context, final String message) {
        // A null context returns silently, with no toast and no log entry.
        if (context == null) {
            return;
        }
        // The catch covers only creating the Handler and posting; exceptions inside run happen
        // later on the main thread and are not caught here.
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // This local variable shadows the static toast, so this path leaves the shared
                    // instance untouched.
                    TextToast toast = new TextToast(context);
                    toast.showShort();
                    toast.showText(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("hyw", "ToastUtil show Exception:" + e.getMessage());
        }
    }

    /**
     * Returns false for a null context or when TextToast construction throws; in that case the
     * previous shared toast is kept.
     */
    public static boolean initToast(Context inputContext) {
        if (inputContext == null) {
            return false;
        }
        try {
            toast = new TextToast(inputContext);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void showHighlighted(Context context, String message) {
        // message must be non-null, since it is read here on the calling thread before anything is
        // posted.
        SpannableStringBuilder sb = new SpannableStringBuilder(message);
        // create yellow foreground color spans
        ForegroundColorSpan secondSpan = new ForegroundColorSpan(Color.YELLOW);
        // Two separate span objects are needed because setting the same span object again moves it
        // instead of adding a second range.
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.YELLOW);

        int start = message.indexOf("[");
        int end = message.indexOf("]");
        int rewardPos = message.indexOf("\u5206\u949f");
        // Colours from the first "[" through the first "]" inclusive; e.g. "Got [5] coins" has
        // start 4 and end 6, so the span covers indices 4 to 6.
        if (start >= 0 && end > start && end < message.length()) {
            sb.setSpan(highlightSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Colours one character before the two-character marker plus the marker; e.g. a marker at
        // index 6 colours indices 5 to 7. There must be a character before the marker and at least
        // one after it, and a missing marker (-1) fails the first test.
        if (rewardPos - 1 >= 0 && rewardPos < message.length() - 2) {
            sb.setSpan(secondSpan, rewardPos - 1, rewardPos + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        final SpannableStringBuilder finalSb = sb;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextToast tst = new TextToast(context);
                tst.showSpannable(finalSb);
            }
        });
    }

    public static synchronized void showWhenReady(final Context context, final String message) {
        if (context == null) {
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Replaces the shared toast on the main thread and then shows through it;
                    // nothing is shown if construction fails.
                    if (initToast(context)) {
                        toast.showText(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("hyw", "ToastUtil show Exception:" + e.getMessage());
        }
    }

    public static synchronized void showNow(final Context context, final String message) {
        if (context == null) {
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Unlike showMessage, no showShort call comes before the text.
                    TextToast tst = new TextToast(context);
                    tst.showText(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("hyw", "ToastUtil show Exception:" + e.getMessage());
        }
    }

    public static synchronized void showWithDetail(final Context context, final String message, final String context2) {
        if (context == null) {
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // context2 is passed to RewardToast as a second text alongside message.
                    RewardToast tst = new RewardToast(context);
                    tst.showWithText(message, context2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("hyw", "ToastUtil show Exception:" + e.getMessage());
        }
    }


}
