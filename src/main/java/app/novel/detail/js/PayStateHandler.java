package app.novel.detail.js;

/**
 * Keeps the last pay state of the page's in-app purchase (0 paid, other values failed).
 */
public class PayStateHandler {
    public final NovelCoreJsInterface jsInterface;
    public int lastState = -1;

    public PayStateHandler(NovelCoreJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    public void onPayState(int state) {
        lastState = state;
    }
}
