/*
 * Lazily resolves the process-wide RouteHandler, swapping a null factory result for
 * RouteHandler.NO_OP on first access.
 */
package app.browser.light.bridge.api;

import app.browser.container.presenter.ToolbarServices;

public abstract class RouteHandlerHolder {
    public static RouteHandler routeHandler = ToolbarServices.createRouteHandler();

    public static RouteHandler getRouteHandler() {
        if (routeHandler == null) {
            routeHandler = RouteHandler.NO_OP;
        }
        return routeHandler;
    }
}
