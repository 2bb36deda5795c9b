package app.reader.ui;

/** The "exit" action: the reading position is saved and the reading screen closes. */
public class ReaderActionRunner extends ReaderMenuAction {

    public ReaderActionRunner(ReadingController readingController) {
        super(readingController);
    }

    @Override
    public void execute(Object... args) {
        readingController.saveReadingPosition();
        readingController.closeReader();
    }
}
