package app.novel.core.base.res;

import android.content.Context;

import bridge.impl.NovelSdk;

/** Resource ids by the names the code writes them as ("R.color.GC1"). */
public class ResourceLookup {

    /** The id of a colour named "R.color.x" or "x"; 0 when there is none. */
    public static int getColorResId(String name) {
        Context context = NovelSdk.getAppContext();
        if (context == null || name == null) {
            return 0;
        }
        String entry = name.substring(name.lastIndexOf('.') + 1);
        return context.getResources().getIdentifier(entry, "color", context.getPackageName());
    }
}
