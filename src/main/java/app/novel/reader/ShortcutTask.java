package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Pins a home-screen shortcut (the novel tab's entry) with the given label and icon.
 */
public class ShortcutTask implements Runnable {
    public Context context;
    public String text;
    public Bitmap bitmap;
    public Intent intent;

    public ShortcutTask(Context context, String text, Bitmap bitmap, Intent intent) {
        this.context = context;
        this.text = text;
        this.bitmap = bitmap;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (context == null || intent == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return;
        }
        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }
        ShortcutInfo info = new ShortcutInfo.Builder(context, "novel_shortcut")
                .setShortLabel(text)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setIntent(intent)
                .build();
        manager.requestPinShortcut(info, null);
    }
}
