/*
 * Runnable that sets the host's enabled flag to true through the static ReaderTtsHolder.setEnabled
 * when run.
 */
package app.novel.detail.js;

public class EnableFlagTask implements Runnable {
    public final ReaderTtsHolder host;

    public EnableFlagTask(ReaderTtsHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        ReaderTtsHolder.setEnabled(this.host, true);
    }
}
