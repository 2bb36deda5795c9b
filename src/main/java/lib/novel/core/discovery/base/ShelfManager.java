package lib.novel.core.discovery.base;

import android.content.Context;
public class ShelfManager {

    public static /*?*/Object getInstance(Context a0) { // GEN
        return null;
    }
}
