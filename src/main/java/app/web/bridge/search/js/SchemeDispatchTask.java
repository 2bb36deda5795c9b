/*
 * Deferred call to SearchBoxBridge.doSchemeDispatch that passes the bound js handler's key as the
 * source; SearchBoxBridge.dispatch queues it.
 */
package app.web.bridge.search.js;

public class SchemeDispatchTask implements Runnable {

    public final SearchBoxBridge bridge;

    public final String scheme;

    public SchemeDispatchTask(SearchBoxBridge bridge, String scheme) {
        this.bridge = bridge;
        this.scheme = scheme;
    }

    @Override
    public void run() {
        bridge.doSchemeDispatch(bridge.jsHandler.getKey(), scheme);
    }

}
