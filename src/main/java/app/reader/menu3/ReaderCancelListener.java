/*
 * Cancel callback that forwards onCancel to the reader's controller via handleCancel when a
 * controller exists.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.CancelListener;

public class ReaderCancelListener implements CancelListener {

    public final FBReader reader;

    public ReaderCancelListener(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void onCancel() {
        if (FBReader.getController(this.reader) != null) {
            FBReader.getController(this.reader).handleCancel();
        }
    }
}
