package novel.sdk.core.model.menu;

import android.content.Context;

import app.reader.menu.MenuItem2;

/** An item of the host's reader menu, with its day and night icons. */
public class ReaderMenuItem extends MenuItem2 {

    public int dayIcon;
    public int nightIcon;

    public ReaderMenuItem(Context context, int id, CharSequence title) {
        super(context, id, title);
    }
}
