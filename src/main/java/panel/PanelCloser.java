/*
 * A Runnable that asks the host to close its panel, passing 0.
 */
package panel;

public class PanelCloser implements Runnable {

    public final SlidingPanelHost host;

    public PanelCloser(SlidingPanelHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.closePanel(0);
    }
}
