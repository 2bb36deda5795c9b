/*
 * Adapts the platform ClipboardManager to the Clipboard base type. The constructor looks up the
 * system clipboard service through the inherited appContext, getText reads the first item of the
 * primary clip, and setText replaces the primary clip with plain text.
 */
package app.reader.guide;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ClipboardHelper extends Clipboard {

    /**
     * Static, so every instance shares it and each new instance overwrites it.
     */
    public static ClipboardManager clipboardManager;
    
    public static ClipData clipData;
    
    @SuppressLint("ServiceCast")
    public ClipboardHelper() {
        clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public CharSequence getText() {
        try {
            // A failing read is treated the same as an empty clipboard.
            clipData = clipboardManager.getPrimaryClip();
        } catch (Exception e) {
            clipData = null;
        }
        
        if (clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).getText();
        } else {
            // Returns an empty string, not null, when there is no clip or the clip has no items.
            return "";
        }
    }

    @Override
    public void setText(CharSequence text) {
        // "text/plain" here is only the clip's label; the clip itself is always created as plain
        // text.
        clipData = ClipData.newPlainText("text/plain", text);
        clipboardManager.setPrimaryClip(clipData);
    }

}
