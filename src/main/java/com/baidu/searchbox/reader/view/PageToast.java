package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.widget.Toast;

/** The short message shown over the page (one at a time). */
public final class PageToast {
    private static Toast current;

    private PageToast() {
    }

    public static void show(Context context, String text) {
        hide();
        current = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void hide() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
