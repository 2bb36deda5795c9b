package app.reader.data2;

import android.content.Context;
import android.content.Intent;

/**
 * The host that opens the reading screens (ReaderManager.launcher): it starts them and answers
 * the reader's host callbacks.
 */
public interface ReaderLauncher extends ReaderViewHost {

    /** Starts the reading screen the intent names; animate picks the slide-in transition. */
    void openActivity(Context context, Intent intent, boolean animate);

    /** Refreshes what the host shows about the reader (shelf progress); done runs afterwards. */
    void refreshLauncher(boolean force, Runnable done);
}
