package novel.tts.state;

/**
 * Process-wide static flags shared by all callers; both start false.
 */
public abstract class TtsPlaybackState {
    public static boolean isPlaying = false;

    public static boolean isShowingTrialDialog = false;
    /** A VIP change is to be told once the trial dialog closes. */
    public static boolean pendingVipNotice = false;


}
