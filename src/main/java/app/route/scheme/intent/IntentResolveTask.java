/*
 * Finds the first intent URI in a list that the package manager can resolve to an activity. It
 * works either as a direct static call or as a Runnable that writes the answer into a shared
 * one-slot array and then releases a latch, so a waiting thread can read it.
 */
package app.route.scheme.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class IntentResolveTask implements Runnable {
    public final Intent[] results;
    public final ArrayList schemes;
    public final Context context;
    public final CountDownLatch latch;

    @Override
    public void run() {
        // The waiting thread should read results[0] only after await returns; the countDown comes
        // after the write, so the latch makes the stored value visible.
        results[0] = resolveIntent(schemes, context);
        latch.countDown();
    }

    public IntentResolveTask(Intent[] results, ArrayList schemes, Context context, CountDownLatch latch)
    {
        this.results = results;
        this.schemes = schemes;
        this.context = context;
        this.latch = latch;
    }



    /** The first scheme (intent URI) some activity of the device can open, or null. */
    public static Intent resolveIntent(ArrayList schemes, Context context) {
        if (schemes == null || context == null) {
            return null;
        }
        for (Object scheme : schemes) {
            try {
                Intent intent = Intent.parseUri(String.valueOf(scheme), Intent.URI_INTENT_SCHEME);
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    return intent;
                }
            } catch (java.net.URISyntaxException e) {
                // not an intent URI: the next one is tried
            }
        }
        return null;
    }
}
