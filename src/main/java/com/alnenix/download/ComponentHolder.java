/*
 * Mutable holder for one ComponentName, null until a caller assigns it.
 */
package com.alnenix.download;

import android.content.ComponentName;

public class ComponentHolder {

    public ComponentName componentName;
}
