/*
 * Abstract broadcast receiver base whose static initializer reads NovelSdk.debugMode once, when
 * the class loads.
 */
package app.novel.reader;

import android.content.BroadcastReceiver;

import bridge.impl.NovelSdk;

public abstract class ConfigReceiver
    extends BroadcastReceiver
{

    public ConfigReceiver()
    {
    }

    static 
    {
        boolean debug = NovelSdk.debugMode;
    }
}
