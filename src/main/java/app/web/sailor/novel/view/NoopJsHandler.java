/*
 * Theme-aware placeholder with no state or behaviour beyond its constructor.
 */
package app.web.sailor.novel.view;

import app.novel.ad.ThemeSupport;

/**
 * 空操作 Handler 实现。
 */
public class NoopJsHandler implements ThemeSupport {

    public NoopJsHandler() {}
}
