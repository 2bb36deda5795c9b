/*
 * Empty interface that lets its implementers be used as ThemeSupport types.
 */
package bridge.api;

import app.novel.ad.ThemeSupport;

public interface BridgeHandler extends ThemeSupport {

}
