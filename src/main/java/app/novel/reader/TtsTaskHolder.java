package app.novel.reader;

import app.novel.reader.TtsFlowController;
public abstract class TtsTaskHolder {
    /**
     * Shared controller built with a null entry, which the constructor ignores.
     */
    public static final TtsFlowController DEFAULT_CONTROLLER = new TtsFlowController(null);

    public static String configHolder;
    public static TtsFlowController flowController;
    public static boolean instance;
    public static TtsFlowController ttsFlowController;


}
