package app.route.scheme.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Meant to run on another thread while the caller waits on latch for the resolved intent.
 */
public final class IntentResolveTask implements Runnable {
    public final Intent[] results;
    public final ArrayList schemes;
    public final Context context;
    public final CountDownLatch latch;

    @Override
    public void run() {
        results[0] = ReaderTtsHolder.resolveIntent(schemes, context);
        // Count down only after storing into results[0], so a thread returning from await sees the
        // value.
        latch.countDown();
    }

    public IntentResolveTask(Intent[] results, ArrayList schemes, Context context, CountDownLatch latch)
    {
        this.results = results;
        this.schemes = schemes;
        this.context = context;
        this.latch = latch;
    }


}
