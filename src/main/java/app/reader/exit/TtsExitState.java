package app.reader.exit;

/** Whether listening was exited from the voice player (until a new listening starts). */
public final class TtsExitState {
    public static volatile boolean exited;

    private TtsExitState() {
    }
}
