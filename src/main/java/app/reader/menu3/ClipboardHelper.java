/*
 * Menu action, registered under "menu", that hides any page toast and then opens the reader's
 * menu.
 */
package app.reader.menu3;

import com.baidu.searchbox.reader.view.PageToast;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ReadingController;

public class ClipboardHelper extends ReaderTtsHolder {
    public ClipboardHelper(FBReader reader, ReadingController controller) {
        super(reader, controller);
    }

    @Override
    public void execute(Object... params) {
        // Does nothing unless the reader is still referenced and isResumedAndNotFinishing() returns true.
        if (readerRef == null || readerRef.get() == null || !readerRef.get().isResumedAndNotFinishing()) {
            return;
        }
        // The toast is hidden first so it is not left showing over the menu.
        PageToast.hide();
        readerRef.get().showMenu();
    }
}
