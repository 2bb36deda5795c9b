package app.reader.ui;

/**
 * When run, refreshes the owner's voice reader. That reader must be set by then.
 */
public class ReaderRefreshTask implements Runnable {
    public final VoiceReaderTask owner;

    public ReaderRefreshTask(VoiceReaderTask outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        owner.voiceReader.refresh();
    }
}
