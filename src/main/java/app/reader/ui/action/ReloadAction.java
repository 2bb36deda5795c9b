/*
 * Menu action that asks the reading controller to reload, whatever arguments it is given.
 */
package app.reader.ui.action;

import app.reader.ui.ReaderMenuAction;
import app.reader.ui.ReadingController;

/**
 * 重新加载
 */
public class ReloadAction extends ReaderMenuAction {
    public ReloadAction(ReadingController controller) {
        super(controller);
    }

    @Override
    public void execute(Object... args) {
        readingController.reload();
    }
}
