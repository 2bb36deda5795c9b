package app.settings;

/**
 * Event posted on the novel SDK's bus when the SDK has been started.
 */
public class TextStreamFacade {
    public final long time = System.currentTimeMillis();
}
