/*
 * Menu action that opens the reader's pay menu and ignores its arguments.
 */
package app.reader.ui;

public class PayMenuPopup extends ReaderMenuAction {
    public PayMenuPopup(ReadingController controller) {
        super(controller);
    }

    @Override
    public void execute(Object... data) {
        readingController.showPayMenu();
    }
}
