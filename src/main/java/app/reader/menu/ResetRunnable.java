/*
 * Clears ReaderBridge's listener by setting it to null when run.
 */
package app.reader.menu;

public final class ResetRunnable implements Runnable {

    @Override
    public void run() {
        ReaderBridge.setListener(null);
    }
}
