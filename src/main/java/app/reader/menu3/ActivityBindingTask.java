/*
 * Runnable that, when run, takes the reader's getActivity() value and stores it in the
 * activityBinding field of the controller that FBReader.getController returns for that reader.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderBridge;

public class ActivityBindingTask implements Runnable {

    public final FBReader reader;

    public ActivityBindingTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        FBReader.getController(this.reader).activityBinding = this.reader.getActivity();
    }
}
