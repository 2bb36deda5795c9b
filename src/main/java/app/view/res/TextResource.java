package app.view.res;

import android.content.Context;

import bridge.impl.NovelSdk;

/**
 * A tree of texts by name ("errorMessage" / key): a node's value is the string resource
 * "<parent>_<key>" of the app, or the key itself when there is none.
 */
public class TextResource {
    public final String name;

    private TextResource(String name) {
        this.name = name;
    }

    public static TextResource resource(String name) {
        return new TextResource(name);
    }

    public TextResource getChild(String key) {
        return new TextResource(name + "_" + key);
    }

    public String getValue() {
        Context context = NovelSdk.getAppContext();
        if (context != null) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        int cut = name.lastIndexOf('_');
        return cut >= 0 ? name.substring(cut + 1) : name;
    }
}
