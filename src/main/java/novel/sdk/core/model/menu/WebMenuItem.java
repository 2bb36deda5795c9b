package novel.sdk.core.model.menu;

import android.content.Context;

/** A menu item that opens a web page (the H5 comment page) at its url. */
public class WebMenuItem extends ReaderMenuItem {

    public String url;
    public String label;

    public WebMenuItem(Context context, int id, CharSequence title, String url) {
        super(context, id, title);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public WebMenuItem setLabel(String value) {
        this.label = value;
        return this;
    }
}
