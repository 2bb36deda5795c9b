/*
 * Contract for bridges exposing a single load() entry point plus theme support.
 */
package app.novel.ui.browser.adapter;

import app.novel.ad.ThemeSupport;

/**
 * JS桥接接口
 */
public interface JsBridge extends ThemeSupport {

    void load();
}
