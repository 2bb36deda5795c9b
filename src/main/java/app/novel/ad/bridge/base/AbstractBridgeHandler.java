/*
 * Empty abstract base class whose subclasses become ThemeSupport types.
 */
package app.novel.ad.bridge.base;

import app.novel.ad.ThemeSupport;

public abstract class AbstractBridgeHandler implements ThemeSupport {

}
