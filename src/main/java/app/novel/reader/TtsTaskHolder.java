package app.novel.reader;

public abstract class TtsTaskHolder {
    /**
     * Shared controller built with a null entry, which the constructor ignores.
     */
    public static final TtsFlowController DEFAULT_CONTROLLER = new TtsFlowController(null);
}
