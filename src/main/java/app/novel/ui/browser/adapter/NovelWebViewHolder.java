/*
 * Implements ActionListener by calling load on the JsBridge it holds whenever execute runs.
 */
package app.novel.ui.browser.adapter;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.browser.light.bridge.listener2.ActionListener;

public class NovelWebViewHolder implements ActionListener {

    /**
     * Must be non-null when execute runs.
     */
    public final JsBridge closeListener;

    public NovelWebViewHolder(NovelLightBrowserWebViewWarpper warpper, JsBridge closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void execute() {
        closeListener.load();
    }
}
