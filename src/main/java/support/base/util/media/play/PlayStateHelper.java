package support.base.util.media.play;

/**
 * The host's night mode as the SDK's media pages apply it.
 */
public final class PlayStateHelper {
    public static volatile boolean nightMode;

    private PlayStateHelper() {
    }

    /** Keeps the host's night mode; notify is for pages shown now. */
    public static void updatePlayState(boolean night, boolean notify) {
        nightMode = night;
    }
}
