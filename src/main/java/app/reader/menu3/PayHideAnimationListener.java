/*
 * Hides the reader menu when executed; the arguments are ignored, and nothing happens once the
 * weakly held reader has been collected or when its menu is not showing.
 */
package app.reader.menu3;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ReadingController;

public class PayHideAnimationListener extends WeakReaderTask {

    public PayHideAnimationListener(FBReader reader, ReadingController readingController) {
        super(reader, readingController);
    }

    @Override
    public void execute(Object... objects) {
        WeakReference<FBReader> reference = readerRef;
        if (reference != null && reference.get() != null
                && readerRef.get().isMenuShowing()) {
            readerRef.get().hideMenu();
        }
    }
}
