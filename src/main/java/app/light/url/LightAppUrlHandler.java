/*
 * Declares an abstract BaseHandler subtype that adds no members of its own.
 */
package app.light.url;

import app.browser.core.common.handler.BaseHandler;

public abstract class LightAppUrlHandler extends BaseHandler {
    
}
