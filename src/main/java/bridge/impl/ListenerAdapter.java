/*
 * Adapts a JsBridge to ActionListener, so each execute() call runs the bridge's load();
 * NovelBridge.attach creates it.
 */
package bridge.impl;

import app.browser.light.bridge.listener2.ActionListener;
import app.novel.ui.browser.adapter.JsBridge;

public class ListenerAdapter implements ActionListener {

    public final JsBridge action;

    public ListenerAdapter(NovelBridge bridge, JsBridge jsBridge) {
        this.action = jsBridge;
    }
    @Override
    public void execute() {
        this.action.load();
    }
}
