package app.browser.container.jsbridge;

/**
 * Told of a script the page's side asks the container to run.
 */
public interface ScriptMessageListener {
    void onMessage(String script);
}
