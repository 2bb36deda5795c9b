package app.reader.ui;

/**
 * A reader action registered under a string id in the controller's action map ("nextPage",
 * "increaseFont", "night" ...); run() executes it when it is enabled.
 */
public abstract class ReaderMenuAction {

    public final ReadingController readingController;

    public ReaderMenuAction(ReadingController readingController) {
        this.readingController = readingController;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isEnabled() {
        return isVisible();
    }

    public boolean isInvalid() {
        return false;
    }

    public final boolean run(Object... args) {
        if (!isEnabled()) {
            return false;
        }
        execute(args);
        return true;
    }

    public abstract void execute(Object... args);

    /** The check state of the option menu item bound to the action (none by default). */
    public app.reader.common.TriState getState() {
        return app.reader.common.TriState.B3_UNDEFINED;
    }
}
