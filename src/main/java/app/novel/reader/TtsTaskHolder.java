package app.novel.reader;

public abstract class TtsTaskHolder {
    /**
     * Shared controller built with a null entry, which the constructor ignores.
     */
    public static final TtsFlowController DEFAULT_CONTROLLER = new TtsFlowController(null);

    /** The shared controller under the names its callers read it by. */
    public static final TtsFlowController flowController = DEFAULT_CONTROLLER;
    public static final TtsFlowController ttsFlowController = DEFAULT_CONTROLLER;
    public static final TtsFlowController instance = DEFAULT_CONTROLLER;
}
