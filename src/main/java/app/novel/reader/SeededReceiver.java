/*
 * Abstract broadcast receiver base; class loading draws one long from a time-seeded Random.
 */
package app.novel.reader;

import android.content.BroadcastReceiver;

import java.util.Random;

public abstract class SeededReceiver
    extends BroadcastReceiver
{

    public SeededReceiver()
    {
    }

    static
    {
        new Random(System.currentTimeMillis()).nextLong();
    }

}
