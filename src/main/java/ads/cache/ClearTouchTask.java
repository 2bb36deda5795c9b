/*
 * A Runnable that removes the touch listener from a weakly held view, if that view still exists,
 * and in any case re-enables ad touches and clears the pending refresh flag.
 */
package ads.cache;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ClearTouchTask implements Runnable {
    public final WeakReference<View> viewRef;

    @Override
    public void run() {
        WeakReference<View> weakReference = viewRef;
        if (!(weakReference == null || weakReference.get() == null)) {
            viewRef.get().setOnTouchListener(null);
        }
        AdExposureHelper.adTouchEnabled = true;
        AdExposureHelper.pendingRefresh = false;
    }

    public ClearTouchTask(WeakReference<View> weakReference) {
        viewRef = weakReference;
    }
}
