package app.reader.chapter;

/** The voice reader's (TTS) play state. */
public enum PlayState {
    /** Loading the text to speak (the player shows it as refreshing). */
    REFRESHING,
    PLAYING,
    /** Paused by the user. */
    PAUSE,
    /** Paused by something else while playing (a call, an ad, a pop-up); resumes by itself. */
    PAUSE_PLAYING,
    STOP,
    /** Stopped at the end of a chapter (the countdown's "stop after this chapter"). */
    STOP_WITH_CHAPTER_END
}
