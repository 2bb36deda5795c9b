/*
 * Clipboard for platforms older than Honeycomb, using the deprecated text ClipboardManager. It
 * relies on Clipboard.create having set appContext.
 */
package app.reader.guide;

import android.content.Context;

@SuppressWarnings("deprecation")
public class LegacyClipboard extends Clipboard {
    public static android.text.ClipboardManager clipboardManager;

    public LegacyClipboard() {
        clipboardManager = ((android.text.ClipboardManager) Clipboard.appContext
                .getSystemService(Context.CLIPBOARD_SERVICE));
    }

    @Override
    public CharSequence getText() {
        // Never reads the system clipboard; only setText reaches it.
        return "";
    }

    @Override
    public void setText(CharSequence text) {
        LegacyClipboard.clipboardManager.setText(text);
    }
}
