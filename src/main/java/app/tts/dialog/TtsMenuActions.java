/*
 * Declares three menu callbacks: confirm, a checked-state query, and dismiss.
 */
package app.tts.dialog;

public interface TtsMenuActions {
    void confirm();

    boolean isChecked();

    void dismiss();
}
