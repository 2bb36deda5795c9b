/*
 * Chooses a clipboard implementation by Android version. Call create first, because it sets the
 * static context that LegacyClipboard's constructor reads.
 */
package app.reader.guide;

import android.content.Context;
import android.os.Build;

public abstract class Clipboard {
    public static Context appContext;

    public static Clipboard create(Context appContext) {
        Clipboard.appContext = appContext.getApplicationContext();

        boolean isAboveHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        return isAboveHoneycomb ? new ClipboardHelper() : new LegacyClipboard();
    }

    public abstract CharSequence getText();

    public abstract void setText(CharSequence text);
}
