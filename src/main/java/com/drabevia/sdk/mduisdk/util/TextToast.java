package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast showing one text (plain or styled); long unless {@link #showShort()} was called first.
 */
public class TextToast {
    private final Context context;
    private int duration = Toast.LENGTH_LONG;

    public TextToast(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The next text is shown briefly. */
    public void showShort() {
        duration = Toast.LENGTH_SHORT;
    }

    public void showText(String text) {
        Toast.makeText(context, text, duration).show();
    }

    public void showSpannable(CharSequence text) {
        Toast.makeText(context, text, duration).show();
    }
}
