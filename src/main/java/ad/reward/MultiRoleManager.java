package ad.reward;

/** The read-aloud statistics under the name some callers reach them by. */
public class MultiRoleManager {

    /** app.tts.stat.TtsReporter (getInstance() is its shared reporter). */
    public static class TtsReporter extends app.tts.stat.TtsReporter {
    }
}
