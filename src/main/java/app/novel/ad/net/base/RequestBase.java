/*
 * Abstract ThemeSupport base whose constructor and static init have empty bodies.
 */
package app.novel.ad.net.base;

import app.novel.ad.ThemeSupport;

public abstract class RequestBase implements ThemeSupport {

    public RequestBase() {
    }

    public static void init() {
    }
}
