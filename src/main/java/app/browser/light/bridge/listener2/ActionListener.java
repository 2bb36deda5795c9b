/*
 * Adds a single no-argument execute action on top of ThemeSupport.
 */
package app.browser.light.bridge.listener2;

import app.novel.ad.ThemeSupport;

public interface ActionListener extends ThemeSupport {
    public abstract void execute();
}
