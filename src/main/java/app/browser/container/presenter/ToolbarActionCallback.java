/*
 * Listener for tool bar action, hide, click and statistics events; each gets an extra JSON string
 * and a function string, and action and click also get a name.
 */
package app.browser.container.presenter;

public interface ToolbarActionCallback {
    void onToolbarAction(String extraJson, String function, String name);

    void onToolbarHide(String extraJson, String function);

    void onToolbarClick(String extraJson, String function, String name);

    void onStatEvent(String extraJson, String function);
}
