package app.novel.detail.js;

/**
 * Hands a result to the page's pending callback (posted to the main thread).
 */
public class JsCallbackRunnable implements Runnable {
    public final NovelCoreJsInterface jsInterface;
    public final String result;

    public JsCallbackRunnable(NovelCoreJsInterface jsInterface, String result) {
        this.jsInterface = jsInterface;
        this.result = result;
    }

    @Override
    public void run() {
        jsInterface.invokeCallback(result);
    }
}
