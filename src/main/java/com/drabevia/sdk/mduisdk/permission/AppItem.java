/*
 * Holds one entry for the app list, a label and an icon that are set once in the constructor and
 * only read afterwards.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.graphics.drawable.Drawable;

public class AppItem {
    private Drawable icon;
    private String name;

    public AppItem(String name, Drawable icon) {
        this.icon = icon;
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

}
