/*
 * Callback interface that receives text when it changes or is cleared.
 */
package reader.listener;

public interface StringListener {
    void onTextChanged(String text);

    void onTextCleared(String text);
}
