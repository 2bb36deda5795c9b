/*
 * Reader listener that passes the Context to ReaderManager: onDestroy calls restoreState and
 * onStop calls init. Other callbacks keep ReaderListenerAdapter's behavior.
 */
package novel.sdk.core.app.reader.player.listener.lifecycle;

import android.content.Context;

import reader.listener.ReaderListenerAdapter;
import app.reader.chapter.ReaderManager;

public class ReaderLifecycleListener extends ReaderListenerAdapter {
    @Override
    public void onDestroy(Context ctx) {
        ReaderManager.getInstance().restoreState(ctx);
    }
    @Override
    public void onStop(Context ctx) {
        ReaderManager.getInstance().init(ctx);
    }
}
