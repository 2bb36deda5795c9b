/*
 * Callback that receives a reader event plus any number of string arguments.
 */
package app.reader.callback;

public interface VoiceEventListener {

    public void onEvent(ReaderEvents events, String... args);

}
