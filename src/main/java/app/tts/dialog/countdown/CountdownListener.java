package app.tts.dialog.countdown;

/**
 * Marker type with no methods; CountdownTimer casts it to reach onUpdate.
 */
public interface CountdownListener {
}
