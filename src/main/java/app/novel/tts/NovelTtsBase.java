package app.novel.tts;

/** A listener of a listening dialog: told when the dialog shows (subclasses add what they need). */
public abstract class NovelTtsBase {

    /** The dialog is on screen. */
    public void onDialogShown() {
    }
}
