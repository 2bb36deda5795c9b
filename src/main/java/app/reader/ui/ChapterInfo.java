package app.reader.ui;

/**
 * The page-turn actions ("nextPage", "previousPage", "nextPageVoice"): one page forward or back.
 * The voice variant is what reading aloud uses to go on; it runs only while voice is playing.
 */
public class ChapterInfo extends ReaderMenuAction {

    public final boolean forward;
    public final boolean voice;

    public ChapterInfo(ReadingController readingController, boolean forward) {
        this(readingController, forward, false);
    }

    public ChapterInfo(ReadingController readingController, boolean forward, boolean voice) {
        super(readingController);
        this.forward = forward;
        this.voice = voice;
    }

    @Override
    public boolean isEnabled() {
        return !voice || readingController.isPlaying();
    }

    @Override
    public void execute(Object... args) {
        readingController.turnPage(forward);
    }
}
